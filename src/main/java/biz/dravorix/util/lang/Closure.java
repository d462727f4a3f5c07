/*
 * Defines the callback type that the collection, file and stream helpers call back into. Every
 * method is a hook with a default body, so one anonymous subclass fills in only the shape the
 * helper calls.
 */
package biz.dravorix.util.lang;

/**
 * Block of code handed to the N* helpers. A subclass overrides only the forms it uses. A primitive
 * form boxes its value and hands it on to the Object form of the same name, and an Object form
 * that the subclass did not override throws UnsupportedOperationException.
 */
public abstract class Closure {

    /**
     * Throwing by default means a helper that calls a shape the closure did not supply fails at
     * the first element instead of skipping it silently.
     */
    public void execute(Object obj) {
        throw new UnsupportedOperationException("execute(Object)");
    }

    public void execute(Object obj1, Object obj2) {
        throw new UnsupportedOperationException("execute(Object, Object)");
    }

    public boolean test(Object obj) {
        throw new UnsupportedOperationException("test(Object)");
    }

    public boolean test(Object obj1, Object obj2) {
        throw new UnsupportedOperationException("test(Object, Object)");
    }

    /**
     * collect is the mapping hook: whatever it returns becomes one element of a helper's result
     * list.
     */
    public Object collect(Object obj) {
        throw new UnsupportedOperationException("collect(Object)");
    }

    public Object collect(Object obj1, Object obj2) {
        throw new UnsupportedOperationException("collect(Object, Object)");
    }

    /**
     * doWith forwards to execute(Object), so overriding execute(Object) alone makes doWith work
     * too.
     */
    public void doWith(Object obj) {
        execute(obj);
    }

    public void execute(byte value) {
        execute(Byte.valueOf(value));
    }

    public void execute(short value) {
        execute(Short.valueOf(value));
    }

    public void execute(int value) {
        execute(Integer.valueOf(value));
    }

    public void execute(long value) {
        execute(Long.valueOf(value));
    }

    public void execute(float value) {
        execute(Float.valueOf(value));
    }

    public void execute(double value) {
        execute(Double.valueOf(value));
    }

    public void execute(char value) {
        execute(Character.valueOf(value));
    }

    public void execute(boolean value) {
        execute(Boolean.valueOf(value));
    }

    /**
     * There is no test(float) or test(double); those types come only with a tolerance, through the
     * two-argument forms below.
     */
    public boolean test(byte value) {
        return test(Byte.valueOf(value));
    }

    public boolean test(short value) {
        return test(Short.valueOf(value));
    }

    public boolean test(int value) {
        return test(Integer.valueOf(value));
    }

    public boolean test(long value) {
        return test(Long.valueOf(value));
    }

    public boolean test(char value) {
        return test(Character.valueOf(value));
    }

    public boolean test(boolean value) {
        return test(Boolean.valueOf(value));
    }

    /**
     * A value and a tolerance, handed on together to test(Object, Object).
     */
    public boolean test(float value, float tolerance) {
        return test(Float.valueOf(value), Float.valueOf(tolerance));
    }

    /**
     * Works like the float form: test(1.05, 0.1) arrives as test(Double 1.05, Double 0.1).
     */
    public boolean test(double value, double tolerance) {
        return test(Double.valueOf(value), Double.valueOf(tolerance));
    }

}
