/*
 * Checks Pararell, ThreadPool and Done together. A shared slow Process records the thread it ran
 * on and counts how many times it ended, so the tests can tell when run returned and which threads
 * did the work.
 */
package biz.dravorix.util.concurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class PararellTest {

  /**
   * Synchronized because several pool threads add to it at the same time.
   */
  private final Set threads = Collections.synchronizedSet(new HashSet());
  private final AtomicInteger ended = new AtomicInteger();

  private final Process slow = new Process()
  {
    public void run()
    {
      threads.add(Thread.currentThread());
      try
      {
        // The 50 ms sleep keeps the processes overlapping, so a run that returned early would show
        // fewer ends.
        Thread.sleep(50);
      }
      catch (InterruptedException e) {}
      ended.incrementAndGet();
    }
  };

  @Test
  public void runsOnOtherThreadsAndReturnsWhenAllEnded()
  {
    new Pararell(new Process[] {slow, slow, slow}).run();
    assertEquals(3, ended.get());
    assertFalse(threads.contains(Thread.currentThread()));
  }

  @Test
  public void poolHandedInServesTwoRuns()
  {
    ThreadPool pool = new ThreadPool(2);
    new Pararell(new Process[] {slow, slow, slow}, pool).run();
    assertEquals(3, ended.get());
    new Pararell(new Process[] {slow}, pool).run();
    assertEquals(4, ended.get());
    // Across both runs at most two distinct threads did the work, so the second Pararell reused
    // the same two workers.
    assertTrue(threads.size() <= 2);
  }

  @Test
  public void doneWakesEveryWaiter() throws InterruptedException
  {
    final Done done = new Done();
    done.workerBegin();
    Thread[] waiters = new Thread[2];
    for (int i = 0; i < waiters.length; i++)
    {
      waiters[i] = new Thread()
      {
        public void run()
        {
          done.waitDone();
        }
      };
      waiters[i].start();
      // Each waiter must be parked inside waitDone before the count goes down, so workerEnd has to
      // wake threads that are already waiting, two of them here.
      while (waiters[i].getState() != Thread.State.WAITING)
      {
        Thread.sleep(5);
      }
    }
    done.workerEnd();
    for (int i = 0; i < waiters.length; i++)
    {
      waiters[i].join(5000);
      // join with a timeout keeps a missed wakeup from hanging the test; a waiter that is still
      // alive then fails the test.
      assertFalse(waiters[i].isAlive());
    }
  }
}
