/*
 * Collects name=value pairs for one debug line and emits them together. Each debug call appends a
 * pair when debug is enabled and returns this for chaining, and flush writes name{pairs} through
 * the logger's debug method.
 */
package biz.dravorix.util.log;

import biz.dravorix.util.TextUtil;

public class VarLogger {
	private final Logger logger;
	private final String name;

	/**
	 * Holds the pairs separated by commas. flush leaves it unchanged, so a later flush repeats the
	 * earlier pairs.
	 */
	private StringBuffer buffer;

	public VarLogger(Logger logger, String name) {
		this.logger = logger;
		this.name = name;

		this.buffer = new StringBuffer();
	}

	public VarLogger debug(String msg, Object arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public void flush() {
		if (logger.isEnabledDebug()) {
			// Example: debug("x",1).debug("y",true) and then flush with name v logs v{x=1,y=true}.
			// The level is checked again here, so a change made after the appends still counts.
			logger.debug(name + "{" + buffer.toString() + "}");
		}
	}

	private void append(String msg) {
		if (this.buffer.length() != 0) {
			this.buffer.append(",");
		}
		this.buffer.append(msg);
	}

	public VarLogger debug(String msg, int arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, float arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, double arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, byte arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, long arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, boolean arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, char arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=" + arg);
		}
		return this;
	}

	public VarLogger debug(String msg, int[] arg) {
		if (logger.isEnabledDebug()) {
			append(msg + "=[" + TextUtil.join(arg, ",") + "]");
		}
		return this;
	}

}
