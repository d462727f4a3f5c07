package biz.dravorix.util.lang;

import java.util.Arrays;

/**
 * <p/>
 * Provide additional methods for object instances
 */
public class NObject {

    /**
     * @param o1
     *          object1
     * @param o2
     *          object2 If both objects are null or same object(o1.equals(o2)) true, otherwise false.
     */
    public static boolean equal(Object o1, Object o2) {
        // Null-safe: two nulls are equal, and a null never equals a non-null. Otherwise o1.equals
        // decides, so argument order matters for a non-symmetric equals.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * @param obj1
     *          object 1
     * @param obj2
     *          object 2
     * @return combined hash code of the given objects
     */
    public static int hashCode(Object obj1, Object obj2) {
        // Gives the same result as Arrays.hashCode on the arguments, so order matters and a null
        // counts as 0. For example, hashCode(null, null) is 31 * (31 * 1 + 0) + 0 = 961.
        return Arrays.hashCode(new Object[] { obj1, obj2 });
    }

    /**
     * @param obj1
     *          object 1
     * @param obj2
     *          object 2
     * @param obj3
     *          object 3
     * @return combined hash code of the given objects
     */
    public static int hashCode(Object obj1, Object obj2, Object obj3) {
        return Arrays.hashCode(new Object[] { obj1, obj2, obj3 });
    }

    /**
     * @param obj1
     *          object 1
     * @param obj2
     *          object 2
     * @param obj3
     *          object 3
     * @param obj4
     *          object 4
     * @return combined hash code of the given objects
     */
    public static int hashCode(Object obj1, Object obj2, Object obj3, Object obj4) {
        return Arrays.hashCode(new Object[] { obj1, obj2, obj3, obj4 });
    }

    /**
     * @param obj1
     *          object 1
     * @param obj2
     *          object 2
     * @param obj3
     *          object 3
     * @param obj4
     *          object 4
     * @param obj5
     *          object 5
     * @return combined hash code of the given objects
     */
    public static int hashCode(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        return Arrays.hashCode(new Object[] { obj1, obj2, obj3, obj4, obj5 });
    }

    /**
     * @param obj1
     *          object 1
     * @param obj2
     *          object 2
     * @param obj3
     *          object 3
     * @param obj4
     *          object 4
     * @param obj5
     *          object 5
     * @param obj6
     *          object 6
     * @return combined hash code of the given objects
     */
    public static int hashCode(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        return Arrays.hashCode(new Object[] { obj1, obj2, obj3, obj4, obj5, obj6 });

    }

    /**
     * Checks if argument is null. 
     * @param o
     *          the argument to test for null
     * @return the given argument unless it is null
     * @throws NullPointerException 
     *          if argument is null.
     */
    public static Object nonNull(Object o) {
        // Returns its argument so the check can be used inline in an assignment.
        if (o == null) throw new NullPointerException();
        return o;
    }

    /**
     * Checks if argument is null. 
     * @param o
     *          the argument to test for null
     * @param message
     *          error message
     * @return the given argument unless it is null
     * @throws NullPointerException 
     *          if argument is null.
     */
    public static Object nonNull(Object o, String message) {
        if (o == null) throw new NullPointerException(message);
        return o;
    }

}
