// Stand-in for com.prosysopc.ua.stack.builtintypes.Variant of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

/**
 * Holds one OPC UA value (or an array of values) of any built-in type.
 */
public class Variant {

    private final Object m_Value;

    public Variant(Object value) {
        m_Value = value;
    }

    public Object getValue() {
        return m_Value;
    }

    /**
     * @return true for a scalar number, Boolean included (false is 0, true is 1)
     */
    public boolean isNumber() {
        return m_Value instanceof Number || m_Value instanceof Boolean;
    }

    /**
     * @throws ClassCastException if the value is no number
     */
    public int intValue() {
        return ((Number) m_Value).intValue();
    }

    /**
     * @return the number of array dimensions: 0 for a scalar (and null), 1 for an array, 2 for an
     *     array of arrays...
     */
    public int getDimension() {
        int dimension = 0;
        for (Class<?> type = m_Value == null ? null : m_Value.getClass(); type != null && type.isArray(); type = type.getComponentType()) {
            dimension++;
        }
        return dimension;
    }

    public float floatValue() {
        return m_Value instanceof Boolean ? (((Boolean) m_Value) ? 1f : 0f) : ((Number) m_Value).floatValue();
    }

    /**
     * @throws ClassCastException if the value is neither Boolean nor a number (a number other than
     *     0 is true)
     */
    public boolean booleanValue() {
        return m_Value instanceof Boolean ? (Boolean) m_Value : ((Number) m_Value).doubleValue() != 0;
    }

    /**
     * @return the value as a value of the enumeration (an array of them for an array of numbers);
     *     null for null
     * @throws IllegalArgumentException if the class has no enumeration specification or a number
     *     no value of it
     */
    @SuppressWarnings("unchecked")
    public <T> T asEnum(Class<? extends Enumeration> enumerationClass) {
        com.prosysopc.ua.typedictionary.DataTypeSpecification specification =
            com.prosysopc.ua.InternalUaDataTypeSpecificationMappings.get(enumerationClass);
        if (!(specification instanceof com.prosysopc.ua.typedictionary.EnumerationSpecification)) {
            throw new IllegalArgumentException("No enumeration specification for " + enumerationClass.getName());
        }
        return (T) asEnum(m_Value, enumerationClass, (com.prosysopc.ua.typedictionary.EnumerationSpecification) specification);
    }

    private static Object asEnum(Object value, Class<? extends Enumeration> enumerationClass,
        com.prosysopc.ua.typedictionary.EnumerationSpecification specification) {
        if (value == null || enumerationClass.isInstance(value)) {
            return value;
        } else if (value instanceof Number) {
            return specification.fromValue(((Number) value).intValue());
        } else if (value.getClass().isArray()) {
            int length = java.lang.reflect.Array.getLength(value);
            Object result = java.lang.reflect.Array.newInstance(enumerationClass, length);
            for (int i = 0; i < length; i++) {
                java.lang.reflect.Array.set(result, i, asEnum(java.lang.reflect.Array.get(value, i), enumerationClass, specification));
            }
            return result;
        }
        throw new IllegalArgumentException("Not a value of " + enumerationClass.getName() + ": " + value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Variant && Objects.deepEquals(((Variant) obj).m_Value, m_Value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(m_Value);
    }

    @Override
    public String toString() {
        return String.valueOf(m_Value);
    }
}
