/*
 * Checks the Logger's level filter and record formatting through Recorder streams that write each
 * record into a list, and its console output as driven by the log system property. Each test
 * instance has a fresh records list, so recorders added by earlier tests write elsewhere. The
 * @After step resets the level to trace, so a lowered level does not carry over into the next
 * test.
 */
package biz.dravorix.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class LoggerTest {

	/**
	 * Records "tag level message" for each record it gets.
	 */
	static class Recorder implements LogStream {
		final List records;
		final String tag;

		Recorder(List records, String tag) {
			this.records = records;
			this.tag = tag;
		}

		/**
		 * The level number follows the tag directly, so a warn record with tag A reads "A3 w"; the
		 * throwable is ignored.
		 */
		public void log(int level, String msg, Throwable th) {
			records.add(tag + level + " " + msg);
		}
	}

	private final Logger logger = Logger.getLogger(LoggerTest.class);
	private final List records = new ArrayList();

	@After
	public void restoreLevel() {
		logger.setLevel(Logger.LEVEL_TRACE);
	}

	@Test
	public void debugOfIntArrayReachesAStreamUntilTheLevelIsLowered() {
		logger.addLogStream(new Recorder(records, ""));
		logger.debug("name", new int[] { 1, 2, 3 });
		logger.setLevel(Logger.LEVEL_INFO);
		logger.debug("name", new int[] { 4 });
		// Only the first call shows: after setLevel(LEVEL_INFO) the debug record at level 5 is
		// dropped, and the int array prints as [1,2,3] with no spaces.
		assertEquals(Arrays.asList(new String[] { "5 name=[1,2,3]" }), records);
	}

	@Test
	public void recordsAtOrAboveTheLevelReachEveryStreamInOrder() {
		logger.addLogStream(new Recorder(records, "A"));
		logger.addLogStream(new Recorder(records, "B"));
		logger.setLevel(Logger.LEVEL_WARNING);
		logger.warn("w");
		logger.info("i");
		// warn is level 3 and passes the WARNING level while info is dropped; both streams get the
		// record in the order they were added.
		assertEquals(Arrays.asList(new String[] { "A3 w", "B3 w" }), records);
	}

	@Test
	public void entryAndExitAreTraceRecords() {
		logger.addLogStream(new Recorder(records, ""));
		logger.entry("work");
		logger.exit("work");
		assertEquals(Arrays.asList(new String[] { "6 [ENTRY] work", "6 [EXIT:] work" }), records);
	}

	@Test
	public void consolePrintsWhatTheLogPropertyLetsThrough() {
		// The property and both console streams are saved so the finally block can restore them
		// even when logging throws.
		String property = System.getProperty("log");
		PrintStream console = System.out;
		PrintStream errors = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setProperty("log", "warn");
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			logger.warn("careful");
			logger.info("chatter");
			logger.error("failed", new IllegalStateException("cause"));
		} finally {
			System.setOut(console);
			System.setErr(errors);
			if (property == null) {
				System.clearProperty("log");
			} else {
				System.setProperty("log", property);
			}
		}
		// warn reaches System.out and the exception's trace reaches System.err, while info falls
		// below the warn setting.
		assertTrue(out.toString().contains("[WARNING] careful"));
		assertFalse(out.toString().contains("chatter"));
		assertTrue(err.toString().contains("IllegalStateException: cause"));
	}
}
