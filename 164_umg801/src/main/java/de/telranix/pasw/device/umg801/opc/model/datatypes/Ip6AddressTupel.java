/*
 * Holds a string Address and a UInt16 PrefixLength as a two-field OPC UA structure that the SDK
 * can encode and decode. The static block describes both fields through the Fields enum and
 * registers the specification against the class when the class is initialized. Values get in
 * through the two-argument constructor, the setters, get/set keyed by a Fields constant, or the
 * nested Builder, whose build() passes its two values to that constructor. equals, hashCode,
 * clone, clear, toFieldsMap and toBuilder each handle Address first and PrefixLength second.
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
 * Mutable value: neither field is checked on the way in, so either one may be null.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3012")
public class Ip6AddressTupel extends AbstractStructure {
	/**
	 * Static initializers run in source order, so these ids must stay above the static block that
	 * reads BINARY, XML and ID, or it would see null.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.Ip6AddressTupel_DefaultBinary;

	@Deprecated
	public static final ExpandedNodeId XML = Ids.Ip6AddressTupel_DefaultXml;

	/**
	 * JSON is null, so getJsonEncodeId returns null, and no JSON encode id is set on the
	 * specification.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	@Deprecated
	public static final ExpandedNodeId ID = Ids.Ip6AddressTupel;

	public static final StructureSpecification SPECIFICATION;
	// Builds the structure specification and registers it for this class
	static {
		// Field order here, Address then PrefixLength, is the order every other member of the
		// class follows.
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.Address);
		b.addField(Fields.PrefixLength);
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("Ip6AddressTupel");
		b.setJavaClass(Ip6AddressTupel.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// Gives the SDK a way to create an empty Builder despite its protected constructor.
		b.setBuilderSupplier(Ip6AddressTupel.Builder::new);
		SPECIFICATION = b.build();
		// Runs once, during class initialization, after SPECIFICATION has been assigned.
		InternalUaDataTypeSpecificationMappings.put(Ip6AddressTupel.class, SPECIFICATION);
	}

	/**
	 * Each constant forwards every query to a FieldSpecification built in its constructor. Both
	 * fields are mandatory scalars (value rank -1) with no array dimensions and no subtypes
	 * allowed.
	 */
	public enum Fields implements FieldSpecification {
		Address("Address", String.class, false,
				UaIds.String, -1, null, false),
		/**
		 * Typed as UnsignedShort to match UInt16, so its values run from 0 to 65535, and a plain
		 * Integer or Short will not pass the casts in set.
		 */
		PrefixLength("PrefixLength", UnsignedShort.class, false,
				UaIds.UInt16, -1, null, false);

		@Deprecated
		public FieldSpecification getSpecification() {
			return this;
		}

		private Fields(String name, Class<?> javaClass, boolean isOptional,
				final UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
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

		private final FieldSpecification delegate;

		@Override
		public UaArrayDimensions getArrayDimensions() { return this.delegate.getArrayDimensions(); }
		@Override
		public UaNodeId getDataTypeId() { return this.delegate.getDataTypeId(); }
		@Override
		public String getDescription() { return this.delegate.getDescription(); }
		@Override
		public Class<?> getJavaClass() { return this.delegate.getJavaClass(); }
		@Override
		public int getMaxStringLength() { return this.delegate.getMaxStringLength(); }
		@Override
		public String getName() { return this.delegate.getName(); }
		@Override
		public int getValueRank() { return this.delegate.getValueRank(); }
		@Override
		public boolean isAllowSubTypes() { return this.delegate.isAllowSubTypes(); }
		@Override
		public boolean isArray() { return this.delegate.isArray(); }
		@Override
		public boolean isOptional() { return this.delegate.isOptional(); }
	}

	/**
	 * get and set map Fields constants to these fields by hand. A new field therefore needs
	 * entries in Fields, the static block, both get/set pairs, equals, hashCode, clone, clear,
	 * toFieldsMap, toBuilder and Builder.
	 */
	private String Address;
	private UnsignedShort PrefixLength;

	public Ip6AddressTupel() {
		super();
	}

	public Ip6AddressTupel(final String Address, final UnsignedShort PrefixLength) {
		super();
		this.Address = Address;
		this.PrefixLength = PrefixLength;
	}

	public String getAddress() {
		return this.Address;
	}

	public void setAddress(final String Address) {
		this.Address = Address;
	}

	public UnsignedShort getPrefixLength() {
		return this.PrefixLength;
	}

	public void setPrefixLength(final UnsignedShort PrefixLength) {
		this.PrefixLength = PrefixLength;
	}

    /**
     * Starts from super.clone(), then replaces both fields with the result of StructureUtils.clone
     * on each.
     */
    @Override
    public Ip6AddressTupel clone() {
        final Ip6AddressTupel result = (Ip6AddressTupel)super.clone();
        result.Address = StructureUtils.clone(this.Address);
        result.PrefixLength = StructureUtils.clone(this.PrefixLength);
        return result;
    }

    /**
     * The getClass check means a subclass instance never equals an Ip6AddressTupel. Address is
     * compared before PrefixLength, and the first mismatch returns false. hashCode uses the same
     * two values, so equal objects hash alike.
     */
    @Override
    public boolean equals(final Object obj) {
    	if (this == obj) {
    		return true;
    	}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
        final Ip6AddressTupel other = (Ip6AddressTupel)obj;
		if (!StructureUtils.scalarOrArrayEquals(this.getAddress(), other.getAddress())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(this.getPrefixLength(), other.getPrefixLength())) {
			return false;
		}
		return true;
    }

    @Override
    public int hashCode() {
        return StructureUtils.hashCode(this.getAddress(), this.getPrefixLength());
    }

	/**
	 * Resets the base state, then sets both fields to null.
	 */
	@Override
	public void clear() {
		super.clear();
        Address = null;
        PrefixLength = null;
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

	/**
	 * The LinkedHashMap keeps Address before PrefixLength and accepts null entries for unset
	 * fields. The returned view cannot be modified.
	 */
	public Map<FieldSpecification, Object> toFieldsMap() {
		final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.Address, this.getAddress());
		data.put(Fields.PrefixLength, this.getPrefixLength());
		return Collections.unmodifiableMap(data);
	}

	public StructureSpecification specification() {
		return SPECIFICATION;
	}

    public static Builder builder() {
        return new Builder();
    }

	/**
	 * Any argument other than the two constants, including null or another structure's field,
	 * throws IllegalArgumentException.
	 */
	public Object get(final FieldSpecification field) {
		if (Fields.Address.equals(field)) {
			return this.getAddress();
		}
		if (Fields.PrefixLength.equals(field)) {
			return this.getPrefixLength();
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Passing the Integer 64 for PrefixLength fails with ClassCastException, while an
	 * UnsignedShort holding 64 is stored. A null value passes either cast and sets the field to
	 * null.
	 */
	public void set(final FieldSpecification field, Object value) {
		if (Fields.Address.equals(field)) {
			this.setAddress((String)value);
			return;
		}
		if (Fields.PrefixLength.equals(field)) {
			this.setPrefixLength((UnsignedShort)value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Returns a fresh Builder seeded with both current values, each passed through
	 * StructureUtils.clone.
	 */
	@Override
	public Builder toBuilder() {
        final Builder b = builder();
        b.setAddress(StructureUtils.clone(this.getAddress()));
        b.setPrefixLength(StructureUtils.clone(this.getPrefixLength()));
		return b;
	}

	/**
	 * Mutable builder whose setters return this for chaining. build() only reads the fields, so
	 * one builder can produce several objects.
	 */
	public static class Builder extends AbstractStructure.Builder {
		private String Address;
		public String getAddress() { return this.Address; }
		public Builder setAddress(final String Address) { this.Address = Address; return this; }
		private UnsignedShort PrefixLength;
		public UnsignedShort getPrefixLength() { return this.PrefixLength; }
		public Builder setPrefixLength(final UnsignedShort PrefixLength) { this.PrefixLength = PrefixLength; return this; }

		/**
		 * Protected, so code outside the package gets a builder through builder(), toBuilder() or
		 * the supplier in the specification.
		 */
		protected Builder() { }

	    /**
	     * Compares the two current field values, not identity, so separately made builders with
	     * equal values are equal.
	     */
	    @Override
	    public boolean equals(final Object obj) {
	    	if (this == obj) {
	    		return true;
	    	}
			if (obj == null) {
				return false;
			}
			if (this.getClass() != obj.getClass()) {
				return false;
			}
	        final Builder other = (Builder)obj;
			if (!StructureUtils.scalarOrArrayEquals(this.getAddress(), other.getAddress())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(this.getPrefixLength(), other.getPrefixLength())) {
				return false;
			}
			return true;
	    }

	    @Override
	    public int hashCode() {
	        return StructureUtils.hashCode(this.getAddress(), this.getPrefixLength());
	    }

		public Object get(final FieldSpecification field) {
			if (Fields.Address.equals(field)) {
				return this.getAddress();
			}
			if (Fields.PrefixLength.equals(field)) {
				return this.getPrefixLength();
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		/**
		 * Returns this for chaining. A wrong value type raises ClassCastException, and an unknown
		 * field raises IllegalArgumentException.
		 */
		@Override
		public Builder set(final FieldSpecification field, Object value) {
			if (Fields.Address.equals(field)) {
				this.setAddress((String)value);
				return this;
			}
			if (Fields.PrefixLength.equals(field)) {
				this.setPrefixLength((UnsignedShort)value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder clear() {
			super.clear();
			this.Address = null;
			this.PrefixLength = null;
			return this;
		}

		public StructureSpecification specification() {
			return Ip6AddressTupel.SPECIFICATION;
		}

		/**
		 * Hands the fields to the constructor without cloning, so the built object shares the
		 * builder's references.
		 */
		@Override
		public Ip6AddressTupel build() {
			return new Ip6AddressTupel(this.Address, this.PrefixLength);
		}
	}
}
