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
 * {@link Structure} RecordingTypeInfo.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1031")
public class RecordingTypeInfo extends AbstractStructure {
	/**
	 * The default binary encode ID.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.RecordingTypeInfo_DefaultBinary;

	/**
	 * The default XML-encode ID.
	 */
	@Deprecated
	public static final ExpandedNodeId XML = Ids.RecordingTypeInfo_DefaultXml;

	/**
	 * The default JSON-encode ID.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	/**
	 * The default type ID.
	 */
	@Deprecated
	public static final ExpandedNodeId ID = Ids.RecordingTypeInfo;

	/**
	 * The type {@link StructureSpecification} which is used in encoding and
	 * decoding the type.
	 */
	public static final StructureSpecification SPECIFICATION;

	/**
	 * Mutable builder for RecordingTypeInfo. Every field starts null and stays null until it is
	 * set. Each build() call returns a new instance.
	 */
	public static class Builder extends
			AbstractStructure.Builder {

		/** Field for a {@link RecordingDataType} */
		private RecordingDataType f_dataType;

		/** Field for a {@link Boolean} */
		private Boolean f_array;

		/** Field for a {@link UnsignedShort} */
		private UnsignedShort f_arraySize;

		/**
		 * Construct a new instance of a {@link RecordingTypeInfo} Builder.
		 */
		protected Builder() {
			// Protected, so callers normally obtain a builder from RecordingTypeInfo.builder() or
			// from the specification's builder supplier.
			super();
		}

		/**
		 * Get the value for the field {@value Fields#DataType}.
		 */
		public RecordingDataType getDataType() {
			return f_dataType;
		}

		/**
		 * Set the value for the field {@value Fields#DataType}.
		 * 
		 * @return the Builder.
		 */
		public Builder setDataType(RecordingDataType f_dataType) {
			this.f_dataType = f_dataType;
			return this;
		}

		/**
		 * Get the value for the field {@value Fields#Array}.
		 */
		public Boolean getArray() {
			return f_array;
		}

		/**
		 * Set the value for the field {@value Fields#Array}.
		 * 
		 * @return the Builder.
		 */
		public Builder setArray(Boolean f_array) {
			this.f_array = f_array;
			return this;
		}

		/**
		 * Get the value for the field {@value Fields#ArraySize}.
		 */
		public UnsignedShort getArraySize() {
			return f_arraySize;
		}

		/**
		 * Set the value for the field {@value Fields#ArraySize}.
		 * 
		 * @return the Builder.
		 */
		public Builder setArraySize(UnsignedShort f_arraySize) {
			this.f_arraySize = f_arraySize;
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
			// The getClass() check above means a builder of a subclass never equals a builder of
			// this class. The fields compared here must be the same ones hashed in hashCode().
			final Builder other = (Builder) obj;
			if (!StructureUtils.scalarOrArrayEquals(getDataType(), other.getDataType())) {
				return false;
			}
			if (!StructureUtils.scalarOrArrayEquals(getArray(), other.getArray())) { return false; }
			if (!StructureUtils.scalarOrArrayEquals(getArraySize(), other.getArraySize())) {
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
			// Hashes the same three fields that equals() compares, in the same order. A field
			// added to one must also be added to the other.
			return StructureUtils.hashCode(getDataType(), getArray(), getArraySize());
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#get(com.
		 * prosysopc.ua.typedictionary.FieldSpecification)
		 */
		public Object get(FieldSpecification field) {
			// An unknown field, including a field of another structure, throws
			// IllegalArgumentException instead of returning null.
			if (Fields.DataType.equals(field)) {
				return getDataType();
			} else if (Fields.Array.equals(field)) {
				return getArray();
			} else if (Fields.ArraySize.equals(field)) {
				return getArraySize();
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
			// A value of the wrong Java type throws ClassCastException. A null value passes every
			// cast and clears the field.
			if (Fields.DataType.equals(field)) {
				setDataType(((RecordingDataType) value));
				return this;
			} else if (Fields.Array.equals(field)) {
				setArray(((Boolean) value));
				return this;
			} else if (Fields.ArraySize.equals(field)) {
				setArraySize(((UnsignedShort) value));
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
			// super.clear() runs first so the base builder's state is reset too. Afterwards all
			// three fields are null.
			super.clear();
			this.f_dataType = null;
			this.f_array = null;
			this.f_arraySize = null;
			return this;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.prosysopc.ua.stack.utils.AbstractStructure.Builder#specification()
		 */
		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.prosysopc.ua.stack.utils.AbstractStructure.Builder#build()
		 */
		@Override
		public RecordingTypeInfo build() {
			// The builder's current references go into the new instance without
			// StructureUtils.clone, unlike toBuilder().
			return new RecordingTypeInfo(
					f_dataType,
					f_array,
					f_arraySize);
		}
	}
	static {
		// This block runs after BINARY, XML and ID are initialized, because they are declared
		// above it. The order of the addField calls is the field order of the specification, and
		// it matches Fields and toFieldsMap().
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.DataType);
		b.addField(Fields.Array);
		b.addField(Fields.ArraySize);
		// No JSON encode id is set, consistent with JSON being null.
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		// The only supertype is the base Structure type.
		b.addSuperTypeId(UaIds.Structure);
		b.setName("RecordingTypeInfo");
		b.setJavaClass(RecordingTypeInfo.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// Lets generic decoding create a Builder even though its constructor is protected.
		b.setBuilderSupplier(RecordingTypeInfo.Builder::new);

		SPECIFICATION = b.build();
		// Default mappings from the Java class to the specification, used e.g.
		// when encoding
		InternalUaDataTypeSpecificationMappings.put(RecordingTypeInfo.class, SPECIFICATION);
	}

	/** Field for a {@link RecordingDataType} */
	private RecordingDataType f_dataType;

	/** Field for a {@link Boolean} */
	private Boolean f_array;

	/** Field for a {@link UnsignedShort} */
	private UnsignedShort f_arraySize;

	/**
	 * Construct a new instance of a {@link RecordingTypeInfo}.
	 */
	public RecordingTypeInfo() {

	}

	/**
	 * Construct a new instance of a {@link RecordingTypeInfo}.
	 */
	public RecordingTypeInfo(RecordingDataType f_dataType, Boolean f_array, UnsignedShort f_arraySize) {

		this.f_dataType = f_dataType;
		this.f_array = f_array;
		this.f_arraySize = f_arraySize;
	}

	/**
	 *The data type of the recording value 
	 */
	public RecordingDataType getDataType() {
		return f_dataType;
	}

	/**
	 * Set the value for the field {@value Fields#DataType}.
	 */
	public void setDataType(RecordingDataType f_dataType) {
		this.f_dataType = f_dataType;
	}

	/**
	 *Indicates whether the recording value is an array.
	 */
	public Boolean getArray() {
		return f_array;
	}

	/**
	 * Set the value for the field {@value Fields#Array}.
	 */
	public void setArray(Boolean f_array) {
		this.f_array = f_array;
	}

	/**
	 *The array length.
	 */
	public UnsignedShort getArraySize() {
		return f_arraySize;
	}

	/**
	 * Set the value for the field {@value Fields#ArraySize}.
	 */
	public void setArraySize(UnsignedShort f_arraySize) {
		this.f_arraySize = f_arraySize;
	}

	/**
	 * Clone this object.
	 *
	 * @return this object cloned.
	 * @see java.lang.Object#clone()
	 */
	@SuppressWarnings("javadoc")
	@Override
	public RecordingTypeInfo clone() {
		// Each field is then reassigned from StructureUtils.clone instead of keeping the value
		// super.clone() left in it.
		RecordingTypeInfo result = (RecordingTypeInfo)super.clone();
		result.f_dataType = StructureUtils.clone(f_dataType);
		result.f_array = StructureUtils.clone(f_array);
		result.f_arraySize = StructureUtils.clone(f_arraySize);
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
		// Requires an exact class match, so an instance of a subclass is never equal, even when
		// its fields are equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final RecordingTypeInfo other = (RecordingTypeInfo) obj;
		if (!StructureUtils.scalarOrArrayEquals(getDataType(), other.getDataType())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getArray(), other.getArray())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getArraySize(), other.getArraySize())) {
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
		return StructureUtils.hashCode(getDataType(), getArray(), getArraySize());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#clear()
	 */
	@Override
	public void clear() {
		// Same order as the builder's clear(): base state first, then the three fields become
		// null.
		super.clear();
		this.f_dataType = null;
		this.f_array = null;
		this.f_arraySize = null;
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
	public ExpandedNodeId getTypeId() {
		return ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#toFieldsMap()
	 */
	public Map<FieldSpecification, Object> toFieldsMap() {
		// LinkedHashMap keeps insertion order, so entries come out in the specification's field
		// order. The map holds the values read at this moment; later setter calls do not change
		// it, and callers cannot modify it.
		final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.DataType, getDataType());
		data.put(Fields.Array, getArray());
		data.put(Fields.ArraySize, getArraySize());
		return Collections.unmodifiableMap(data);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#specification()
	 */
	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Get a new {@link Builder} to build a {@link RecordingTypeInfo}
	 * instance with a builder pattern.
	 */
	public static RecordingTypeInfo.Builder builder() {
		return new RecordingTypeInfo.Builder();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prosysopc.ua.stack.utils.AbstractStructure#get(com.prosysopc.
	 * ua.typedictionary.FieldSpecification)
	 */
	public Object get(FieldSpecification field) {
		if (Fields.DataType.equals(field)) {
			return getDataType();
		} else if (Fields.Array.equals(field)) {
			return getArray();
		} else if (Fields.ArraySize.equals(field)) {
			return getArraySize();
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
	public void set(FieldSpecification field, Object value) {
		// A value of the wrong Java type throws ClassCastException before any field changes. A
		// null value clears the field.
		if (Fields.DataType.equals(field)) {
			setDataType(((RecordingDataType) value));
		} else if (Fields.Array.equals(field)) {
			setArray(((Boolean) value));
		} else if (Fields.ArraySize.equals(field)) {
			setArraySize(((UnsignedShort) value));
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
	public RecordingTypeInfo.Builder toBuilder() {
		// Unlike Builder.build(), each value is passed through StructureUtils.clone on its way
		// into the builder.
		final RecordingTypeInfo.Builder b = RecordingTypeInfo.builder();
		b.setDataType(StructureUtils.clone(getDataType()));
		b.setArray(StructureUtils.clone(getArray()));
		b.setArraySize(StructureUtils.clone(getArraySize()));
		return b;
	}

	/**
	 * The enumeration of field names defined in
	 * {@link RecordingTypeInfo}.
	 */
	public enum Fields implements FieldSpecification {
		/** Specification for the field {@value #DataType} */
		DataType("DataType",RecordingDataType.class,false,de.telranix.pasw.device.umg801.opc.model.UaIds.RecordingDataType,-1,null,false),
		/** Specification for the field {@value #Array} */
		Array("Array",Boolean.class,false,UaIds.Boolean,-1,null,false),
		/** Specification for the field {@value #ArraySize} */
		ArraySize("ArraySize",UnsignedShort.class,false,UaIds.UInt16,-1,null,false)
		;
		/**
		 * Each constant wraps a FieldSpecification built in its constructor, and every getter
		 * below forwards to it.
		 */
		private final FieldSpecification delegate;

		/**
		 * A valueRank of -1 makes each field a scalar, so arrayDimensions is null. isOptional and
		 * allowSubTypes are false for all three fields. ArraySize is a UInt16, with a range of 0
		 * to 65535.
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
			// Returns the enum constant itself, which already implements FieldSpecification,
			// rather than the delegate.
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
			// Describes the shape of this field from its specification, not the value of the Array
			// field. Array is itself a scalar Boolean.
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
