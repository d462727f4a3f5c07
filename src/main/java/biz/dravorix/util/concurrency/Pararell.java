/*
 * Runs several processes through a ThreadPool, which is built with one slot per process unless a
 * pool is passed in. Each process is assigned in array order, and then the pool's complete is
 * called.
 */
package biz.dravorix.util.concurrency;

public class Pararell
  implements Process
{
  public int runCount;
  private final Process[] processes;
  private ThreadPool threadPool;
  
  public Pararell(Process[] processes)
  {
    this(processes, new ThreadPool(processes.length));
  }
  
  public Pararell(Process[] processes, ThreadPool pool)
  {
    this.processes = processes;
    threadPool = pool;
  }
  
  public void run()
  {
    for (int i = 0; i < processes.length; i++) {
      threadPool.assign(processes[i]);
    }
    threadPool.complete();
  }
}
