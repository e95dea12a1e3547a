// Stand-in for com.prosysopc.ua.stack.utils.ObjectUtils of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.utils;

import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.typedictionary.FieldSpecification;

import java.util.Arrays;

/**
 * Text forms of values.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * @return the fields of a structure as "(name=value, ...)", nested structures and arrays
     *     written out; other objects by their toString
     */
    public static String printFieldsDeep(Object object) {
        if (!(object instanceof Structure)) {
            return object instanceof Object[] ? Arrays.deepToString((Object[]) object) : String.valueOf(object);
        }
        Structure structure = (Structure) object;
        StringBuilder text = new StringBuilder("(");
        for (FieldSpecification field : structure.specification().getFields()) {
            if (text.length() > 1) {
                text.append(", ");
            }
            Object value = structure.get(field);
            text.append(field.getName()).append('=').append(value instanceof Structure ? printFieldsDeep(value)
                : value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value));
        }
        return text.append(')').toString();
    }
}
