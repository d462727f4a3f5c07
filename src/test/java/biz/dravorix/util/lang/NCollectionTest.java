/*
 * Exercises NCollection over each kind of container it accepts. Lists and Object arrays use the
 * one-argument Closure forms, Maps and Dictionaries the two-argument key and value forms, and
 * primitive arrays are boxed on the way in. The closures are shared static fixtures, and recorder
 * collects whatever each helper calls back with, in either shape.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class NCollectionTest {

    /**
     * LONG_WORD overrides only test(Object), so it serves every, find and findAll, but each with
     * it throws.
     */
    private static final Closure LONG_WORD = new Closure() {
        public boolean test(Object obj) {
            return ((String) obj).length() > 2;
        }
    };

    /**
     * ABOVE_ONE overrides only the key and value form of test, the form that the Map and
     * Dictionary helpers call.
     */
    private static final Closure ABOVE_ONE = new Closure() {
        public boolean test(Object key, Object value) {
            return ((Integer) value).intValue() > 1;
        }
    };

    private static Closure recorder(final List seen) {
        return new Closure() {
            public void execute(Object obj) {
                seen.add(obj);
            }

            // Formats a pair as key=value, so a and 1 give a=1 and map visits compare as plain
            // strings.
            public void execute(Object key, Object value) {
                seen.add(key + "=" + value);
            }
        };
    }

    /**
     * A Hashtable gives findAll no fixed order, so the keys are sorted before they are compared.
     */
    private static List sortedKeys(List pairs) {
        List keys = new ArrayList();
        for (int i = 0; i < pairs.size(); i++) {
            keys.add(((Pair) pairs.get(i)).getKey());
        }
        Collections.sort(keys);
        return keys;
    }

    @Test
    public void listAndArray() {
        List list = Arrays.asList(new String[] { "a", "abc", "abcd" });
        Object[] array = list.toArray();
        Closure upper = new Closure() {
            public Object collect(Object obj) {
                return ((String) obj).toUpperCase();
            }
        };
        List seen = new ArrayList();
        NCollection.each(list, recorder(seen));
        NCollection.each(array, recorder(seen));
        assertEquals(Arrays.asList(new String[] { "a", "abc", "abcd", "a", "abc", "abcd" }), seen);
        // every is false as soon as one element fails, and a has only one letter.
        assertFalse(NCollection.every(list, LONG_WORD));
        assertTrue(NCollection.every(list.subList(1, 3).toArray(), LONG_WORD));
        // find answers the first match in order, abc, not abcd.
        assertEquals("abc", NCollection.find(list, LONG_WORD));
        assertEquals("abc", NCollection.find(array, LONG_WORD));
        // findAll keeps the order, so its result equals the sublist abc, abcd.
        assertEquals(list.subList(1, 3), NCollection.findAll(list, LONG_WORD));
        assertEquals(list.subList(1, 3), NCollection.findAll(array, LONG_WORD));
        List upperCased = Arrays.asList(new String[] { "A", "ABC", "ABCD" });
        assertEquals(upperCased, NCollection.collect(list, upper));
        assertEquals(upperCased, NCollection.collect(array, upper));
    }

    @Test
    public void mapAndDictionaryAnswerPairs() {
        Map map = new LinkedHashMap();
        map.put("a", Integer.valueOf(1));
        map.put("b", Integer.valueOf(2));
        map.put("c", Integer.valueOf(3));
        // The Hashtable holds the same entries but has no fixed iteration order, so its results
        // below are sorted before comparing; the LinkedHashMap's results are compared in insertion
        // order.
        Dictionary table = new Hashtable(map);
        Closure join = new Closure() {
            public Object collect(Object key, Object value) {
                return key + "" + value;
            }
        };
        List seen = new ArrayList();
        NCollection.each(map, recorder(seen));
        assertEquals(Arrays.asList(new String[] { "a=1", "b=2", "c=3" }), seen);
        seen.clear();
        NCollection.each(table, recorder(seen));
        Collections.sort(seen);
        assertEquals(Arrays.asList(new String[] { "a=1", "b=2", "c=3" }), seen);
        assertFalse(NCollection.every(map, ABOVE_ONE));
        assertFalse(NCollection.every(table, ABOVE_ONE));
        // With a gone, only 2 and 3 remain, so every turns true for both containers.
        map.remove("a");
        table.remove("a");
        assertTrue(NCollection.every(map, ABOVE_ONE));
        assertTrue(NCollection.every(table, ABOVE_ONE));
        // Putting a back after removing it moves a to the end of the LinkedHashMap, giving the
        // order b, c, a.
        map.put("a", Integer.valueOf(1));
        table.put("a", Integer.valueOf(1));
        // find on a Map answers a Pair holding the first entry that passes: b with 2.
        Pair found = NCollection.find(map, ABOVE_ONE);
        assertEquals("b", found.getKey());
        assertEquals(Integer.valueOf(2), found.getValue());
        assertEquals(Integer.valueOf(2), NCollection.find(table, new Closure() {
            public boolean test(Object key, Object value) {
                return "b".equals(key);
            }
        }).getValue());
        assertEquals(Arrays.asList(new String[] { "b", "c" }), sortedKeys(NCollection.findAll(map, ABOVE_ONE)));
        assertEquals(Arrays.asList(new String[] { "b", "c" }), sortedKeys(NCollection.findAll(table, ABOVE_ONE)));
        // collect keeps the map order b, c, a and joins each key with its value, so b and 2 give
        // b2.
        assertEquals(Arrays.asList(new String[] { "b2", "c3", "a1" }), NCollection.collect(map, join));
        List joined = NCollection.collect(table, join);
        Collections.sort(joined);
        assertEquals(Arrays.asList(new String[] { "a1", "b2", "c3" }), joined);
    }

    @Test
    public void primitiveArraysAreBoxedForTheObjectForms() {
        List seen = new ArrayList();
        // Each int or char is boxed before execute(Object) sees it, so 1 arrives as Integer 1 and
        // 'x' as Character x.
        NCollection.each(new int[] { 1, 2 }, recorder(seen));
        NCollection.each(new char[] { 'x' }, recorder(seen));
        assertEquals(Arrays.asList(new Object[] { Integer.valueOf(1), Integer.valueOf(2), Character.valueOf('x') }), seen);
        Closure positive = new Closure() {
            public boolean test(Object obj) {
                return ((Number) obj).longValue() > 0;
            }
        };
        // test on a primitive array is true only if every element passes: 1 and 2 pass, but the
        // byte 0 fails.
        assertTrue(NCollection.test(new long[] { 1, 2 }, positive));
        assertFalse(NCollection.test(new byte[] { 1, 0 }, positive));
        Closure nearOne = new Closure() {
            public boolean test(Object value, Object tolerance) {
                return Math.abs(((Double) value).doubleValue() - 1) <= ((Double) tolerance).doubleValue();
            }
        };
        // Each double goes with the same tolerance to test(Object, Object): 0.95 and 1.05 lie
        // within 0.1 of 1, while 1.5 lies 0.5 away.
        assertTrue(NCollection.test(new double[] { 0.95, 1.05 }, 0.1, nearOne));
        assertFalse(NCollection.test(new double[] { 0.95, 1.5 }, 0.1, nearOne));
    }

    @Test
    public void formNotOverriddenIsUnsupported() {
        try {
            // each calls execute(Object), which LONG_WORD left to the throwing default.
            NCollection.each(new String[] { "a" }, LONG_WORD);
            fail("execute(Object) was not overridden");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // The boolean is boxed and handed on to execute(Object), so it fails the same way.
            NCollection.each(new boolean[] { true }, LONG_WORD);
            fail("execute(boolean) hands on to execute(Object)");
        } catch (UnsupportedOperationException expected) {
        }
    }

}
