package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaIds;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Structure holding a node id and an array index into the value of that node.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3006")
@SuppressWarnings({"PMD.ShortClassName"})
public abstract class ReferenceValue extends AbstractStructure {

    /**
     * Constant for the definition Id of ReferenceValue
     */
    @Deprecated
	public static final ExpandedNodeId ID
            = Ids.ReferenceValue;

	// Built exactly once in the static block below and then shared by every instance and by
	// Builder.specification().
	public static final StructureSpecification SPECIFICATION;

	static {
		
		// Field order here is the order of the structure's fields. toFieldsMap puts them in the
		// same order, Node then ArrayIndex, so change both together.
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.Node);
		b.addField(Fields.ArrayIndex);
		
		// The type id comes from the deprecated ID, so ID and the TypeDefinitionId annotation must
		// name the same node.
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("ReferenceValue");
		b.setJavaClass(ReferenceValue.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		
		SPECIFICATION = b.build();
		// Registers the specification under this class so it can be looked up by Java class. It
		// runs once, when the class is initialised.
		InternalUaDataTypeSpecificationMappings.put(ReferenceValue.class, SPECIFICATION);
	}
	// Both fields may be null: the no-arg constructor and clear() leave them null, and nothing
	// here checks them.
	private NodeId node;
	private Integer arrayIndex;
	
    public ReferenceValue() {
    }

    public ReferenceValue(final NodeId node,
                          final Integer arrayIndex) {
        this.node = node;
        this.arrayIndex = arrayIndex;
    }

    /**
     * @return the {@code node} field
     * @see Fields#Node
     */
    public NodeId getNode() {
        return node;
    }

    /**
     * @param value the {@code node} field to set
     * @see Fields#Node
     */
    public void setNode(final NodeId value) {
        this.node = value;
    }

    /**
     * @return the {@code arrayIndex} field
     * @see Fields#ArrayIndex
     */
    public Integer getArrayIndex() {
        return arrayIndex;
    }

    /**
     * @param value the {@code arrayIndex} field to set
     * @see Fields#ArrayIndex
     */
    public void setArrayIndex(final Integer value) {
        this.arrayIndex = value;
    }

    @Override
    public ReferenceValue clone() {
        // Every field declared here is reassigned after super.clone. A field added later must also
        // be reassigned here, or the copy keeps whatever super.clone gave it.
        final ReferenceValue result = (ReferenceValue) super.clone();
        result.node = StructureUtils.clone(this.node);
        result.arrayIndex = StructureUtils.clone(this.arrayIndex);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact runtime class must match, so two different subclasses with equal Node and
        // ArrayIndex are never equal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        ReferenceValue other = (ReferenceValue) obj;
        // Null fields compare equal to null fields, so two cleared instances of the same class are
        // equal.
        if (!(StructureUtils.scalarOrArrayEquals(getNode(), other.getNode()))) {
            return false;
        }
        if (!(StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex()))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Keep both in step so equal objects hash alike.
        return StructureUtils.hashCode(getNode(), 
            getArrayIndex());
    }

    @Override
    public void clear() {
        // The superclass state is cleared first, then this class's fields are reset to null.
        super.clear();
        this.node = null;
        this.arrayIndex = null;
    }

    /**
     * @return UaStructureDefinition DataType definition Id of this object, which
     * is {@link #ID}
     * @see Fields
     * @deprecated Use {@link #specification()} instead
     */
    @Deprecated
    @Override
    public ExpandedNodeId getTypeId() {
        return ID;
    }

    @Override
    public Map<FieldSpecification, Object> toFieldsMap() {
        // LinkedHashMap keeps insertion order, Node before ArrayIndex. The wrapper makes the
        // returned map read-only for callers.
        final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
        data.put(Fields.Node, getNode());
        data.put(Fields.ArrayIndex, getArrayIndex());
        return Collections.unmodifiableMap(data);
    }

    @Override
    public StructureSpecification specification() {
        return SPECIFICATION;
    }

    @Override
    public Object get(FieldSpecification field) {
        if (Fields.Node.equals(field)) {
            return getNode();
        }
        if (Fields.ArrayIndex.equals(field)) {
            return getArrayIndex();
        }
        // Also thrown for a null field, since Fields.Node.equals(null) is false.
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Sets the value of the Field
     *
     * @param field The Field to set the value to
     * @param value The value to set
     * @throws ClassCastException If the value is of a wrong type
     * @throws IllegalArgumentException If the Field does not belong to this
     * structure
     */
    public void set(FieldSpecification field, Object value) {
        if (Fields.Node.equals(field)) {
            // A value of the wrong type throws ClassCastException before anything changes. A null
            // value passes the cast and clears the field.
            setNode((NodeId) value);
            return;
        }
        if (Fields.ArrayIndex.equals(field)) {
            setArrayIndex((Integer) value);
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * The field specifications of this structure type.
     */
    public enum Fields implements FieldSpecification {

        /**
         * A valueRank of -1 marks a scalar in OPC UA, so neither field is an array. Both are
         * required and allow no subtypes.
         */
        Node("Node", NodeId.class, false, UaIds.NodeId, -1, (UaArrayDimensions) null, false),
        ArrayIndex("ArrayIndex", Integer.class, false, UaIds.Int32, -1, (UaArrayDimensions) null, false);

        private final FieldSpecification spec;

        /**
         * Each constant builds its specification once. Every FieldSpecification method below just
         * delegates to it.
         */
        Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions, boolean isSubTypeOfDataType) {

            final FieldSpecification.Builder b = FieldSpecification.builder();
            b.setName(name);
            b.setJavaClass(javaClass);
            b.setIsOptional(isOptional);
            b.setDataTypeId(dataTypeId);
            b.setValueRank(valueRank);
            b.setArrayDimensions(arrayDimensions);
            b.setAllowSubTypes(isSubTypeOfDataType);
            spec = b.build();
        }

        /**
         * @return this field specification
         * @deprecated use this enum instead
         */
        @Deprecated
        public FieldSpecification getSpecification() {
            // The constant is itself the specification, so this returns the enum value, not spec.
            return this;
        }

        @Override
        public UaArrayDimensions getArrayDimensions() {
            return spec.getArrayDimensions();
        }

        @Override
        public UaNodeId getDataTypeId() {
            return spec.getDataTypeId();
        }

        @Override
        public String getDescription() {
            return spec.getDescription();
        }

        @Override
        public Class<?> getJavaClass() {
            return spec.getJavaClass();
        }

        @Override
        public int getMaxStringLength() {
            return spec.getMaxStringLength();
        }

        @Override
        public String getName() {
            return spec.getName();
        }

        @Override
        public int getValueRank() {
            return spec.getValueRank();
        }

        @Override
        public boolean isAllowSubTypes() {
            return spec.isAllowSubTypes();
        }

        @Override
        public boolean isArray() {
            return spec.isArray();
        }

        @Override
        public boolean isOptional() {
            return spec.isOptional();
        }
    }

    /**
     * Builder for {@link ReferenceValue}.
     */
    public static abstract class Builder extends AbstractStructure.Builder {

        /**
         * Abstract with a protected constructor: only a concrete subclass that implements build()
         * can be created.
         */
        protected Builder() {
        }

        private NodeId node;
        private Integer arrayIndex;

        /**
         * @return the {@code node} field
         * @see Fields#Node
         */
        public NodeId getNode() {
            return this.node;
        }

        /**
         * @param value the {@code node} field to set
         * @see Fields#Node
         * @return this
         */
        public Builder setNode(final NodeId value) {
            this.node = value;
            return this;
        }

        /**
         * @return the {@code arrayIndex} field
         * @see Fields#ArrayIndex
         */
        public Integer getArrayIndex() {
            return this.arrayIndex;
        }

        /**
         * @param value the {@code arrayIndex} field to set
         * @see Fields#ArrayIndex
         * @return this
         */
        public Builder setArrayIndex(final Integer value) {
            this.arrayIndex = value;
            return this;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Same exact-class rule as ReferenceValue.equals.
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            Builder other = (Builder) obj;
            if (!(StructureUtils.scalarOrArrayEquals(getNode(), other.getNode()))) {
                return false;
            }
            if (!(StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex()))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return StructureUtils.hashCode(getNode(), 
                getArrayIndex());
        }

        /**
         * Gets the value of the Field
         *
         * @param field The Field to get the value from
         * @throws IllegalArgumentException If the Field does not belong to this
         * structure
         */
        public Object get(FieldSpecification field) {
            if (Fields.Node.equals(field)) {
                return getNode();
            }
            if (Fields.ArrayIndex.equals(field)) {
                return getArrayIndex();
            }
            throw new IllegalArgumentException("Unknown field: " + field);
        }

        /**
         * Sets the value of the Field
         *
         * @param field The Field to set the value to
         * @param value The value to set
         * @throws ClassCastException If the value is of a wrong type
         * @throws IllegalArgumentException If the Field does not belong to this
         * structure
         */
        public Builder set(FieldSpecification field, Object value) {
            // On an unknown field this throws and leaves the builder unchanged. On a known one it
            // returns this for chaining.
            if (Fields.Node.equals(field)) {
                setNode((NodeId) value);
                return this;
            }
            if (Fields.ArrayIndex.equals(field)) {
                setArrayIndex((Integer) value);
                return this;
            }
            throw new IllegalArgumentException("Unknown field: " + field);
        }

        @Override
        public Builder clear() {
            super.clear();
            this.node = null;
            this.arrayIndex = null;
            return this;
        }

        /**
         * @return the {@link StructureSpecification} of this Structure Type
         */
        public StructureSpecification specification() {
            return ReferenceValue.SPECIFICATION;
        }

        /**
         * Supplied by the concrete subclass that creates the ReferenceValue instance.
         */
        @Override
        public abstract ReferenceValue build();
    }
}
