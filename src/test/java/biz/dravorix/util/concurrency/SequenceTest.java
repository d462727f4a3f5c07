/*
 * Checks that Sequence runs its processes one after another on the caller's own thread, in array
 * order, and that it can run more than once.
 */
package biz.dravorix.util.concurrency;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SequenceTest {

  @Test
  public void runsInOrderOnTheCallersThreadAndCounts()
  {
    final List seen = new ArrayList();
    Process first = new Process()
    {
      public void run()
      {
        seen.add(Thread.currentThread().getName() + " first");
      }
    };
    Process second = new Process()
    {
      public void run()
      {
        seen.add(Thread.currentThread().getName() + " second");
      }
    };
    Sequence sequence = new Sequence(new Process[] {first, second});
    sequence.run();
    sequence.run();
    String me = Thread.currentThread().getName();
    assertEquals(Arrays.asList(new String[] {me + " first", me + " second", me + " first", me + " second"}), seen);
    // runCount counts processes run, not calls to run: two processes over two runs give 4.
    assertEquals(4, sequence.runCount);
  }
}
