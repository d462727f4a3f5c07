/*
 * Blocking hand-off between threads. Every method locks the queue itself, so the notify in put
 * reaches a thread waiting in either get, and take unlinks the head only while that lock is held.
 */
package biz.dravorix.util.lang;

/**
 * Synchronized first-in first-out list linked through QueueItem. put appends and wakes a waiting
 * get; an interrupted wait answers null.
 */
public class Queue {

    protected QueueItem first;
    private QueueItem last;

    public Queue() {
    }

    public synchronized void put(Object obj) {
        QueueItem item = new QueueItem();
        item.obj = obj;
        if (last == null) {
            first = item;
        } else {
            last.next = item;
        }
        last = item;
        // notify wakes a single waiter, which is enough because one put adds one item; the woken
        // getter checks first again in its loop.
        notify();
    }

    /**
     * Waits until an item is there and takes the head.
     */
    public synchronized Object get() {
        try {
            // This is a loop rather than an if because a waiter can wake with no item there, for
            // example when another getter took it first.
            while (first == null) {
                wait();
            }
        } catch (InterruptedException e) {
            return null;
        }
        return take();
    }

    /**
     * Waits at most timeout milliseconds, and answers null when nothing came.
     */
    public synchronized Object get(long timeout) {
        // The deadline is fixed once, so early wakeups only shorten the remaining wait; with a
        // timeout of 0 or less, an empty queue answers null at once.
        final long end = System.currentTimeMillis() + timeout;
        try {
            while (first == null) {
                long rest = end - System.currentTimeMillis();
                if (rest <= 0) return null;
                wait(rest);
            }
        } catch (InterruptedException e) {
            return null;
        }
        return take();
    }

    private Object take() {
        QueueItem item = first;
        first = item.next;
        // Clearing last when the list empties makes the next put set first again.
        if (first == null) last = null;
        return item.obj;
    }

}
