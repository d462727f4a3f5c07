package biz.dravorix.util.lang;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Provide additional methods for File
 */
public class NFile {

    /**
     * Appends the text at the end of File
     * 
     * @param src
     *          sorce file
     * @param text
     *          appending text
     * @throws IOException
     */
    public static void append(File src, String text) throws IOException {
        // Bytes come from the platform default charset. Use the enc overload when the file's
        // encoding is fixed.
        RandomAccessFile file = setup(src);
        try {
            file.write(text.getBytes());
        } finally {
            file.close();
        }
    }

    /**
     * Opens in "rw" mode, which creates the file when it is absent, then seeks to its current
     * length so writes land after existing content. For example, a 10-byte file gets the new bytes
     * from offset 10.
     */
    private static RandomAccessFile setup(File src) throws FileNotFoundException, IOException {
        RandomAccessFile file = new RandomAccessFile(src, "rw");
        file.seek(file.length());
        return file;
    }

    /**
     * Appends the text at the end of File
     * 
     * @param src
     *          source file
     * @param text
     *          appending text
     * @param enc
     *          encoding
     * @throws IOException
     */
    public static void append(File src, String text, String enc) throws IOException {
        RandomAccessFile file = setup(src);
        try {
            file.write(text.getBytes(enc));
        } finally {
            file.close();
        }
    }

    /**
     * Evaluates Closure block for the each byte. Automatically closes stream. Core implementation is
     * NInputStream#eachByte
     * 
     * @param f
     *          the target file
     * @param closure
     *          Closure to call
     * @throws IOException
     * @see NInputStream#eachByte(InputStream, Closure)
     */
    public static void eachByte(File f, Closure closure) throws IOException {
        // The stream is closed by NInputStream.eachByte in its finally block, also when the
        // closure throws.
        BufferedInputStream bi = new BufferedInputStream(new FileInputStream(f));
        NInputStream.eachByte(bi, closure);
    }

    public static void allBytes(File f, Closure closure) throws IOException {
        // Reads the whole file into memory first, so the closure gets one array of the full file
        // length.
        closure.execute(readBytes(f));
    }

    /**
     * Answers the bytes from the file as an array.
     * 
     * @param f
     *          the file
     * @return the file contents as an array of bytes
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static byte[] readBytes(File f) throws FileNotFoundException, IOException {
        BufferedInputStream bi = new BufferedInputStream(new FileInputStream(f));
        try {
            return NInputStream.readBytes(bi);
        } finally {
            bi.close();
        }
    }

    /**
     * Invoke the closure for each sub directory contained within this directory
     * 
     * @param src
     *          the source directory
     * @param closure
     *          the closure
     */
    public static void eachDir(File src, Closure closure) {
        // Only direct children are visited, and subdirectories are not entered. listFiles answers
        // null on an I/O error, hence the second check.
        if (!src.isDirectory()) return;
        File[] childs = src.listFiles();
        if (childs == null) return;
        for (int i = 0; i < childs.length; i++) {
            File child = childs[i];
            if (child.isDirectory()) closure.doWith(child);
        }
    }

    /**
     * Invoke the closure for each sub file contained within this directory
     * 
     * @param src
     *          the source directory
     * @param closure
     *          the closure
     */
    public static void eachFile(File src, Closure closure) {
        // Unlike eachDir there is no isDirectory check. A plain file or a missing path gives null
        // from listFiles, and the method simply returns.
        File[] childs = src.listFiles();
        if (childs == null) return;
        for (int i = 0; i < childs.length; i++) {
            File child = childs[i];
            if (child.isFile()) closure.doWith(child);
        }
    }

    /**
     * Processes each file recursive way.
     * 
     * @param dir
     *          the directory
     * @param closure
     *          the closure which will accept each file
     */
    public static void eachFileRecursive(File dir, Closure closure) {
        File[] childs = dir.listFiles();
        if (childs == null) return;
        for (int i = 0; i < childs.length; i++) {
            File child = childs[i];
            // The walk is depth-first, so a subdirectory is fully walked before the next sibling
            // is looked at. Sibling order follows listFiles, which is not defined.
            if (child.isFile()) closure.doWith(child);
            if (child.isDirectory()) eachFileRecursive(child, closure);
        }
    }

    /**
     * Evaluates Closure block for the each line of String read from file.
     * 
     * @param f
     *          the target file
     * @param closure
     *          Closure to call
     * @throws IOException
     * @see NInputStream#eachLine(InputStream, Closure)
     * @see NInputStream#eachLine(InputStream, String, Closure)
     */
    public static void eachLine(File f, Closure closure) throws IOException {
        // FileReader decodes with the platform default charset.
        BufferedReader br = new BufferedReader(new FileReader(f));
        readLines(closure, br);
    }

    public static void eachLine(File f, String enc, Closure closure) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), enc));
        readLines(closure, br);
    }

    private static void readLines(Closure closure, BufferedReader br) throws IOException {
        String line;
        try {
            while ((line = br.readLine()) != null)
                closure.doWith(line);
        } finally {
            br.close();
        }
    }

    /**
     * Answers the text from the file.
     * 
     * @param f
     *          the file
     * @return the file contents as text
     * @throws IOException
     * @see NInputStream#getText(InputStream)
     */
    public static String getText(File f) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(f));
        return readTexts(br);
    }

    /**
     * Answers the text from the file.
     * 
     * @param f
     *          the file
     * @param enc
     *          encoding
     * @return the file contents as text
     * @throws IOException
     * @see NInputStream#getText(InputStream, String)
     */
    public static String getText(File f, String enc) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), enc));
        return readTexts(br);
    }

    /**
     * Reads in 1024-char chunks until read answers -1. Unlike line reading, line separators are
     * kept exactly. An empty file gives an empty string. The reader is closed.
     */
    private static String readTexts(BufferedReader br) throws IOException {
        StringBuffer buf = new StringBuffer();
        final char[] temp = new char[1024];
        try {
            for (;;) {
                int len = br.read(temp);
                if (len == -1) {
                    break;
                }
                buf.append(temp, 0, len);
            }
        } finally {
            br.close();
        }
        return buf.toString();
    }

    /**
     * writes the text into given file.
     * 
     * @param f
     *          the file
     * @param text
     *          the text
     * @throws IOException
     */
    public static void write(File f, String text) throws IOException {
        // FileWriter truncates an existing file and uses the platform default charset.
        FileWriter fw = new FileWriter(f);
        try {
            fw.write(text);
        } finally {
            fw.close();
        }
    }

    /**
     * writes the text into given file.
     * 
     * @param f
     *          the file
     * @param text
     *          the text
     * @param enc
     *          the encoding
     * @throws IOException
     */
    public static void write(File f, String text, String enc) throws IOException {
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(f), enc);
        try {
            out.write(text);
        } finally {
            out.close();
        }
    }

    /**
     * writes the data into given file.
     * 
     * @param f
     *          the file
     * @param data
     *          the data
     * @throws IOException
     */
    public static void write(File f, byte[] data) throws IOException {
        // Kept null until the constructor succeeds, so finally only closes a stream that was
        // opened.
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(f);
            fout.write(data);
        } finally {
            if (fout != null) fout.close();
        }
    }

    /**
     * remove all file and binary contained in the directory recursivelly.
     * 
     * @param file
     *          the directory
     * @throws IOException
     */
    public static void deleteRecursive(File file) throws IOException {
        // A plain file is deleted directly. For a directory the children go first, because
        // File.delete fails on a non-empty directory.
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] childs = file.listFiles();
        if (childs == null) return;
        for (int i = 0; i < childs.length; i++) {
            File child = childs[i];
            if (child.isFile()) child.delete();
            if (child.isDirectory()) {
                deleteRecursive(child);
            }
        }
        // The directory itself is removed last, after its contents.
        file.delete();
    }

    /**
     * returns true only if given two data have same contents in binary.
     * 
     * @param src
     * @param tg
     * @return true only if given two data have same contents in binary.
     */
    public static boolean isSameContent(File src, File tg) throws IOException {
        // Different lengths answer false without opening either file.
        if (src.length() != tg.length()) return false;
        final int bufSize = 4096;
        BufferedInputStream srcIn = null;
        BufferedInputStream tgIn = null;
        try {
            srcIn = new BufferedInputStream(new FileInputStream(src));
            tgIn = new BufferedInputStream(new FileInputStream(tg));
            final byte[] srcBuf = new byte[bufSize];
            final byte[] tgBuf = new byte[bufSize];
            for (;;) {
                int r = srcIn.read(srcBuf, 0, bufSize);
                if (r == -1) break;
                tgIn.read(tgBuf, 0, bufSize);
                if (!Arrays.equals(srcBuf, tgBuf)) return false;
            }
            return true;
        } finally {
            // Both close helpers swallow IOException, so the second stream is still closed and the
            // caller sees the result or the first exception.
            close(srcIn);
            close(tgIn);
        }
    }

    private static void close(InputStream in) {
        if (in != null) try {
            in.close();
        } catch (IOException ignore) {}
    }

    private static void close(OutputStream out) {
        if (out != null) try {
            out.close();
        } catch (IOException ignore) {}
    }

    /**
     * copy source file to the target file. the implementation uses BufferedStream.
     * 
     * @param tg
     *          the target file
     * @param src
     *          the source file
     * @throws IOException
     */
    public static void leftShift(File tg, File src) throws IOException {
        // Argument order is target first, source second. FileOutputStream truncates the target.
        final int bufSize = 4096;
        BufferedInputStream srcIn = null;
        BufferedOutputStream tgOut = null;
        try {
            srcIn = new BufferedInputStream(new FileInputStream(src));
            tgOut = new BufferedOutputStream(new FileOutputStream(tg));
            final byte[] srcBuf = new byte[bufSize];
            for (;;) {
                int r = srcIn.read(srcBuf, 0, bufSize);
                if (r == -1) break;
                // Only the r bytes actually read are written, since the tail of srcBuf may hold
                // bytes from an earlier pass.
                tgOut.write(srcBuf, 0, r);
            }
            // Flushed here, so a failure to write the last partial buffer reaches the caller.
            tgOut.flush();
        } finally {
            close(srcIn);
            close(tgOut);
        }
    }

}
