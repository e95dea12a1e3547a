/*
 * Holds three string values (Address, Netmask, Gateway) and a Boolean flag (setMainInterface) as
 * an OPC UA structure that the SDK can encode and decode. The static block describes the four
 * fields through the Fields enum and registers the finished specification against the class when
 * the class is initialized. Values get in through the all-argument constructor, the setters, the
 * generic get/set keyed by a Fields constant, or the nested Builder, whose build() hands its four
 * values to that constructor. equals, hashCode, clone, clear, toFieldsMap and toBuilder all walk
 * the same four fields in the same order.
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
 * Mutable value: neither the constructors nor the setters check their input, so any of the four
 * fields may be null.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3035")
public class Ip4Config extends AbstractStructure {
	/**
	 * The static block below reads BINARY, XML and ID, and static initializers run in source
	 * order, so these constants must stay declared above that block or it would see null.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.Ip4Config_DefaultBinary;

	@Deprecated
	public static final ExpandedNodeId XML = Ids.Ip4Config_DefaultXml;

	/**
	 * JSON is null, so getJsonEncodeId returns null, and the static block sets no JSON encode id
	 * on the specification.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	@Deprecated
	public static final ExpandedNodeId ID = Ids.Ip4Config;

	public static final StructureSpecification SPECIFICATION;
	// Builds the structure specification and registers it for this class
	static {
		// The order of the addField calls fixes the field order of the specification; the
		// constructor, toFieldsMap, equals and hashCode list the fields in this same order.
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.Address);
		b.addField(Fields.Netmask);
		b.addField(Fields.Gateway);
		b.addField(Fields.setMainInterface);
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("Ip4Config");
		b.setJavaClass(Ip4Config.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// This supplier lets the SDK create an empty Builder for this type, even though the
		// Builder constructor is protected.
		b.setBuilderSupplier(Ip4Config.Builder::new);
		SPECIFICATION = b.build();
		// Runs once, during class initialization, after SPECIFICATION has been assigned.
		InternalUaDataTypeSpecificationMappings.put(Ip4Config.class, SPECIFICATION);
	}

	/**
	 * Each constant is a FieldSpecification that forwards every query to a delegate built in its
	 * constructor. Value rank -1 marks a scalar in OPC UA, and all four fields are mandatory, with
	 * no array dimensions and no subtypes allowed.
	 */
	public enum Fields implements FieldSpecification {
		Address("Address", String.class, false,
				UaIds.String, -1, null, false),
		Netmask("Netmask", String.class, false,
				UaIds.String, -1, null, false),
		Gateway("Gateway", String.class, false,
				UaIds.String, -1, null, false),
		setMainInterface("setMainInterface", Boolean.class, false,
				UaIds.Boolean, -1, null, false);

		/**
		 * The constant already is the specification, so this only returns itself.
		 */
		@Deprecated
		public FieldSpecification getSpecification() {
			return this;
		}

		/**
		 * Enum constructors run as the constants are created, so each delegate exists before any
		 * forwarding method can be called.
		 */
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
	 * The field names match the specification names, and get/set map Fields constants to these
	 * fields by hand. A new field therefore needs entries in Fields, the static block, both
	 * get/set pairs, equals, hashCode, clone, clear, toFieldsMap, toBuilder and Builder.
	 */
	private String Address;
	private String Netmask;
	private String Gateway;
	private Boolean setMainInterface;

	public Ip4Config() {
		super();
	}

	public Ip4Config(final String Address, final String Netmask, final String Gateway, final Boolean setMainInterface) {
		super();
		this.Address = Address;
		this.Netmask = Netmask;
		this.Gateway = Gateway;
		this.setMainInterface = setMainInterface;
	}

	public String getAddress() {
		return this.Address;
	}

	public void setAddress(final String Address) {
		this.Address = Address;
	}

	public String getNetmask() {
		return this.Netmask;
	}

	public void setNetmask(final String Netmask) {
		this.Netmask = Netmask;
	}

	public String getGateway() {
		return this.Gateway;
	}

	public void setGateway(final String Gateway) {
		this.Gateway = Gateway;
	}

	public Boolean getSetMainInterface() {
		return this.setMainInterface;
	}

	public void setSetMainInterface(final Boolean setMainInterface) {
		this.setMainInterface = setMainInterface;
	}

    /**
     * Starts from super.clone(), then replaces each field with the result of StructureUtils.clone
     * on it.
     */
    @Override
    public Ip4Config clone() {
        final Ip4Config result = (Ip4Config)super.clone();
        result.Address = StructureUtils.clone(this.Address);
        result.Netmask = StructureUtils.clone(this.Netmask);
        result.Gateway = StructureUtils.clone(this.Gateway);
        result.setMainInterface = StructureUtils.clone(this.setMainInterface);
        return result;
    }

    /**
     * The getClass comparison means an instance of a subclass is never equal to an Ip4Config.
     * Fields are compared one by one, and the first mismatch returns false. hashCode uses the same
     * four values, so equal objects hash alike.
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
        final Ip4Config other = (Ip4Config)obj;
		if (!StructureUtils.scalarOrArrayEquals(this.getAddress(), other.getAddress())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(this.getNetmask(), other.getNetmask())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(this.getGateway(), other.getGateway())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(this.getSetMainInterface(), other.getSetMainInterface())) {
			return false;
		}
		return true;
    }

    @Override
    public int hashCode() {
        return StructureUtils.hashCode(this.getAddress(), this.getNetmask(), this.getGateway(), this.getSetMainInterface());
    }

	/**
	 * Resets the base state first, then sets every field to null.
	 */
	@Override
	public void clear() {
		super.clear();
        Address = null;
        Netmask = null;
        Gateway = null;
        setMainInterface = null;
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
	 * LinkedHashMap keeps the specification's field order and accepts nulls, so unset fields show
	 * up as null entries. The unmodifiable wrapper stops callers from changing the returned map.
	 */
	public Map<FieldSpecification, Object> toFieldsMap() {
		final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.Address, this.getAddress());
		data.put(Fields.Netmask, this.getNetmask());
		data.put(Fields.Gateway, this.getGateway());
		data.put(Fields.setMainInterface, this.getSetMainInterface());
		return Collections.unmodifiableMap(data);
	}

	public StructureSpecification specification() {
		return SPECIFICATION;
	}

    public static Builder builder() {
        return new Builder();
    }

	/**
	 * Matches the argument against each Fields constant with equals. Any other argument throws
	 * IllegalArgumentException, including null or a constant from another structure's Fields enum.
	 */
	public Object get(final FieldSpecification field) {
		if (Fields.Address.equals(field)) {
			return this.getAddress();
		}
		if (Fields.Netmask.equals(field)) {
			return this.getNetmask();
		}
		if (Fields.Gateway.equals(field)) {
			return this.getGateway();
		}
		if (Fields.setMainInterface.equals(field)) {
			return this.getSetMainInterface();
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Casts value to the field's Java type, so passing an Integer for Address raises
	 * ClassCastException before anything is stored. A null value passes the cast and sets the
	 * field to null. An unknown field throws, as in get.
	 */
	public void set(final FieldSpecification field, Object value) {
		if (Fields.Address.equals(field)) {
			this.setAddress((String)value);
			return;
		}
		if (Fields.Netmask.equals(field)) {
			this.setNetmask((String)value);
			return;
		}
		if (Fields.Gateway.equals(field)) {
			this.setGateway((String)value);
			return;
		}
		if (Fields.setMainInterface.equals(field)) {
			this.setSetMainInterface((Boolean)value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Returns a fresh Builder seeded with each current value, each passed through
	 * StructureUtils.clone as clone() does.
	 */
	@Override
	public Builder toBuilder() {
        final Builder b = builder();
        b.setAddress(StructureUtils.clone(this.getAddress()));
        b.setNetmask(StructureUtils.clone(this.getNetmask()));
        b.setGateway(StructureUtils.clone(this.getGateway()));
        b.setSetMainInterface(StructureUtils.clone(this.getSetMainInterface()));
		return b;
	}

	/**
	 * Mutable builder with the same four fields, whose setters return this for chaining. build()
	 * only reads the fields, so it can be called repeatedly.
	 */
	public static class Builder extends AbstractStructure.Builder {
		private String Address;
		public String getAddress() { return this.Address; }
		public Builder setAddress(final String Address) { this.Address = Address; return this; }
		private String Netmask;
		public String getNetmask() { return this.Netmask; }
		public Builder setNetmask(final String Netmask) { this.Netmask = Netmask; return this; }
		private String Gateway;
		public String getGateway() { return this.Gateway; }
		public Builder setGateway(final String Gateway) { this.Gateway = Gateway; return this; }
		private Boolean setMainInterface;
		public Boolean getSetMainInterface() { return this.setMainInterface; }
		public Builder setSetMainInterface(final Boolean setMainInterface) { this.setMainInterface = setMainInterface; return this; }

		/**
		 * Protected, so code outside the package gets a builder through Ip4Config.builder(),
		 * toBuilder() or the supplier registered in the specification.
		 */
		protected Builder() { }

	    /**
	     * Builders compare by their current field values, so two separately made builders holding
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
			if (!StructureUtils.scalarOrArrayEquals(this.getNetmask(), other.getNetmask())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(this.getGateway(), other.getGateway())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(this.getSetMainInterface(), other.getSetMainInterface())) {
				return false;
			}
			return true;
	    }

	    @Override
	    public int hashCode() {
	        return StructureUtils.hashCode(this.getAddress(), this.getNetmask(), this.getGateway(), this.getSetMainInterface());
	    }

		public Object get(final FieldSpecification field) {
			if (Fields.Address.equals(field)) {
				return this.getAddress();
			}
			if (Fields.Netmask.equals(field)) {
				return this.getNetmask();
			}
			if (Fields.Gateway.equals(field)) {
				return this.getGateway();
			}
			if (Fields.setMainInterface.equals(field)) {
				return this.getSetMainInterface();
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		/**
		 * Same dispatch as Ip4Config.set, but it returns this so calls can chain. A wrong value
		 * type raises ClassCastException, and an unknown field raises IllegalArgumentException.
		 */
		@Override
		public Builder set(final FieldSpecification field, Object value) {
			if (Fields.Address.equals(field)) {
				this.setAddress((String)value);
				return this;
			}
			if (Fields.Netmask.equals(field)) {
				this.setNetmask((String)value);
				return this;
			}
			if (Fields.Gateway.equals(field)) {
				this.setGateway((String)value);
				return this;
			}
			if (Fields.setMainInterface.equals(field)) {
				this.setSetMainInterface((Boolean)value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		/**
		 * Returns this after setting all four fields to null, so one builder can be reused for
		 * another value.
		 */
		@Override
		public Builder clear() {
			super.clear();
			this.Address = null;
			this.Netmask = null;
			this.Gateway = null;
			this.setMainInterface = null;
			return this;
		}

		public StructureSpecification specification() {
			return Ip4Config.SPECIFICATION;
		}

		/**
		 * Passes the fields straight to the all-argument constructor without cloning, so the built
		 * object and the builder hold the same references.
		 */
		@Override
		public Ip4Config build() {
			return new Ip4Config(this.Address, this.Netmask, this.Gateway, this.setMainInterface);
		}
	}
}
