/*
 * Checks ProcessThread's repeat count. A counting Process sleeps 5 ms and then bumps runs, so the
 * totals show how many times each start ran it.
 */
package biz.dravorix.util.concurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ProcessThreadTest {

  private final AtomicInteger runs = new AtomicInteger();

  private final Process counting = new Process()
  {
    public void run()
    {
      try
      {
        Thread.sleep(5);
      }
      catch (InterruptedException e) {}
      runs.incrementAndGet();
    }
  };

  @Test
  public void runsOnceAndJoinWaits() throws InterruptedException
  {
    ProcessThread once = new ProcessThread(counting);
    once.start();
    once.join();
    assertEquals(1, runs.get());
  }

  @Test
  public void countOfThreeRunsThreeTimesEachStart() throws InterruptedException
  {
    // A count of 3 runs the process three times per start, and the same object can be started
    // again: runs is 3 after the first start and 6 after the second.
    ProcessThread thrice = new ProcessThread(counting, 3);
    thrice.start();
    thrice.join();
    assertEquals(3, runs.get());
    thrice.start();
    thrice.join(2000);
    thrice.close();
    assertEquals(6, runs.get());
  }

  @Test
  public void countOfZeroLoopsUntilClose() throws InterruptedException
  {
    final Thread[] started = new Thread[1];
    ProcessThread looping = new ProcessThread(counting, 0)
    {
      // Overriding getThread captures the thread that ProcessThread creates, so the test can check
      // that it is alive and later that close ends it.
      protected Thread getThread(Runnable runnable)
      {
        started[0] = super.getThread(runnable);
        return started[0];
      }
    };
    // With a count of 0 the process keeps running until close; reaching five runs shows it looped
    // well past a single run.
    looping.start();
    while (runs.get() < 5)
    {
      Thread.sleep(5);
    }
    assertTrue(started[0].isAlive());
    looping.close();
    started[0].join(5000);
    assertFalse(started[0].isAlive());
  }
}
