/*
 * Holds one key and its value in final fields that the constructor sets once; the constructor does
 * not check either one for null.
 */
package biz.dravorix.util.lang;

/**
 * A key and its value, as NCollection.find and findAll answer them for a Dictionary or a Map.
 */
public class Pair {

    private final Object key;
    private final Object value;

    public Pair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

}
