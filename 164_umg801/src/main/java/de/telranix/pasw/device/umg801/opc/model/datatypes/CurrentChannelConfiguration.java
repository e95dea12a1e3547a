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
 * A structure that contains the configuration of a current channel.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=514")
public class CurrentChannelConfiguration extends AbstractStructure {
	/**
	 * The binary encoding id for the data type. May be null if the binary encoding is not supported or
	 * available.
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 */
	@Deprecated
	public static final ExpandedNodeId BINARY = Ids.CurrentChannelConfiguration_DefaultBinary;

	/**
	 * The encoding id for the data type when the XML encoding is used. May be null if the XML encoding
	 * is not supported or available.
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 */
	@Deprecated
	public static final ExpandedNodeId XML = Ids.CurrentChannelConfiguration_DefaultXml;

	/**
	 * The encoding id for the data type when the JSON encoding is used. May be null if the JSON
	 * encoding is not supported or available.
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 */
	@Deprecated
	public static final ExpandedNodeId JSON = null;

	/**
	 * The identifier for the data type in the 'data type encoding' of the UA namespace.
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 */
	@Deprecated
	public static final ExpandedNodeId ID = Ids.CurrentChannelConfiguration;

	/**
	 * The {@link StructureSpecification} for this structure or enumeration.
	 */
	public static final StructureSpecification SPECIFICATION;

	/**
	 * Every field may be null in Java even though each is marked non-optional in Fields. Nothing
	 * here enforces presence.
	 */
	private CurrentChannelMode f_mode;

	private TransformerRatio f_transformerRatio;

	private VoltageReference f_voltageChannel;

	private CurrentChannelGenericMode f_genericMode;

	private CurrentChannelResidualMode f_residualMode;

	private TemperatureSensorKind f_temperatureSensor;

	static {
		final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
		// Fields are added in the same order as the Fields enum, the constructor parameters,
		// toFieldsMap and the hashCode array. Keep all of these aligned when a field is added or
		// moved.
		b.addField(Fields.Mode);
		b.addField(Fields.TransformerRatio);
		b.addField(Fields.VoltageChannel);
		b.addField(Fields.GenericMode);
		b.addField(Fields.ResidualMode);
		b.addField(Fields.TemperatureSensor);
		// BINARY, XML and ID are read here, so they must stay declared above this static block,
		// since Java runs static initializers in source order. JSON is never read here, so the
		// specification carries no JSON encoding id.
		b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
		b.setXmlEncodeId(UaNodeId.fromLocal(XML));
		b.setTypeId(UaNodeId.fromLocal(ID));
		b.addSuperTypeId(UaIds.Structure);
		b.setName("CurrentChannelConfiguration");
		b.setJavaClass(CurrentChannelConfiguration.class);
		b.setStructureType(StructureSpecification.StructureType.NORMAL);
		// The Builder constructor is protected, so apart from builder() this supplier is the only
		// way code outside this class gets a fresh Builder.
		b.setBuilderSupplier(CurrentChannelConfiguration.Builder::new);
		SPECIFICATION = b.build();
		// This registers the class-to-specification mapping as soon as the class is initialized,
		// so generic lookups by Java class find this SPECIFICATION.
		InternalUaDataTypeSpecificationMappings.put(CurrentChannelConfiguration.class, SPECIFICATION);
	}

	/**
	 * Leaves every field null.
	 */
	public CurrentChannelConfiguration() {
		// The default constructor for a bean
	}

	/**
	 * References are stored as given, without cloning or null checks.
	 */
	public CurrentChannelConfiguration(CurrentChannelMode f_mode,
			TransformerRatio f_transformerRatio, VoltageReference f_voltageChannel,
			CurrentChannelGenericMode f_genericMode, CurrentChannelResidualMode f_residualMode,
			TemperatureSensorKind f_temperatureSensor) {
		this.f_mode = f_mode;
		this.f_transformerRatio = f_transformerRatio;
		this.f_voltageChannel = f_voltageChannel;
		this.f_genericMode = f_genericMode;
		this.f_residualMode = f_residualMode;
		this.f_temperatureSensor = f_temperatureSensor;
	}

	/**
	 * Get the field value.
	 */
	public CurrentChannelMode getMode() {
		return f_mode;
	}

	/**
	 * Set the field value.
	 * @param mode the field value, may be null
	 * @see Fields#Mode
	 */
	public void setMode(CurrentChannelMode mode) {
		this.f_mode = mode;
	}

	/**
	 * Get the field value.
	 */
	public TransformerRatio getTransformerRatio() {
		return f_transformerRatio;
	}

	/**
	 * Set the field value.
	 * @param transformerRatio the field value, may be null
	 * @see Fields#TransformerRatio
	 */
	public void setTransformerRatio(TransformerRatio transformerRatio) {
		this.f_transformerRatio = transformerRatio;
	}

	/**
	 * Get the field value.
	 */
	public VoltageReference getVoltageChannel() {
		return f_voltageChannel;
	}

	/**
	 * Set the field value.
	 * @param voltageChannel the field value, may be null
	 * @see Fields#VoltageChannel
	 */
	public void setVoltageChannel(VoltageReference voltageChannel) {
		this.f_voltageChannel = voltageChannel;
	}

	/**
	 * Get the field value.
	 */
	public CurrentChannelGenericMode getGenericMode() {
		return f_genericMode;
	}

	/**
	 * Set the field value.
	 * @param genericMode the field value, may be null
	 * @see Fields#GenericMode
	 */
	public void setGenericMode(CurrentChannelGenericMode genericMode) {
		this.f_genericMode = genericMode;
	}

	/**
	 * Get the field value.
	 */
	public CurrentChannelResidualMode getResidualMode() {
		return f_residualMode;
	}

	/**
	 * Set the field value.
	 * @param residualMode the field value, may be null
	 * @see Fields#ResidualMode
	 */
	public void setResidualMode(CurrentChannelResidualMode residualMode) {
		this.f_residualMode = residualMode;
	}

	/**
	 * Get the field value.
	 */
	public TemperatureSensorKind getTemperatureSensor() {
		return f_temperatureSensor;
	}

	/**
	 * Set the field value.
	 * @param temperatureSensor the field value, may be null
	 * @see Fields#TemperatureSensor
	 */
	public void setTemperatureSensor(TemperatureSensorKind temperatureSensor) {
		this.f_temperatureSensor = temperatureSensor;
	}

	@Override
	public CurrentChannelConfiguration clone() {
		// super.clone copies the field references. Each one is then replaced with
		// StructureUtils.clone of the value so the result does not reuse this instance's
		// references directly.
		final CurrentChannelConfiguration result = (CurrentChannelConfiguration)super.clone();
		result.f_mode = StructureUtils.clone(f_mode);
		result.f_transformerRatio = StructureUtils.clone(f_transformerRatio);
		result.f_voltageChannel = StructureUtils.clone(f_voltageChannel);
		result.f_genericMode = StructureUtils.clone(f_genericMode);
		result.f_residualMode = StructureUtils.clone(f_residualMode);
		result.f_temperatureSensor = StructureUtils.clone(f_temperatureSensor);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain instance, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		final CurrentChannelConfiguration other = (CurrentChannelConfiguration)obj;
		if (!StructureUtils.scalarOrArrayEquals(getMode(), other.getMode()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getTransformerRatio(), other.getTransformerRatio()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getVoltageChannel(), other.getVoltageChannel()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getGenericMode(), other.getGenericMode()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getResidualMode(), other.getResidualMode()))
			return false;
		if (!StructureUtils.scalarOrArrayEquals(getTemperatureSensor(), other.getTemperatureSensor()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// This hashes the same six values that equals compares, so equal instances hash alike. A
		// new field must be added here and in equals together.
		return StructureUtils.hashCode(new Object[] { getMode(), getTransformerRatio(),
				getVoltageChannel(), getGenericMode(), getResidualMode(), getTemperatureSensor() });
	}

	/**
	 * {@inheritDoc}
	 * @see AbstractStructure#clear()
	 */
	@Override
	public void clear() {
		// The superclass state is cleared first, then every field of this type is reset to null.
		super.clear();
		this.f_mode = null;
		this.f_transformerRatio = null;
		this.f_voltageChannel = null;
		this.f_genericMode = null;
		this.f_residualMode = null;
		this.f_temperatureSensor = null;
	}

	/**
	 * Get the binary encoding id for the data type.
	 * <p>
	 * May be null if the binary encoding is not supported or available.
	 * </p>
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 * @see #BINARY
	 */
	@Deprecated
	public ExpandedNodeId getBinaryEncodeId() {
		return BINARY;
	}

	/**
	 * Get the encoding id for the data type when the JSON encoding is used.
	 * <p>
	 * May be null if the JSON encoding is not supported or available.
	 * </p>
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 * @see #JSON
	 */
	@Deprecated
	public ExpandedNodeId getJsonEncodeId() {
		// This always returns null because the JSON constant is null.
		return JSON;
	}

	/**
	 * Get the encoding id for the data type when the XML encoding is used.
	 * <p>
	 * May be null if the XML encoding is not supported or available.
	 * </p>
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 * @see #XML
	 */
	@Deprecated
	public ExpandedNodeId getXmlEncodeId() {
		return XML;
	}

	/**
	 * Get the identifier for the data type in the 'data type encoding' of the UA namespace.
	 * @deprecated Use the field {@link #SPECIFICATION} instead.
	 * @see #SPECIFICATION
	 */
	@Deprecated
	public ExpandedNodeId getTypeId() {
		return ID;
	}

	/**
	 * LinkedHashMap keeps the Fields declaration order, and the returned map is read-only. Values
	 * may be null.
	 */
	public Map<FieldSpecification, Object> toFieldsMap() {
		final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
		data.put(Fields.Mode, getMode());
		data.put(Fields.TransformerRatio, getTransformerRatio());
		data.put(Fields.VoltageChannel, getVoltageChannel());
		data.put(Fields.GenericMode, getGenericMode());
		data.put(Fields.ResidualMode, getResidualMode());
		data.put(Fields.TemperatureSensor, getTemperatureSensor());
		return Collections.unmodifiableMap(data);
	}

	/**
	 * Returns the {@link StructureSpecification} that defines this structure.
	 * <p>
	 * The same specification as {@link #SPECIFICATION} is returned.
	 * </p>
	 * @return the specification
	 */
	public StructureSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Get a builder for this type.
	 * @return a new builder instance.
	 */
	public static Builder builder() {
		return new Builder();
	}

	public Object get(FieldSpecification field) {
		if (Fields.Mode.equals(field)) {
			return getMode();
		}
		if (Fields.TransformerRatio.equals(field)) {
			return getTransformerRatio();
		}
		if (Fields.VoltageChannel.equals(field)) {
			return getVoltageChannel();
		}
		if (Fields.GenericMode.equals(field)) {
			return getGenericMode();
		}
		if (Fields.ResidualMode.equals(field)) {
			return getResidualMode();
		}
		if (Fields.TemperatureSensor.equals(field)) {
			return getTemperatureSensor();
		}
		// This is reached for any field that is not one of this type's Fields, including a null
		// field, because Fields.Mode.equals(null) is false.
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	/**
	 * A null value is accepted and clears the field. A value of the wrong class fails the cast
	 * with ClassCastException. An unknown or null field throws IllegalArgumentException.
	 */
	public void set(FieldSpecification field, Object value) {
		if (Fields.Mode.equals(field)) {
			setMode((CurrentChannelMode)value);
			return;
		}
		if (Fields.TransformerRatio.equals(field)) {
			setTransformerRatio((TransformerRatio)value);
			return;
		}
		if (Fields.VoltageChannel.equals(field)) {
			setVoltageChannel((VoltageReference)value);
			return;
		}
		if (Fields.GenericMode.equals(field)) {
			setGenericMode((CurrentChannelGenericMode)value);
			return;
		}
		if (Fields.ResidualMode.equals(field)) {
			setResidualMode((CurrentChannelResidualMode)value);
			return;
		}
		if (Fields.TemperatureSensor.equals(field)) {
			setTemperatureSensor((TemperatureSensorKind)value);
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + field);
	}

	@Override
	public Builder toBuilder() {
		// Each value is passed through StructureUtils.clone, so the builder does not start out
		// holding this instance's own references.
		final Builder b = builder();
		b.setMode(StructureUtils.clone(getMode()));
		b.setTransformerRatio(StructureUtils.clone(getTransformerRatio()));
		b.setVoltageChannel(StructureUtils.clone(getVoltageChannel()));
		b.setGenericMode(StructureUtils.clone(getGenericMode()));
		b.setResidualMode(StructureUtils.clone(getResidualMode()));
		b.setTemperatureSensor(StructureUtils.clone(getTemperatureSensor()));
		return b;
	}

	/**
	 * The fields for this type of structures.
	 */
	public static enum Fields implements FieldSpecification {
		/**
		 * All fields are non-optional scalars. A value rank of -1 means scalar in OPC UA, which is
		 * why the array dimensions are null and subtypes are not allowed.
		 */
		Mode("Mode", CurrentChannelMode.class, false,
				de.telranix.pasw.device.umg801.opc.model.UaIds.CurrentChannelMode, -1, null, false),

		TransformerRatio("TransformerRatio", TransformerRatio.class, false,
				de.telranix.pasw.device.umg801.opc.model.UaIds.TransformerRatio, -1, null, false),

		VoltageChannel("VoltageChannel", VoltageReference.class, false,
				de.telranix.pasw.device.umg801.opc.model.UaIds.VoltageReference, -1, null, false),

		GenericMode("GenericMode", CurrentChannelGenericMode.class, false,
				de.telranix.pasw.device.umg801.opc.model.UaIds.CurrentChannelGenericMode, -1, null,
				false),

		ResidualMode("ResidualMode", CurrentChannelResidualMode.class, false,
				de.telranix.pasw.device.umg801.opc.model.UaIds.CurrentChannelResidualMode, -1, null,
				false),

		TemperatureSensor("TemperatureSensor", TemperatureSensorKind.class, false,
				de.telranix.pasw.device.umg801.opc.model.UaIds.TemperatureSensorKind, -1, null,
				false);

		private final FieldSpecification delegate;

		/**
		 * Only these seven properties are set. Description and max string length keep whatever
		 * defaults FieldSpecification.Builder gives.
		 */
		private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId,
				int valueRank, UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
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

		/**
		 * @deprecated Use the Fields enum item directly.
		 */
		@Deprecated
		public FieldSpecification getSpecification() {
			// The enum constant itself implements FieldSpecification, so it returns itself rather
			// than the delegate.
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

	/**
	 * A builder for instances of {@link CurrentChannelConfiguration}.
	 */
	public static class Builder extends AbstractStructure.Builder {
		private CurrentChannelMode f_mode;

		private TransformerRatio f_transformerRatio;

		private VoltageReference f_voltageChannel;

		private CurrentChannelGenericMode f_genericMode;

		private CurrentChannelResidualMode f_residualMode;

		private TemperatureSensorKind f_temperatureSensor;

		protected Builder() {
			// Use the builder() method to get a new builder
		}

		/**
		 * Get the field value.
		 */
		public CurrentChannelMode getMode() {
			return f_mode;
		}

		/**
		 * Set the field value.
		 * @param mode the new field value, may be null
		 * @see Fields#Mode
		 */
		public Builder setMode(CurrentChannelMode mode) {
			this.f_mode = mode;
			return this;
		}

		/**
		 * Get the field value.
		 */
		public TransformerRatio getTransformerRatio() {
			return f_transformerRatio;
		}

		/**
		 * Set the field value.
		 * @param transformerRatio the new field value, may be null
		 * @see Fields#TransformerRatio
		 */
		public Builder setTransformerRatio(TransformerRatio transformerRatio) {
			this.f_transformerRatio = transformerRatio;
			return this;
		}

		/**
		 * Get the field value.
		 */
		public VoltageReference getVoltageChannel() {
			return f_voltageChannel;
		}

		/**
		 * Set the field value.
		 * @param voltageChannel the new field value, may be null
		 * @see Fields#VoltageChannel
		 */
		public Builder setVoltageChannel(VoltageReference voltageChannel) {
			this.f_voltageChannel = voltageChannel;
			return this;
		}

		/**
		 * Get the field value.
		 */
		public CurrentChannelGenericMode getGenericMode() {
			return f_genericMode;
		}

		/**
		 * Set the field value.
		 * @param genericMode the new field value, may be null
		 * @see Fields#GenericMode
		 */
		public Builder setGenericMode(CurrentChannelGenericMode genericMode) {
			this.f_genericMode = genericMode;
			return this;
		}

		/**
		 * Get the field value.
		 */
		public CurrentChannelResidualMode getResidualMode() {
			return f_residualMode;
		}

		/**
		 * Set the field value.
		 * @param residualMode the new field value, may be null
		 * @see Fields#ResidualMode
		 */
		public Builder setResidualMode(CurrentChannelResidualMode residualMode) {
			this.f_residualMode = residualMode;
			return this;
		}

		/**
		 * Get the field value.
		 */
		public TemperatureSensorKind getTemperatureSensor() {
			return f_temperatureSensor;
		}

		/**
		 * Set the field value.
		 * @param temperatureSensor the new field value, may be null
		 * @see Fields#TemperatureSensor
		 */
		public Builder setTemperatureSensor(TemperatureSensorKind temperatureSensor) {
			this.f_temperatureSensor = temperatureSensor;
			return this;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			// Builders with the same six values compare equal, regardless of identity.
			final Builder other = (Builder)obj;
			if (!StructureUtils.scalarOrArrayEquals(getMode(), other.getMode()))
				return false;
			if (!StructureUtils.scalarOrArrayEquals(getTransformerRatio(),
					other.getTransformerRatio()))
				return false;
			if (!StructureUtils.scalarOrArrayEquals(getVoltageChannel(), other.getVoltageChannel()))
				return false;
			if (!StructureUtils.scalarOrArrayEquals(getGenericMode(), other.getGenericMode()))
				return false;
			if (!StructureUtils.scalarOrArrayEquals(getResidualMode(), other.getResidualMode()))
				return false;
			if (!StructureUtils.scalarOrArrayEquals(getTemperatureSensor(), other.getTemperatureSensor()))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			// This hashes the same values compared in the builder's equals.
			return StructureUtils.hashCode(new Object[] { getMode(), getTransformerRatio(),
					getVoltageChannel(), getGenericMode(), getResidualMode(), getTemperatureSensor() });
		}

		public Object get(FieldSpecification field) {
			if (Fields.Mode.equals(field)) {
				return getMode();
			}
			if (Fields.TransformerRatio.equals(field)) {
				return getTransformerRatio();
			}
			if (Fields.VoltageChannel.equals(field)) {
				return getVoltageChannel();
			}
			if (Fields.GenericMode.equals(field)) {
				return getGenericMode();
			}
			if (Fields.ResidualMode.equals(field)) {
				return getResidualMode();
			}
			if (Fields.TemperatureSensor.equals(field)) {
				return getTemperatureSensor();
			}
			// Thrown for any field outside this type's Fields, including null.
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		@Override
		public Builder set(FieldSpecification field, Object value) {
			if (Fields.Mode.equals(field)) {
				setMode((CurrentChannelMode)value);
				return this;
			}
			if (Fields.TransformerRatio.equals(field)) {
				setTransformerRatio((TransformerRatio)value);
				return this;
			}
			if (Fields.VoltageChannel.equals(field)) {
				setVoltageChannel((VoltageReference)value);
				return this;
			}
			if (Fields.GenericMode.equals(field)) {
				setGenericMode((CurrentChannelGenericMode)value);
				return this;
			}
			if (Fields.ResidualMode.equals(field)) {
				setResidualMode((CurrentChannelResidualMode)value);
				return this;
			}
			if (Fields.TemperatureSensor.equals(field)) {
				setTemperatureSensor((TemperatureSensorKind)value);
				return this;
			}
			throw new IllegalArgumentException("Unknown field: " + field);
		}

		/**
		 * {@inheritDoc}
		 * @see AbstractStructure.Builder#clear()
		 */
		@Override
		public Builder clear() {
			// This returns the same builder so it can be reused after clearing.
			super.clear();
			this.f_mode = null;
			this.f_transformerRatio = null;
			this.f_voltageChannel = null;
			this.f_genericMode = null;
			this.f_residualMode = null;
			this.f_temperatureSensor = null;
			return this;
		}

		/**
		 * This is the same specification object the outer class exposes.
		 */
		public StructureSpecification specification() {
			return SPECIFICATION;
		}

		@Override
		public CurrentChannelConfiguration build() {
			// No validation happens here. Any field never set stays null in the built instance.
			return new CurrentChannelConfiguration(f_mode, f_transformerRatio, f_voltageChannel,
					f_genericMode, f_residualMode, f_temperatureSensor);
		}
	}
}
