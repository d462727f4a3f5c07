/*
 * Small Writer helpers; writeLine ends each message with the platform line separator, which is
 * read once when the class loads.
 */
package biz.dravorix.util.lang;

import java.io.IOException;
import java.io.Writer;

public class NWriter {

	static String LINE_SEPARATOR =  System.getProperty("line.separator");
	
	public static void withWriter(Writer w, Closure closure) {
		closure.doWith(w);

	}
	
	public static void writeLine(String msg,Writer w) throws java.io.IOException {
		w.write(msg);
		w.write(LINE_SEPARATOR);
	}
}
