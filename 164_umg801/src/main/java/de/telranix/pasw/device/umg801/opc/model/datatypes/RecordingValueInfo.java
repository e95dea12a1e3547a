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
 * {@link Structure} RecordingValueInfo.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3011")
public class RecordingValueInfo extends ReferenceInfo {
	/**
	 * The default binary encode ID.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.RecordingValueInfo_DefaultBinary;

	/**
	 * The default XML-encode ID.
	 */
	@Deprecated
	public static final ExpandedNodeId XML = Ids.RecordingValueInfo_DefaultXml;

	/**
	 * The default JSON-encode ID.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	/**
	 * The default type ID.
	 */
	@Deprecated
	public static final ExpandedNodeId ID = Ids.RecordingValueInfo;

	/**
	 * The type {@link StructureSpecification} which is used in encoding and
	 * decoding the type.
	 */
	public static final StructureSpecification SPECIFICATION;

	/**
	 * Builder for RecordingValueInfo. It keeps its own f_status for the inherited Status field
	 * alongside Value and TypeInfo, and build() passes all three to the three-argument
	 * constructor.
	 */
	public static class Builder extends
			ReferenceInfo.Builder {

		/** Field for a {@link ReferenceStatus} */
		private ReferenceStatus f_status;

		/** Field for a {@link RecordingValue} */
		private RecordingValue f_value;

		/** Field for a {@link RecordingTypeInfo} */
		private RecordingTypeInfo f_typeInfo;

		/**
		 * Construct a new instance of a {@link RecordingValueInfo} Builder.
		 */
		protected Builder() {
			super();
		}

		/**
		 * Get the value for the field {@value Fields#Status}.
		 */
		@Override
		public ReferenceStatus getStatus() {
			// Reads this builder's f_status, not any status held by ReferenceInfo.Builder.
			return f_status;
		}

		/**
		 * Set the value for the field {@value Fields#Status}.
		 * 
		 * @return the Builder.
		 */
		@Override
		public Builder setStatus(ReferenceStatus f_status) {
			// Stores into this builder's f_status. The return type is this Builder, so chained
			// calls can continue with setValue and setTypeInfo.
			this.f_status = f_status;
			return this;
		}

		/**
		 * Get the value for the field {@value Fields#Value}.
		 */
		public RecordingValue getValue() {
			return f_value;
		}

		/**
		 * Set the value for the field {@value Fields#Value}.
		 * 
		 * @return the Builder.
		 */
		public Builder setValue(RecordingValue f_value) {
			this.f_value = f_value;
			return this;
		}

		/**
		 * Get the value for the field {@value Fields#TypeInfo}.
		 */
		public RecordingTypeInfo getTypeInfo() {
			return f_typeInfo;
		}

		/**
		 * Set the value for the field {@value Fields#TypeInfo}.
		 * 
		 * @return the Builder.
		 */
		public Builder setTypeInfo(RecordingTypeInfo f_typeInfo) {
			this.f_typeInfo = f_typeInfo;
			return this;
		}

		/*
		 * (non-Javadoc)
		 * 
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
			if (getClass() != obj.getClass()) {
				return false;
			}
			// Status is compared like the other fields even though it is declared by
			// ReferenceInfo.
			final Builder other = (Builder) obj;
			if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(getValue(), other.getValue())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(getTypeInfo(), other.getTypeInfo())) {
				return false;
			}
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Hashes the same three fields as equals(), with status first. Keep both methods in
			// step when fields change.
			return StructureUtils.hashCode(getStatus(), getValue(), getTypeInfo());
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#get(com.
		 * prosysopc.ua.typedictionary.FieldSpecification)
		 */
		@Override
		public Object get(FieldSpecification field) {
			if (Fields.Status.equals(field)) {
				return getStatus();
			} else if (Fields.Value.equals(field)) {
				return getValue();
			} else if (Fields.TypeInfo.equals(field)) {
				return getTypeInfo();
			} else {
				throw new IllegalArgumentException("Unknown field: " + field);
			}
		}


		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.prosysopc.ua.stack.utils.AbstractStructure.Builder#set(com.prosysopc
		 * .ua.typedictionary.FieldSpecification, java.lang.Object)
		 */
		@Override
		public Builder set(FieldSpecification field, Object value) {
			// A value of the wrong type throws ClassCastException. A null value passes the cast
			// and clears the field.
			if (Fields.Status.equals(field)) {
				setStatus(((ReferenceStatus) value));
				return this;
			} else if (Fields.Value.equals(field)) {
				setValue(((RecordingValue) value));
				return this;
			} else if (Fields.TypeInfo.equals(field)) {
				setTypeInfo(((RecordingTypeInfo) value));
				return this;
			} else {
				throw new IllegalArgumentException("Unknown field: " + field);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#clear()
		 */
		@Override
		public Builder clear() {
			// super.clear() resets the base builder first. Then all three fields, including this
			// builder's status, become null.
			super.clear();
			this.f_status = null;
			this.f_value = null;
			this.f_typeInfo = null;
			return this;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.prosysopc.ua.stack.utils.AbstractStructure.Builder#specification()
		 */
		@Override
		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#build()
		 */
		@Override
		public RecordingValueInfo build() {
			// The argument order is status, value, type info, matching the three-argument
			// constructor. References are passed without cloning.
			return new RecordingValueInfo(
					f_status,
					f_value,
					f_typeInfo);
		}
	}
	static {
		// Status, declared by ReferenceInfo, is added first, so the inherited field comes before
		// this type's own fields. This is the same order as in Fields and toFieldsMap().
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.Status);
		b.addField(Fields.Value);
		b.addField(Fields.TypeInfo);
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		// Supertypes are listed from the direct parent ReferenceInfo up to Structure.
		b.addSuperTypeId(de.telranix.pasw.device.umg801.opc.model.UaIds.ReferenceInfo);
		// Fully qualified because the imported UaIds in this file is the model's, which is used
		// for ReferenceInfo above and in Fields.
		b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
		b.setName("RecordingValueInfo");
		b.setJavaClass(RecordingValueInfo.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		b.setBuilderSupplier(RecordingValueInfo.Builder::new);

		SPECIFICATION = b.build();
		// Default mappings from the Java class to the specification, used e.g.
		// when encoding
		InternalUaDataTypeSpecificationMappings.put(RecordingValueInfo.class, SPECIFICATION);
	}

	/** Field for a {@link RecordingValue} */
	private RecordingValue f_value;

	/** Field for a {@link RecordingTypeInfo} */
	private RecordingTypeInfo f_typeInfo;

	/**
	 * Construct a new instance of a {@link RecordingValueInfo}.
	 */
	public RecordingValueInfo() {

	}

	/**
	 * Construct a new instance of a {@link RecordingValueInfo}.
	 */
	public RecordingValueInfo(RecordingValue f_value, RecordingTypeInfo f_typeInfo) {
		// Status is not set here; it stays as ReferenceInfo's no-argument constructor leaves it.
		this.f_value = f_value;
		this.f_typeInfo = f_typeInfo;
	}

	/**
	 * Construct a new instance of a {@link RecordingValueInfo}.
	 */
	public RecordingValueInfo(ReferenceStatus f_status, RecordingValue f_value, RecordingTypeInfo f_typeInfo) {
		// Status is handed to ReferenceInfo, which stores it; this class has no status field of
		// its own.
		super(f_status);
		this.f_value = f_value;
		this.f_typeInfo = f_typeInfo;
	}

	/**
	 * Returns the recording value, which is null until set.
	 */
	public RecordingValue getValue() {
		return f_value;
	}

	/**
	 * Set the value for the field {@value Fields#Value}.
	 */
	public void setValue(RecordingValue f_value) {
		this.f_value = f_value;
	}

	/**
	 *The type information of the recording value.
	 */
	public RecordingTypeInfo getTypeInfo() {
		return f_typeInfo;
	}

	/**
	 * Set the value for the field {@value Fields#TypeInfo}.
	 */
	public void setTypeInfo(RecordingTypeInfo f_typeInfo) {
		this.f_typeInfo = f_typeInfo;
	}

	/**
	 * Clone this object.
	 *
	 * @return this object cloned.
	 * @see java.lang.Object#clone()
	 */
	@SuppressWarnings("javadoc")
	@Override
	public RecordingValueInfo clone() {
		// Status is left as ReferenceInfo.clone() produced it. Only the two fields declared here
		// are reassigned from StructureUtils.clone.
		RecordingValueInfo result = (RecordingValueInfo)super.clone();
		result.f_value = StructureUtils.clone(f_value);
		result.f_typeInfo = StructureUtils.clone(f_typeInfo);
		return result;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@SuppressWarnings("javadoc")
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so an instance of a subclass is never equal to an
		// instance of this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final RecordingValueInfo other = (RecordingValueInfo) obj;
		if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getValue(), other.getValue())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getTypeInfo(), other.getTypeInfo())) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@SuppressWarnings("javadoc")
	@Override
	public int hashCode() {
		return StructureUtils.hashCode(getStatus(), getValue(), getTypeInfo());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#clear()
	 */
	@Override
	public void clear() {
		// super.clear() handles the inherited status; this method only resets value and type info.
		super.clear();
		this.f_value = null;
		this.f_typeInfo = null;
	}

	/**
	 * Returns the default binary ExpandedNodeId.
	 *
	 * @return the Binary ID
	 */
	@Deprecated
	public ExpandedNodeId getBinaryEncodeId() {
		return BINARY;
	}

	/**
	 * Returns the default XML ExpandedNodeId.
	 *
	 * @return the XML ID
	 */
	@Deprecated
	public ExpandedNodeId getXmlEncodeId() {
		return XML;
	}

	/**
	 * Returns the default JSON ExpandedNodeId.
	 *
	 * @return the JSON ID
	 */
	@Deprecated
	public ExpandedNodeId getJsonEncodeId() {
		// Always null, because no JSON encode id is defined for this type.
		return JSON;
	}

	/**
	 * Returns the type ExpandedNodeId.
	 *
	 * @return the type ID
	 */
	@Deprecated
	@Override
	public ExpandedNodeId getTypeId() {
		return ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#toFieldsMap()
	 */
	@Override
	public Map<FieldSpecification, Object> toFieldsMap() {
		// Insertion order follows the specification: the inherited Status first, then Value and
		// TypeInfo. The result is read-only and does not reflect later setter calls.
		final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.Status, getStatus());
		data.put(Fields.Value, getValue());
		data.put(Fields.TypeInfo, getTypeInfo());
		return Collections.unmodifiableMap(data);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#specification()
	 */
	@Override
	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Get a new {@link Builder} to build a {@link RecordingValueInfo}
	 * instance with a builder pattern.
	 */
	public static RecordingValueInfo.Builder builder() {
		return new RecordingValueInfo.Builder();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#get(com.prosysopc.
	 * ua.typedictionary.FieldSpecification)
	 */
	@Override
	public Object get(FieldSpecification field) {
		if (Fields.Status.equals(field)) {
			return getStatus();
		} else if (Fields.Value.equals(field)) {
			return getValue();
		} else if (Fields.TypeInfo.equals(field)) {
			return getTypeInfo();
		} else {
			throw new IllegalArgumentException("Unknown field: " + field);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#set(com.prosysopc.ua.
	 * typedictionary.FieldSpecification, java.lang.Object)
	 */
	@Override
	public void set(FieldSpecification field, Object value) {
		// A value of the wrong type throws ClassCastException, and null clears the field. Status
		// goes through the inherited setter.
		if (Fields.Status.equals(field)) {
			setStatus(((ReferenceStatus) value));
		} else if (Fields.Value.equals(field)) {
			setValue(((RecordingValue) value));
		} else if (Fields.TypeInfo.equals(field)) {
			setTypeInfo(((RecordingTypeInfo) value));
		} else {
			throw new IllegalArgumentException("Unknown field: " + field);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#toBuilder()
	 */
	@Override
	public RecordingValueInfo.Builder toBuilder() {
		// Status is cloned along with the other fields, unlike Builder.build(), which passes
		// references unchanged.
		final RecordingValueInfo.Builder b = RecordingValueInfo.builder();
		b.setStatus(StructureUtils.clone(getStatus()));
		b.setValue(StructureUtils.clone(getValue()));
		b.setTypeInfo(StructureUtils.clone(getTypeInfo()));
		return b;
	}

	/**
	 * The enumeration of field names defined in
	 * {@link RecordingValueInfo}.
	 */
	public enum Fields implements FieldSpecification {
		/** Specification for the field {@value #Status} */
		Status("Status",ReferenceStatus.class,false,UaIds.ReferenceStatus,-1,null,false),
		/** Specification for the field {@value #Value} */
		Value("Value",RecordingValue.class,false,UaIds.RecordingValue,-1,null,false),
		/** Specification for the field {@value #TypeInfo} */
		TypeInfo("TypeInfo",RecordingTypeInfo.class,false,UaIds.RecordingTypeInfo,-1,null,false)
		;
		/**
		 * Each constant wraps a FieldSpecification built once in its constructor, and the getters
		 * below forward to it.
		 */
		private final FieldSpecification delegate;

		/**
		 * The data type ids come from the model's UaIds. All three fields are scalars (value rank
		 * -1), required, and do not allow subtypes.
		 */
		Fields(String name, Class<?> javaClass, boolean isOptional,
				UaNodeId dataTypeId, int valueRank,
				UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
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

		@Deprecated
		public FieldSpecification getSpecification() {
			// Returns the constant itself, which already implements FieldSpecification.
			return this;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#
		 * getArrayDimensions()
		 */
		@Override
		public UaArrayDimensions getArrayDimensions() {
			return delegate.getArrayDimensions();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#getDataTypeId()
		 */
		@Override
		public UaNodeId getDataTypeId() {
			return delegate.getDataTypeId();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#getDescription()
		 */
		@Override
		public String getDescription() {
			return delegate.getDescription();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#getJavaClass()
		 */
		@Override
		public Class<?> getJavaClass() {
			return delegate.getJavaClass();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.prosysopc.ua.typedictionary.FieldSpecification#getMaxStringLength ()
		 */
		@Override
		public int getMaxStringLength() {
			return delegate.getMaxStringLength();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#getName()
		 */
		@Override
		public String getName() {
			return delegate.getName();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#getValueRank()
		 */
		@Override
		public int getValueRank() {
			return delegate.getValueRank();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.prosysopc.ua.typedictionary.FieldSpecification#isAllowSubTypes()
		 */
		@Override
		public boolean isAllowSubTypes() {
			return delegate.isAllowSubTypes();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#isArray()
		 */
		@Override
		public boolean isArray() {
			return delegate.isArray();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.prosysopc.ua.typedictionary.FieldSpecification#isOptional()
		 */
		@Override
		public boolean isOptional() {
			return delegate.isOptional();
		}
	}

}
