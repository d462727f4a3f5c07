/*
 * Checks that VarLogger gathers name-value pairs and that flush writes them as one debug record
 * such as "name{a=1,b=2}". It also checks that a pair added while debug is disabled is dropped
 * rather than kept for a later flush.
 */
package biz.dravorix.util.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VarLoggerTest {

	@Test
	public void pairsFlushAsOneDebugRecordAndNothingIsKeptWhileDebugIsOff() {
		Logger logger = Logger.getLogger(VarLoggerTest.class);
		List records = new ArrayList();
		logger.addLogStream(new LoggerTest.Recorder(records, ""));
		logger.debugVar("name").debug("a", 1).debug("b", 2).flush();
		VarLogger quiet = logger.debugVar("quiet");
		logger.setLevel(Logger.LEVEL_INFO);
		try {
			quiet.debug("a", 1);
		} finally {
			logger.setLevel(Logger.LEVEL_TRACE);
		}
		quiet.debug("b", 2).flush();
		assertEquals(Arrays.asList(new String[] { "5 name{a=1,b=2}", "5 quiet{b=2}" }), records);
	}
}
