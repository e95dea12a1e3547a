/*
 * Defines the OPC UA structure SemanticVersion, holding major, minor and patch numbers as
 * UnsignedShort plus prerelease and build strings, and registers how the SDK encodes it. On class
 * load, the static block builds one StructureSpecification from the five Fields constants and
 * records it in the SDK's type mappings. Values can be set through the setters, the constructor,
 * the mutable Builder, or generically through get/set keyed by a Fields constant. The five fields
 * are always handled in the same order: Major, Minor, Patch, Prerelease, Build.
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

/**
 * Three UInt16 fields for major, minor and patch version as well as String fields for
 * prerelease and build identifiers.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3015")
public class SemanticVersion
extends AbstractStructure {
	/**
	 * Static initializers run in source order, so BINARY, XML and ID are already assigned when the
	 * static block below reads them.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.SemanticVersion_DefaultBinary;

	@Deprecated
	public static final ExpandedNodeId XML = Ids.SemanticVersion_DefaultXml;

	/**
	 * No JSON encoding id exists, so the specification gets no JSON id and getJsonEncodeId returns
	 * null.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	@Deprecated
	public static final ExpandedNodeId ID = Ids.SemanticVersion;

	/**
	 * Assigned exactly once, in the static block; specification() and Builder.specification() both
	 * return this instance.
	 */
	public static final StructureSpecification SPECIFICATION;

	/**
	 * The no-arg constructor and clear() leave every field null, and the setters accept null.
	 */
	private UnsignedShort major;
	private UnsignedShort minor;
	private UnsignedShort patch;
	private java.lang.String prerelease;
	private java.lang.String build;

	static {
		StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		// The order of the addField calls fixes the structure's field order, and toFieldsMap,
		// hashCode and equals follow the same order.
		b.addField(Fields.Major);
		b.addField(Fields.Minor);
		b.addField(Fields.Patch);
		b.addField(Fields.Prerelease);
		b.addField(Fields.Build);
		// UaNodeId.fromLocal turns the deprecated ExpandedNodeId constants into the UaNodeId form
		// that the builder expects.
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("SemanticVersion");
		b.setJavaClass(SemanticVersion.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// The supplier lets the SDK create a SemanticVersion.Builder without knowing this type. It
		// can reach the protected constructor because Builder is nested here.
		b.setBuilderSupplier(Builder::new);
		SPECIFICATION = b.build();
		// This registration happens on class initialization, so lookups by class find the
		// specification only after SemanticVersion has been loaded.
		InternalUaDataTypeSpecificationMappings.put(SemanticVersion.class, SPECIFICATION);
	}

	public SemanticVersion() {}

	/**
	 * Stores the given references as they are, with no checks, so any argument may be null.
	 */
	public SemanticVersion(UnsignedShort major, UnsignedShort minor, UnsignedShort patch, java.lang.String prerelease, java.lang.String build) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.prerelease = prerelease;
		this.build = build;
	}

	public UnsignedShort getMajor() {
		return major;
	}

	public void setMajor(UnsignedShort major) {
		this.major = major;
	}

	public UnsignedShort getMinor() {
		return minor;
	}

	public void setMinor(UnsignedShort minor) {
		this.minor = minor;
	}

	public UnsignedShort getPatch() {
		return patch;
	}

	public void setPatch(UnsignedShort patch) {
		this.patch = patch;
	}

	public java.lang.String getPrerelease() {
		return prerelease;
	}

	public void setPrerelease(java.lang.String prerelease) {
		this.prerelease = prerelease;
	}

	public java.lang.String getBuild() {
		return build;
	}

	public void setBuild(java.lang.String build) {
		this.build = build;
	}

	@Override
	public SemanticVersion clone() {
		// super.clone makes the shallow copy, and each field is then replaced with its
		// StructureUtils.clone result so the copy does not share the original's field objects.
		SemanticVersion result = (SemanticVersion) super.clone();
		result.major = StructureUtils.clone(this.major);
		result.minor = StructureUtils.clone(this.minor);
		result.patch = StructureUtils.clone(this.patch);
		result.prerelease = StructureUtils.clone(this.prerelease);
		result.build = StructureUtils.clone(this.build);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Requires the exact same runtime class, so a subclass instance never equals a plain
		// SemanticVersion.
		if (getClass() != obj.getClass())
			return false;

		SemanticVersion other = (SemanticVersion) obj;
		
		// Fields are compared one by one in specification order, and the method returns false at
		// the first mismatch.
		if (!StructureUtils.scalarOrArrayEquals(this.getMajor(), other.getMajor()))
			return false;

		if (!StructureUtils.scalarOrArrayEquals(this.getMinor(), other.getMinor()))
			return false;

		if (!StructureUtils.scalarOrArrayEquals(this.getPatch(), other.getPatch()))
			return false;

		if (!StructureUtils.scalarOrArrayEquals(this.getPrerelease(), other.getPrerelease()))
			return false;

		if (!StructureUtils.scalarOrArrayEquals(this.getBuild(), other.getBuild()))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same five values that equals compares, so equal instances give equal hash
		// codes.
		return StructureUtils.hashCode(new Object[] {getMajor(), getMinor(), getPatch(), getPrerelease(), getBuild()});
	}

	@Override
	public void clear() {
		// The superclass clear runs first, and then the five fields are reset to null.
		super.clear();
		this.major = null;
		this.minor = null;
		this.patch = null;
		this.prerelease = null;
		this.build = null;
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
	public ExpandedNodeId getJsonEncodeId() {
		return JSON;
	}

	@Deprecated
	public ExpandedNodeId getTypeId() {
		return ID;
	}

	public Map<FieldSpecification, Object> toFieldsMap() {
		// A LinkedHashMap keeps the specification's field order, and the returned view cannot be
		// modified.
		Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.Major, getMajor());
		data.put(Fields.Minor, getMinor());
		data.put(Fields.Patch, getPatch());
		data.put(Fields.Prerelease, getPrerelease());
		data.put(Fields.Build, getBuild());
		return Collections.unmodifiableMap(data);
	}

	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	public static SemanticVersion.Builder builder() {
		return new Builder();
	}

	/**
	 * Matches the field by equals against each Fields constant. Any other FieldSpecification,
	 * including null, throws IllegalArgumentException.
	 */
	public Object get(FieldSpecification field) {
		if (Fields.Major.equals(field))
			return getMajor();
		else if (Fields.Minor.equals(field))
			return getMinor();
		else if (Fields.Patch.equals(field))
			return getPatch();
		else if (Fields.Prerelease.equals(field))
			return getPrerelease();
		else if (Fields.Build.equals(field))
			return getBuild();
		else {
			throw new IllegalArgumentException("Unknown field: " + field);
		}
	}

	/**
	 * The value is cast to the field's Java type, so a wrong type throws ClassCastException. Null
	 * passes the cast and clears that field.
	 */
	public void set(FieldSpecification field, Object value) {
		if (Fields.Major.equals(field)) {
			setMajor((UnsignedShort) value);
			return;
		}
		else if (Fields.Minor.equals(field)) {
			setMinor((UnsignedShort) value);
			return;
		}
		else if (Fields.Patch.equals(field)) {
			setPatch((UnsignedShort) value);
			return;
		}
		else if (Fields.Prerelease.equals(field)) {
			setPrerelease((java.lang.String) value);
			return;
		}
		else if (Fields.Build.equals(field)) {
			setBuild((java.lang.String) value);
			return;
		}
		else {
			throw new IllegalArgumentException("Unknown field: " + field);
		}
	}

	@Override
	public SemanticVersion.Builder toBuilder() {
		// Clones each current value into a new builder, so later builder edits do not touch this
		// instance's field objects.
		SemanticVersion.Builder b = builder();
		b.setMajor(StructureUtils.clone(getMajor()));
		b.setMinor(StructureUtils.clone(getMinor()));
		b.setPatch(StructureUtils.clone(getPatch()));
		b.setPrerelease(StructureUtils.clone(getPrerelease()));
		b.setBuild(StructureUtils.clone(getBuild()));
		return b;
	}

	/**
	 * A mutable holder for the five values. It has no link to any SemanticVersion instance until
	 * build() is called.
	 */
	public static class Builder
	extends AbstractStructure.Builder {
		private UnsignedShort major;
		private UnsignedShort minor;
		private UnsignedShort patch;
		private java.lang.String prerelease;
		private java.lang.String build;

		/**
		 * Protected, so outside the package builders are obtained through
		 * SemanticVersion.builder(), toBuilder(), or the specification's builder supplier.
		 */
		protected Builder() {}

		public UnsignedShort getMajor() {
			return major;
		}

		public SemanticVersion.Builder setMajor(UnsignedShort major) {
			this.major = major;
			return this;
		}

		public UnsignedShort getMinor() {
			return minor;
		}

		public SemanticVersion.Builder setMinor(UnsignedShort minor) {
			this.minor = minor;
			return this;
		}

		public UnsignedShort getPatch() {
			return patch;
		}

		public SemanticVersion.Builder setPatch(UnsignedShort patch) {
			this.patch = patch;
			return this;
		}

		public java.lang.String getPrerelease() {
			return prerelease;
		}

		public SemanticVersion.Builder setPrerelease(java.lang.String prerelease) {
			this.prerelease = prerelease;
			return this;
		}

		public java.lang.String getBuild() {
			return build;
		}

		public SemanticVersion.Builder setBuild(java.lang.String build) {
			this.build = build;
			return this;
		}

		/**
		 * Compares the pending values of two builders in the same order and way as
		 * SemanticVersion.equals.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;

			if (obj == null)
				return false;

			if (getClass() != obj.getClass())
				return false;

			SemanticVersion.Builder other = (SemanticVersion.Builder) obj;
			
			if (!StructureUtils.scalarOrArrayEquals(this.getMajor(), other.getMajor()))
				return false;

			if (!StructureUtils.scalarOrArrayEquals(this.getMinor(), other.getMinor()))
				return false;

			if (!StructureUtils.scalarOrArrayEquals(this.getPatch(), other.getPatch()))
				return false;

			if (!StructureUtils.scalarOrArrayEquals(this.getPrerelease(), other.getPrerelease()))
				return false;

			if (!StructureUtils.scalarOrArrayEquals(this.getBuild(), other.getBuild()))
				return false;

			return true;
		}

		@Override
		public int hashCode() {
			return StructureUtils.hashCode(new Object[] {getMajor(), getMinor(), getPatch(), getPrerelease(), getBuild()});
		}

		public Object get(FieldSpecification field) {
			if (Fields.Major.equals(field))
				return getMajor();
			else if (Fields.Minor.equals(field))
				return getMinor();
			else if (Fields.Patch.equals(field))
				return getPatch();
			else if (Fields.Prerelease.equals(field))
				return getPrerelease();
			else if (Fields.Build.equals(field))
				return getBuild();
			else {
				throw new IllegalArgumentException("Unknown field: " + field);
			}
		}

		@Override
		public SemanticVersion.Builder set(FieldSpecification field, Object value) {
			if (Fields.Major.equals(field)) {
				setMajor((UnsignedShort) value);
				return this;
			}
			else if (Fields.Minor.equals(field)) {
				setMinor((UnsignedShort) value);
				return this;
			}
			else if (Fields.Patch.equals(field)) {
				setPatch((UnsignedShort) value);
				return this;
			}
			else if (Fields.Prerelease.equals(field)) {
				setPrerelease((java.lang.String) value);
				return this;
			}
			else if (Fields.Build.equals(field)) {
				setBuild((java.lang.String) value);
				return this;
			}
			else {
				throw new IllegalArgumentException("Unknown field: " + field);
			}
		}

		@Override
		public SemanticVersion.Builder clear() {
			// Resets the superclass state and all five pending values, leaving the builder as if
			// newly created.
			super.clear();
			this.major = null;
			this.minor = null;
			this.patch = null;
			this.prerelease = null;
			this.build = null;
			return this;
		}

		public StructureSpecification specification() {
			return SemanticVersion.SPECIFICATION;
		}

		@Override
		public SemanticVersion build() {
			// Passes the current references to the constructor without validation, so unset values
			// stay null in the result.
			return new SemanticVersion(major, minor, patch, prerelease, build);
		}
	}

	/**
	 * Each constant carries its own FieldSpecification built in the constructor. Callers use the
	 * constant itself as the key for get, set and toFieldsMap.
	 */
	public enum Fields
	implements FieldSpecification {
		/**
		 * Arguments in order: field name, Java class, not optional, OPC UA UInt16 data type, value
		 * rank -1 (scalar in OPC UA), no array dimensions, no subtypes allowed.
		 */
		Major("Major", UnsignedShort.class, false, UaIds.UInt16, -1, null, false),
		Minor("Minor", UnsignedShort.class, false, UaIds.UInt16, -1, null, false),
		Patch("Patch", UnsignedShort.class, false, UaIds.UInt16, -1, null, false),
		/**
		 * Both string fields use the OPC UA String data type with the same scalar, non-optional
		 * settings as the numeric fields.
		 */
		Prerelease("Prerelease", java.lang.String.class, false, UaIds.String, -1, null, false),
		Build("Build", java.lang.String.class, false, UaIds.String, -1, null, false),;

		private final FieldSpecification delegate;

		private Fields(final java.lang.String name, final Class<?> javaClass,
				final boolean isOptional, final UaNodeId dataTypeId,
				final int valueRank, final UaArrayDimensions arrayDimensions,
				final boolean allowSubTypes) {
			// Builds the delegate once per constant, and every interface method below forwards to
			// it.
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
			// The enum constant already implements FieldSpecification, so it returns itself.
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
		public java.lang.String getDescription() {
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
		public java.lang.String getName() {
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
}
