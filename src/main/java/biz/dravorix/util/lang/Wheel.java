/*
 * A Queue that also counts its items: put adds one, a get that returns non-null takes one off, and
 * peek reads the head without removing it.
 */
package biz.dravorix.util.lang;

public class Wheel extends Queue {

    protected int size = 0;

    public Wheel() {
        super();
    }

    public synchronized Object get() {
        Object o = super.get();
        // A null result means nothing was taken, so the count stays.
        if (o != null) size--;
        return o;
    }

    public synchronized Object get(long timeout) {
        Object o = super.get(timeout);
        if (o != null) size--;
        return o;
    }

    public synchronized Object peek() {
        return first == null ? null : first.obj;
    }
    
    public synchronized void put(Object obj) {
        super.put(obj);
        size++;
    }

    public synchronized int size() {
        return size;
    }
    
   
}
