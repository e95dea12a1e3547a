/*
 * Holds two nullable Float values, a reference value step and a threshold, as an OPC UA structure,
 * and registers its StructureSpecification with the SDK when the class is initialized. The static
 * block adds the two Fields constants in order, takes the encoding and type ids from the Ids
 * constants, and names Builder::new as the builder supplier. Generic code can then fill a Builder
 * field by field through set(FieldSpecification, Object) and finish with build(). The structure
 * and its Builder mirror the same two fields, and equals, hashCode, clone and toBuilder each
 * compare or copy exactly those two.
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
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3026")
public class RcmThresholdStep extends AbstractStructure {

    @Deprecated
    public static final ExpandedNodeId BINARY = Ids.RcmThresholdStep_DefaultBinary;

    @Deprecated
    public static final ExpandedNodeId XML = Ids.RcmThresholdStep_DefaultXml;

    /**
     * No JSON encoding id exists for this type: getJsonEncodeId returns this null, and the static
     * block sets only the binary and XML encode ids.
     */
    @Deprecated
    public static final ExpandedNodeId JSON = null;

    @Deprecated
    public static final ExpandedNodeId ID = Ids.RcmThresholdStep;

    /**
     * Assigned once, in the static block near the end of the class, which reads BINARY, XML and ID
     * to build it.
     */
    public static final StructureSpecification SPECIFICATION;

    private Float f_referenceValueStep;

    private Float f_threshold;

    public RcmThresholdStep() {
    }

    /**
     * Stores the given references as they are; either argument may be null.
     */
    public RcmThresholdStep(Float f_referenceValueStep, Float f_threshold) {
        this.f_referenceValueStep = f_referenceValueStep;
        this.f_threshold = f_threshold;
    }

    public Float getReferenceValueStep() {
        return this.f_referenceValueStep;
    }

    public void setReferenceValueStep(Float f_referenceValueStep) {
        this.f_referenceValueStep = f_referenceValueStep;
    }

    public Float getThreshold() {
        return this.f_threshold;
    }

    public void setThreshold(Float f_threshold) {
        this.f_threshold = f_threshold;
    }

    @Override
    public RcmThresholdStep clone() {
        // super.clone gives a field-for-field copy; the two lines after it then set the copy's
        // fields through StructureUtils.clone.
        final RcmThresholdStep result = (RcmThresholdStep)super.clone();
        result.f_referenceValueStep = StructureUtils.clone(this.f_referenceValueStep);
        result.f_threshold = StructureUtils.clone(this.f_threshold);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Comparing exact classes means an instance of a subclass is never equal to a
        // RcmThresholdStep, even with the same two values.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final RcmThresholdStep other = (RcmThresholdStep)obj;

        // Fields are compared in the same order hashCode uses them, through StructureUtils rather
        // than Float.equals directly.
        if (!StructureUtils.scalarOrArrayEquals(this.getReferenceValueStep(),
            other.getReferenceValueStep())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(this.getThreshold(), other.getThreshold())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so two equal structures give the same
        // hash.
        return StructureUtils.hashCode(new Object[] {getReferenceValueStep(), getThreshold()});
    }

    @Override
    public void clear() {
        super.clear();
        // Both fields go back to null, the same state the no-argument constructor leaves.
        f_referenceValueStep = null;
        f_threshold = null;
    }

    /**
     * @return {@link #BINARY}
     */
    @Deprecated
    @Override
    public ExpandedNodeId getBinaryEncodeId() {
        return BINARY;
    }

    /**
     * @return {@link #XML}
     */
    @Deprecated
    @Override
    public ExpandedNodeId getXmlEncodeId() {
        return XML;
    }

    /**
     * @return {@link #JSON}
     */
    @Deprecated
    @Override
    public ExpandedNodeId getJsonEncodeId() {
        return JSON;
    }

    /**
     * @return {@link #ID}
     */
    @Deprecated
    @Override
    public ExpandedNodeId getTypeId() {
        return ID;
    }

    /**
     * Each constant is itself a FieldSpecification: its constructor builds a delegate once, and
     * every getter forwards to it. The constants are passed to addField and serve as keys in get,
     * set and toFieldsMap.
     */
    public static enum Fields implements FieldSpecification {

        /**
         * Both fields are required (isOptional false), have value rank -1 (a scalar in OPC UA
         * terms), no array dimensions, and do not allow subtypes of Float.
         */
        ReferenceValueStep("ReferenceValueStep", Float.class, false, UaIds.Float, -1, null, false),

        Threshold("Threshold", Float.class, false, UaIds.Float, -1, null, false), ;

        private FieldSpecification delegate;

        private Fields(String name, Class<?> javaClass, boolean isOptional,
            UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions,
            boolean allowSubTypes) {
            final FieldSpecification.Builder b = FieldSpecification.builder();
            b.setName(name);
            b.setJavaClass(javaClass);
            b.setIsOptional(isOptional);
            b.setDataTypeId(dataTypeId);
            b.setValueRank(valueRank);
            b.setArrayDimensions(arrayDimensions);
            b.setAllowSubTypes(allowSubTypes);
            this.delegate = b.build();
        }

        /**
         * Returns itself as the field specification.
         * @return this
         * @deprecated use the enum constant itself instead
         */
        @Deprecated
        public FieldSpecification getSpecification() {
            // Returns the constant itself, since the enum already implements FieldSpecification.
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

    static {
        // The order of the addField calls sets the field order the specification reports;
        // ReferenceValueStep comes before Threshold, matching the constructor and toFieldsMap.
        final StructureSpecification.Builder<Structure.Builder> b =
            StructureSpecification.builder();
        b.addField(Fields.ReferenceValueStep);
        b.addField(Fields.Threshold);
        b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
        b.setXmlEncodeId(UaNodeId.fromLocal(XML));
        b.setTypeId(UaNodeId.fromLocal(ID));
        // Declares the built-in OPC UA Structure as the supertype, which fits the NORMAL structure
        // type set below.
        b.addSuperTypeId(UaIds.Structure);
        b.setName("RcmThresholdStep");
        b.setJavaClass(RcmThresholdStep.class);
        b.setStructureType(StructureSpecification.StructureType.NORMAL);
        // The protected constructor can be used here because the reference sits inside the
        // enclosing class.
        b.setBuilderSupplier(Builder::new);
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(RcmThresholdStep.class, SPECIFICATION);
    }

    /**
     * Mutable holder for the two values; build() can be called several times, and each call makes
     * a new RcmThresholdStep from the builder's current values.
     */
    public static class Builder extends AbstractStructure.Builder {

        private Float f_referenceValueStep;

        private Float f_threshold;

        protected Builder() {
        }

        public Float getReferenceValueStep() {
            return this.f_referenceValueStep;
        }

        public RcmThresholdStep.Builder setReferenceValueStep(Float f_referenceValueStep) {
            this.f_referenceValueStep = f_referenceValueStep;
            return this;
        }

        public Float getThreshold() {
            return this.f_threshold;
        }

        public RcmThresholdStep.Builder setThreshold(Float f_threshold) {
            this.f_threshold = f_threshold;
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (getClass() != obj.getClass()) {
                return false;
            }

            // Builder equality follows the same rule as the structure's: exact class match, then
            // both fields compared in order.
            final RcmThresholdStep.Builder other = (RcmThresholdStep.Builder)obj;

            if (!StructureUtils.scalarOrArrayEquals(this.getReferenceValueStep(),
                other.getReferenceValueStep())) {
                return false;
            }
            if (!StructureUtils.scalarOrArrayEquals(this.getThreshold(), other.getThreshold())) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return StructureUtils.hashCode(new Object[] {getReferenceValueStep(), getThreshold()});
        }

        @Override
        public RcmThresholdStep.Builder clear() {
            // Chains like the setters, so a builder can be cleared and refilled in one expression.
            super.clear();
            f_referenceValueStep = null;
            f_threshold = null;
            return this;
        }

        /**
         * @return {@link #SPECIFICATION}
         */
        public StructureSpecification specification() {
            return SPECIFICATION;
        }

        @Override
        public RcmThresholdStep build() {
            // Passes the builder's current references to the two-argument constructor; later
            // builder changes do not touch the built object's fields.
            return new RcmThresholdStep(f_referenceValueStep, f_threshold);
        }

        public Object get(FieldSpecification field) {
            // Fields are matched with equals against the two enum constants, so only
            // Fields.ReferenceValueStep and Fields.Threshold are accepted; any other
            // specification, including null, throws IllegalArgumentException.
            if (Fields.ReferenceValueStep.equals(field)) {
                return getReferenceValueStep();
            } else if (Fields.Threshold.equals(field)) {
                return getThreshold();
            } else {
                throw new IllegalArgumentException("Unknown field: " + field);
            }
        }

        @Override
        public RcmThresholdStep.Builder set(FieldSpecification field, Object value) {
            if (Fields.ReferenceValueStep.equals(field)) {
                // A null value clears the field; a non-null value that is not a Float fails the
                // cast with ClassCastException before anything is stored.
                setReferenceValueStep((Float)value);
                return this;
            } else if (Fields.Threshold.equals(field)) {
                setThreshold((Float)value);
                return this;
            } else {
                throw new IllegalArgumentException("Unknown field: " + field);
            }
        }
    }

    /**
     * The only way to get a Builder from outside the class, since its constructor is protected.
     */
    public static RcmThresholdStep.Builder builder() {
        return new RcmThresholdStep.Builder();
    }

    /**
     * Same lookup rule as the builder's get, reading this instance's fields instead.
     */
    public Object get(FieldSpecification field) {
        if (Fields.ReferenceValueStep.equals(field)) {
            return getReferenceValueStep();
        } else if (Fields.Threshold.equals(field)) {
            return getThreshold();
        } else {
            throw new IllegalArgumentException("Unknown field: " + field);
        }
    }

    public Map<FieldSpecification, Object> toFieldsMap() {
        // LinkedHashMap keeps the ReferenceValueStep then Threshold order and allows null values
        // for unset fields.
        final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
        data.put(Fields.ReferenceValueStep, getReferenceValueStep());
        data.put(Fields.Threshold, getThreshold());
        // The view cannot be modified by callers; to change values use set or the setters.
        return Collections.unmodifiableMap(data);
    }

    /**
     * Unlike the builder's set, returns nothing; the cast and unknown-field rules are the same.
     */
    public void set(FieldSpecification field, Object value) {
        if (Fields.ReferenceValueStep.equals(field)) {
            setReferenceValueStep((Float)value);
        } else if (Fields.Threshold.equals(field)) {
            setThreshold((Float)value);
        } else {
            throw new IllegalArgumentException("Unknown field: " + field);
        }
    }

    /**
     * @return {@link #SPECIFICATION}
     */
    public StructureSpecification specification() {
        return SPECIFICATION;
    }

    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        // The new builder gets its values through StructureUtils.clone, and its setters assign
        // only the builder's own fields, so editing it leaves this instance unchanged.
        b.setReferenceValueStep(StructureUtils.clone(getReferenceValueStep()));
        b.setThreshold(StructureUtils.clone(getThreshold()));
        return b;
    }
}
