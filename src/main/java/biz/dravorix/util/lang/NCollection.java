package biz.dravorix.util.lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provide additional methods for collection instances
 */
public class NCollection {

    /**
     * Process each item of this collection.
     * 
     * @param list
     *          target list
     * @param closure
     *          each item loop
     */
    public static void each(Collection list, Closure closure) {
        // Items are passed in iterator order. The closure must not add or remove items of the list
        // while this loop runs, or most java.util collections throw
        // ConcurrentModificationException on the next call to next(). A null list throws
        // NullPointerException.
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object elm = iter.next();
            closure.execute(elm);
        }
    }

    /**
     * Process each item of this collection, until closure return false.
     * 
     * @param list
     *          target list
     * @param closure
     *          each item loop must return boolean object
     * @return if closure return all true, return true
     */
    public static boolean every(Collection list, Closure closure) {
        // Stops at the first item the closure rejects, so later items are never passed to it.
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object elm = iter.next();
            if (!closure.test(elm)) {
                return false;
            }
        }
        // Also reached for an empty collection, since with no items every test holds.
        return true;
    }

    /**
     * Find a member of this collection by closure condition.
     * 
     * @param list
     *          target list
     * @param closure
     *          each condition
     * @return matched new member
     */
    public static Object find(Collection list, Closure closure) {
        // Answers the first match in iterator order. For an unordered collection such as a
        // HashSet, which match comes first is not fixed.
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object elm = iter.next();
            if (closure.test(elm)) {
                return elm;
            }
        }
        // Null means no match. A matched null item also returns null, so callers cannot tell the
        // two apart.
        return null;
    }

    /**
     * Find a all members of this collection by closure condition.
     * 
     * @param list
     *          target list
     * @param closure
     *          each condition
     * @return matched new member
     */
    public static List findAll(Collection list, Closure closure) {
        // Always a new list, empty when nothing matches. Matched items keep their iteration order
        // and duplicates are kept.
        ArrayList res = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object elm = iter.next();
            if (closure.test(elm)) {
                res.add(elm);
            }
        }
        return res;
    }

    /**
     * Collect each item returned by closure, into new list.
     * 
     * @param list
     *          target list
     * @param closure
     *          each item
     * @return collected new list.
     */
    public static List collect(Collection list, Closure closure) {
        // The result has exactly one entry per item, in the same order, including any null the
        // closure answers.
        ArrayList res = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object elm = iter.next();
            res.add(closure.collect(elm));
        }
        return res;
    }

    /**
     * Process each item of this dictionary.
     * 
     * @param table
     *          target table (instance of java.util.Dictionary)
     * @param closure
     *          each item loop
     * @see java.util.Dictionary
     */
    public static void each(Dictionary table, Closure closure) {
        // Key order is whatever the Dictionary's enumeration gives, and for a Hashtable it is not
        // defined.
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            // Each value is fetched again by key, which costs one extra lookup per entry.
            closure.execute(key, table.get(key));
        }
    }

    /**
     * Process each item of this dictionary, until closure return false.
     * 
     * @param table
     *          target table ( instance of java.util.Dictionary)
     * @param closure
     *          each item loop must return boolean object
     * @return if closure return all true, return true
     * @see java.util.Dictionary
     */
    public static boolean every(Dictionary table, Closure closure) {
        // Returns on the first rejected pair. An empty dictionary answers true.
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            if (!closure.test(key, table.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Find a member of this dictionary by closure condition.
     * 
     * @param table
     *          target table ( instance of java.util.Dictionary)
     * @param closure
     *          each condition
     * @return matched new member pair instance
     * @see java.util.Dictionary
     */
    public static Pair find(Dictionary table, Closure closure) {
        // Returns a new Pair for the first accepted key and value, or null when none matches.
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = table.get(key);
            if (closure.test(key, value)) {
                return new Pair(key, value);
            }
        }
        return null;
    }

    /**
     * Find a all members of this dictionary by closure condition.
     * 
     * @param table
     *          target table ( instance of java.util.Dictionary)
     * @param closure
     *          each condition
     * @return matched new member pair instance
     * @see java.util.Dictionary
     */
    public static List findAll(Dictionary table, Closure closure) {
        // Each match is wrapped in its own Pair. The list is empty when nothing matches.
        ArrayList res = new ArrayList();
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = table.get(key);
            if (closure.test(key, value)) {
                res.add(new Pair(key, value));
            }
        }
        return res;
    }

    /**
     * Collect each item returned by closure, into new list.
     * 
     * @param table
     *          target table
     * @param closure
     *          each item
     * @return collected new list.
     */
    public static List collect(Dictionary table, Closure closure) {
        ArrayList res = new ArrayList();
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = table.get(key);
            res.add(closure.collect(key, value));
        }
        return res;
    }

    /**
     * Process each item of this map.
     * 
     * @param table
     *          target table (instance of java.util.Map)
     * @param closure
     *          each item loop
     * @see java.util.Map
     */
    public static void each(Map table, Closure closure) {
        // Iterating entrySet gives key and value together without a second lookup. Map order
        // decides the call order, for example insertion order for a LinkedHashMap.
        for (Iterator iter = table.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            closure.execute(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Process each item of this map, until closure return false.
     * 
     * @param table
     *          target table ( instance of java.util.Map)
     * @param closure
     *          each item loop must return boolean object
     * @return if closure return all true, return true
     * @see java.util.Map
     */
    public static boolean every(Map table, Closure closure) {
        // Returns on the first rejected entry. An empty map answers true.
        for (Iterator iter = table.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (!closure.test(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Find a member of this map by closure condition.
     * 
     * @param table
     *          target table ( instance of java.util.Map)
     * @param closure
     *          each condition
     * @return matched new member pair instance
     * @see java.util.Map
     */
    public static Pair find(Map table, Closure closure) {
        // Null when no entry matches. Unlike find(Collection), a match is never null because a
        // Pair is always built.
        for (Iterator iter = table.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (closure.test(key, value)) {
                return new Pair(key, value);
            }
        }
        return null;
    }

    /**
     * Find a all members of this map by closure condition.
     * 
     * @param table
     *          target table ( instance of java.util.Map)
     * @param closure
     *          each condition
     * @return matched new member pair instance
     * @see java.util.Map
     */
    public static List findAll(Map table, Closure closure) {
        ArrayList res = new ArrayList();
        for (Iterator iter = table.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (closure.test(key, value)) {
                res.add(new Pair(key, value));
            }
        }
        return res;
    }

    /**
     * Collect each item returned by closure, into new list.
     * 
     * @param table
     *          target table
     * @param closure
     *          each item
     * @return collected new list.
     */
    public static List collect(Map table, Closure closure) {
        ArrayList res = new ArrayList();
        for (Iterator iter = table.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            res.add(closure.collect(key, value));
        }
        return res;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(Object[] tg, Closure closure) {
        // Null elements are passed through as they are. A null array throws NullPointerException
        // at tg.length.
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     * @return true only if closure returned all true when execute closure once on a each item.
     */
    public static boolean every(Object[] tg, Closure closure) {
        // Stops at the first element the closure rejects. An empty array answers true.
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     * @return matched item or null
     */
    public static Object find(Object[] tg, Closure closure) {
        // Null for no match, and also when the matched element is itself null.
        for (int i = 0; i < tg.length; i++) {
            if (closure.test(tg[i])) {
                return tg[i];
            }
        }
        return null;
    }

    /**
     * Find a all members of this array.
     * 
     * @param tg
     *          target array
     * @param closure
     *          each condition
     * @return matched new member list
     */
    public static List findAll(Object[] tg, Closure closure) {
        // Builds a new list on every call, and the array itself is never changed here.
        ArrayList res = new ArrayList();
        for (int i = 0; i < tg.length; i++) {
            if (closure.test(tg[i])) {
                res.add(tg[i]);
            }
        }
        return res;
    }

    /**
     * Collect each item returned by closure, into new list.
     * 
     * @param tg
     *          target array
     * @param closure
     *          each item
     * @return collected new list.
     */
    public static List collect(Object[] tg, Closure closure) {
        ArrayList res = new ArrayList();
        for (int i = 0; i < tg.length; i++) {
            // One result per element, in index order.
            res.add(closure.collect(tg[i]));
        }
        return res;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(byte[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            // Each value is passed as a primitive byte, and the compiler picks the Closure
            // overload from that argument type.
            closure.execute(tg[i]);
        }
    }

    /**
     * Works like every, but is named test. This overload and the ones below for short, int, long,
     * char and boolean stop at the first false, and an empty array answers true.
     */
    public static boolean test(byte[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(short[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    public static boolean test(short[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(int[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    public static boolean test(int[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(long[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    public static boolean test(long[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(float[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    /**
     * The same tolerance is handed to the closure with every element. This method compares nothing
     * itself.
     */
    public static boolean test(float[] tg, float tolerance, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i], tolerance)) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(double[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    /**
     * Double counterpart of the float version above. The tolerance is passed unchanged on each
     * call.
     */
    public static boolean test(double[] tg, double tolerance, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i], tolerance)) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(char[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    public static boolean test(char[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * each items of given array and process closure execute.
     * 
     * @param tg
     *          target
     * @param closure
     *          evaluate closure
     */
    public static void each(boolean[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            closure.execute(tg[i]);
        }
    }

    public static boolean test(boolean[] tg, Closure closure) {
        for (int i = 0; i < tg.length; i++) {
            if (!closure.test(tg[i])) {
                return false;
            }
        }
        return true;
    }

}
