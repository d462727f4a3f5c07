package biz.dravorix.util.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * <p/>
 * Provide additional methods for OutputStream instances
 */
public class NOutputStream {

    /**
     * evaluates closure with this stream
     * 
     * @param out
     *          output stream
     * @param closure
     *          the closure
     */
    public static void withStream(OutputStream out, Closure closure) {
        closure.doWith(out);
    }

    /**
     * evaluates the closure with a new writer of this stream
     * 
     * @param out
     *          output stream
     * @param closure
     *          the closure
     */
    public static void withWriter(OutputStream out, Closure closure) {
        // The PrintWriter is neither flushed nor closed here, so the closure must flush it or
        // written text may stay buffered.
        closure.doWith(new PrintWriter(new OutputStreamWriter(out)));
    }

    /**
     * evaluates the closure with a new writer of this stream using the given encoding.
     * 
     * @param out
     *          output stream
     * @param enc
     *          encoding name
     * @param closure
     *          the closure
     */
    public static void withWriter(OutputStream out, String enc, Closure closure) throws UnsupportedEncodingException {
        closure.doWith(new PrintWriter(new OutputStreamWriter(out, enc)));
    }

    /**
     * Writes the contents of input stream to output stream. Neither stream is closed.
     * 
     * @param out
     *          output stream
     * @param in
     *          input stream
     * @throws IOException
     */
    public static void leftShift(OutputStream out, InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        for (;;) {
            int r = in.read(buf, 0, buf.length);
            if (r == -1) break;
            // Only r bytes are written. A failure midway leaves out holding the bytes already
            // copied, and is thrown to the caller.
            out.write(buf, 0, r);
        }
    }

    /**
     * Writes byte array data to output stream. The stream is flushed automatically.
     * 
     * @param out
     *          output stream
     * @param bs
     *          the byte array data
     * @throws IOException
     */
    public static void leftShift(OutputStream out, byte[] bs) throws IOException {
        out.write(bs);
        // Flushed so buffered wrappers pass the bytes on. The stream itself stays open.
        out.flush();
    }

}
