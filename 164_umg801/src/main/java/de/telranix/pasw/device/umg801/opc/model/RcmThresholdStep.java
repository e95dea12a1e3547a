/*
 * Holds one element of RcmThresholdType's ReferenceSteps array: a Float reference value paired
 * with a Float threshold, encoded as the OPC UA structure with type id i=3026. The Fields enum
 * builds a FieldSpecification for each member. The static block joins these with the encoding ids
 * into SPECIFICATION and registers a supplier that creates a new RcmThresholdStepSerializer on
 * each request. Instances are mutable; get and set address a member by its FieldSpecification, and
 * Builder, toBuilder and clone carry both members across. Equality and hash codes depend only on
 * the two Float values.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3026")
public class RcmThresholdStep extends AbstractStructure {

    /**
     * The static block below reads these constants for the encoding and type ids; textual order
     * guarantees they are initialized before it runs.
     */
    @Deprecated
    public static final ExpandedNodeId BINARY = Ids.RcmThresholdStep_DefaultBinary;
    @Deprecated
    public static final ExpandedNodeId XML = Ids.RcmThresholdStep_DefaultXml;
    @Deprecated
    public static final ExpandedNodeId ID = Ids.RcmThresholdStep;

    public static enum Fields {
        /**
         * In the standard OPC UA namespace, i=10 is the Float data type, and value rank -1 marks a
         * scalar, matching the Float Java class; both fields are marked as not optional.
         */
        ReferenceValueStep("ReferenceValueStep", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1),
        Threshold("Threshold", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1);
        private final FieldSpecification value;
        Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
            FieldSpecification.Builder b = FieldSpecification.builder();
            b.setName(name);
            b.setJavaClass(javaClass);
            b.setIsOptional(isOptional);
            b.setDataTypeId(dataTypeId);
            b.setValueRank(valueRank);
            value = b.build();
        }
        public FieldSpecification getSpecification() {
            return value;
        }
    }
    public static final StructureSpecification SPECIFICATION;

    static {
        // Fields are added in declaration order, ReferenceValueStep before Threshold, and that
        // sets their order in the specification.
        StructureSpecification.Builder b = StructureSpecification.builder();
        b.addField(Fields.ReferenceValueStep.getSpecification());
        b.addField(Fields.Threshold.getSpecification());
        b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
        b.setXmlEncodeId(UaNodeId.fromLocal(XML));
        b.setTypeId(UaNodeId.fromLocal(ID));
        b.setName("RcmThresholdStep");
        b.setStructureType(StructureSpecification.StructureType.NORMAL);
        // Ignores its specification and context arguments and returns a new serializer on every
        // call.
        b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
            @Override
            public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
                 return new Serializers.RcmThresholdStepSerializer();
            }
        });
        SPECIFICATION = b.build();
    }

    /**
     * Either member may be null, because neither the constructors nor the setters check their
     * arguments.
     */
    private Float referenceValueStep;
    private Float threshold;

    public RcmThresholdStep() {
    }

    public RcmThresholdStep(Float referenceValueStep, Float threshold) {
        this.referenceValueStep = referenceValueStep;
        this.threshold = threshold;
    }

    /**
     * @return the referenceValueStep
     */

    public Float getReferenceValueStep() {
        return referenceValueStep;
    }

    /**
     * @param referenceValueStep the referenceValueStep to set
     */

    public void setReferenceValueStep(Float referenceValueStep) {
        this.referenceValueStep = referenceValueStep;
    }

    /**
     * @return the threshold
     */

    public Float getThreshold() {
        return threshold;
    }

    /**
     * @param threshold the threshold to set
     */

    public void setThreshold(Float threshold) {
        this.threshold = threshold;
    }

    @Override
    public RcmThresholdStep clone() {
        // super.clone gives a field-by-field copy, then each member is reassigned from
        // StructureUtils.clone of this instance's value.
        RcmThresholdStep result = (RcmThresholdStep) super.clone();
        result.referenceValueStep = (Float) StructureUtils.clone(this.referenceValueStep);
        result.threshold = (Float) StructureUtils.clone(this.threshold);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass is never equal to a plain
        // RcmThresholdStep, even with equal values.
        if (getClass() != obj.getClass())
            return false;
        RcmThresholdStep other = (RcmThresholdStep) obj;
        // Compares the same two members that hashCode combines, which keeps equal objects' hash
        // codes equal.
        if (!StructureUtils.scalarOrArrayEquals(this.getReferenceValueStep(), other.getReferenceValueStep())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(this.getThreshold(), other.getThreshold())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return StructureUtils.hashCode(new Object[] {
            this.getReferenceValueStep(),
            this.getThreshold()
        });
    }

    @Override
    public String toString() {
        return "RcmThresholdStep" + ":" + ObjectUtils.printFieldsDeep(this);
    }

    @Deprecated
    public ExpandedNodeId getBinaryEncodeId() {
        return BINARY;
    }

    @Deprecated
    public ExpandedNodeId getXmlEncodeId() {
        return XML;
    }

    @Deprecated
    public ExpandedNodeId getTypeId() {
        return ID;
    }

    @Override
    public StructureSpecification specification() {
        return SPECIFICATION;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Object get(FieldSpecification field) {
        // Dispatches by FieldSpecification equality against the two Fields entries; any other
        // specification, including null, falls through to IllegalArgumentException.
        if (Fields.ReferenceValueStep.getSpecification().equals(field)) {
            return getReferenceValueStep();
        } else if (Fields.Threshold.getSpecification().equals(field)) {
            return getThreshold();
        }
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    public void set(FieldSpecification field, Object value) {
        if (Fields.ReferenceValueStep.getSpecification().equals(field)) {
            // The cast is unchecked, so a non-Float value throws ClassCastException; null passes
            // and clears the member.
            setReferenceValueStep((Float) value);
        } else if (Fields.Threshold.getSpecification().equals(field)) {
            setThreshold((Float) value);
        } else {
            throw new IllegalArgumentException("Unknown field: " + field);
        }
    }

    @Override
    public Builder toBuilder() {
        // Copies the current values into a new builder; editing the builder leaves this instance
        // untouched, because build creates a new object.
        Builder b = builder();
        b.setReferenceValueStep(getReferenceValueStep());
        b.setThreshold(getThreshold());
        return b;
    }

    public static class Builder extends AbstractStructure.Builder {

        private Float referenceValueStep;
        private Float threshold;

        /**
         * Protected, so callers outside the package or a subclass obtain a builder through
         * builder() or toBuilder().
         */
        protected Builder() {
        }

        // bean setter
        public Builder setReferenceValueStep(Float referenceValueStep) {
            this.referenceValueStep = referenceValueStep;
            return this;
        }

        // bean setter
        public Builder setThreshold(Float threshold) {
            this.threshold = threshold;
            return this;
        }

        @Override
        public Builder set(FieldSpecification field, Object value) {
            // Same dispatch as the structure's set, but it returns the builder for chaining.
            if (Fields.ReferenceValueStep.getSpecification().equals(field)) {
                setReferenceValueStep((Float) value);
            } else if (Fields.Threshold.getSpecification().equals(field)) {
                setThreshold((Float) value);
            } else {
               throw new IllegalArgumentException("Unknown field: " + field);
            }
            return this;
        }

         @Override
        public StructureSpecification specification() {
            return RcmThresholdStep.SPECIFICATION;
        }

        @Override
        public RcmThresholdStep build() {
            // Members left unset stay null, so builder().build() equals new RcmThresholdStep().
            return new RcmThresholdStep(referenceValueStep, threshold);
        }

    }

}
