// Stand-in for com.prosysopc.ua.StructureUtils of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.utils.AbstractStructure;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

/**
 * Copying, comparing and hashing of structure field values (scalars or arrays).
 */
public final class StructureUtils {

    private StructureUtils() {
    }

    /**
     * @return a copy of a structure or an array (deep); other values, which are immutable, as they
     *     are
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T value) {
        if (value instanceof AbstractStructure) {
            return (T) ((AbstractStructure) value).clone();
        } else if (value != null && value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object copy = Array.newInstance(value.getClass().getComponentType(), length);
            for (int i = 0; i < length; i++) {
                Array.set(copy, i, clone(Array.get(value, i)));
            }
            return (T) copy;
        }
        return value;
    }

    /**
     * @return true if both are equal, arrays element by element
     */
    public static boolean scalarOrArrayEquals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    /**
     * @return a hash code of the values, arrays by their elements
     */
    public static int hashCode(Object... values) {
        return Arrays.deepHashCode(values);
    }

    /**
     * An empty array of structures comes from the server as an array of the generic type; this
     * gives it the element class the caller expects.
     *
     * @return the array, typed as an array of the class; null for null
     */
    public static Object fixEmptyStructureArrayType(Class<?> structureClass, Variant value) {
        Object array = value == null ? null : value.getValue();
        if (array == null || structureClass.isInstance(array) || array.getClass().getComponentType() == structureClass) {
            return array;
        }
        int length = Array.getLength(array);
        Object typed = Array.newInstance(structureClass, length);
        for (int i = 0; i < length; i++) {
            Array.set(typed, i, Array.get(array, i));
        }
        return typed;
    }
}
