// Stand-in for com.prosysopc.ua.typedictionary.EnumerationSpecification of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.typedictionary;

import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An OPC UA enumeration: its values with their names, and how its Java class is built from a
 * value.
 */
public final class EnumerationSpecification implements DataTypeSpecification {

    /**
     * Makes an empty builder of the enumeration's Java class.
     */
    public interface EnumerationBuilderSupplier {

        Enumeration.Builder get();
    }

    private final String m_Name;
    private final UaNodeId m_TypeId;
    private final Class<?> m_JavaClass;
    private final Map<Integer, String> m_Mappings;
    private final EnumerationBuilderSupplier m_BuilderSupplier;

    private EnumerationSpecification(Builder builder) {
        m_Name = builder.m_Name;
        m_TypeId = builder.m_TypeId;
        m_JavaClass = builder.m_JavaClass;
        m_Mappings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.m_Mappings));
        m_BuilderSupplier = builder.m_BuilderSupplier;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public UaNodeId getTypeId() {
        return m_TypeId;
    }

    @Override
    public Class<?> getJavaClass() {
        return m_JavaClass;
    }

    /**
     * @return the names of the values, by value
     */
    public Map<Integer, String> getMappings() {
        return m_Mappings;
    }

    /**
     * @return the Java value of the number
     * @throws IllegalArgumentException if the enumeration has no such value
     */
    public Enumeration fromValue(int value) {
        return newBuilder().setValue(value).build();
    }

    /**
     * @return an empty builder of the enumeration's Java class
     */
    public Enumeration.Builder newBuilder() {
        if (m_BuilderSupplier == null) {
            throw new IllegalStateException("Enumeration " + m_Name + " has no builder");
        }
        return m_BuilderSupplier.get();
    }

    @Override
    public String toString() {
        return "EnumerationSpecification(" + m_Name + ", " + m_TypeId + ")";
    }

    /**
     * Collects the parts of a specification.
     */
    public static final class Builder {

        private String m_Name;
        private UaNodeId m_TypeId;
        private Class<?> m_JavaClass;
        private final Map<Integer, String> m_Mappings = new LinkedHashMap<>();
        private EnumerationBuilderSupplier m_BuilderSupplier;

        private Builder() {
        }

        public Builder setName(String name) {
            m_Name = name;
            return this;
        }

        public Builder setTypeId(UaNodeId typeId) {
            m_TypeId = typeId;
            return this;
        }

        public Builder setJavaClass(Class<?> javaClass) {
            m_JavaClass = javaClass;
            return this;
        }

        public Builder addMapping(int value, String name) {
            m_Mappings.put(value, name);
            return this;
        }

        public Builder setBuilderSupplier(EnumerationBuilderSupplier builderSupplier) {
            m_BuilderSupplier = builderSupplier;
            return this;
        }

        public EnumerationSpecification build() {
            return new EnumerationSpecification(this);
        }
    }
}
