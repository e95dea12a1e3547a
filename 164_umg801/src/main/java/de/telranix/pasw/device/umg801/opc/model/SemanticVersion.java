/*
 * Holds a five-field version value as an OPC UA structure: major, minor and patch as
 * UnsignedShort, plus prerelease and build as String. The Fields enum describes each field once.
 * The static SPECIFICATION lists the fields in that order, together with the encoding and type ids
 * and a serializer supplier. get, set and Builder.set use those same FieldSpecification objects to
 * reach a field by specification instead of by getter name. Instances are mutable through setters;
 * builder() and toBuilder() give a fluent alternative. equals, hashCode, clone and toBuilder each
 * cover all five fields.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3015")
public class SemanticVersion extends AbstractStructure {
    /**
     * These constants are declared above the static block that reads them, so they are already set
     * when SPECIFICATION is built. Moving them below that block would hand null ids to
     * UaNodeId.fromLocal.
     */
    @Deprecated
    public static final ExpandedNodeId BINARY = Ids.SemanticVersion_DefaultBinary;
    @Deprecated
    public static final ExpandedNodeId XML = Ids.SemanticVersion_DefaultXml;
    @Deprecated
    public static final ExpandedNodeId ID = Ids.SemanticVersion;

    public static final StructureSpecification SPECIFICATION;
    static {
        // Fields are added in the order Major, Minor, Patch, Prerelease, Build. Reading Fields
        // here also initializes that enum, so each FieldSpecification exists before it is added.
        final StructureSpecification.Builder b = StructureSpecification.builder();
        b.addField(Fields.Major.getSpecification());
        b.addField(Fields.Minor.getSpecification());
        b.addField(Fields.Patch.getSpecification());
        b.addField(Fields.Prerelease.getSpecification());
        b.addField(Fields.Build.getSpecification());
        b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
        b.setXmlEncodeId(UaNodeId.fromLocal(XML));
        b.setTypeId(UaNodeId.fromLocal(ID));
        b.setName("SemanticVersion");
        b.setStructureType(StructureSpecification.StructureType.NORMAL);
        // The supplier ignores both specification and ctx, and creates a new
        // SemanticVersionSerializer on each get call.
        b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
            @Override
            public StructureSerializer get(
                    final StructureSpecification specification,
                    final EncoderContext ctx) {
                return new de.telranix.pasw.device.umg801.opc.model.Serializers.SemanticVersionSerializer();
            }

        });
        SPECIFICATION = b.build();
    }

    private UnsignedShort major;

    private UnsignedShort minor;

    private UnsignedShort patch;

    private String prerelease;

    private String build;

    /**
     * Leaves all five fields null until setters, set or the Builder fill them.
     */
    public SemanticVersion() {
    }

    /**
     * Stores the arguments as given without checks, so any of them may be null.
     */
    public SemanticVersion(final UnsignedShort major, final UnsignedShort minor, final UnsignedShort patch, final String prerelease, final String build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.prerelease = prerelease;
        this.build = build;
    }

    public UnsignedShort getMajor() {
        return major;
    }

    public void setMajor(final UnsignedShort major) {
        this.major = major;
    }

    public UnsignedShort getMinor() {
        return minor;
    }

    public void setMinor(final UnsignedShort minor) {
        this.minor = minor;
    }

    public UnsignedShort getPatch() {
        return patch;
    }

    public void setPatch(final UnsignedShort patch) {
        this.patch = patch;
    }

    public String getPrerelease() {
        return prerelease;
    }

    public void setPrerelease(final String prerelease) {
        this.prerelease = prerelease;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(final String build) {
        this.build = build;
    }

    @Override
    public SemanticVersion clone() {
        // super.clone gives a shallow copy. Each field is then replaced by StructureUtils.clone of
        // the original field.
        final SemanticVersion result = (SemanticVersion) super.clone();
        result.major = (UnsignedShort) StructureUtils.clone(major);
        result.minor = (UnsignedShort) StructureUtils.clone(minor);
        result.patch = (UnsignedShort) StructureUtils.clone(patch);
        result.prerelease = (String) StructureUtils.clone(prerelease);
        result.build = (String) StructureUtils.clone(build);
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
        // Uses a getClass comparison rather than instanceof, so an instance of a subclass never
        // equals a plain SemanticVersion.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SemanticVersion other = (SemanticVersion) obj;
        // Compares field by field in specification order and returns false at the first
        // difference.
        if (!StructureUtils.scalarOrArrayEquals(getMajor(), other.getMajor())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(getMinor(), other.getMinor())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(getPatch(), other.getPatch())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(getPrerelease(), other.getPrerelease())) {
            return false;
        }
        if (!StructureUtils.scalarOrArrayEquals(getBuild(), other.getBuild())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, in the same order, so equal versions
        // give equal hash codes.
        return StructureUtils.hashCode(new Object[]{getMajor(), getMinor(), getPatch(), getPrerelease(), getBuild()});
    }

    @Override
    public String toString() {
        return "SemanticVersion:" + ObjectUtils.printFieldsDeep(this);
    }

    /**
     * These deprecated getters return the same constants that the static block passed into
     * SPECIFICATION.
     */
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

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Finds the field by comparing against each Fields specification in turn. A FieldSpecification
     * that matches none of the five throws IllegalArgumentException.
     */
    @Override
    public Object get(final FieldSpecification field) {
        if (Fields.Major.getSpecification().equals(field)) {
            return getMajor();
        }
        if (Fields.Minor.getSpecification().equals(field)) {
            return getMinor();
        }
        if (Fields.Patch.getSpecification().equals(field)) {
            return getPatch();
        }
        if (Fields.Prerelease.getSpecification().equals(field)) {
            return getPrerelease();
        }
        if (Fields.Build.getSpecification().equals(field)) {
            return getBuild();
        }

        throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public void set(final FieldSpecification field, final Object value) {
        if (Fields.Major.getSpecification().equals(field)) {
            setMajor((UnsignedShort) value);
            return;
        }
        if (Fields.Minor.getSpecification().equals(field)) {
            setMinor((UnsignedShort) value);
            return;
        }
        if (Fields.Patch.getSpecification().equals(field)) {
            setPatch((UnsignedShort) value);
            return;
        }
        if (Fields.Prerelease.getSpecification().equals(field)) {
            setPrerelease((String) value);
            return;
        }
        if (Fields.Build.getSpecification().equals(field)) {
            setBuild((String) value);
            return;
        }

        throw new IllegalArgumentException("Unknown field: " + field);
    }


    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        b.setMajor(getMajor());
        b.setMinor(getMinor());
        b.setPatch(getPatch());
        b.setPrerelease(getPrerelease());
        b.setBuild(getBuild());
        return b;
    }

    /**
     * Each constant builds its FieldSpecification once, in its constructor. All five are
     * non-optional and use a value rank of -1, which OPC UA defines as a scalar. Their data type
     * ids come from the standard OPC UA namespace.
     */
    public enum Fields {
        Major("Major", UnsignedShort.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=5")), -1),Minor("Minor", UnsignedShort.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=5")), -1),Patch("Patch", UnsignedShort.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=5")), -1),Prerelease("Prerelease", String.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=12")), -1),Build("Build", String.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=12")), -1)
        ;

        private final FieldSpecification value;

        private Fields(final String name, final Class<?> javaClass, final boolean isOptional, final UaNodeId dataTypeId, final int valueRank) {
            final FieldSpecification.Builder b = FieldSpecification.builder();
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

    /**
     * A mutable accumulator for the same five fields. The constructor is protected, so callers get
     * an instance through builder() or toBuilder(), or subclass it.
     */
    public static class Builder extends AbstractStructure.Builder {
        private UnsignedShort major;
        private UnsignedShort minor;
        private UnsignedShort patch;
        private String prerelease;
        private String build;

        protected Builder() {

        }

        public Builder setMajor(final UnsignedShort major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(final UnsignedShort minor) {
            this.minor = minor;
            return this;
        }

        public Builder setPatch(final UnsignedShort patch) {
            this.patch = patch;
            return this;
        }

        public Builder setPrerelease(final String prerelease) {
            this.prerelease = prerelease;
            return this;
        }

        public Builder setBuild(final String build) {
            this.build = build;
            return this;
        }

        @Override
        public Builder set(final FieldSpecification field, final Object value) {
            if (Fields.Major.getSpecification().equals(field)) {
                setMajor((UnsignedShort) value);
                return this;
            }
            if (Fields.Minor.getSpecification().equals(field)) {
                setMinor((UnsignedShort) value);
                return this;
            }
            if (Fields.Patch.getSpecification().equals(field)) {
                setPatch((UnsignedShort) value);
                return this;
            }
            if (Fields.Prerelease.getSpecification().equals(field)) {
                setPrerelease((String) value);
                return this;
            }
            if (Fields.Build.getSpecification().equals(field)) {
                setBuild((String) value);
                return this;
            }

            throw new IllegalArgumentException("Unknown field: " + field);
        }

        @Override
        public StructureSpecification specification() {
            return SPECIFICATION;
        }

        @Override
        public SemanticVersion build() {
            return new SemanticVersion(major, minor, patch, prerelease, build);
        }
    }
}
