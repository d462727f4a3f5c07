/*
 * Tests NFile against real files in a TemporaryFolder: text writes and appends in the default or a
 * named charset, reading by line and by byte, directory walks, recursive delete, copying with
 * leftShift, and content comparison. recorder keeps File names rather than paths, so the
 * expectations do not depend on where the temporary folder lives.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Closure recorder(final List seen) {
        return new Closure() {
            public void execute(Object obj) {
                seen.add(obj instanceof File ? ((File) obj).getName() : obj);
            }
        };
    }

    @Test
    public void writeAppendAndReadText() throws IOException {
        File file = tmp.newFile("text.txt");
        NFile.write(file, "one\n");
        NFile.append(file, "two\n");
        assertEquals("one\ntwo\n", NFile.getText(file));
        List lines = new ArrayList();
        NFile.eachLine(file, recorder(lines));
        assertEquals(Arrays.asList(new String[] { "one", "two" }), lines);
        // UTF-16BE uses two bytes for each of these letters, so write followed by append leaves
        // exactly 4 bytes; append adds to the file instead of replacing it.
        NFile.write(file, "\u00e9", "UTF-16BE");
        NFile.append(file, "\u00e8", "UTF-16BE");
        assertEquals(4, file.length());
        assertEquals("\u00e9\u00e8", NFile.getText(file, "UTF-16BE"));
    }

    @Test
    public void readingClosesTheFile() throws IOException {
        File file = tmp.newFile("closed.txt");
        // Counts this process's open descriptors through Linux /proc before and after forty reads.
        File descriptors = new File("/proc/self/fd");
        int open = descriptors.list().length;
        for (int i = 0; i < 10; i++) {
            NFile.getText(file);
            NFile.getText(file, "UTF-8");
            NFile.eachLine(file, recorder(new ArrayList()));
            NFile.eachLine(file, "UTF-8", recorder(new ArrayList()));
        }
        // The margin of 10 allows for descriptors opened elsewhere, but a single method leaking on
        // each of its ten calls adds 10 and fails the test.
        assertTrue(descriptors.list().length < open + 10);
    }

    @Test
    public void readsBytes() throws IOException {
        File file = tmp.newFile("data.bin");
        // 200 does not fit a signed byte, so it is stored as -56, and eachByte hands it back boxed
        // as -56.
        final byte[] data = new byte[] { 1, (byte) 200 };
        NFile.write(file, data);
        assertArrayEquals(data, NFile.readBytes(file));
        List seen = new ArrayList();
        // allBytes calls back once with the whole content as one byte array, while eachByte calls
        // back once per byte.
        NFile.allBytes(file, recorder(seen));
        assertArrayEquals(data, (byte[]) seen.get(0));
        seen.clear();
        NFile.eachByte(file, recorder(seen));
        assertEquals(Arrays.asList(new Byte[] { Byte.valueOf((byte) 1), Byte.valueOf((byte) -56) }), seen);
    }

    @Test
    public void walksAndDeletesATree() throws IOException {
        File root = tmp.newFolder("root");
        File sub = new File(root, "sub");
        File deeper = new File(sub, "deeper");
        deeper.mkdirs();
        NFile.write(new File(root, "a.txt"), "a");
        NFile.write(new File(sub, "b.txt"), "b");
        NFile.write(new File(deeper, "c.txt"), "c");
        List seen = new ArrayList();
        // eachDir and eachFile look only one level down: sub but not deeper, and a.txt but not
        // b.txt.
        NFile.eachDir(root, recorder(seen));
        assertEquals(Arrays.asList(new String[] { "sub" }), seen);
        seen.clear();
        NFile.eachFile(root, recorder(seen));
        assertEquals(Arrays.asList(new String[] { "a.txt" }), seen);
        seen.clear();
        // eachFileRecursive finds files at every depth, in no order the test relies on, so the
        // names are sorted.
        NFile.eachFileRecursive(root, recorder(seen));
        Collections.sort(seen);
        assertEquals(Arrays.asList(new String[] { "a.txt", "b.txt", "c.txt" }), seen);
        // deleteRecursive removes a folder even though it still holds files and subfolders.
        NFile.deleteRecursive(root);
        assertFalse(root.exists());
    }

    @Test
    public void leftShiftCopiesAndIsSameContentCompares() throws IOException {
        // Casting i to byte wraps every 256, so the data holds every byte value many times.
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File source = tmp.newFile("source");
        File copy = tmp.newFile("copy");
        NFile.write(source, data);
        NFile.leftShift(copy, source);
        assertArrayEquals(data, NFile.readBytes(copy));
        assertTrue(NFile.isSameContent(source, copy));
        // Changing only the last byte, from -121 to 0, keeps the lengths equal, so the false
        // result must come from comparing the contents.
        data[4999] = 0;
        NFile.write(copy, data);
        assertFalse(NFile.isSameContent(source, copy));
        // One extra byte makes the lengths differ, and that also counts as different.
        NFile.append(copy, "x");
        assertFalse(NFile.isSameContent(source, copy));
    }

    @Test(expected = IOException.class)
    public void leftShiftReportsAFullDisk() throws IOException {
        File source = tmp.newFile("small");
        NFile.write(source, "x");
        // Copying onto /dev/full must fail with an IOException rather than finish quietly.
        NFile.leftShift(new File("/dev/full"), source);
    }

}
