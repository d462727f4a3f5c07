package biz.dravorix.util.lang;

import biz.dravorix.util.assertion.Assert;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Provides util methods for the InputStream object.
 */
public class NInputStream {

    /**
     * process each byte of input stream.
     * 
     * @param in
     *          the source of input stream
     * @param closure
     *          the closure that evaluates each byte.
     */
    public static void eachByte(InputStream in, Closure closure) throws IOException {
        // Closes the stream when done, even after an exception from the closure.
        try {
            for (;;) {
                int r = in.read();
                if (r == -1) break;
                // read() answers 0..255, and the cast maps values above 127 to negatives; for
                // example, 200 becomes -56.
                closure.execute((byte) (r & 0xFF));
            }
        } finally {
            in.close();
        }
    }

    /**
     * each byte array block of this stream. After the last (possibly shorter) block, the closure is
     * called once more with null.
     * 
     * @param in
     *          input stream
     * @param blockSize
     *          blocksize of this stream to process
     * @param closure
     *          evaluate the closure
     * @throws IOException
     */
    public static void eachBytes(InputStream in, int blockSize, Closure closure) throws IOException {
        // A negative blockSize throws NegativeArraySizeException here.
        byte[] buf = new byte[blockSize];
        for (;;) {
            int r = readBlock(in, buf, blockSize);
            // A short count means end of stream was hit. If the stream length is an exact multiple
            // of blockSize, the last call passes an empty array before the null.
            if (r < blockSize) {
                byte[] temp = new byte[r];
                System.arraycopy(buf, 0, temp, 0, r);
                closure.execute(temp);
                closure.execute(null); // mark of input stream termination
                return;
            }
            // The same buf object is passed for every full block and is overwritten by the next
            // read, so a closure that keeps a block must copy it.
            closure.execute(buf);
        }
    }

    private static int readBlock(InputStream in, byte[] buf, int blockSize) throws IOException {
        // Keeps reading because a single read may return fewer bytes than asked. With blockSize 8,
        // reads of 5 and 3 give 8, while reads of 5 then -1 give 5.
        int startPos = 0, len = blockSize, r = 0;
        for (;;) {
            r = in.read(buf, startPos, len);
            if (r == -1) {
                r = startPos;
                break;
            }
            startPos += r;
            len = blockSize - startPos;
            if (startPos >= blockSize) {
                r = blockSize;
                break;
            }
        }

        return r;
    }

    static int read(InputStream in, byte[] buf, int startPos, int len) throws IOException {
        return in.read(buf, startPos, len);
    }

    /**
     * Answers the bytes from the stream as an array.
     * 
     * @param in
     *          the stream
     * @return the content of the stream to end of input as an array of bytes
     * @throws IOException
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (;;) {
            int r = in.read(buf, 0, buf.length);
            if (r == -1) break;
            bout.write(buf, 0, r);
        }
        bout.flush();
        return bout.toByteArray();
    }

    /**
     * read line from this stream, without skipping a '\n' that follows '\r'.
     * 
     * @param in
     *          the source input stream
     * @return one line string
     * @throws IOException
     */
    public static String readLine(InputStream in) throws IOException {
        return readLine(in, false);
    }

    /**
     * read line from this stream.
     * 
     * @param in
     *          input stream
     * @param skipLF
     *          if true, when found '\n' right after '\r', remove it.
     * @return one line string
     * @throws IOException
     */
    public static String readLine(InputStream in, boolean skipLF) throws IOException {
        // Bytes are decoded with the platform default charset.
        ByteArrayOutputStream bout = readLineFromInput(in, skipLF);
        return new String(bout.toByteArray());
    }

    private static ByteArrayOutputStream readLineFromInput(InputStream in, boolean skipLF) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int r = 0;
        // Stops at the first '\n' or '\r', which is not included in the result. At end of stream
        // the result is an empty string, the same as for an empty line.
        while ((r = in.read()) != -1) {
            if (r == '\n' || r == '\r') {
                break;
            }
            bout.write(r);
        }
        if (skipLF && r == '\r') {
            // mark and reset are needed to push back the byte after '\r' when it is not '\n'.
            Assert.True("Given input stream must support mark", in.markSupported());
            // A read limit of 1 covers the single byte read ahead.
            in.mark(1);
            r = in.read();
            if (r != '\n') {
                in.reset();
            }
        }
        return bout;
    }

    /**
     * @param in
     *          input stream
     * @param enc
     *          encoding name
     * @return one line string
     * @throws IOException
     * @see #readLine(InputStream)
     */
    public static String readLine(InputStream in, String enc) throws IOException {
        return readLine(in, false, enc);
    }

    /**
     * @param in
     *          input stream
     * @param skipLF
     *          see readLine(InputStream in, boolean skipLF)
     * @param enc
     *          encoding name
     * @return one line string
     * @throws IOException
     * @see #readLine(InputStream, boolean)
     */
    public static String readLine(InputStream in, boolean skipLF, String enc) throws IOException {
        ByteArrayOutputStream bout = readLineFromInput(in, skipLF);
        return new String(bout.toByteArray(), enc);
    }

    /**
     * @param in
     *          input stream
     * @return list contains lines readed from the stream
     * @throws IOException
     */
    public static List readLines(InputStream in) throws IOException {
        // The stream is not closed, and the caller keeps ownership.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        return readLines(br);
    }

    /**
     * @param in
     *          input stream
     * @param enc
     *          encoding name
     * @return list contains lines readed from the stream
     * @throws IOException
     */
    public static List readLines(InputStream in, String enc) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, enc));
        return readLines(br);
    }

    private static ArrayList readLines(BufferedReader br) throws IOException {
        String line;
        ArrayList list = new ArrayList();
        while ((line = br.readLine()) != null)
            list.add(line);

        return list;
    }

    /**
     * Answers a new BufferedReader which reads from the stream.
     * 
     * @param in
     *          input stream
     * @return a reader
     */
    public static BufferedReader newReader(InputStream in) {
        return new BufferedReader(new InputStreamReader(in));
    }

    /**
     * Answers a new BufferedReader which reads from the stream using the given encoding.
     * 
     * @param in
     *          input stream
     * @param enc
     *          encoding name
     * @return a reader
     */
    public static BufferedReader newReader(InputStream in, String enc) throws UnsupportedEncodingException {
        return new BufferedReader(new InputStreamReader(in, enc));
    }

    /**
     * Evaluates the closure with a new reader of this stream.
     * 
     * @param in
     *          input stream
     * @param closure
     *          the closure
     */
    public static void withReader(InputStream in, Closure closure) {
        // The reader is not closed here, because closing it would also close in.
        closure.doWith(newReader(in));
    }

    /**
     * Evaluates the closure with a new reader of this stream.
     * 
     * @param in
     *          input stream
     * @param enc
     *          encoding name
     * @param closure
     *          the closure
     */
    public static void withReader(InputStream in, String enc, Closure closure) throws UnsupportedEncodingException {
        closure.doWith(newReader(in, enc));
    }

    /**
     * Evaluates the closure with this stream.
     * 
     * @param in
     *          input stream
     * @param closure
     *          the closure
     */
    public static void withStream(InputStream in, Closure closure) {
        closure.doWith(in);
    }

    /**
     * @param in
     *          input stream
     * @return answers the text of the input stream
     */
    public static String getText(InputStream in) throws IOException {
        // Reads to end of stream and decodes with the platform default charset.
        return new String(readBytes(in));
    }

    /**
     * @param in
     *          input stream
     * @param enc
     *          encoding name
     * @return answers the text of the input stream
     */
    public static String getText(InputStream in, String enc) throws UnsupportedEncodingException, IOException {
        return new String(readBytes(in), enc);
    }

    /**
     * Evaluates the closure with each line as a String.
     * 
     * @param in
     *          input stream
     * @param closure
     *          the closure
     */
    public static void eachLine(InputStream in, Closure closure) throws IOException {
        // Reads until end of stream, and the stream stays open.
        BufferedReader br = newReader(in);
        String line;
        while ((line = br.readLine()) != null) {
            closure.doWith(line);
        }
    }

    /**
     * Evaluates the closure with each line as a String.
     * 
     * @param in
     *          input stream
     * @param enc
     *          encoding name
     * @param closure
     *          the closure
     */
    public static void eachLine(InputStream in, String enc, Closure closure) throws IOException {
        BufferedReader br = newReader(in, enc);
        closureLines(closure, br);
    }

    private static void closureLines(Closure closure, BufferedReader br) throws IOException {
        String line;
        while ((line = br.readLine()) != null) {
            closure.doWith(line);
        }
    }

}
