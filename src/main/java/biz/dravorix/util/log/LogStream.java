/*
 * Sink contract that Logger calls for each message that passes its level.
 */
package biz.dravorix.util.log;

public interface LogStream {
	void log(int level, String msg, Throwable th);
}
