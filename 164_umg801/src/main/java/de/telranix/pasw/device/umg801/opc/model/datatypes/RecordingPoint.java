/*
 * Defines an OPC UA structure type with two fields, an unsigned config id and a byte string
 * payload, and registers its type specification with the SDK when the class is initialized. The
 * static block builds SPECIFICATION from the Fields constants and the binary, XML and type node
 * ids, then stores it in the SDK's class-to-specification mapping. Values are read and written
 * through typed getters and setters, or generically through get/set keyed by a Fields constant.
 * Builder holds the same two fields, and build() creates a new instance from them.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaIds;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3018")
public class RecordingPoint extends AbstractStructure {
	@Deprecated
	public final static ExpandedNodeId BINARY = Ids.RecordingPoint_DefaultBinary;
	@Deprecated
	public final static ExpandedNodeId XML = Ids.RecordingPoint_DefaultXml;
	/**
	 * Because JSON is null, getJsonEncodeId returns null, and the specification below sets no JSON
	 * encoding id.
	 */
	@Deprecated
	public final static ExpandedNodeId JSON = null;
	@Deprecated
	public final static ExpandedNodeId ID = Ids.RecordingPoint;
	public final static StructureSpecification SPECIFICATION;
	static {
		// Fields are added ConfigId first, then Data, which is the same order used by toFieldsMap,
		// hashCode and the Builder.
		StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.ConfigId);
		b.addField(Fields.Data);
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("RecordingPoint");
		b.setJavaClass(RecordingPoint.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// Gives the specification a way to create empty builders; the protected Builder
		// constructor is reachable here because this code is inside the enclosing class.
		b.setBuilderSupplier(Builder::new);
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(RecordingPoint.class, SPECIFICATION);
	}

	/**
	 * Both fields start as null and nothing here rejects null, so a default-constructed instance
	 * has neither value set.
	 */
	private UnsignedInteger f_configId;
	private ByteString f_data;

	public RecordingPoint() {
	}

	public RecordingPoint(UnsignedInteger f_configId, ByteString f_data) {
		this.f_configId = f_configId;
		this.f_data = f_data;
	}

	public UnsignedInteger getConfigId() {
		return f_configId;
	}

	public void setConfigId(UnsignedInteger f_configId) {
		this.f_configId = f_configId;
	}

	public ByteString getData() {
		return f_data;
	}

	public void setData(ByteString f_data) {
		this.f_data = f_data;
	}

	@Override
	public RecordingPoint clone() {
		// super.clone yields a field-by-field copy, and the next two lines then reassign each
		// field with StructureUtils.clone of this instance's value.
		RecordingPoint result = (RecordingPoint)super.clone();
		result.f_configId = StructureUtils.clone(this.f_configId);
		result.f_data = StructureUtils.clone(this.f_data);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Comparing getClass instead of using instanceof means an instance of a subclass never
		// equals a RecordingPoint, which keeps equals symmetric.
		if (getClass() != obj.getClass()) return false;
		RecordingPoint other = (RecordingPoint)obj;
		if (!StructureUtils.scalarOrArrayEquals(this.getConfigId(), other.getConfigId())) return false;
		if (!StructureUtils.scalarOrArrayEquals(this.getData(), other.getData())) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The hash is built from the same two values that equals compares, so equal instances
		// produce equal hashes.
		return StructureUtils.hashCode(new Object[]{getConfigId(), getData()});
	}

	@Override
	public void clear() {
		super.clear();
		f_configId = null;
		f_data = null;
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
		// LinkedHashMap keeps insertion order, so iteration yields ConfigId and then Data; the
		// unmodifiable wrapper blocks changes to the map itself, but not to the value objects it
		// holds.
		Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.ConfigId, getConfigId());
		data.put(Fields.Data, getData());
		return Collections.unmodifiableMap(data);
	}

	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Object get(FieldSpecification field) {
		// Each Fields constant is compared with equals, so any other FieldSpecification, including
		// null, falls through to the IllegalArgumentException.
		if (Fields.ConfigId.equals(field)) return getConfigId();
		if (Fields.Data.equals(field)) return getData();
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	public void set(FieldSpecification field, Object value) {
		if (Fields.ConfigId.equals(field)) {
			// A value of the wrong type throws ClassCastException, while null passes the cast and
			// clears the field.
			setConfigId((UnsignedInteger)value);
			return;
		}
		if (Fields.Data.equals(field)) {
			setData((ByteString)value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public Builder toBuilder() {
		Builder b = builder();
		// Uses the same per-field StructureUtils.clone calls as clone(), so the new builder starts
		// with the values that clone() would give.
		b.setConfigId(StructureUtils.clone(this.getConfigId()));
		b.setData(StructureUtils.clone(this.getData()));
		return b;
	}

	public static enum Fields implements FieldSpecification {
		/**
		 * The arguments are: required, UA type UInt32, value rank -1 (a scalar), no array
		 * dimensions, and no subtypes allowed.
		 */
		ConfigId("ConfigId", UnsignedInteger.class, false, UaIds.UInt32, -1, null, false),
		Data("Data", ByteString.class, false, UaIds.ByteString, -1, null, false),
		;

		/**
		 * Each constant builds its own FieldSpecification in its constructor, and every interface
		 * getter forwards to it, so the constant itself can serve as the key in get, set and
		 * toFieldsMap.
		 */
		private final FieldSpecification delegate;

		private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
			FieldSpecification.Builder b = FieldSpecification.builder();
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
			// Returns the constant, not the delegate, so callers receive the same object that get
			// and set compare against.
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
		public String getDescription() {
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
		public String getName() {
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

	public static class Builder extends AbstractStructure.Builder {
		private UnsignedInteger f_configId;
		private ByteString f_data;

		/**
		 * Because this constructor is protected, code outside this package and outside subclasses
		 * obtains builders through RecordingPoint.builder() or toBuilder().
		 */
		protected Builder() {
		}

		public UnsignedInteger getConfigId() {
			return f_configId;
		}

		public Builder setConfigId(UnsignedInteger f_configId) {
			this.f_configId = f_configId;
			return this;
		}

		public ByteString getData() {
			return f_data;
		}

		public Builder setData(ByteString f_data) {
			this.f_data = f_data;
			return this;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			Builder other = (Builder)obj;
			// Compares the pending values in the same way as RecordingPoint.equals, so two
			// builders holding equal values are equal.
			if (!StructureUtils.scalarOrArrayEquals(this.getConfigId(), other.getConfigId())) return false;
			if (!StructureUtils.scalarOrArrayEquals(this.getData(), other.getData())) return false;
			return true;
		}

		@Override
		public int hashCode() {
			return StructureUtils.hashCode(new Object[]{getConfigId(), getData()});
		}

		public Object get(FieldSpecification field) {
			if (Fields.ConfigId.equals(field)) return getConfigId();
			if (Fields.Data.equals(field)) return getData();
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder set(FieldSpecification field, Object value) {
			if (Fields.ConfigId.equals(field)) {
				setConfigId((UnsignedInteger)value);
				return this;
			}
			if (Fields.Data.equals(field)) {
				setData((ByteString)value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder clear() {
			super.clear();
			f_configId = null;
			f_data = null;
			return this;
		}

		public StructureSpecification specification() {
			return RecordingPoint.SPECIFICATION;
		}

		@Override
		public RecordingPoint build() {
			// Passes the builder's current references to the new instance; later setter calls on
			// the builder swap references and do not change instances that were already built.
			return new RecordingPoint(f_configId, f_data);
		}
	}
}
