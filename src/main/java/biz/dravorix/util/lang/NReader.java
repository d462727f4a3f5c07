/*
 * Helpers that drain a Reader: the whole text, a list of lines, one callback per line, or one
 * callback per segment split on a set of separator characters. A separate readLine path reads one
 * character at a time, so the reader is left just past the line, optionally past the LF of a CRLF
 * pair.
 */
package biz.dravorix.util.lang;

import biz.dravorix.util.assertion.Assert;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class NReader {
	public static void eachLine(Reader r, Closure closure) throws IOException {
		// The BufferedReader may read ahead of the last line it returns, so the given reader
		// should not be read further once this returns.
		BufferedReader br = new BufferedReader(r);
		for (;;) {
			String line = br.readLine();
			if (line == null) {
				break;
			}
			closure.doWith(line);
		}
	}

	public static String getText(Reader reader) throws IOException {
		char[] cbuf = new char[4096];
		StringBuffer res = new StringBuffer();
		for (;;) {
			// Chunks of up to 4096 characters are appended until read returns -1, so an empty
			// reader yields an empty string.
			int r = reader.read(cbuf, 0, cbuf.length);
			if (r == -1) {
				break;
			}

			res.append(cbuf, 0, r);
		}
		return res.toString();
	}

	public static String readLine(Reader in) throws IOException {
		return readLine(in, false);
	}

	public static String readLine(Reader in, boolean skipLF) throws IOException {
		ByteArrayOutputStream bout = readLineFromInput(in, skipLF);
		return new String(bout.toByteArray());
	}

	/**
	 * Reads without a buffer so that no character past the terminator is consumed. The terminator
	 * is never written, and at end of input whatever was read is returned, which is empty if
	 * nothing was read.
	 */
	private static ByteArrayOutputStream readLineFromInput(final Reader in,
			boolean skipLF) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int r = 0;
		for (;;) {
			r = in.read();
			if ((r == -1) || (r == '\r') || (r == '\n')) {
				break;
			}
			bout.write(r);
		}

		// skip successive CRLF
		if (skipLF && (r == '\r')) {
			// Peeking past a CR needs mark and reset: for "a\r\nb" the LF is consumed, while for
			// "a\rb" the reset puts b back.
			Assert.True("Given input stream must support mark", in
					.markSupported());
			in.mark(1);
			r = in.read();
			if (r != '\n') {
				in.reset();
			}
		}
		return bout;
	}

	public static List readLines(Reader reader) throws IOException {
		BufferedReader br = new BufferedReader(reader);
		ArrayList list = new ArrayList();
		for (;;) {
			String line = br.readLine();
			if (line == null) {
				break;
			}
			list.add(line);
		}
		return list;
	}

	public static void withReader(Reader r, Closure closure) {
		closure.doWith(r);
	}

	/**
	 * Every separator character ends a segment, even adjacent ones, and the tail is always passed:
	 * "a,,b," with "," gives "a", "", "b", "". Empty input gives one "", and segments may span
	 * 4096-character reads.
	 */
	public static void splitEachLine(Reader reader, String separators,
			Closure closure) throws java.io.IOException {
		char[] seps = separators.toCharArray();
		StringBuffer lineBuffer = new StringBuffer();
		char[] cbuf = new char[4096];

		for (;;) {
			int r = reader.read(cbuf, 0, cbuf.length);
			if (r == -1) {
				break;
			}

			for (int i = 0; i < r; i++) {
				char ch = cbuf[i];
				if (isSeperator(ch, seps)) {
					closure.doWith(lineBuffer.toString());
					lineBuffer = new StringBuffer();
				} else {
					lineBuffer.append(ch);
				}
			}
		}
		closure.doWith(lineBuffer.toString());
	}

	private static boolean isSeperator(char ch, char[] seps) {
		for (int i = 0; i < seps.length; i++) {
			if (seps[i] == ch) {
				return true;
			}
		}
		return false;
	}
}
