/*
 * Holds one OPC UA structure value with three nullable scalar fields (an enabled flag, a threshold
 * and a hysteresis) and describes it to the SDK. The Fields enum builds one FieldSpecification per
 * field, and the static block assembles them into SPECIFICATION together with the type and
 * encoding ids and a serializer supplier. The generic get and set methods, and the Builder's set,
 * find a field by comparing the passed specification with these enum specifications. The Builder
 * gathers values and hands them to the full constructor, while toBuilder goes the other way.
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

/**
 * Structure EventConfig.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3027")
 public class EventConfig extends AbstractStructure {

    /**
     * Field constants used to resolve fields of this or related types when using the StructureBuilder implementation.
     */
    public enum Fields {
        /**
         * Each constant passes the field name, its Java class, not optional, a data type id in the
         * OPC UA base namespace and value rank -1, which in OPC UA means a scalar rather than an
         * array.
         */
        Enabled("Enabled", Boolean.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=1")), -1),
        Threshold("Threshold", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1),
        Hysteresis("Hysteresis", Float.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=10")), -1)
        ;

        private final FieldSpecification value;

        /**
         * Runs once per constant during enum initialisation, so each field has one shared
         * FieldSpecification that get and set can compare against with equals.
         */
        private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
            FieldSpecification.Builder b = FieldSpecification.builder();
            b.setName(name);
            b.setJavaClass(javaClass);
            b.setIsOptional(isOptional);
            b.setDataTypeId(dataTypeId);
            b.setValueRank(valueRank);
            this.value = b.build();
        }

        public FieldSpecification getSpecification() {
            return value;
        }
    }

    /**
     * @see #BINARY, #XML, #ID
     */
    @Deprecated
    public static final ExpandedNodeId BINARY = Ids.EventConfig_DefaultBinary;
    /**
     * @see #BINARY, #XML, #ID
     */
    @Deprecated
    public static final ExpandedNodeId XML = Ids.EventConfig_DefaultXml;
    /**
     * @see #BINARY, #XML, #ID
     */
    @Deprecated
    public static final ExpandedNodeId ID = Ids.EventConfig;

    /**
     * Structure specification of EventConfig.
     */
    public static final StructureSpecification SPECIFICATION;

    static {
        // The order of the addField calls fixes the field order in the specification: Enabled,
        // then Threshold, then Hysteresis. The deprecated BINARY, XML and ID constants are still
        // the source of the ids set here.
        StructureSpecification.Builder b = StructureSpecification.builder();
        b.addField(Fields.Enabled.getSpecification());
        b.addField(Fields.Threshold.getSpecification());
        b.addField(Fields.Hysteresis.getSpecification());
        b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
        b.setXmlEncodeId(UaNodeId.fromLocal(XML));
        b.setTypeId(UaNodeId.fromLocal(ID));
        b.setName("EventConfig");
        b.setStructureType(StructureSpecification.StructureType.NORMAL);
        // The supplier ignores both the specification and the encoder context, and returns a fresh
        // serializer object on every call.
        b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
            @Override
            public StructureSerializer get(StructureSpecification specification,
                    EncoderContext ctx) {
                return new Serializers.EventConfigSerializer();
            }
        });
        SPECIFICATION = b.build();
    }

    /**
     * Empty constructor
     */
    public EventConfig() {
    }

    /**
     * Full constructor
     */
    public EventConfig(
            Boolean enabled,
            Float threshold,
            Float hysteresis
    ) {
        // Values are stored exactly as given, with no null or range checks, so any field may be
        // null.
        this.enabled = enabled;
        this.threshold = threshold;
        this.hysteresis = hysteresis;
    }

    private Boolean enabled;
    private Float threshold;
    private Float hysteresis;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Float getThreshold() {
        return threshold;
    }

    public void setThreshold(Float threshold) {
        this.threshold = threshold;
    }

    public Float getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(Float hysteresis) {
        this.hysteresis = hysteresis;
    }

    @Override
    public EventConfig clone() {
        // super.clone gives a field-by-field copy, and each field is then reassigned from
        // StructureUtils.clone so the copy does not share references with this instance.
        EventConfig result = (EventConfig) super.clone();
        result.enabled = (Boolean) StructureUtils.clone(enabled);
        result.threshold = (Float) StructureUtils.clone(threshold);
        result.hysteresis = (Float) StructureUtils.clone(hysteresis);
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
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // EventConfig, even if all three values match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventConfig other = (EventConfig) obj;
        // The fields are checked in declaration order, and the first mismatch returns false; two
        // null values in the same field count as equal.
        if (!StructureUtils.scalarOrArrayEquals(getEnabled(), other.getEnabled())) return false;
        if (!StructureUtils.scalarOrArrayEquals(getThreshold(), other.getThreshold())) return false;
        if (!StructureUtils.scalarOrArrayEquals(getHysteresis(), other.getHysteresis())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three getters that equals compares, so equal objects give the same hash.
        return StructureUtils.hashCode(getEnabled(), getThreshold(), getHysteresis());
    }

    @Override
    public String toString() {
        return "EventConfig:" + ObjectUtils.printFieldsDeep(this);
    }

    @Deprecated
    @Override
    public ExpandedNodeId getBinaryEncodeId() {
        return BINARY;
    }

    @Deprecated
    @Override
    public ExpandedNodeId getXmlEncodeId() {
        return XML;
    }

    @Deprecated
    @Override
    public ExpandedNodeId getTypeId() {
        return ID;
    }

    @Override
    public StructureSpecification specification() {
        return SPECIFICATION;
    }

    public static EventConfig.Builder builder() {
        return new EventConfig.Builder();
    }

    @Override
    public Object get(FieldSpecification field) {
        // Checks the three specifications one after another; a specification belonging to any
        // other structure matches none of them and reaches the exception.
        if (Fields.Enabled.getSpecification().equals(field)) {
            return getEnabled();
        }
        if (Fields.Threshold.getSpecification().equals(field)) {
            return getThreshold();
        }
        if (Fields.Hysteresis.getSpecification().equals(field)) {
            return getHysteresis();
        }
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public void set(FieldSpecification field, Object value) {
        if (Fields.Enabled.getSpecification().equals(field)) {
            // The value is cast to the field's Java class: a value of the wrong type throws
            // ClassCastException, while null passes the cast and clears the field.
            this.setEnabled((Boolean) value);
            return;
        }
        if (Fields.Threshold.getSpecification().equals(field)) {
            this.setThreshold((Float) value);
            return;
        }
        if (Fields.Hysteresis.getSpecification().equals(field)) {
            this.setHysteresis((Float) value);
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public EventConfig.Builder toBuilder() {
        // Copies the current values into a new builder, so later changes to the builder do not
        // affect this instance.
        EventConfig.Builder b = EventConfig.builder();
        b.setEnabled(getEnabled());
        b.setThreshold(getThreshold());
        b.setHysteresis(getHysteresis());
        return b;
    }

    /**
     * Builder interface
     */
    public static class Builder extends AbstractStructure.Builder {

        /**
         * These start as null, so calling build without any setter gives an EventConfig whose
         * three fields are all null.
         */
        private Boolean enabled;
        private Float threshold;
        private Float hysteresis;

        protected Builder() {
        }

        public EventConfig.Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public EventConfig.Builder setThreshold(Float threshold) {
            this.threshold = threshold;
            return this;
        }

        public EventConfig.Builder setHysteresis(Float hysteresis) {
            this.hysteresis = hysteresis;
            return this;
        }

        @Override
        public EventConfig.Builder set(FieldSpecification field, Object value) {
            if (Fields.Enabled.getSpecification().equals(field)) {
                this.setEnabled((Boolean) value);
                return this;
            }
            if (Fields.Threshold.getSpecification().equals(field)) {
                this.setThreshold((Float) value);
                return this;
            }
            if (Fields.Hysteresis.getSpecification().equals(field)) {
                this.setHysteresis((Float) value);
                return this;
            }
            throw new IllegalArgumentException("Unknown field: " + field);
        }

        @Override
        public StructureSpecification specification() {
            return SPECIFICATION;
        }

        @Override
        public EventConfig build() {
            // Each call creates a new instance from the builder's current values, so one builder
            // can produce several independent objects.
            return new EventConfig(
                    this.enabled,
                    this.threshold,
                    this.hysteresis
            );
        }
    }
}
