/*
 * Tests Wheel as a first-in first-out hand-off: put adds items, peek reads the head without
 * removing it, and get takes it, either waiting without limit or, given a millisecond timeout,
 * answering null when nothing arrives in time. Each test builds its own Wheel, so they share no
 * state.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WheelTest {

    @Test
    public void itemsComeOutInOrderAndSizeCounts() {
        Wheel wheel = new Wheel();
        wheel.put("a");
        wheel.put("b");
        assertEquals("a", wheel.peek());
        assertEquals(2, wheel.size());
        assertEquals("a", wheel.get());
        // The timed get still yields the waiting item, so the timeout only matters when the wheel
        // is empty.
        assertEquals("b", wheel.get(10));
        assertEquals(0, wheel.size());
        assertNull(wheel.peek());
    }

    @Test
    public void timedGetOnEmptyWheelAnswersNullAfterTheWait() {
        Wheel wheel = new Wheel();
        long start = System.currentTimeMillis();
        assertNull(wheel.get(50));
        assertTrue(System.currentTimeMillis() - start >= 50);
        assertEquals(0, wheel.size());
    }

    @Test
    public void waitingGetTakesAnItemPutLater() throws InterruptedException {
        final Wheel wheel = new Wheel();
        final Object[] taken = new Object[1];
        Thread taker = new Thread() {
            public void run() {
                taken[0] = wheel.get();
            }
        };
        taker.start();
        // The sleep lets the taker block inside get before any item exists, so the test covers
        // waking a waiting taker rather than a plain take.
        Thread.sleep(50);
        wheel.put("late");
        // The join limit keeps a hung taker from stalling the run; taken[0] then stays null and
        // the assert fails.
        taker.join(5000);
        assertEquals("late", taken[0]);
        assertEquals(0, wheel.size());
    }

}
