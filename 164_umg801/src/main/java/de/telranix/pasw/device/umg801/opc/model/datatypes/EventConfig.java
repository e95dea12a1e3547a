/*
 * Defines an OPC UA structured data type with three scalar fields (a Boolean flag and two Float
 * values) and registers its StructureSpecification with the SDK's type mappings when the class is
 * initialized. The nested Fields enum describes each field and drives the generic get/set and
 * toFieldsMap paths, which visit fields in the order Enabled, Threshold, Hysteresis. Instances
 * come from the constructors and setters or from the nested Builder, whose build creates a new
 * object from its current state; toBuilder goes the other way. Equality, hashing, clone and clear
 * all cover the same three fields.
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

/**
 * All three fields are wrapper types and may be null, for example after the no-argument
 * constructor or clear(); nothing in this class rejects null.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3027")
public class EventConfig extends AbstractStructure {
    /**
     * Default binary encoding id.
     */
    @Deprecated
    public static final ExpandedNodeId BINARY = Ids.EventConfig_DefaultBinary;

    /**
     * Default XML encoding id.
     */
    @Deprecated
    public static final ExpandedNodeId XML = Ids.EventConfig_DefaultXml;

    /**
     * Default JSON encoding id.
     */
    @Deprecated
    public static final ExpandedNodeId JSON = null;

    /**
     * DataType id.
     */
    @Deprecated
    public static final ExpandedNodeId ID = Ids.EventConfig;

    /**
     * The DataType specification.
     */
    public static final StructureSpecification SPECIFICATION;
    static {
        // Runs after BINARY, XML and ID are assigned, because static initializers execute in
        // textual order; moving this block above those constants would hand null to
        // UaNodeId.fromLocal.
        StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
        // Fields
        b.addField(Fields.Enabled);
        // Fields are added in declaration order, and the specification keeps that order for
        // encoding, so reordering these calls changes the field layout.
        b.addField(Fields.Threshold);
        b.addField(Fields.Hysteresis);
        // Other
        b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
        // No JSON encode id is set here, matching the JSON constant being null.
        b.setXmlEncodeId(UaNodeId.fromLocal(XML));
        b.setTypeId(UaNodeId.fromLocal(ID));
        b.addSuperTypeId(UaIds.Structure);
        b.setName("EventConfig");
        b.setJavaClass(EventConfig.class);
        b.setStructureType(StructureSpecification.StructureType.NORMAL);
        // Lets the SDK create an empty Builder from the specification alone, without a reference
        // to this class.
        b.setBuilderSupplier(Builder::new);
        SPECIFICATION = b.build();
        // Registration happens once, the first time EventConfig is initialized; before that the
        // SDK mapping has no entry for this class.
        InternalUaDataTypeSpecificationMappings.put(EventConfig.class, SPECIFICATION);
    }

    /**
     * The DataType field names.
     */
    public static enum Fields implements FieldSpecification {
        /**
         * Arguments per field: not optional, valueRank -1 (scalar in OPC UA), no array dimensions,
         * and subtypes of the data type not allowed.
         */
        Enabled("Enabled", Boolean.class, false, UaIds.Boolean, -1, null, false),
        Threshold("Threshold", Float.class, false, UaIds.Float, -1, null, false),
        Hysteresis("Hysteresis", Float.class, false, UaIds.Float, -1, null, false);

        /**
         * Every FieldSpecification getter below forwards to this immutable object built once in
         * the constructor.
         */
        private final FieldSpecification delegate;

        @SuppressWarnings("unused")
        private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank,
                UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
            FieldSpecification.Builder b = FieldSpecification.builder();
            b.setName(name);
            b.setJavaClass(javaClass);
            b.setIsOptional(isOptional);
            b.setDataTypeId(dataTypeId);
            b.setValueRank(valueRank);
            b.setArrayDimensions(arrayDimensions);
            b.setAllowSubTypes(allowSubTypes);
            this.delegate = b.build();
        }

        @Deprecated
        public FieldSpecification getSpecification() {
            // Returns the enum constant itself, since each constant already implements
            // FieldSpecification by delegation.
            return this;
        }

        /**
         * @return the arrayDimensions
         */
        public UaArrayDimensions getArrayDimensions() {
            // Each getter from here to isOptional only reads the matching property of the
            // delegate.
            return this.delegate.getArrayDimensions();
        }

        /**
         * @return the dataTypeId
         */
        public UaNodeId getDataTypeId() {
            return this.delegate.getDataTypeId();
        }

        /**
         * @return the description
         */
        public String getDescription() {
            return this.delegate.getDescription();
        }

        /**
         * @return the javaClass
         */
        public Class<?> getJavaClass() {
            return this.delegate.getJavaClass();
        }

        /**
         * @return the maxStringLength
         */
        public int getMaxStringLength() {
            return this.delegate.getMaxStringLength();
        }

        /**
         * @return the name
         */
        public String getName() {
            return this.delegate.getName();
        }

        /**
         * @return the valueRank
         */
        public int getValueRank() {
            return this.delegate.getValueRank();
        }

        /**
         * @return the allowSubTypes
         */
        public boolean isAllowSubTypes() {
            return this.delegate.isAllowSubTypes();
        }

        /**
         * @return the isArray
         */
        public boolean isArray() {
            return this.delegate.isArray();
        }

        /**
         * @return the isOptional
         */
        public boolean isOptional() {
            return this.delegate.isOptional();
        }

    };

    /**
     * Mirrored in Builder; adding a field means updating both sets, plus clone, equals, hashCode,
     * clear, toFieldsMap, get, set, toBuilder and the specification block.
     */
    private Boolean f_enabled;
    private Float f_threshold;
    private Float f_hysteresis;

    /**
     * Leaves all three fields null.
     */
    public EventConfig() {
    }

    public EventConfig(Boolean f_enabled, Float f_threshold, Float f_hysteresis) {
        this.f_enabled = f_enabled;
        this.f_threshold = f_threshold;
        this.f_hysteresis = f_hysteresis;
    }

    public Boolean getEnabled() {
        return this.f_enabled;
    }

    public void setEnabled(Boolean f_enabled) {
        this.f_enabled = f_enabled;
    }

    public Float getThreshold() {
        return this.f_threshold;
    }

    public void setThreshold(Float f_threshold) {
        this.f_threshold = f_threshold;
    }

    public Float getHysteresis() {
        return this.f_hysteresis;
    }

    public void setHysteresis(Float f_hysteresis) {
        this.f_hysteresis = f_hysteresis;
    }

    /*
     * (non-Javadoc)
     * @see com.prosysopc.ua.stack.utils.AbstractStructure#clone()
     */
    @Override
    public EventConfig clone() {
        // super.clone gives a shallow copy, so each field is then reassigned through
        // StructureUtils.clone instead of keeping the references it copied.
        EventConfig result = (EventConfig) super.clone();
        result.f_enabled = StructureUtils.clone(this.f_enabled);
        result.f_threshold = StructureUtils.clone(this.f_threshold);
        result.f_hysteresis = StructureUtils.clone(this.f_hysteresis);
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // EventConfig even with equal fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventConfig other = (EventConfig) obj;
        // Fields are compared in the same order as the specification; the first mismatch returns
        // false.
        if (!StructureUtils.scalarOrArrayEquals(this.getEnabled(), other.getEnabled())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(this.getThreshold(), other.getThreshold())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(this.getHysteresis(), other.getHysteresis())) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, keeping equal objects at equal hash codes.
        return StructureUtils.hashCode(new Object[]{this.getEnabled(),
                this.getThreshold(),
                this.getHysteresis()});
    }

    /*
     * (non-Javadoc)
     * @see com.prosysopc.ua.stack.utils.AbstractStructure#clear()
     */
    @Override
    public void clear() {
        // The base class is cleared first, then the three fields are reset to null, giving the
        // same state as the no-argument constructor.
        super.clear();
        this.f_enabled = null;
        this.f_threshold = null;
        this.f_hysteresis = null;
    }

    /**
     * @return the binaryEncodeId
     */
    @Deprecated
    public ExpandedNodeId getBinaryEncodeId() {
        // These deprecated getters return the static constants; getJsonEncodeId therefore returns
        // null.
        return BINARY;
    }

    /**
     * @return the xmlEncodeId
     */
    @Deprecated
    public ExpandedNodeId getXmlEncodeId() {
        return XML;
    }

    /**
     * @return the jsonEncodeId
     */
    @Deprecated
    public ExpandedNodeId getJsonEncodeId() {
        return JSON;
    }

    /**
     * @return the typeId
     */
    @Deprecated
    public ExpandedNodeId getTypeId() {
        return ID;
    }

    public Map<FieldSpecification, Object> toFieldsMap() {
        // A LinkedHashMap keeps entries in insertion order (Enabled, Threshold, Hysteresis) and
        // accepts the null values an unset field produces.
        Map<FieldSpecification, Object> data = new LinkedHashMap<FieldSpecification, Object>();
        data.put(Fields.Enabled, this.getEnabled());
        data.put(Fields.Threshold, this.getThreshold());
        data.put(Fields.Hysteresis, this.getHysteresis());
        // Callers get a read-only view; put or remove on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(data);
    }

    public StructureSpecification specification() {
        return SPECIFICATION;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Object get(FieldSpecification field) {
        // Matching uses equals against the three Fields constants, so a FieldSpecification from
        // another type is not accepted even if its name is the same.
        if (Fields.Enabled.equals(field)) {
            return this.getEnabled();
        }
        if (Fields.Threshold.equals(field)) {
            return this.getThreshold();
        }
        if (Fields.Hysteresis.equals(field)) {
            return this.getHysteresis();
        }
        // Any other field, including null, ends here.
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    public void set(FieldSpecification field, Object value) {
        if (Fields.Enabled.equals(field)) {
            // The value is cast without a check, so a wrong type throws ClassCastException, while
            // null passes and clears the field.
            this.setEnabled((Boolean) value);
            return;
        }
        if (Fields.Threshold.equals(field)) {
            this.setThreshold((Float) value);
            return;
        }
        if (Fields.Hysteresis.equals(field)) {
            this.setHysteresis((Float) value);
            return;
        }
        // An unknown field is rejected before anything is written, so the object is left
        // unchanged.
        throw new IllegalArgumentException("Unknown field: " + field);
    }

    /*
     * (non-Javadoc)
     * @see com.prosysopc.ua.stack.builtintypes.DataTypeWithBuilder#toBuilder()
     */
    @Override
    public Builder toBuilder() {
        // Each value goes through StructureUtils.clone before reaching the new Builder, as in
        // clone().
        Builder b = builder();
        b.setEnabled(StructureUtils.clone(this.getEnabled()));
        b.setThreshold(StructureUtils.clone(this.getThreshold()));
        b.setHysteresis(StructureUtils.clone(this.getHysteresis()));
        return b;
    }

    /**
     * Builder class for constructing EventConfig.
     */
    public static class Builder extends AbstractStructure.Builder {
        /**
         * Start as null; build passes whatever is set, null included, to the EventConfig
         * constructor.
         */
        private Boolean f_enabled;
        private Float f_threshold;
        private Float f_hysteresis;

        /**
         * Default constructor, use {@link EventConfig#builder()} to
         * get a new Builder instance instead.
         */
        protected Builder() {
        }

        /**
         * @return the enabled
         */
        public Boolean getEnabled() {
            return f_enabled;
        }

        /**
         * @param f_enabled the enabled to set
         * @return this builder instance
         */
        public Builder setEnabled(Boolean f_enabled) {
            // Returns the same builder so calls can be chained, e.g.
            // builder().setEnabled(true).setThreshold(5f).build().
            this.f_enabled = f_enabled;
            return this;
        }

        /**
         * @return the threshold
         */
        public Float getThreshold() {
            return f_threshold;
        }

        /**
         * @param f_threshold the threshold to set
         * @return this builder instance
         */
        public Builder setThreshold(Float f_threshold) {
            this.f_threshold = f_threshold;
            return this;
        }

        /**
         * @return the hysteresis
         */
        public Float getHysteresis() {
            return f_hysteresis;
        }

        /**
         * @param f_hysteresis the hysteresis to set
         * @return this builder instance
         */
        public Builder setHysteresis(Float f_hysteresis) {
            this.f_hysteresis = f_hysteresis;
            return this;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // As in EventConfig.equals, only an exact class match can be equal, so two builders
            // compare by their three field values.
            if (getClass() != obj.getClass()) {
                return false;
            }
            Builder other = (Builder) obj;
            if (!StructureUtils.scalarOrArrayEquals(this.getEnabled(), other.getEnabled())) {
                return false;
            }
            if (!StructureUtils.scalarOrArrayEquals(this.getThreshold(), other.getThreshold())) {
                return false;
            }
            if (!StructureUtils.scalarOrArrayEquals(this.getHysteresis(), other.getHysteresis())) {
                return false;
            }
            return true;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            return StructureUtils.hashCode(new Object[]{this.getEnabled(),
                    this.getThreshold(),
                    this.getHysteresis()});
        }

        /**
         * Same lookup as EventConfig.get, reading the builder's fields instead of a built
         * instance.
         */
        public Object get(FieldSpecification field) {
            if (Fields.Enabled.equals(field)) {
                return this.getEnabled();
            }
            if (Fields.Threshold.equals(field)) {
                return this.getThreshold();
            }
            if (Fields.Hysteresis.equals(field)) {
                return this.getHysteresis();
            }
            throw new IllegalArgumentException("Unknown field: " + field);
        }

        /**
         * Uses the same unchecked casts as EventConfig.set but returns this for chaining; an
         * unknown field throws without changing the builder.
         */
        @Override
        public Builder set(FieldSpecification field, Object value) {
            if (Fields.Enabled.equals(field)) {
                this.setEnabled((Boolean) value);
                return this;
            }
            if (Fields.Threshold.equals(field)) {
                this.setThreshold((Float) value);
                return this;
            }
            if (Fields.Hysteresis.equals(field)) {
                this.setHysteresis((Float) value);
                return this;
            }
            throw new IllegalArgumentException("Unknown field: " + field);
        }

        /* (non-Javadoc)
         * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#clear()
         */
        @Override
        public Builder clear() {
            // Resets the builder so it can be reused; a following build gives an EventConfig with
            // all fields null.
            super.clear();
            this.f_enabled = null;
            this.f_threshold = null;
            this.f_hysteresis = null;
            return this;
        }

        public StructureSpecification specification() {
            return SPECIFICATION;
        }

       /* (non-Javadoc)
         * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#build()
         */
        @Override
        public EventConfig build() {
            // Each call creates a new EventConfig from the current values, so one builder can
            // produce several instances; later setter calls do not affect instances already built.
            return new EventConfig(
                    this.f_enabled,
                    this.f_threshold,
                    this.f_hysteresis);
        }
    }

}
