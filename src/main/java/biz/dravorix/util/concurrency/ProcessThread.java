/*
 * Runs one Process on a thread of its own, either once or in a loop chosen at construction. start
 * creates a thread only when none is active, and run clears the field when it ends, so the same
 * object can be started again after it finishes. close asks a loop to stop, and the volatile flag
 * lets a call from another thread be seen.
 */
package biz.dravorix.util.concurrency;

public class ProcessThread
  implements Runnable
{
  private final Process process;
  private Thread thread;
  private boolean willLoop;
  private volatile boolean close;
  private int loopCount;
  
  public ProcessThread(Process process)
  {
    this(process, false);
  }
  
  public ProcessThread(Process process, boolean willLoop)
  {
    this.process = process;
    this.willLoop = willLoop;
    
    close = false;
    
    loopCount = Integer.MAX_VALUE;
  }
  
  /**
   * A count of zero or less selects the endless loop, which ends only after close.
   */
  public ProcessThread(Process process, int count)
  {
    this(process, true);
    loopCount = count;
  }
  
  public void start()
  {
    if (thread != null) {
      return;
    }
    thread = getThread(this);
    thread.setName("CSP Sequence thread");
    
    thread.start();
  }
  
  protected Thread getThread(Runnable runnable)
  {
    return new Thread(runnable);
  }
  
  public void join()
    throws InterruptedException
  {
    // Read once, since run() clears the field when it ends.
    Thread t = thread;
    if (t != null) {
      t.join();
    }
  }
  
  public void join(long ms)
    throws InterruptedException
  {
    Thread t = thread;
    if (t != null) {
      t.join(ms);
    }
  }
  
  public void close()
  {
    close = true;
  }
  
  public void run()
  {
    try
    {
      if (process == null) {
        return;
      }
      if (willLoop)
      {
        if (loopCount > 0) {
          loopCount();
        } else {
          loop();
        }
      }
      else {
        process.run();
      }
    }
    finally
    {
      thread = null;
    }
  }
  
  private void loopCount()
  {
    // Counts down a copy, so a later start() runs the full count again.
    int count = loopCount;
    // close is checked after each run, so at least one run happens even if close was called first.
    while (count > 0)
    {
      process.run();
      if (close) {
        break;
      }
      count -= 1;
    }
  }
  
  private void loop()
  {
    while (!close) {
      process.run();
    }
  }
}
