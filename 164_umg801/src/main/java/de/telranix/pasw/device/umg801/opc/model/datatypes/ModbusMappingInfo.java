/*
 * Defines an OPC UA structure type that adds a Modbus mapping and a free-typed TypeInfo value to
 * the Status inherited from ReferenceInfo. When the class loads, a static block builds one
 * StructureSpecification from the three Fields constants and registers it under this class in
 * InternalUaDataTypeSpecificationMappings. Instances are read and written either through typed
 * getters and setters or through generic get/set keyed by a Fields constant. The nested Builder
 * gathers the same three values and its build() hands them to the three-argument constructor,
 * while toBuilder() goes the other way, passing each current value through StructureUtils.clone.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;
import de.telranix.pasw.device.umg801.opc.model.UaIds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds this class to its data type node, written as a namespace URI plus numeric id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3009")
@SuppressWarnings("all")
public class ModbusMappingInfo extends ReferenceInfo {
	/**
	 * Default binary encoding id for ModbusMappingInfo.
	 *
	 * @deprecated Use a StructureSpecification of datatype instead
	 * @see ModbusMappingInfo#SPECIFICATION
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.ModbusMappingInfo_DefaultBinary;

	/**
	 * Default XML encoding id for ModbusMappingInfo.
	 *
	 * @deprecated Use a StructureSpecification of datatype instead
	 * @see ModbusMappingInfo#SPECIFICATION
	 */
	@Deprecated
	public static final ExpandedNodeId XML = Ids.ModbusMappingInfo_DefaultXml;

	/**
	 * JSON encoding id for ModbusMappingInfo; there is none.
	 *
	 * @deprecated Use a StructureSpecification of datatype instead
	 * @see ModbusMappingInfo#SPECIFICATION
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	/**
	 * Type id for ModbusMappingInfo.
	 *
	 * @deprecated Use a StructureSpecification of datatype instead
	 * @see ModbusMappingInfo#SPECIFICATION
	 */
	@Deprecated
	public static final ExpandedNodeId ID = Ids.ModbusMappingInfo;

	/**
	 * Assigned exactly once in the static block below, so it is already set by the time any
	 * instance or Builder returns it from specification().
	 */
	public static final StructureSpecification SPECIFICATION;

	/**
	 * Status is not stored here; it belongs to ReferenceInfo and is reached through the inherited
	 * getStatus/setStatus.
	 */
	private ModbusMapping f_mapping;
	/**
	 * Declared as Object because the TypeInfo field's data type is BaseDataType, so any value type
	 * may be stored.
	 */
	private Object f_typeInfo;

	static {
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		// Fields are added as Status, Mapping, TypeInfo, which is the same order that toFieldsMap,
		// hashCode and the generic get/set use.
		b.addField(Fields.Status);
		b.addField(Fields.Mapping);
		b.addField(Fields.TypeInfo);
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		// Both supertypes are listed: ReferenceInfo first, then the base Structure type.
		b.addSuperTypeId(UaIds.ReferenceInfo);
		b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
		b.setName("ModbusMappingInfo");
		b.setJavaClass(ModbusMappingInfo.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// The builder supplier can use the protected Builder constructor because it sits inside
		// this class.
		b.setBuilderSupplier(Builder::new);
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(ModbusMappingInfo.class, SPECIFICATION);
	}

	/**
	 * Each constant builds its FieldSpecification once, in its constructor, and forwards every
	 * interface method to it. This lets the constant itself be used wherever a FieldSpecification
	 * is expected, including as a key in get, set and toFieldsMap.
	 */
	public static enum Fields implements FieldSpecification {
		/**
		 * Status
		 */
		Status("Status",ReferenceStatus.class,false,UaIds.ReferenceStatus,-1,null,false),
		
		/**
		 * Mapping
		 */
		Mapping("Mapping",ModbusMapping.class,false,UaIds.ModbusMapping,-1,null,false),
		
		/**
		 * TypeInfo
		 */
		TypeInfo("TypeInfo",Object.class,false,com.prosysopc.ua.UaIds.BaseDataType,-1,null,false)
		;

		private final FieldSpecification delegate;

		Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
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
		 * The constant already implements FieldSpecification, so it returns itself and not the
		 * wrapped delegate.
		 */
		@Deprecated
		public FieldSpecification getSpecification() {
			return this;
		}

		@Override public UaArrayDimensions getArrayDimensions() { return delegate.getArrayDimensions(); }
		@Override public UaNodeId getDataTypeId() { return delegate.getDataTypeId(); }
		@Override public String getDescription() { return delegate.getDescription(); }
		@Override public Class<?> getJavaClass() { return delegate.getJavaClass(); }
		@Override public int getMaxStringLength() { return delegate.getMaxStringLength(); }
		@Override public String getName() { return delegate.getName(); }
		@Override public int getValueRank() { return delegate.getValueRank(); }
		@Override public boolean isAllowSubTypes() { return delegate.isAllowSubTypes(); }
		@Override public boolean isArray() { return delegate.isArray(); }
		@Override public boolean isOptional() { return delegate.isOptional(); }
	};

	public ModbusMappingInfo() {
		super();
	}

	/**
	 * Status is left to whatever ReferenceInfo's no-argument constructor sets; use the
	 * three-argument form to supply it.
	 */
	public ModbusMappingInfo(ModbusMapping f_mapping, Object f_typeInfo) {
		super();
		this.f_mapping = f_mapping;
		this.f_typeInfo = f_typeInfo;
	}

	public ModbusMappingInfo(ReferenceStatus f_status, ModbusMapping f_mapping, Object f_typeInfo) {
		super(f_status);

		this.f_mapping = f_mapping;
		this.f_typeInfo = f_typeInfo;
	}

	/**
	 * Get Mapping
	 * @return value
	 */
	public ModbusMapping getMapping() {
		return f_mapping;
	}

	/**
	 * Set Mapping
	 * @param f_mapping value to set
	 */
	public void setMapping(ModbusMapping f_mapping) {
		this.f_mapping = f_mapping;
	}

	/**
	 * Get TypeInfo
	 * @return value
	 */
	public Object getTypeInfo() {
		return f_typeInfo;
	}

	/**
	 * Set TypeInfo
	 * @param f_typeInfo value to set
	 */
	public void setTypeInfo(Object f_typeInfo) {
		this.f_typeInfo = f_typeInfo;
	}

	/**
	 * super.clone handles the inherited Status, and the two local fields are then replaced with
	 * the results of StructureUtils.clone instead of keeping the source's references.
	 */
	@Override
	public ModbusMappingInfo clone() {
		final ModbusMappingInfo result = (ModbusMappingInfo) super.clone();

		result.f_mapping = StructureUtils.clone(f_mapping);
		result.f_typeInfo = StructureUtils.clone(f_typeInfo);
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (other == null) {
			return false;
		}

		// Comparing exact classes means an instance of a subclass never equals a plain
		// ModbusMappingInfo, even when every field matches.
		if (getClass() != other.getClass()) {
			return false;
		}

		final ModbusMappingInfo o = (ModbusMappingInfo) other;

		// The same three values, in the same order, feed hashCode, so objects that compare equal
		// also produce equal hashes.
		if (!StructureUtils.scalarOrArrayEquals(getStatus(), o.getStatus())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getMapping(), o.getMapping())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getTypeInfo(), o.getTypeInfo())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return StructureUtils.hashCode(new Object[]{getStatus(),getMapping(),getTypeInfo()});
	}

	@Override
	public void clear() {
		// super.clear resets the inherited Status before the two local fields are set to null.
		super.clear();
		f_mapping = null;
		f_typeInfo = null;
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
		// There is no JSON encoding id, so this always returns null.
		return JSON;
	}

	@Deprecated
	@Override
	public ExpandedNodeId getTypeId() {
		return ID;
	}

	@Override
	public Map<FieldSpecification,Object> toFieldsMap() {
		// A LinkedHashMap keeps the fields in the Status, Mapping, TypeInfo order. The map is
		// returned read-only, but its values are the same objects the getters return.
		final Map<FieldSpecification,Object> data = new LinkedHashMap<>();
		data.put(Fields.Status, getStatus());
		data.put(Fields.Mapping, getMapping());
		data.put(Fields.TypeInfo, getTypeInfo());
		return Collections.unmodifiableMap(data);
	}

	@Override
	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public Object get(FieldSpecification field) {
		// Enum equals is identity, so a null field, or a FieldSpecification that is not one of
		// these constants, falls through to the exception.
		if (Fields.Status.equals(field)) {
			return getStatus();
		}
		if (Fields.Mapping.equals(field)) {
			return getMapping();
		}
		if (Fields.TypeInfo.equals(field)) {
			return getTypeInfo();
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public void set(FieldSpecification field, Object value) {
		if (Fields.Status.equals(field)) {
			// A value of the wrong type fails here with a ClassCastException, before anything is
			// stored.
			setStatus((ReferenceStatus) value);
			return;
		}
		if (Fields.Mapping.equals(field)) {
			setMapping((ModbusMapping) value);
			return;
		}
		if (Fields.TypeInfo.equals(field)) {
			// TypeInfo takes any Object, so no cast is applied.
			setTypeInfo(value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public Builder toBuilder() {
			// Each field goes through StructureUtils.clone before it is handed to the builder,
			// matching what clone() does.
			final Builder b = builder();
			b.setStatus(StructureUtils.clone(getStatus()));
			b.setMapping(StructureUtils.clone(getMapping()));
			b.setTypeInfo(StructureUtils.clone(getTypeInfo()));
		return b;
	}

	/**
	 * Keeps its own Status field and overrides getStatus/setStatus, so everything build() passes
	 * on comes from this class's three fields.
	 */
	public static class Builder extends ReferenceInfo.Builder {

		private ReferenceStatus f_status;
		private ModbusMapping f_mapping;
		private Object f_typeInfo;

		protected Builder() {
			super();
		}


		@Override
		public ReferenceStatus getStatus() {
			return f_status;
		}

		@Override
		public Builder setStatus(ReferenceStatus f_status) {
			this.f_status = f_status;
			return this;
		}

		public ModbusMapping getMapping() {
			return f_mapping;
		}

		public Builder setMapping(ModbusMapping f_mapping) {
			this.f_mapping = f_mapping;
			return this;
		}

		public Object getTypeInfo() {
			return f_typeInfo;
		}

		public Builder setTypeInfo(Object f_typeInfo) {
			this.f_typeInfo = f_typeInfo;
			return this;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (other == null) {
				return false;
			}
			if (getClass() != other.getClass()) {
				return false;
			}

			final Builder o = (Builder) other;
			// Compares the same three fields as the outer equals, with the same exact-class rule.
			if (!StructureUtils.scalarOrArrayEquals(getStatus(), o.getStatus())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(getMapping(), o.getMapping())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(getTypeInfo(), o.getTypeInfo())) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return StructureUtils.hashCode(new Object[]{getStatus(),getMapping(),getTypeInfo()});
		}

		@Override
		public Object get(FieldSpecification field) {
			if (Fields.Status.equals(field)) {
				return getStatus();
			}
			if (Fields.Mapping.equals(field)) {
				return getMapping();
			}
			if (Fields.TypeInfo.equals(field)) {
				return getTypeInfo();
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder set(FieldSpecification field, Object value) {
			if (Fields.Status.equals(field)) {
				setStatus((ReferenceStatus) value);
				return this;
			}
			if (Fields.Mapping.equals(field)) {
				setMapping((ModbusMapping) value);
				return this;
			}
			if (Fields.TypeInfo.equals(field)) {
				setTypeInfo(value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder clear() {
			// Resets the parent builder's state first and then nulls all three local fields;
			// returns this so calls can be chained.
			super.clear();
			f_status = null;
			f_mapping = null;
			f_typeInfo = null;
			return this;
		}

		@Override
		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		@Override
		public ModbusMappingInfo build() {
			// Each call returns a new object, but the builder's field references are passed
			// straight through, so two builds from one builder share the same Mapping and TypeInfo
			// objects.
			return new ModbusMappingInfo(f_status,f_mapping,f_typeInfo);
		}

	}
}
