/*
 * Defines an OPC UA structure value with three nullable Boolean flags, Minimum, Maximum and
 * Timestamps, plus the metadata the Prosys SDK needs to encode and decode it. A static block
 * builds one shared StructureSpecification from the Fields constants, the encoding and type ids,
 * and a supplier of Serializers.RecordingExtremalsSerializer. Generic SDK code can read and write
 * fields through get and set keyed by FieldSpecification, or go through the Builder, without
 * naming the concrete class. clone, equals, hashCode, get, set, toBuilder and the Builder each
 * list the same three fields, so adding a field means changing all of them together with the
 * specification.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1028")
public class RecordingExtremals extends AbstractStructure {

	/**
	 * The static block below reads BINARY, XML and ID. Java runs static initialisers in textual
	 * order, so these constants must stay declared above that block or they would still be null
	 * when it runs.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.RecordingExtremals_DefaultBinary;
	@Deprecated
	public static final ExpandedNodeId XML = Ids.RecordingExtremals_DefaultXml;
	@Deprecated
	public static final ExpandedNodeId ID = Ids.RecordingExtremals;

	public static final com.prosysopc.ua.typedictionary.StructureSpecification SPECIFICATION;

	static {

		StructureSpecification.Builder b = StructureSpecification.builder();

		// Keep these addField calls in the same order as the Fields constants and the
		// three-argument constructor, so every view of the structure lists Minimum, Maximum and
		// Timestamps alike.
		b.addField(Fields.Minimum.getSpecification());
		b.addField(Fields.Maximum.getSpecification());
		b.addField(Fields.Timestamps.getSpecification());

		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));

		b.setName("RecordingExtremals");

		b.setStructureType(StructureSpecification.StructureType.NORMAL);

		// The supplier ignores both of its arguments and returns a new serializer object on every
		// call.
		b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
			@Override
			public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
				return new Serializers.RecordingExtremalsSerializer();
			}
		});

		// SPECIFICATION is assigned once, when the class is loaded, and every instance and Builder
		// returns this same object from specification().
		SPECIFICATION = b.build();
	}

	/**
	 * Structure field identifiers.
	 */
	public enum Fields {

		/**
		 * Each constant builds its FieldSpecification once, in the enum constructor. All three
		 * fields are required (isOptional false), scalar (value rank -1), carry Boolean as their
		 * Java class and use the same data type id from the standard OPC UA namespace.
		 */
		Minimum("Minimum", Boolean.class, false,
				UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=1")), -1),

		Maximum("Maximum", Boolean.class, false,
				UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=1")), -1),

		Timestamps("Timestamps", Boolean.class, false,
				UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=1")), -1),

		;

		private final FieldSpecification value;

		/**
		 * Feeds the five arguments into a FieldSpecification builder and keeps the result, so
		 * getSpecification returns the same object each time; get and set match incoming fields
		 * with equals against these objects.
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
	 * The fields are boxed Boolean, so each can be null, for example after the no-argument
	 * constructor; equals and hashCode handle null like any other value.
	 */
	private Boolean minimum;

	private Boolean maximum;

	private Boolean timestamps;

	/**
	 * Constructor for RecordingExtremals.
	 */
	public RecordingExtremals() {
	}

	/**
	 * Constructor for RecordingExtremals.
	 */
	public RecordingExtremals(Boolean minimum, Boolean maximum, Boolean timestamps) {
		this.minimum = minimum;
		this.maximum = maximum;
		this.timestamps = timestamps;
	}

	public Boolean getMinimum() {
		return minimum;
	}

	public void setMinimum(Boolean minimum) {
		this.minimum = minimum;
	}

	public Boolean getMaximum() {
		return maximum;
	}

	public void setMaximum(Boolean maximum) {
		this.maximum = maximum;
	}

	public Boolean getTimestamps() {
		return timestamps;
	}

	public void setTimestamps(Boolean timestamps) {
		this.timestamps = timestamps;
	}

	@Override
	public RecordingExtremals clone() {
		// super.clone copies the field references; each field is then reassigned from
		// StructureUtils.clone, so the copy's fields are whatever that helper returns.
		RecordingExtremals result = (RecordingExtremals) super.clone();
		result.minimum = (Boolean) StructureUtils.clone(minimum);
		result.maximum = (Boolean) StructureUtils.clone(maximum);
		result.timestamps = (Boolean) StructureUtils.clone(timestamps);
		return result;
	}

	/**
	 * Compares two RecordingExtremals structures by comparing each field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact runtime classes, so an instance of a subclass never equals a
		// RecordingExtremals, even when all three flags match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RecordingExtremals other = (RecordingExtremals) obj;
		if (!StructureUtils.scalarOrArrayEquals(getMinimum(), other.getMinimum())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getMaximum(), other.getMaximum())) {
			return false;
		}
		if (!StructureUtils.scalarOrArrayEquals(getTimestamps(), other.getTimestamps())) {
			return false;
		}
		return true;
	}

	/**
	 * @see AbstractStructure#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same three getters that equals compares, in the same order, so two equal
		// structures always produce equal hash codes.
		return StructureUtils.hashCode(new Object[] { getMinimum(), getMaximum(), getTimestamps() });
	}

	/**
	 * @see AbstractStructure#toString()
	 */
	@Override
	public String toString() {
		return "RecordingExtremals:" + ObjectUtils.printFieldsDeep(this);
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

	public static RecordingExtremals.Builder builder() {
		return new Builder();
	}

	/**
	 * Returns the value of the given field.
	 */
	public Object get(FieldSpecification field) {
		// Checks the Fields specifications one after another; a specification from another
		// structure, or null, matches none of them and ends in the IllegalArgumentException.
		if (Fields.Minimum.getSpecification().equals(field)) {
			return getMinimum();
		}
		if (Fields.Maximum.getSpecification().equals(field)) {
			return getMaximum();
		}
		if (Fields.Timestamps.getSpecification().equals(field)) {
			return getTimestamps();
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Sets the value of the given field.
	 */
	public void set(FieldSpecification field, Object value) {
		if (Fields.Minimum.getSpecification().equals(field)) {
			// The cast means a value that is not a Boolean throws ClassCastException before
			// anything is stored, while null is stored as null.
			setMinimum((Boolean) value);
			return;
		}
		if (Fields.Maximum.getSpecification().equals(field)) {
			setMaximum((Boolean) value);
			return;
		}
		if (Fields.Timestamps.getSpecification().equals(field)) {
			setTimestamps((Boolean) value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * @return builder for this structure type.
	 * @see AbstractStructure#toBuilder()
	 */
	@Override
	public RecordingExtremals.Builder toBuilder() {
		// Copies the current values into a new Builder; the Builder keeps its own fields, so later
		// setter calls on either side do not change the other.
		Builder b = RecordingExtremals.builder();

		b.setMinimum(getMinimum());
		b.setMaximum(getMaximum());
		b.setTimestamps(getTimestamps());
		return b;
	}

	/**
	 * Builder fields start as null. build can be called any number of times, and each call returns
	 * a new RecordingExtremals holding the values set so far.
	 */
	public static class Builder extends AbstractStructure.Builder {

		private Boolean minimum;
		private Boolean maximum;
		private Boolean timestamps;

		/**
		 * The constructor is protected, so outside this class and its subclasses builders come
		 * from RecordingExtremals.builder() or toBuilder().
		 */
		protected Builder() {
		}

		/**
		 * @param minimum
		 *            the minimum to set
		 * @return this builder.
		 */
		public RecordingExtremals.Builder setMinimum(Boolean minimum) {
			this.minimum = minimum;
			return this;
		}

		/**
		 * @param maximum
		 *            the maximum to set
		 * @return this builder.
		 */
		public RecordingExtremals.Builder setMaximum(Boolean maximum) {
			this.maximum = maximum;
			return this;
		}

		/**
		 * @param timestamps
		 *            the timestamps to set
		 * @return this builder.
		 */
		public RecordingExtremals.Builder setTimestamps(Boolean timestamps) {
			this.timestamps = timestamps;
			return this;
		}

		@Override
		public RecordingExtremals.Builder set(FieldSpecification field, Object value) {
			if (Fields.Minimum.getSpecification().equals(field)) {
				setMinimum((Boolean) value);
				return this;
			}
			if (Fields.Maximum.getSpecification().equals(field)) {
				setMaximum((Boolean) value);
				return this;
			}
			if (Fields.Timestamps.getSpecification().equals(field)) {
				setTimestamps((Boolean) value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		/**
		 * @return {@link RecordingExtremals} constructed from the fields.
		 */
		@Override
		public RecordingExtremals build() {
			return new RecordingExtremals(minimum, maximum, timestamps);
		}
	}
}
