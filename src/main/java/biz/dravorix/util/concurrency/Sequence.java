/*
 * Runs its processes one after another on the caller's thread, counting each completed run in
 * runCount across calls.
 */
package biz.dravorix.util.concurrency;

public class Sequence
  implements Process
{
  public int runCount;
  private final Process[] processes;
  
  public Sequence(Process[] processes)
  {
    this.processes = processes;
  }
  
  public void run()
  {
    if (processes == null) {
      return;
    }
    for (int i = 0; i < processes.length; i++)
    {
      processes[i].run();
      runCount += 1;
    }
  }
}
