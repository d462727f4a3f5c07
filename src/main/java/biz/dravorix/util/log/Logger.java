/*
 * Hands each message to a list of LogStream sinks once it passes a per-logger level, where smaller
 * numbers are more severe. getLogger keeps one Logger per class loader, and each starts with the
 * shared console stream. After init with a BundleContext the logger also feeds an OSGi log stream,
 * and its own bundle's lifecycle events add or drop that stream. The shown changes to the stream
 * list run under the instance lock, as does log.
 */
package biz.dravorix.util.log;

import biz.dravorix.util.TextUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

public class Logger implements BundleListener {

	/**
	 * Sinks in the order they were added; log calls them in this order.
	 */
	LinkedList streamList = new LinkedList();

	public static final int LEVEL_FATAL = 1;
	public static final int LEVEL_ERROR = 2;
	public static final int LEVEL_WARNING = 3;
	public static final int LEVEL_INFO = 4;
	public static final int LEVEL_DEBUG = 5;
	public static final int LEVEL_TRACE = 6;

	/**
	 * Threshold checked by log and by the isEnabled methods. The default 6 lets every level
	 * through, and 0 blocks them all.
	 */
	private int levelInfo = LEVEL_TRACE;

	/**
	 * Keyed by class loader, so all classes from one loader share a logger whose binding class is
	 * the first one requested. HashMap accepts a null key, so bootstrap classes also share one
	 * logger.
	 */
	static HashMap classLoaderToLoggerMap = new HashMap();

	private BundleContext bc;
	private boolean isOSGiEnabled;
	private OSGiLogLogStream osgiLogStream;

	/**
	 * Shared by every Logger. It filters again by the log system property, so a message must pass
	 * both thresholds to reach the console.
	 */
	static ConsoleLogStream consoleLogStream = new ConsoleLogStream();

	private Class clazz;

	Logger() {
		addLogStream(consoleLogStream);

	};

	public static synchronized Logger getLogger(Class clazz) {
		ClassLoader cl = clazz.getClassLoader();
		if (classLoaderToLoggerMap.containsKey(cl)) {
			return (Logger) classLoaderToLoggerMap.get(cl);
		}

		Logger logger = new Logger();
		logger.bindClass(clazz);
		classLoaderToLoggerMap.put(cl, logger);

		return logger;
	}

	private void bindClass(Class clazz) {
		this.clazz = clazz;
	}

	public Class getBindingClass() {
		return clazz;
	}

	public synchronized void addLogStream(LogStream logStream) {
		streamList.add(logStream);
	}

	public void fatal(String msg) {
		fatal(msg, null);
	}

	public void fatal(String msg, Throwable th) {
		log(LEVEL_FATAL, msg, th);
	}

	public void error(String msg) {
		error(msg, null);
	}

	public void error(String msg, Throwable th) {
		log(LEVEL_ERROR, msg, th);
	}

	public void warn(String msg) {
		warn(msg, null);
	}

	public void warn(String msg, Throwable th) {
		log(LEVEL_WARNING, msg, th);
	}

	public void info (String msg) {
		info(msg,null);
	}
	public void info(String msg, Throwable th) {
		log(LEVEL_INFO, msg, th);
	}

	public void debug(String msg) {
		// The cast picks the Throwable overload, because a bare null would be ambiguous between
		// the Throwable and int[] overloads.
		debug(msg, (Throwable) null);
	}

	public VarLogger debugVar(String name) {
		return new VarLogger(this, name);
	}

	public void debug(String msg, Object arg) {
		// The level check comes first so the string is built only when debug output is enabled;
		// the same pattern applies to each typed overload.
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}
	
	public void debug(String msg, int arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}	
		
	public void debug(String msg, float arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}	
	
	public void debug(String msg, double arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}	

	public void debug(String msg, byte arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}			

	public void debug(String msg, long arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}	
		
	
	public void debug(String msg, boolean arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}

	public void debug(String msg, char arg) {
		if (isEnabledDebug()) {
			debug(msg + "=" + arg);
		}
	}		
	

	public void debug(String msg, int[] arg) {
		if (isEnabledDebug()) {
			debug(msg + "=[" + TextUtil.join(arg,",")  + "]");
		}
	}

	public void debug(String msg, Throwable th) {
		if (isEnabledDebug()) {
			log(LEVEL_DEBUG, msg, th);
		}
	}

	public void trace(String msg) {
		trace(msg, null);
	}

	public void trace(String msg, Throwable th) {
		log(LEVEL_TRACE, msg, th);
	}

	public void log(int level, String msg) {
		log(level, msg, null);
	}

	public synchronized void log(int level, String msg, Throwable th) {
		// Example: with levelInfo 3, an error at 2 goes to every stream and an info at 4 is
		// dropped.
		if (level <= levelInfo) {
			for (int i = 0; i < streamList.size(); i++) {
				LogStream stream = (LogStream) streamList.get(i);
				stream.log(level, msg, th);
			}
		}
	}

	public void entry(String msg) {
		if (isEnabledTrace()) {
			trace("[ENTRY] " + msg);
		}
	}

	public void exit(String msg) {
		if (isEnabledTrace()) {
			trace("[EXIT:] " + msg);
		}
	}

	/**
	 * Any int is accepted: 0 disables every level, and 6 or more enables all of them.
	 */
	public void setLevel(int levelInfo) {
		this.levelInfo = levelInfo;
	}

	public boolean isEnabledFatal() {
		return LEVEL_FATAL <= levelInfo;
	}

	public boolean isEnabledError() {
		return LEVEL_ERROR <= levelInfo;
	}

	public boolean isEnabledWarning() {
		return LEVEL_WARNING <= levelInfo;
	}

	public boolean isEnabledInfo() {
		return LEVEL_INFO <= levelInfo;
	}

	public boolean isEnabledDebug() {
		return LEVEL_DEBUG <= levelInfo;
	}

	public boolean isEnabledTrace() {
		return LEVEL_TRACE <= levelInfo;
	}

	public int getLevel() {
		return this.levelInfo;
	}

	public synchronized void init(BundleContext bc) {
		// A second init is ignored, so the listener and the OSGi stream are registered once.
		if (this.bc != null) {
			return;
		}

		this.bc = bc;
		bc.addBundleListener(this);
		isOSGiEnabled = true;
		addOSGiLogStream();
	}

	public synchronized void bundleChanged(BundleEvent event) {
		// Only events for this logger's own bundle matter. bc is set here because init assigns it
		// before registering the listener.
		if (bc.getBundle() == event.getBundle()) {
			switch (event.getType()) {
				// STARTED falls through to STARTING, and STOPPED falls through to the UNINSTALLED
				// and UNRESOLVED branch.
				case BundleEvent.STARTED :

				case BundleEvent.STARTING :
					isOSGiEnabled = true;
					addOSGiLogStream();
					break;
				case BundleEvent.STOPPED :

				case BundleEvent.UNINSTALLED :
				case BundleEvent.UNRESOLVED :
					isOSGiEnabled = false;
					removeOSGiLogStream();
					break;
			}
		}
	}

	private void addOSGiLogStream() {
		// Any previous stream is closed and removed first, so repeated start events leave a single
		// OSGi stream in the list.
		if(osgiLogStream!=null) {
			removeOSGiLogStream();
		}
		
		osgiLogStream = new  OSGiLogLogStream(bc);
		streamList.add(osgiLogStream);
	}
	
	private void removeOSGiLogStream() {
		if(osgiLogStream==null) {
			return;
		}
		// Closing shuts its service tracker before the stream leaves the list.
		osgiLogStream.close();
		
		streamList.remove(osgiLogStream);
		osgiLogStream = null;
	}

	public boolean isEnabledOSGi() {
		return isOSGiEnabled;
	}
	

}
