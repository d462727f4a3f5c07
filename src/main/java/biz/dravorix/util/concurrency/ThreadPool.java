/*
 * Work flows from assign, which counts a process up in Done and then queues it, to a worker that
 * takes it, runs it and counts it down; complete waits on that count.
 */
package biz.dravorix.util.concurrency;

import biz.dravorix.util.lang.Queue;

/**
 * Daemon worker threads that take assigned processes from a queue and run them. Done counts the
 * work, so complete() returns once every assigned process has run; one pool serves many runs.
 */
public class ThreadPool
{
  private final Queue queue = new Queue();
  private final Done done = new Done();
  
  public ThreadPool(int size)
  {
    for (int i = 0; i < size; i++)
    {
      Thread worker = new Thread(new Runnable()
      {
        public void run()
        {
          for (;;)
          {
            Process process = (Process) queue.get();
            // An interrupted wait answers null, and ends the worker.
            if (process == null) {
              return;
            }
            try
            {
              process.run();
            }
            finally
            {
              // This sits in finally, so a process that throws still counts down and complete is
              // not left waiting on it.
              done.workerEnd();
            }
          }
        }
      });
      // Daemon workers do not keep the JVM running once the other threads have ended.
      worker.setDaemon(true);
      worker.start();
    }
  }
  
  public void assign(Process process)
  {
    // Counting up before the put means complete cannot see zero while a queued process has not yet
    // run.
    done.workerBegin();
    queue.put(process);
  }
  
  public void complete()
  {
    done.waitDone();
  }
}
