/*
 * Tests NOutputStream copying and writing into an in-memory byte stream, and NWriter's writeLine
 * into a StringWriter.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.junit.Test;

public class NOutputStreamTest {

    @Test
    public void leftShiftAndWithWriterWriteToTheStream() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the whole input stream onto the output and then the byte array after it, so the
        // pieces join in call order.
        NOutputStream.leftShift(out, new ByteArrayInputStream("copied ".getBytes()));
        NOutputStream.leftShift(out, "bytes ".getBytes());
        NOutputStream.withWriter(out, new Closure() {
            public void execute(Object obj) {
                // withWriter hands the closure a PrintWriter over the stream; flush makes sure the
                // text reaches out before the assertion reads it.
                PrintWriter writer = (PrintWriter) obj;
                writer.print("written");
                writer.flush();
            }
        });
        assertEquals("copied bytes written", out.toString());
    }

    @Test(expected = IOException.class)
    public void leftShiftReportsAFullDisk() throws IOException {
        // /dev/full fails every write, so the copy must raise an IOException.
        NOutputStream.leftShift(new FileOutputStream("/dev/full"), new ByteArrayInputStream(new byte[1]));
    }

    @Test
    public void writeLineEndsWithThePlatformSeparator() {
        StringWriter out = new StringWriter();
        NWriter.withWriter(out, new Closure() {
            public void execute(Object obj) {
                try {
                    // Each writeLine ends its line with the line.separator property, which is not
                    // always \n.
                    NWriter.writeLine("one", (Writer) obj);
                    NWriter.writeLine("two", (Writer) obj);
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        String separator = System.getProperty("line.separator");
        assertEquals("one" + separator + "two" + separator, out.toString());
    }

}
