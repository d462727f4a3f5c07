/*
 * Tests NInputStream's line, block and whole-stream readers on in-memory streams built from a
 * string's bytes in the default charset.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import biz.dravorix.util.assertion.AssertionFailedError;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NInputStreamTest {

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void readLineWithSkipLFTakesCRLFAsOneLineEnd() throws IOException {
        // With skipLF true, both \r\n and a lone \r end one line; after the final \n, reading at
        // the end answers an empty string.
        InputStream in = stream("a\r\nb\rc\n");
        assertEquals("a", NInputStream.readLine(in, true));
        assertEquals("b", NInputStream.readLine(in, true));
        assertEquals("c", NInputStream.readLine(in, true));
        assertEquals("", NInputStream.readLine(in, true));
    }

    @Test(expected = AssertionFailedError.class)
    public void readLineWithSkipLFNeedsMark() throws IOException {
        // This wrapper reports mark as unsupported, and readLine with skipLF needs mark to look
        // past a \r, so it fails its assertion.
        InputStream in = new FilterInputStream(stream("a\r\nb")) {
            public boolean markSupported() {
                return false;
            }
        };
        NInputStream.readLine(in, true);
    }

    @Test
    public void eachBytesHandsOnBlocksThenNull() throws IOException {
        final List blocks = new ArrayList();
        // Blocks of 3 bytes: 7 bytes give abc, def and then a short g, and a last call with null
        // marks the end.
        NInputStream.eachBytes(stream("abcdefg"), 3, new Closure() {
            public void execute(Object obj) {
                blocks.add(obj == null ? null : new String((byte[]) obj));
            }
        });
        assertEquals(Arrays.asList(new String[] { "abc", "def", "g", null }), blocks);
    }

    @Test
    public void readsTheWholeStream() throws IOException {
        assertArrayEquals("xy".getBytes(), NInputStream.readBytes(stream("xy")));
        // getText keeps the text as it is and adds no line end after two.
        assertEquals("one\ntwo", NInputStream.getText(stream("one\ntwo")));
        // readLines also takes \r\n as one line end, and the final \n adds no empty line.
        assertEquals(Arrays.asList(new String[] { "one", "two" }), NInputStream.readLines(stream("one\r\ntwo\n")));
        final List lines = new ArrayList();
        NInputStream.eachLine(stream("one\ntwo"), new Closure() {
            public void execute(Object obj) {
                lines.add(obj);
            }
        });
        assertEquals(Arrays.asList(new String[] { "one", "two" }), lines);
        // withReader hands the closure a BufferedReader over the stream; lines already holds two
        // entries, so the third line lands at index 2.
        NInputStream.withReader(stream("three\n"), new Closure() {
            public void execute(Object obj) {
                try {
                    lines.add(((BufferedReader) obj).readLine());
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        assertEquals("three", lines.get(2));
    }

}
