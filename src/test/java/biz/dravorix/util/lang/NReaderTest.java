/*
 * Tests NReader, the character-level counterpart of the stream helpers: line reading with
 * carriage-return handling, eachLine, getText, readLines and splitEachLine, all over
 * StringReaders.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertEquals;

import biz.dravorix.util.assertion.AssertionFailedError;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NReaderTest {

    private static Closure recorder(final List seen) {
        return new Closure() {
            public void execute(Object obj) {
                seen.add(obj);
            }
        };
    }

    @Test
    public void readLineWithSkipLFTakesCRLFAsOneLineEnd() throws IOException {
        // There is no line end after c, so the last readLine stops at the end of input and answers
        // c.
        Reader in = new StringReader("a\r\nb\rc");
        assertEquals("a", NReader.readLine(in, true));
        assertEquals("b", NReader.readLine(in, true));
        assertEquals("c", NReader.readLine(in, true));
    }

    @Test(expected = AssertionFailedError.class)
    public void readLineWithSkipLFNeedsMark() throws IOException {
        // A reader that refuses mark makes readLine with skipLF fail its assertion, just as an
        // input stream does.
        Reader in = new FilterReader(new StringReader("a\r\nb")) {
            public boolean markSupported() {
                return false;
            }
        };
        NReader.readLine(in, true);
    }

    @Test
    public void readsLinesTextAndFields() throws IOException {
        List seen = new ArrayList();
        NReader.eachLine(new StringReader("one\r\ntwo"), recorder(seen));
        assertEquals(Arrays.asList(new String[] { "one", "two" }), seen);
        assertEquals("one\ntwo", NReader.getText(new StringReader("one\ntwo")));
        // The final \n adds no empty third line.
        assertEquals(Arrays.asList(new String[] { "one", "two" }), NReader.readLines(new StringReader("one\ntwo\n")));
        seen.clear();
        // Each character in ",;" is a separator on its own, so a,b;c splits into three fields,
        // handed over one at a time.
        NReader.splitEachLine(new StringReader("a,b;c"), ",;", recorder(seen));
        assertEquals(Arrays.asList(new String[] { "a", "b", "c" }), seen);
    }

}
