/*
 * Defines an OPC UA structure value that holds two unsigned 16-bit tolerances, and registers its
 * type description with the SDK. The static block builds a StructureSpecification from the Fields
 * constants and the node ids declared above it, then records it in
 * InternalUaDataTypeSpecificationMappings under this class. Values are filled in through the
 * two-argument constructor, the setters, the generic get/set keyed by a Fields constant, or a
 * Builder obtained from builder() or toBuilder(). Builder.build() hands its fields to the
 * constructor. Equality, hashing, cloning, clear and both field maps cover exactly the same two
 * fields.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaIds;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3046")
public class VoltageDetectionTolerance extends AbstractStructure {
    /**
     * The node id constants are read by the static block below. They are declared first because
     * static initializers run in textual order, so moving them after the block would leave it
     * reading null.
     */
    @Deprecated
    public static final ExpandedNodeId BINARY = Ids.VoltageDetectionTolerance_DefaultBinary;

    @Deprecated
    public static final ExpandedNodeId XML = Ids.VoltageDetectionTolerance_DefaultXml;

    /**
     * No JSON encoding id is given; the specification below sets only the binary and XML encode
     * ids.
     */
    @Deprecated
    public static final ExpandedNodeId JSON = null;

    @Deprecated
    public static final ExpandedNodeId ID = Ids.VoltageDetectionTolerance;

    /**
     * Built once when the class loads. specification() on both instances and Builder returns this
     * same object.
     */
    public static final StructureSpecification SPECIFICATION;
    static {
        final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
        // The order of the addField calls fixes the structure's field order. toFieldsMap and
        // hashCode list the fields in the same order.
        b.addField(Fields.VoltageRelativeDeviation);
        b.addField(Fields.PhaseAbsoluteDeviation);
        b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
        b.setXmlEncodeId(UaNodeId.fromLocal(XML));
        b.setTypeId(UaNodeId.fromLocal(ID));
        b.addSuperTypeId(UaIds.Structure);
        b.setName("VoltageDetectionTolerance");
        b.setJavaClass(VoltageDetectionTolerance.class);
        b.setStructureType(StructureSpecification.StructureType.NORMAL);
        // Gives fresh Builder instances to code that holds only the specification. The method
        // reference may use Builder's protected constructor because it is written inside this
        // class.
        b.setBuilderSupplier(Builder::new);
        SPECIFICATION = b.build();

        // Registers the class-to-specification link, so the link exists only once this class has
        // been initialised.
        InternalUaDataTypeSpecificationMappings.put(VoltageDetectionTolerance.class, SPECIFICATION);
    }

    /**
     * Both fields may be null: the no-argument constructor and clear() leave them that way, and no
     * method here rejects null.
     */
    private UnsignedShort f_voltageRelativeDeviation;
    private UnsignedShort f_phaseAbsoluteDeviation;

    public VoltageDetectionTolerance() {
    }

    /**
     * Stores the given references as they are; Builder.build() creates every built instance
     * through this constructor.
     */
    public VoltageDetectionTolerance(
            final UnsignedShort f_voltageRelativeDeviation,
            final UnsignedShort f_phaseAbsoluteDeviation) {
        this.f_voltageRelativeDeviation = f_voltageRelativeDeviation;
        this.f_phaseAbsoluteDeviation = f_phaseAbsoluteDeviation;
    }

    public UnsignedShort getVoltageRelativeDeviation() {
        return f_voltageRelativeDeviation;
    }

    public void setVoltageRelativeDeviation(final UnsignedShort voltageRelativeDeviation) {
        f_voltageRelativeDeviation = voltageRelativeDeviation;
    }

    public UnsignedShort getPhaseAbsoluteDeviation() {
        return f_phaseAbsoluteDeviation;
    }

    public void setPhaseAbsoluteDeviation(final UnsignedShort phaseAbsoluteDeviation) {
        f_phaseAbsoluteDeviation = phaseAbsoluteDeviation;
    }

    @Override
    public VoltageDetectionTolerance clone() {
        final VoltageDetectionTolerance result;
        // After super.clone(), both fields are reassigned from StructureUtils.clone of this
        // instance's values.
        result = (VoltageDetectionTolerance) super.clone();

        result.f_voltageRelativeDeviation = StructureUtils.clone(f_voltageRelativeDeviation);
        result.f_phaseAbsoluteDeviation = StructureUtils.clone(f_phaseAbsoluteDeviation);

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
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // this type, even with the same field values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VoltageDetectionTolerance other = (VoltageDetectionTolerance) obj;
        // Returns false at the first differing field.
        if (!StructureUtils.scalarOrArrayEquals(getVoltageRelativeDeviation(), other.getVoltageRelativeDeviation())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(getPhaseAbsoluteDeviation(), other.getPhaseAbsoluteDeviation())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, in declaration order, so equal
        // instances get equal hash codes.
        return StructureUtils.hashCode(new Object[]{getVoltageRelativeDeviation(), getPhaseAbsoluteDeviation()});
    }

    @Override
    public void clear() {
        // The base structure resets its own state first; then both fields go back to null.
        super.clear();

        f_voltageRelativeDeviation = null;
        f_phaseAbsoluteDeviation = null;
    }

    /**
     * Use {@link #BINARY} or {@link #SPECIFICATION} instead.
     *
     * @deprecated
     */
    @Deprecated
    public ExpandedNodeId getBinaryEncodeId() {
        return BINARY;
    }

    /**
     * Use {@link #XML} or {@link #SPECIFICATION} instead.
     *
     * @deprecated
     */
    @Deprecated
    public ExpandedNodeId getXmlEncodeId() {
        return XML;
    }

    /**
     * Use {@link #JSON} or {@link #SPECIFICATION} instead.
     *
     * @deprecated
     */
    @Deprecated
    public ExpandedNodeId getJsonEncodeId() {
        return JSON;
    }

    /**
     * Use {@link #ID} or {@link #SPECIFICATION} instead.
     *
     * @deprecated
     */
    @Deprecated
    public ExpandedNodeId getTypeId() {
        return ID;
    }

    /**
     * LinkedHashMap keeps insertion order, so the map lists fields in the specification's order.
     * The result is read-only, so put on it throws UnsupportedOperationException, and null field
     * values appear as null entries.
     */
    public Map<FieldSpecification, Object> toFieldsMap() {
        final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
        data.put(Fields.VoltageRelativeDeviation, getVoltageRelativeDeviation());
        data.put(Fields.PhaseAbsoluteDeviation, getPhaseAbsoluteDeviation());
        return Collections.unmodifiableMap(data);
    }

    public StructureSpecification specification() {
        return SPECIFICATION;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Matches the argument against each Fields constant with equals. Any other FieldSpecification,
     * including null, ends in IllegalArgumentException.
     */
    public Object get(final FieldSpecification field) {
        if (Fields.VoltageRelativeDeviation.equals(field)) {
            return getVoltageRelativeDeviation();
        }
        if (Fields.PhaseAbsoluteDeviation.equals(field)) {
            return getPhaseAbsoluteDeviation();
        }
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * The value is cast to UnsignedShort, so a value of another type throws ClassCastException,
     * while null is stored as null. For example, set(Fields.PhaseAbsoluteDeviation, null) clears
     * only that field.
     */
    public void set(final FieldSpecification field, final Object value) {
        if (Fields.VoltageRelativeDeviation.equals(field)) {
            setVoltageRelativeDeviation((UnsignedShort) value);
            return;
        }
        if (Fields.PhaseAbsoluteDeviation.equals(field)) {
            setPhaseAbsoluteDeviation((UnsignedShort) value);
            return;
        }

        throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder toBuilder() {
        // Unlike Builder.build(), which passes its references straight on, this passes each field
        // through StructureUtils.clone before filling the new Builder.
        final Builder b = builder();
        b.setVoltageRelativeDeviation(StructureUtils.clone(getVoltageRelativeDeviation()));
        b.setPhaseAbsoluteDeviation(StructureUtils.clone(getPhaseAbsoluteDeviation()));
        return b;
    }

    /**
     * Each constant is the FieldSpecification for one structure field. Both fields are required
     * scalar UInt16 values (value rank -1 is the OPC UA scalar rank), with no array dimensions and
     * no subtypes allowed.
     */
    public enum Fields implements FieldSpecification {
        VoltageRelativeDeviation("VoltageRelativeDeviation", UnsignedShort.class, false, UaIds.UInt16, -1, null, false),
                PhaseAbsoluteDeviation("PhaseAbsoluteDeviation", UnsignedShort.class, false, UaIds.UInt16, -1, null, false);

        private final FieldSpecification delegate;

        /**
         * Builds the delegate once per constant, and every FieldSpecification method below
         * forwards to it. The description and the maximum string length are never set here, so
         * they keep whatever the builder defaults to.
         */
        private Fields(final String name, final Class<?> javaClass, final boolean isOptional, final UaNodeId dataTypeId,
                final int valueRank, final UaArrayDimensions arrayDimensions, final boolean allowSubTypes) {
            final FieldSpecification.Builder b = FieldSpecification.builder();
            b.setName(name);
            b.setJavaClass(javaClass);
            b.setIsOptional(isOptional);
            b.setDataTypeId(dataTypeId);
            b.setValueRank(valueRank);
            b.setArrayDimensions(arrayDimensions);
            b.setAllowSubTypes(allowSubTypes);
            delegate = b.build();
        }

        /**
         * Use this instance as a {@link FieldSpecification} instead.
         */
        @Deprecated
        public FieldSpecification getSpecification() {
            return this;
        }

        @Override
        public UaArrayDimensions getArrayDimensions() {
            return delegate.getArrayDimensions();
        }

        @Override
        public UaNodeId getDataTypeId() {
            return delegate.getDataTypeId();
        }

        @Override
        public String getDescription() {
            return delegate.getDescription();
        }

        @Override
        public Class<?> getJavaClass() {
            return delegate.getJavaClass();
        }

        @Override
        public int getMaxStringLength() {
            return delegate.getMaxStringLength();
        }

        @Override
        public String getName() {
            return delegate.getName();
        }

        @Override
        public int getValueRank() {
            return delegate.getValueRank();
        }

        @Override
        public boolean isAllowSubTypes() {
            return delegate.isAllowSubTypes();
        }

        @Override
        public boolean isArray() {
            return delegate.isArray();
        }

        @Override
        public boolean isOptional() {
            return delegate.isOptional();
        }
    }

    /**
     * Mutable holder that collects the two values before build(). Setters return this so calls
     * chain, as in builder().setVoltageRelativeDeviation(a).setPhaseAbsoluteDeviation(b).build().
     */
    public static class Builder extends AbstractStructure.Builder {
        private UnsignedShort f_voltageRelativeDeviation;
        private UnsignedShort f_phaseAbsoluteDeviation;

        protected Builder() {
        }

        public UnsignedShort getVoltageRelativeDeviation() {
            return f_voltageRelativeDeviation;
        }

        public Builder setVoltageRelativeDeviation(final UnsignedShort voltageRelativeDeviation) {
            f_voltageRelativeDeviation = voltageRelativeDeviation;
            return this;
        }

        public UnsignedShort getPhaseAbsoluteDeviation() {
            return f_phaseAbsoluteDeviation;
        }

        public Builder setPhaseAbsoluteDeviation(final UnsignedShort phaseAbsoluteDeviation) {
            f_phaseAbsoluteDeviation = phaseAbsoluteDeviation;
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
            // Builders compare by their current field values and use the same exact-class rule as
            // the structure itself.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Builder other = (Builder) obj;
            if (!StructureUtils.scalarOrArrayEquals(getVoltageRelativeDeviation(), other.getVoltageRelativeDeviation())) {
                return false;
            }
            if (!StructureUtils.scalarOrArrayEquals(getPhaseAbsoluteDeviation(), other.getPhaseAbsoluteDeviation())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals by hashing the same two values.
            return StructureUtils.hashCode(new Object[]{getVoltageRelativeDeviation(), getPhaseAbsoluteDeviation()});
        }

        public Object get(final FieldSpecification field) {
            if (Fields.VoltageRelativeDeviation.equals(field)) {
                return getVoltageRelativeDeviation();
            }
            if (Fields.PhaseAbsoluteDeviation.equals(field)) {
                return getPhaseAbsoluteDeviation();
            }
            throw new IllegalArgumentException("Unknown field: " + field);
        }

        @Override
        public Builder set(final FieldSpecification field, final Object value) {
            if (Fields.VoltageRelativeDeviation.equals(field)) {
                setVoltageRelativeDeviation((UnsignedShort) value);
                return this;
            }
            if (Fields.PhaseAbsoluteDeviation.equals(field)) {
                setPhaseAbsoluteDeviation((UnsignedShort) value);
                return this;
            }

            throw new IllegalArgumentException("Unknown field: " + field);
        }

        @Override
        public Builder clear() {
            // Lets the base builder reset its state before both fields are nulled.
            super.clear();
            f_voltageRelativeDeviation = null;
            f_phaseAbsoluteDeviation = null;
            return this;
        }

        public StructureSpecification specification() {
            return SPECIFICATION;
        }

        @Override
        public VoltageDetectionTolerance build() {
            return new VoltageDetectionTolerance(f_voltageRelativeDeviation, f_phaseAbsoluteDeviation);
        }
    }
}
