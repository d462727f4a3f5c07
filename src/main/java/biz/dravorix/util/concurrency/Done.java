/*
 * Counts active workers so that other threads can wait for work to start or to finish. Calls to
 * workerBegin and workerEnd must be paired; each change wakes all waiters, and each waiter
 * rechecks its condition in a loop.
 */
package biz.dravorix.util.concurrency;

public class Done
{
  private int _activeThreads;
  private boolean _started;
  
  public Done()
  {
    _activeThreads = 0;
    _started = false;
  }
  
  public synchronized void waitDone()
  {
    try
    {
      while (_activeThreads > 0)
      {
        wait();
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
  
  public synchronized void waitBegin()
  {
    try
    {
      while (!_started)
      {
        wait();
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
  
  public synchronized void workerBegin()
  {
    _activeThreads += 1;
    _started = true;
    notifyAll();
  }
  
  public synchronized void workerEnd()
  {
    _activeThreads -= 1;
    notifyAll();
  }
  
  public synchronized void reset()
  {
    // Leaves _started set and wakes no waiting thread.
    _activeThreads = 0;
  }
}
