/*
 * Prints log lines to the console when the log system property allows the level. A timestamp, a
 * bracketed level tag and the message go to System.out, and any stack trace goes to System.err.
 * The property is read on every call, so it can change at run time.
 */
package biz.dravorix.util.log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsoleLogStream implements  LogStream {

	SimpleDateFormat formatter =
		new SimpleDateFormat
			(
				"yy.MM.dd hh:mm.ss"
			);


        /**
         * Stack traces are rendered into this shared buffer through ps, which is why log is
         * synchronized and resets the buffer after each call.
         */
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter ps = new PrintWriter(bout);

	public synchronized void log(int level, String msg, Throwable th) {
		String v = System.getProperty("log");
		// Without the property, nothing is printed at any level.
		if(v==null) 
		{
			return;
		}
		
		// The threshold is the row index in VALUE_TABLE. For example, log=warn gives 3, so levels
		// 1 to 3 print, and an unknown value gives 0, which drops every level.
		int threshold = parseLevel(v);
		if(level>threshold)	
		{
			return;
		}
		
		String dateString=formatter.format
                    (
                            new Date(System.currentTimeMillis())
                    );

		System.out.println 
		(
			dateString 
				+ " "
				+ getLevelString(level)
				+ " "
				+ msg
		);
		
		if(th!=null) 
		{
                    th.printStackTrace(ps);
                    ps.flush();
		    System.err.println(new String(bout.toByteArray()));
		}
                bout.reset();
	}
	
	static String[][] VALUE_TABLE = 
	{
		{"0","off","false","none","quiet","calm"}
		,{"1","fatal","critical"}
		,{"2","error","err"}
		,{"3","warning","warn"}
		,{"4","info"}
		,{"5","debug"}
		,{"6","all","full","max","trace","detail","on"}	
	};
	
	private int parseLevel(String v)
	{
		for(int i=0;i<VALUE_TABLE.length;i++) {
			if(isEquals(VALUE_TABLE[i],v)) {
				return i;
			}
		}
		return 0;
	}
	
	private boolean isEquals(String[] expected, String v)
	{
		for(int i=0;i<expected.length;i++) {
			String target = expected[i];
			if(target.equalsIgnoreCase(v)) 
			{
				return true;
			}
		}
		return false;
	}

	private String getLevelString(int level)
	{
		switch(level) 
		{
			case Logger.LEVEL_FATAL : return "[FATAL]";
			case Logger.LEVEL_ERROR : return "[ERROR]";
			case Logger.LEVEL_WARNING : return "[WARNING]";
			case Logger.LEVEL_INFO : return "[INFO]";
			case Logger.LEVEL_DEBUG : return "[DEBUG]";
			case Logger.LEVEL_TRACE : return "[TRACE]";
			default :return "[UNKNOWN]";
		}
	}
		

	
}
