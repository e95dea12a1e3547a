// Stand-in for com.prosysopc.ua.typedictionary.StructureSpecification of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.typedictionary;

import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * An OPC UA structure: its fields in their encoding order, its type and encoding ids, and how its
 * Java class is built.
 */
public final class StructureSpecification implements DataTypeSpecification {

    /**
     * NORMAL: every field is encoded; the stand-in encodes no other kind.
     */
    public enum StructureType {
        NORMAL, WITH_OPTIONAL_FIELDS, UNION
    }

    private final String m_Name;
    private final UaNodeId m_TypeId;
    private final UaNodeId m_BinaryEncodeId;
    private final UaNodeId m_XmlEncodeId;
    private final Class<?> m_JavaClass;
    private final List<FieldSpecification> m_Fields;
    private final List<UaNodeId> m_SuperTypeIds;
    private final StructureType m_StructureType;
    private final Supplier<? extends Structure.Builder> m_BuilderSupplier;

    private StructureSpecification(Builder<?> builder) {
        m_Name = builder.m_Name;
        m_TypeId = builder.m_TypeId;
        m_BinaryEncodeId = builder.m_BinaryEncodeId;
        m_XmlEncodeId = builder.m_XmlEncodeId;
        m_JavaClass = builder.m_JavaClass;
        m_Fields = Collections.unmodifiableList(new ArrayList<>(builder.m_Fields));
        m_SuperTypeIds = Collections.unmodifiableList(new ArrayList<>(builder.m_SuperTypeIds));
        m_StructureType = builder.m_StructureType;
        m_BuilderSupplier = builder.m_BuilderSupplier;
    }

    public static <T extends Structure.Builder> Builder<T> builder() {
        return new Builder<>();
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public UaNodeId getTypeId() {
        return m_TypeId;
    }

    public UaNodeId getBinaryEncodeId() {
        return m_BinaryEncodeId;
    }

    public UaNodeId getXmlEncodeId() {
        return m_XmlEncodeId;
    }

    @Override
    public Class<?> getJavaClass() {
        return m_JavaClass;
    }

    /**
     * @return the fields in their encoding order
     */
    public List<FieldSpecification> getFields() {
        return m_Fields;
    }

    public List<UaNodeId> getSuperTypeIds() {
        return m_SuperTypeIds;
    }

    public StructureType getStructureType() {
        return m_StructureType;
    }

    /**
     * @return an empty builder of the structure's Java class
     */
    public Structure.Builder newBuilder() {
        if (m_BuilderSupplier == null) {
            throw new IllegalStateException("Structure " + m_Name + " has no builder");
        }
        return m_BuilderSupplier.get();
    }

    @Override
    public String toString() {
        return "StructureSpecification(" + m_Name + ", " + m_TypeId + ")";
    }

    /**
     * Collects the parts of a specification.
     *
     * @param <T> the builder type of the structure's Java class
     */
    public static final class Builder<T extends Structure.Builder> {

        private String m_Name;
        private UaNodeId m_TypeId;
        private UaNodeId m_BinaryEncodeId;
        private UaNodeId m_XmlEncodeId;
        private Class<?> m_JavaClass;
        private final List<FieldSpecification> m_Fields = new ArrayList<>();
        private final List<UaNodeId> m_SuperTypeIds = new ArrayList<>();
        private StructureType m_StructureType = StructureType.NORMAL;
        private Supplier<? extends T> m_BuilderSupplier;

        private Builder() {
        }

        public Builder<T> setName(String name) {
            m_Name = name;
            return this;
        }

        public Builder<T> setTypeId(UaNodeId typeId) {
            m_TypeId = typeId;
            return this;
        }

        public Builder<T> setBinaryEncodeId(UaNodeId binaryEncodeId) {
            m_BinaryEncodeId = binaryEncodeId;
            return this;
        }

        public Builder<T> setXmlEncodeId(UaNodeId xmlEncodeId) {
            m_XmlEncodeId = xmlEncodeId;
            return this;
        }

        public Builder<T> setJavaClass(Class<?> javaClass) {
            m_JavaClass = javaClass;
            return this;
        }

        public Builder<T> addField(FieldSpecification field) {
            m_Fields.add(field);
            return this;
        }

        public Builder<T> addSuperTypeId(UaNodeId superTypeId) {
            m_SuperTypeIds.add(superTypeId);
            return this;
        }

        public Builder<T> setStructureType(StructureType structureType) {
            m_StructureType = structureType;
            return this;
        }

        public Builder<T> setBuilderSupplier(Supplier<? extends T> builderSupplier) {
            m_BuilderSupplier = builderSupplier;
            return this;
        }

        public StructureSpecification build() {
            return new StructureSpecification(this);
        }
    }
}
