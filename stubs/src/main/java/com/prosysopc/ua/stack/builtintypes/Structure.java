// Stand-in for com.prosysopc.ua.stack.builtintypes.Structure of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

/**
 * A value of an OPC UA structure: its fields, as its specification lists them.
 */
public interface Structure {

    StructureSpecification specification();

    Object get(FieldSpecification field);

    void set(FieldSpecification field, Object value);

    Builder toBuilder();

    /**
     * Builds a structure value field by field.
     */
    interface Builder {

        StructureSpecification specification();

        Builder set(FieldSpecification field, Object value);

        /**
         * @return the value of the field as built so far
         */
        default Object get(FieldSpecification field) {
            return build().get(field);
        }

        Builder clear();

        Structure build();
    }
}
