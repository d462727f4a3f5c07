/*
 * Forwards log calls to whichever OSGi LogService the ServiceTracker, opened in the constructor,
 * currently holds. It maps this package's six levels onto the four LogService levels, and close
 * shuts the tracker.
 */
package biz.dravorix.util.log;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

public class OSGiLogLogStream implements LogStream 
{
	private final BundleContext bc;
	private ServiceTracker tracker;
	
	public OSGiLogLogStream(BundleContext bc) 
	{
		this.bc = bc;	
		tracker = new ServiceTracker(bc, LogService.class.getName(),
				null);
		tracker.open();
	}
	
	public void log(int level, String msg, Throwable th) {
		LogService logService = (LogService) tracker.getService();
		// Messages are dropped while no LogService is tracked, and null messages are always
		// dropped.
		if (logService == null || msg == null) {
			return;
		}
		if (th == null) {
			logService.log(toOSGiLogLevel(level), msg);
		} else {
			logService.log(toOSGiLogLevel(level), msg, th);
		}
	}
	
	private int toOSGiLogLevel(int level) 
	{
		switch(level) 
		{
		case Logger.LEVEL_DEBUG : return LogService.LOG_DEBUG;
		case Logger.LEVEL_ERROR : return LogService.LOG_ERROR;
		// Fatal shares LOG_ERROR, while trace and unknown levels share LOG_DEBUG.
		case Logger.LEVEL_FATAL : return LogService.LOG_ERROR;
		case Logger.LEVEL_INFO  : return LogService.LOG_INFO;
		case Logger.LEVEL_TRACE : return LogService.LOG_DEBUG;
		case Logger.LEVEL_WARNING : return LogService.LOG_WARNING;
		default : return LogService.LOG_DEBUG;
		}
	}
	
	public void close() 
	{
		// Clearing tracker below makes a second close return here.
		if(tracker==null) {
			return;
		}
		
		tracker.close();
		tracker = null;
	}	
}
