/*
 * Tests NObject's null-aware helpers: equality, a hash over several values, and a null check that
 * throws with the caller's message.
 */
package biz.dravorix.util.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class NObjectTest {

    @Test
    public void equalHandlesNulls() {
        assertTrue(NObject.equal(null, null));
        assertFalse(NObject.equal(null, "a"));
        assertFalse(NObject.equal("a", null));
        assertTrue(NObject.equal("a", new String("a")));
    }

    @Test
    public void hashCodeIsArraysHashCodeOfTheArguments() {
        assertEquals(Arrays.hashCode(new Object[] { "a", null, "c" }), NObject.hashCode("a", null, "c"));
        // Two nulls hash to 961: the hash starts at 1, and each null multiplies it by 31 and adds
        // 0, giving 31 times 31.
        assertEquals(961, NObject.hashCode(null, null));
    }

    @Test
    public void nonNullThrowsWithTheMessage() {
        // nonNull answers the very same object it was given.
        assertSame("kept", NObject.nonNull("kept", "unused"));
        try {
            NObject.nonNull(null, "value is missing");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("value is missing", expected.getMessage());
        }
    }

}
