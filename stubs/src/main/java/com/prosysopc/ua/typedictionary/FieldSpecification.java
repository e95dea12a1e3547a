// Stand-in for com.prosysopc.ua.typedictionary.FieldSpecification of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.typedictionary;

import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaNodeId;

/**
 * One field of a structure: its name, data type, Java class and whether it is an array (value
 * rank 1 or more) or optional.
 */
public interface FieldSpecification {

    static Builder builder() {
        return new Builder();
    }

    /**
     * @return this field (the field is its own specification)
     */
    default FieldSpecification getSpecification() {
        return this;
    }

    UaArrayDimensions getArrayDimensions();

    UaNodeId getDataTypeId();

    String getDescription();

    Class<?> getJavaClass();

    int getMaxStringLength();

    String getName();

    int getValueRank();

    boolean isAllowSubTypes();

    boolean isArray();

    boolean isOptional();

    /**
     * Collects the parts of a field.
     */
    final class Builder {

        private String m_Name;
        private String m_Description;
        private Class<?> m_JavaClass;
        private boolean m_Optional;
        private UaNodeId m_DataTypeId;
        private int m_ValueRank = -1;
        private UaArrayDimensions m_ArrayDimensions;
        private boolean m_AllowSubTypes;
        private int m_MaxStringLength;

        private Builder() {
        }

        public Builder setName(String name) {
            m_Name = name;
            return this;
        }

        public Builder setDescription(String description) {
            m_Description = description;
            return this;
        }

        public Builder setJavaClass(Class<?> javaClass) {
            m_JavaClass = javaClass;
            return this;
        }

        public Builder setIsOptional(boolean optional) {
            m_Optional = optional;
            return this;
        }

        public Builder setDataTypeId(UaNodeId dataTypeId) {
            m_DataTypeId = dataTypeId;
            return this;
        }

        public Builder setValueRank(int valueRank) {
            m_ValueRank = valueRank;
            return this;
        }

        public Builder setArrayDimensions(UaArrayDimensions arrayDimensions) {
            m_ArrayDimensions = arrayDimensions;
            return this;
        }

        public Builder setAllowSubTypes(boolean allowSubTypes) {
            m_AllowSubTypes = allowSubTypes;
            return this;
        }

        public FieldSpecification build() {
            return new Field(this);
        }
    }

    /**
     * The field a Builder made.
     */
    final class Field implements FieldSpecification {

        private final String m_Name;
        private final String m_Description;
        private final Class<?> m_JavaClass;
        private final boolean m_Optional;
        private final UaNodeId m_DataTypeId;
        private final int m_ValueRank;
        private final UaArrayDimensions m_ArrayDimensions;
        private final boolean m_AllowSubTypes;
        private final int m_MaxStringLength;

        private Field(Builder builder) {
            m_Name = builder.m_Name;
            m_Description = builder.m_Description;
            m_JavaClass = builder.m_JavaClass;
            m_Optional = builder.m_Optional;
            m_DataTypeId = builder.m_DataTypeId;
            m_ValueRank = builder.m_ValueRank;
            m_ArrayDimensions = builder.m_ArrayDimensions;
            m_AllowSubTypes = builder.m_AllowSubTypes;
            m_MaxStringLength = builder.m_MaxStringLength;
        }

        @Override
        public UaArrayDimensions getArrayDimensions() {
            return m_ArrayDimensions;
        }

        @Override
        public UaNodeId getDataTypeId() {
            return m_DataTypeId;
        }

        @Override
        public String getDescription() {
            return m_Description;
        }

        @Override
        public Class<?> getJavaClass() {
            return m_JavaClass;
        }

        @Override
        public int getMaxStringLength() {
            return m_MaxStringLength;
        }

        @Override
        public String getName() {
            return m_Name;
        }

        @Override
        public int getValueRank() {
            return m_ValueRank;
        }

        @Override
        public boolean isAllowSubTypes() {
            return m_AllowSubTypes;
        }

        @Override
        public boolean isArray() {
            return m_ValueRank >= 1;
        }

        @Override
        public boolean isOptional() {
            return m_Optional;
        }

        @Override
        public String toString() {
            return m_Name;
        }
    }
}
