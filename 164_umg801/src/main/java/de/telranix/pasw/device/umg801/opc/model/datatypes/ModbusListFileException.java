/*
 * Models a three-field OPC UA structure that reports a failure while parsing a Modbus list file:
 * an exception flag plus the UInt32 line and column where it occurred. The static block assembles
 * a StructureSpecification from the Fields constants and registers it for the class. Both the
 * instance and its Builder report that same specification. Values enter through the constructors
 * and setters or through the Builder, whose build copies its current three fields into a new
 * instance; toBuilder goes the other way. Generic access by FieldSpecification (get, set,
 * toFieldsMap) dispatches on the Fields enum, whose constants each wrap a built FieldSpecification
 * delegate.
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
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This structure is used to return an exception caused by parsing a
 * Modbus list file.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3048")
public class ModbusListFileException extends AbstractStructure {

	/**
	 * The BINARY, XML and ID constants feed the specification built in the static block and are
	 * also returned by the deprecated getters further down.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY  = Ids.ModbusListFileException_DefaultBinary;
	@Deprecated
	public static final ExpandedNodeId XML     = Ids.ModbusListFileException_DefaultXml;
	/**
	 * There is no JSON encoding id, so getJsonEncodeId returns null and the specification is given
	 * no JSON encode id.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON    = null;
	@Deprecated
	public static final ExpandedNodeId ID = Ids.ModbusListFileException;
	/**
	 * Built once at class initialisation and shared by every instance and Builder through
	 * specification().
	 */
	public static final StructureSpecification SPECIFICATION;

	static {
		// Fields are added in the order Flag, Line, Column, the same order toFieldsMap uses.
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		b.addField(Fields.Flag);
		b.addField(Fields.Line);
		b.addField(Fields.Column);
		// Static initialisers run in textual order, so BINARY, XML and ID are already assigned
		// when this block reads them.
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("ModbusListFileException");
		b.setJavaClass(ModbusListFileException.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// Lets code that holds only the specification obtain an empty Builder for this type.
		b.setBuilderSupplier(Builder::new);
		SPECIFICATION = b.build();
		// Registers the class-to-specification mapping only after the specification is fully
		// built.
		InternalUaDataTypeSpecificationMappings.put(ModbusListFileException.class, SPECIFICATION);
	}

	/**
	 * With the no-argument constructor all three fields start as null, and nothing here validates
	 * the values later assigned.
	 */
	private ModbusListExceptionFlag f_flag;
	private UnsignedInteger f_line;
	private UnsignedInteger f_column;

	public ModbusListFileException() {
	}

	/**
	 * Stores the given values as they are, nulls included.
	 */
	public ModbusListFileException(
		final ModbusListExceptionFlag f_flag,
		final UnsignedInteger f_line,
		final UnsignedInteger f_column) {
		this.f_flag = f_flag;
		this.f_line = f_line;
		this.f_column = f_column;
	}

	/**
	 * This is the exception code.
	 */
	public ModbusListExceptionFlag getFlag() {
		return f_flag;
	}

	/**
	 * This is the exception code.
	 */
	public void setFlag(final ModbusListExceptionFlag f_flag) {
		this.f_flag = f_flag;
	}

	/**
	 * This is the line in the file containing the error.
	 */
	public UnsignedInteger getLine() {
		return f_line;
	}

	/**
	 * This is the line in the file containing the error.
	 */
	public void setLine(final UnsignedInteger f_line) {
		this.f_line = f_line;
	}

	/**
	 * This is the column in the line containing the error of the file
	 * containing the list.
	 */
	public UnsignedInteger getColumn() {
		return f_column;
	}

	/**
	 * This is the column in the line containing the error of the file
	 * containing the list.
	 */
	public void setColumn(final UnsignedInteger f_column) {
		this.f_column = f_column;
	}

	/**
	 * Starts from the superclass clone, then reassigns each field through StructureUtils.clone
	 * instead of keeping the references super.clone carried over.
	 */
	public ModbusListFileException clone() {
		ModbusListFileException result = (ModbusListFileException)super.clone();
		result.f_flag = StructureUtils.clone(this.f_flag);
		result.f_line = StructureUtils.clone(this.f_line);
		result.f_column = StructureUtils.clone(this.f_column);
		return result;
	}

	public boolean equals(final Object obj) {
		if(this == obj) return true;
		if (obj == null) return false;
		// Requires the exact same runtime class, so a subclass instance is never equal to a plain
		// ModbusListFileException.
		if (getClass() != obj.getClass()) return false;
		final ModbusListFileException other = (ModbusListFileException) obj;
		// Compares field by field with scalarOrArrayEquals and returns false at the first
		// mismatch.
		if(!StructureUtils.scalarOrArrayEquals(this.getFlag(), other.getFlag())) return false;
		if(!StructureUtils.scalarOrArrayEquals(this.getLine(), other.getLine())) return false;
		if(!StructureUtils.scalarOrArrayEquals(this.getColumn(), other.getColumn())) return false;
		return true;
	}

	public int hashCode() {
		// Uses the same three getters as equals, so equal objects produce the same hash.
		return StructureUtils.hashCode(this.getFlag(), this.getLine(), this.getColumn());
	}

	/**
	 * Resets the superclass state first, then sets all three fields to null.
	 */
	public void clear() {
		super.clear();
		f_flag = null;
		f_line = null;
		f_column = null;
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
	 * Builds a snapshot of the current values keyed by Fields constant. LinkedHashMap keeps the
	 * Flag, Line, Column order and accepts null values. The unmodifiable wrapper rejects changes
	 * by callers.
	 */
	public Map<FieldSpecification, Object> toFieldsMap() {
		final Map<FieldSpecification, Object> data = new LinkedHashMap<FieldSpecification, Object>();
		data.put(Fields.Flag, this.getFlag());
		data.put(Fields.Line, this.getLine());
		data.put(Fields.Column, this.getColumn());
		return Collections.unmodifiableMap(data);
	}

	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Compares the argument against each Fields constant in turn. Any other specification,
	 * including null, ends in IllegalArgumentException.
	 */
	public Object get(final FieldSpecification field) {
		if (Fields.Flag.equals(field)) {
			return this.getFlag();
		}
		if (Fields.Line.equals(field)) {
			return this.getLine();
		}
		if (Fields.Column.equals(field)) {
			return this.getColumn();
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * Casts the value to the field's Java class before calling the setter. A value of the wrong
	 * type fails with ClassCastException, while null passes the cast and sets the field to null.
	 */
	public void set(final FieldSpecification field, final Object value) {
		if (Fields.Flag.equals(field)) {
			this.setFlag((ModbusListExceptionFlag)value);
			return;
		}
		if (Fields.Line.equals(field)) {
			this.setLine((UnsignedInteger)value);
			return;
		}
		if (Fields.Column.equals(field)) {
			this.setColumn((UnsignedInteger)value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public Builder toBuilder() {
		// Passes each current value through StructureUtils.clone before placing it in the new
		// Builder.
		final Builder b = builder();
		b.setFlag(StructureUtils.clone(this.getFlag()));
		b.setLine(StructureUtils.clone(this.getLine()));
		b.setColumn(StructureUtils.clone(this.getColumn()));
		return b;
	}
	/**
	 * Mutable staging object whose setters return this for chaining. build can be called
	 * repeatedly, and each call creates a new ModbusListFileException from the values held at that
	 * moment.
	 */
	public static class Builder extends AbstractStructure.Builder {

		private ModbusListExceptionFlag f_flag;
		private UnsignedInteger f_line;
		private UnsignedInteger f_column;

		/**
		 * Protected, so callers outside the package and its subclasses obtain builders through
		 * builder(), toBuilder() or the supplier registered in SPECIFICATION.
		 */
		protected Builder() {
		}

		/**
		 * This is the exception code.
		 */
		public ModbusListExceptionFlag getFlag() {
			return f_flag;
		}

		/**
		 * This is the exception code.
		 */
		public Builder setFlag(final ModbusListExceptionFlag value) {
			f_flag = value;
			return this;
		}

		/**
		 * This is the line in the file containing the error.
		 */
		public UnsignedInteger getLine() {
			return f_line;
		}

		/**
		 * This is the line in the file containing the error.
		 */
		public Builder setLine(final UnsignedInteger value) {
			f_line = value;
			return this;
		}

		/**
		 * This is the column in the line containing the error of the file
		 * containing the list.
		 */
		public UnsignedInteger getColumn() {
			return f_column;
		}

		/**
		 * This is the column in the line containing the error of the file
		 * containing the list.
		 */
		public Builder setColumn(final UnsignedInteger value) {
			f_column = value;
			return this;
		}

		/**
		 * Builders compare by their staged field values, using the same rules as the structure's
		 * own equals.
		 */
		public boolean equals(final Object obj) {
			if(this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			final Builder other = (Builder) obj;
			if(!StructureUtils.scalarOrArrayEquals(this.getFlag(), other.getFlag())) return false;
			if(!StructureUtils.scalarOrArrayEquals(this.getLine(), other.getLine())) return false;
			if(!StructureUtils.scalarOrArrayEquals(this.getColumn(), other.getColumn())) return false;
			return true;
		}

		public int hashCode() {
			return StructureUtils.hashCode(this.getFlag(), this.getLine(), this.getColumn());
		}

		public Object get(final FieldSpecification field) {
			if (Fields.Flag.equals(field)) {
				return this.getFlag();
			}
			if (Fields.Line.equals(field)) {
				return this.getLine();
			}
			if (Fields.Column.equals(field)) {
				return this.getColumn();
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		/**
		 * Same dispatch and casting rules as the structure's set, but returns the builder for
		 * chaining.
		 */
		@Override
		public Builder set(final FieldSpecification field, final Object value) {
			if (Fields.Flag.equals(field)) {
				this.setFlag((ModbusListExceptionFlag)value);
				return this;
			}
			if (Fields.Line.equals(field)) {
				this.setLine((UnsignedInteger)value);
				return this;
			}
			if (Fields.Column.equals(field)) {
				this.setColumn((UnsignedInteger)value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder clear() {
			super.clear();
			f_flag = null;
			f_line = null;
			f_column = null;
			return this;
		}

		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		/**
		 * Performs no validation, so any field never set reaches the new instance as null.
		 */
		public ModbusListFileException build() {
			return new ModbusListFileException(f_flag, f_line, f_column);
		}
	}

	/**
	 * Each constant describes one structure field and forwards every FieldSpecification query to a
	 * delegate built from its constructor arguments.
	 */
	public enum Fields implements FieldSpecification {
		/**
		 * This is the exception code.
		 */
		Flag(
			"Flag",
			ModbusListExceptionFlag.class,
			false,
			de.telranix.pasw.device.umg801.opc.model.UaIds.ModbusListExceptionFlag,
			-1,
			null,
			false),
		/**
		 * This is the line in the file containing the error.
		 */
		Line(
			"Line",
			UnsignedInteger.class,
			false,
			UaIds.UInt32,
			-1,
			null,
			false),
		/**
		 * This is the column in the line containing the error of the file
		 * containing the list.
		 */
		Column(
			"Column",
			UnsignedInteger.class,
			false,
			UaIds.UInt32,
			-1,
			null,
			false);

		private final FieldSpecification delegate;

		/**
		 * All three constants pass isOptional false, value rank -1 and null array dimensions. In
		 * OPC UA a value rank of -1 denotes a scalar, so each field holds a single value.
		 */
		private Fields (
			final String name,
			final Class<?> javaClass,
			final boolean isOptional,
			final UaNodeId dataTypeId,
			final int valueRank,
			final UaArrayDimensions arrayDimensions,
			final boolean allowSubTypes) {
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

		/**
		 * Returns the enum constant itself rather than the delegate, which works because the
		 * constant already implements FieldSpecification.
		 */
		@Deprecated
		public FieldSpecification getSpecification() {
			return this;
		}

		/**
		 * Each override below only forwards to the delegate. getDescription and getMaxStringLength
		 * return whatever the specification builder produced by default, since the constructor
		 * sets neither.
		 */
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
}
