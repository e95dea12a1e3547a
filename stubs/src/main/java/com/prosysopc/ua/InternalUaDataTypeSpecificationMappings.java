// Stand-in for com.prosysopc.ua.InternalUaDataTypeSpecificationMappings of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.typedictionary.DataTypeSpecification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The specification of each generated data type class; a class puts its own when it is
 * initialized.
 */
public final class InternalUaDataTypeSpecificationMappings {

    private static final Map<Class<?>, DataTypeSpecification> MAPPINGS = new ConcurrentHashMap<>();

    private InternalUaDataTypeSpecificationMappings() {
    }

    public static void put(Class<?> javaClass, DataTypeSpecification specification) {
        MAPPINGS.put(javaClass, specification);
    }

    /**
     * @return the specification of the class (the class is initialized first), or null
     */
    public static DataTypeSpecification get(Class<?> javaClass) {
        try {
            Class.forName(javaClass.getName(), true, javaClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return MAPPINGS.get(javaClass);
    }
}
