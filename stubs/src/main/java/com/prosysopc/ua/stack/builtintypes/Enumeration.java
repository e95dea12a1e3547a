// Stand-in for com.prosysopc.ua.stack.builtintypes.Enumeration of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.typedictionary.DataTypeSpecification;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

/**
 * A value of an OPC UA enumeration; on the wire it is its number (Int32).
 */
public interface Enumeration {

    int getValue();

    /**
     * @return the specification the enumeration's class put in the mappings, or null
     */
    default EnumerationSpecification specification() {
        DataTypeSpecification specification = InternalUaDataTypeSpecificationMappings.get(getClass());
        return specification instanceof EnumerationSpecification ? (EnumerationSpecification) specification : null;
    }

    /**
     * @return a builder holding this value, made by the enumeration's specification
     */
    default Builder toBuilder() {
        DataTypeSpecification specification = InternalUaDataTypeSpecificationMappings.get(getClass());
        if (!(specification instanceof EnumerationSpecification)) {
            throw new IllegalStateException("No enumeration specification for " + getClass().getName());
        }
        return ((EnumerationSpecification) specification).newBuilder().setValue(getValue());
    }

    /**
     * Builds an enumeration value from its number.
     */
    interface Builder {

        Builder setValue(int value);

        Enumeration build();
    }
}
