/*
 * Defines an OPC UA structure value pairing an unsigned integer ConfigId with a ByteString Data
 * payload, plus the specification the Prosys SDK uses to encode and decode it. The static block
 * registers both fields in order, the binary, XML and type ids, and a supplier of
 * Serializers.RecordingPointSerializer as one shared SPECIFICATION. Callers build instances with
 * the constructors, with setters, or through the Builder. Generic code reaches the same two fields
 * through get and set keyed by FieldSpecification. The field list is repeated in clone, equals,
 * hashCode, get, set, toBuilder and the Builder, so these must change together.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3018")
public class RecordingPoint extends AbstractStructure {

	/**
	 * The static block below reads these three constants. Their declarations must stay above it,
	 * because Java runs static initialisers in source order.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.RecordingPoint_DefaultBinary;
	@Deprecated
	public static final ExpandedNodeId XML = Ids.RecordingPoint_DefaultXml;
	@Deprecated
	public static final ExpandedNodeId ID = Ids.RecordingPoint;

	public static final com.prosysopc.ua.typedictionary.StructureSpecification SPECIFICATION;

	static {

		StructureSpecification.Builder b = StructureSpecification.builder();

		// The addField order, ConfigId then Data, matches the Fields constants and the
		// two-argument constructor; keep them aligned.
		b.addField(Fields.ConfigId.getSpecification());
		b.addField(Fields.Data.getSpecification());

		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));

		b.setName("RecordingPoint");

		b.setStructureType(StructureSpecification.StructureType.NORMAL);

		// Each call to the supplier returns a new serializer and does not use the specification or
		// context it is given.
		b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
			@Override
			public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
				return new Serializers.RecordingPointSerializer();
			}
		});

		SPECIFICATION = b.build();
	}

	/**
	 * Structure field identifiers.
	 */
	public enum Fields {

		/**
		 * Both fields are required (isOptional false) and scalar (value rank -1). The data type
		 * ids are parsed from the standard OPC UA namespace, and the Java classes are the SDK's
		 * UnsignedInteger and ByteString.
		 */
		ConfigId("ConfigId", UnsignedInteger.class, false,
				UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=7")), -1),

		Data("Data", ByteString.class, false,
				UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=15")), -1),

		;

		private final FieldSpecification value;

		/**
		 * Builds the FieldSpecification once per constant and keeps it, so get and set can match a
		 * field by equals against these stored objects.
		 */
		private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
			FieldSpecification.Builder b = FieldSpecification.builder();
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
	};

	/**
	 * Both fields may be null, for example after the no-argument constructor, and nothing here
	 * checks their values.
	 */
	private UnsignedInteger configId;

	private ByteString data;

	/**
	 * Constructor for RecordingPoint.
	 */
	public RecordingPoint() {
	}

	/**
	 * Constructor for RecordingPoint.
	 */
	public RecordingPoint(UnsignedInteger configId, ByteString data) {
		this.configId = configId;
		this.data = data;
	}

	public UnsignedInteger getConfigId() {
		return configId;
	}

	public void setConfigId(UnsignedInteger configId) {
		this.configId = configId;
	}

	public ByteString getData() {
		return data;
	}

	public void setData(ByteString data) {
		this.data = data;
	}

	@Override
	public RecordingPoint clone() {
		// The shallow copy from super.clone is followed by reassigning both fields from
		// StructureUtils.clone, so the copy holds whatever that helper returns for each one.
		RecordingPoint result = (RecordingPoint) super.clone();
		result.configId = (UnsignedInteger) StructureUtils.clone(configId);
		result.data = (ByteString) StructureUtils.clone(data);
		return result;
	}

	/**
	 * Compares two RecordingPoint structures by comparing each field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means a subclass instance never equals a RecordingPoint, whatever
		// its field values.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RecordingPoint other = (RecordingPoint) obj;
		// Fields are compared through StructureUtils.scalarOrArrayEquals rather than a plain
		// equals call, and the comparison stops at the first field that differs.
		if (!StructureUtils.scalarOrArrayEquals(getConfigId(), other.getConfigId())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getData(), other.getData())) {
			return false;
		}
		return true;
	}

	/**
	 * @see AbstractStructure#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same two getters that equals compares, keeping hashCode consistent with
		// equals.
		return StructureUtils.hashCode(new Object[] { getConfigId(), getData() });
	}

	/**
	 * @see AbstractStructure#toString()
	 */
	@Override
	public String toString() {
		return "RecordingPoint:" + ObjectUtils.printFieldsDeep(this);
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
	public ExpandedNodeId getTypeId() {
		return ID;
	}

	/**
	 * @see #SPECIFICATION
	 */
	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	public static RecordingPoint.Builder builder() {
		return new Builder();
	}

	/**
	 * Returns the value of the given field.
	 */
	public Object get(FieldSpecification field) {
		// A specification that belongs to no RecordingPoint field, including null, skips both
		// checks and causes the IllegalArgumentException below.
		if (Fields.ConfigId.getSpecification().equals(field)) {
			return getConfigId();
		}
		if (Fields.Data.getSpecification().equals(field)) {
			return getData();
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Sets the value of the given field.
	 */
	public void set(FieldSpecification field, Object value) {
		if (Fields.ConfigId.getSpecification().equals(field)) {
			// A value of the wrong type fails the cast with ClassCastException and leaves the
			// current field unchanged.
			setConfigId((UnsignedInteger) value);
			return;
		}
		if (Fields.Data.getSpecification().equals(field)) {
			setData((ByteString) value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * @return builder for this structure type.
	 * @see AbstractStructure#toBuilder()
	 */
	@Override
	public RecordingPoint.Builder toBuilder() {
		// Starts a fresh Builder and copies both current values into it; the Builder's own fields
		// then evolve independently of this instance.
		Builder b = RecordingPoint.builder();

		b.setConfigId(getConfigId());
		b.setData(getData());
		return b;
	}

	public static class Builder extends AbstractStructure.Builder {

		private UnsignedInteger configId;
		private ByteString data;

		/**
		 * Only builder() in this class or a subclass can create a Builder through this protected
		 * constructor.
		 */
		protected Builder() {
		}

		/**
		 * @param configId
		 *            the configId to set
		 * @return this builder.
		 */
		public RecordingPoint.Builder setConfigId(UnsignedInteger configId) {
			this.configId = configId;
			return this;
		}

		/**
		 * @param data
		 *            the data to set
		 * @return this builder.
		 */
		public RecordingPoint.Builder setData(ByteString data) {
			this.data = data;
			return this;
		}

		@Override
		public RecordingPoint.Builder set(FieldSpecification field, Object value) {
			// Works like the instance set but returns the Builder so calls can be chained; an
			// unknown field throws before anything changes.
			if (Fields.ConfigId.getSpecification().equals(field)) {
				setConfigId((UnsignedInteger) value);
				return this;
			}
			if (Fields.Data.getSpecification().equals(field)) {
				setData((ByteString) value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		/**
		 * @return {@link RecordingPoint} constructed from the fields.
		 */
		@Override
		public RecordingPoint build() {
			// Each call returns a new RecordingPoint built from the Builder's current values, and
			// unset values come through as null.
			return new RecordingPoint(configId, data);
		}
	}
}
