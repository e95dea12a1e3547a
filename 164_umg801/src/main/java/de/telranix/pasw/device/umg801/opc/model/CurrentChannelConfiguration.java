/*
 * Holds one current channel's configuration as an OPC UA structure with six scalar, non-optional
 * fields: mode, transformer ratio, voltage reference, generic mode, residual mode and temperature
 * sensor kind. The static block assembles SPECIFICATION from the Fields enum together with the
 * encoding ids, type id and a serializer supplier, and generic code reaches the values through get
 * and set keyed by FieldSpecification. Builder gathers the same six values and build() hands them
 * to the full constructor, while toBuilder copies an instance back into a builder. A new field has
 * to be added to the specification, Fields, constructor, clone, equals, hashCode, get, set,
 * toBuilder and Builder alike.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=514")
public class CurrentChannelConfiguration extends AbstractStructure {
  /** The default binary encoding id for the type */
  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.CurrentChannelConfiguration_DefaultBinary;

  /** The default XML encoding id for the type */
  @Deprecated
  public static final ExpandedNodeId XML = Ids.CurrentChannelConfiguration_DefaultXml;

  /** The type id of the data type */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.CurrentChannelConfiguration;

  /**
   * Built once at class load; the order of the addField calls below is the order in which the
   * specification lists the fields.
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    StructureSpecification.Builder b = StructureSpecification.builder();
    // Each Fields constant builds its FieldSpecification in its own constructor, so these calls
    // read ready-made instances, and get and set later compare against those same instances.
    b.addField(Fields.Mode.getSpecification());
    b.addField(Fields.TransformerRatio.getSpecification());
    b.addField(Fields.VoltageChannel.getSpecification());
    b.addField(Fields.GenericMode.getSpecification());
    b.addField(Fields.ResidualMode.getSpecification());
    b.addField(Fields.TemperatureSensor.getSpecification());
    // BINARY, XML and ID are wrapped as local UaNodeIds here, while the deprecated getters further
    // down return the raw ExpandedNodeId constants.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("CurrentChannelConfiguration");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The supplier ignores its specification and context arguments and returns a new
    // Serializers.CurrentChannelConfigurationSerializer on each call.
    b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
      @Override
      public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
        return new Serializers.CurrentChannelConfigurationSerializer();
      }
    });
    // Assigned exactly once, so any exception thrown while building above fails class
    // initialisation and leaves the class unusable.
    SPECIFICATION = b.build();
  }

  /** Field for {@value Fields#Mode} */
  private CurrentChannelMode mode;

  /** Field for {@value Fields#TransformerRatio} */
  private TransformerRatio transformerRatio;

  /** Field for {@value Fields#VoltageChannel} */
  private VoltageReference voltageChannel;

  /** Field for {@value Fields#GenericMode} */
  private CurrentChannelGenericMode genericMode;

  /** Field for {@value Fields#ResidualMode} */
  private CurrentChannelResidualMode residualMode;

  /** Field for {@value Fields#TemperatureSensor} */
  private TemperatureSensorKind temperatureSensor;

  /**
   * Leaves all six fields null until setters or set() fill them.
   */
  public CurrentChannelConfiguration() {
  }

  /**
   * Stores the references as given, with no null checks; Builder.build() goes through this
   * constructor.
   */
  public CurrentChannelConfiguration(CurrentChannelMode mode, TransformerRatio transformerRatio,
      VoltageReference voltageChannel, CurrentChannelGenericMode genericMode,
      CurrentChannelResidualMode residualMode, TemperatureSensorKind temperatureSensor) {
    this.mode = mode;
    this.transformerRatio = transformerRatio;
    this.voltageChannel = voltageChannel;
    this.genericMode = genericMode;
    this.residualMode = residualMode;
    this.temperatureSensor = temperatureSensor;
  }

  /* Getters and Setters */

  public CurrentChannelMode getMode() {
    return mode;
  }

  /**
   * Each setter stores the reference as given, including null.
   */
  public void setMode(CurrentChannelMode mode) {
    this.mode = mode;
  }

  public TransformerRatio getTransformerRatio() {
    return transformerRatio;
  }

  public void setTransformerRatio(TransformerRatio transformerRatio) {
    this.transformerRatio = transformerRatio;
  }

  public VoltageReference getVoltageChannel() {
    return voltageChannel;
  }

  public void setVoltageChannel(VoltageReference voltageChannel) {
    this.voltageChannel = voltageChannel;
  }

  public CurrentChannelGenericMode getGenericMode() {
    return genericMode;
  }

  public void setGenericMode(CurrentChannelGenericMode genericMode) {
    this.genericMode = genericMode;
  }

  public CurrentChannelResidualMode getResidualMode() {
    return residualMode;
  }

  public void setResidualMode(CurrentChannelResidualMode residualMode) {
    this.residualMode = residualMode;
  }

  public TemperatureSensorKind getTemperatureSensor() {
    return temperatureSensor;
  }

  public void setTemperatureSensor(TemperatureSensorKind temperatureSensor) {
    this.temperatureSensor = temperatureSensor;
  }

  @Override
  public CurrentChannelConfiguration clone() {
    // super.clone copies the field references; each field is then reassigned to
    // StructureUtils.clone of this instance's value.
    CurrentChannelConfiguration result = (CurrentChannelConfiguration) super.clone();
    result.mode = (CurrentChannelMode) StructureUtils.clone(mode);
    result.transformerRatio = (TransformerRatio) StructureUtils.clone(transformerRatio);
    result.voltageChannel = (VoltageReference) StructureUtils.clone(voltageChannel);
    result.genericMode = (CurrentChannelGenericMode) StructureUtils.clone(genericMode);
    result.residualMode = (CurrentChannelResidualMode) StructureUtils.clone(residualMode);
    result.temperatureSensor = (TemperatureSensorKind) StructureUtils.clone(temperatureSensor);
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so a subclass instance never equals a plain
    // CurrentChannelConfiguration even with the same field values.
    if (getClass() != obj.getClass()) {
      return false;
    }
    // The cast cannot fail, because the class check above has passed.
    CurrentChannelConfiguration other = (CurrentChannelConfiguration) obj;
    // Fields are compared in specification order, and the first mismatch returns false.
    if (!StructureUtils.scalarOrArrayEquals(getMode(), other.getMode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getTransformerRatio(), other.getTransformerRatio())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getVoltageChannel(), other.getVoltageChannel())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getGenericMode(), other.getGenericMode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getResidualMode(), other.getResidualMode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getTemperatureSensor(), other.getTemperatureSensor())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same six values as equals, which keeps equal objects at equal hash codes; a new
    // field must go into both.
    return StructureUtils.hashCode(
        getMode(), 
        getTransformerRatio(), 
        getVoltageChannel(), 
        getGenericMode(), 
        getResidualMode(), 
        getTemperatureSensor());
  }

  @Override
  public String toString() {
    // Prefixes the type name to the field dump that ObjectUtils.printFieldsDeep produces.
    return "CurrentChannelConfiguration:" + ObjectUtils.printFieldsDeep(this);
  }

  @Override
  @Deprecated
  public ExpandedNodeId getBinaryEncodeId() {
    // Returns the deprecated constant; SPECIFICATION carries the same id, set from BINARY in the
    // static block.
    return BINARY;
  }

  @Override
  @Deprecated
  public ExpandedNodeId getXmlEncodeId() {
    // Like getBinaryEncodeId, returns the deprecated constant that the static block also wrapped
    // into SPECIFICATION.
    return XML;
  }

  @Override
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  public static CurrentChannelConfiguration.Builder builder() {
    return new CurrentChannelConfiguration.Builder();
  }

  public enum Fields {
    /** Field ID for {@link #getMode()} */
    Mode("Mode", CurrentChannelMode.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=511")), -1),

    /** Field ID for {@link #getTransformerRatio()} */
    TransformerRatio("TransformerRatio", TransformerRatio.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=517")), -1),

    /** Field ID for {@link #getVoltageChannel()} */
    VoltageChannel("VoltageChannel", VoltageReference.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=512")), -1),

    /** Field ID for {@link #getGenericMode()} */
    GenericMode("GenericMode", CurrentChannelGenericMode.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1014")), -1),

    /** Field ID for {@link #getResidualMode()} */
    ResidualMode("ResidualMode", CurrentChannelResidualMode.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3022")), -1),

    /** Field ID for {@link #getTemperatureSensor()} */
    TemperatureSensor("TemperatureSensor", TemperatureSensorKind.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=513")), -1);

    private final FieldSpecification value;

    /**
     * Runs once per constant. Every constant passes isOptional false and valueRank -1, which OPC
     * UA defines as a scalar value.
     */
    Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
      FieldSpecification.Builder b = FieldSpecification.builder();
      b.setName(name);
      b.setJavaClass(javaClass);
      b.setIsOptional(isOptional);
      b.setDataTypeId(dataTypeId);
      b.setValueRank(valueRank);
      this.value = b.build();
    }

    /**
     * Returns the instance built in the constructor, which the static block and all the dispatch
     * methods share.
     */
    public FieldSpecification getSpecification() {
      return value;
    }
  }

  @Override
  public Object get(FieldSpecification field) {
    // Matches the requested field by FieldSpecification equality against each Fields constant in
    // turn. A specification that is not one of the six, including null, ends in
    // IllegalArgumentException.
    if (Fields.Mode.getSpecification().equals(field)) {
      return getMode();
    }
    if (Fields.TransformerRatio.getSpecification().equals(field)) {
      return getTransformerRatio();
    }
    if (Fields.VoltageChannel.getSpecification().equals(field)) {
      return getVoltageChannel();
    }
    if (Fields.GenericMode.getSpecification().equals(field)) {
      return getGenericMode();
    }
    if (Fields.ResidualMode.getSpecification().equals(field)) {
      return getResidualMode();
    }
    if (Fields.TemperatureSensor.getSpecification().equals(field)) {
      return getTemperatureSensor();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Mode.getSpecification().equals(field)) {
      // The cast throws ClassCastException if value has another type, while null passes through
      // and clears the field.
      setMode((CurrentChannelMode) value);
      return;
    }
    if (Fields.TransformerRatio.getSpecification().equals(field)) {
      setTransformerRatio((TransformerRatio) value);
      return;
    }
    if (Fields.VoltageChannel.getSpecification().equals(field)) {
      setVoltageChannel((VoltageReference) value);
      return;
    }
    if (Fields.GenericMode.getSpecification().equals(field)) {
      setGenericMode((CurrentChannelGenericMode) value);
      return;
    }
    if (Fields.ResidualMode.getSpecification().equals(field)) {
      setResidualMode((CurrentChannelResidualMode) value);
      return;
    }
    if (Fields.TemperatureSensor.getSpecification().equals(field)) {
      setTemperatureSensor((TemperatureSensorKind) value);
      return;
    }
    // Reached only when no branch matched, so nothing has been changed by then.
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public CurrentChannelConfiguration.Builder toBuilder() {
    // Copies references, not clones, so the builder and this instance hold the same nested
    // objects.
    CurrentChannelConfiguration.Builder b = builder();
    b.setMode(getMode());
    b.setTransformerRatio(getTransformerRatio());
    b.setVoltageChannel(getVoltageChannel());
    b.setGenericMode(getGenericMode());
    b.setResidualMode(getResidualMode());
    b.setTemperatureSensor(getTemperatureSensor());
    return b;
  }

  /**
   * Mutable and reusable: build() reads the current six values each time, so one builder can
   * produce several instances.
   */
  public static class Builder extends AbstractStructure.Builder {
    private CurrentChannelMode mode;

    private TransformerRatio transformerRatio;

    private VoltageReference voltageChannel;

    private CurrentChannelGenericMode genericMode;

    private CurrentChannelResidualMode residualMode;

    private TemperatureSensorKind temperatureSensor;

    /* Constructors */

    protected Builder() {
    }

    /**
     * Builder setters store the reference unchanged and return this for chaining, e.g.
     * builder().setMode(m).setTransformerRatio(r).build().
     */
    public CurrentChannelConfiguration.Builder setMode(
        CurrentChannelMode mode) {
      this.mode = mode;
      return this;
    }

    public CurrentChannelConfiguration.Builder setTransformerRatio(
        TransformerRatio transformerRatio) {
      this.transformerRatio = transformerRatio;
      return this;
    }

    public CurrentChannelConfiguration.Builder setVoltageChannel(
        VoltageReference voltageChannel) {
      this.voltageChannel = voltageChannel;
      return this;
    }

    public CurrentChannelConfiguration.Builder setGenericMode(
        CurrentChannelGenericMode genericMode) {
      this.genericMode = genericMode;
      return this;
    }

    public CurrentChannelConfiguration.Builder setResidualMode(
        CurrentChannelResidualMode residualMode) {
      this.residualMode = residualMode;
      return this;
    }

    public CurrentChannelConfiguration.Builder setTemperatureSensor(
        TemperatureSensorKind temperatureSensor) {
      this.temperatureSensor = temperatureSensor;
      return this;
    }

    /* Other */

    @Override
    public CurrentChannelConfiguration.Builder set(FieldSpecification field, Object value) {
      // Mirrors the outer set() with the same order, casts and IllegalArgumentException for an
      // unknown field, but returns the builder for chaining.
      if (Fields.Mode.getSpecification().equals(field)) {
        setMode((CurrentChannelMode) value);
        return this;
      }
      if (Fields.TransformerRatio.getSpecification().equals(field)) {
        setTransformerRatio((TransformerRatio) value);
        return this;
      }
      if (Fields.VoltageChannel.getSpecification().equals(field)) {
        setVoltageChannel((VoltageReference) value);
        return this;
      }
      if (Fields.GenericMode.getSpecification().equals(field)) {
        setGenericMode((CurrentChannelGenericMode) value);
        return this;
      }
      if (Fields.ResidualMode.getSpecification().equals(field)) {
        setResidualMode((CurrentChannelResidualMode) value);
        return this;
      }
      if (Fields.TemperatureSensor.getSpecification().equals(field)) {
        setTemperatureSensor((TemperatureSensorKind) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public StructureSpecification specification() {
      // Shares the outer class's SPECIFICATION, so builder and instances describe the same six
      // fields.
      return CurrentChannelConfiguration.SPECIFICATION;
    }

    @Override
    public CurrentChannelConfiguration build() {
      // No validation happens here; fields that were never set stay null in the result.
      return new CurrentChannelConfiguration(mode, transformerRatio, voltageChannel, genericMode, residualMode, temperatureSensor);
    }
  }
}
