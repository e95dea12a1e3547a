/*
 * Represents an OPC UA structure pairing a reference status, held by ReferenceInfo, with an
 * MqttPublishValue, and describes it to the Prosys SDK. The static block builds the
 * StructureSpecification with the fields Status and Value and the encoding, type and super-type
 * IDs, and registers it when the class is initialized. get, set, toFieldsMap, equals and hashCode
 * each name both Fields constants, so a new field has to be added to each of them, to the Builder
 * and to the specification together. The Builder keeps its own copies of both fields and build
 * creates the instance from them.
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
 * A value the MQTT client publishes, with the status of its reference (the Info counterpart of
 * MqttPublishValue, as ModbusMappingInfo is of ModbusMapping).
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3023")
public class MqttPublishValueInfo extends ReferenceInfo {
  @Deprecated public static final ExpandedNodeId BINARY = Ids.MqttPublishValueInfo_DefaultBinary;
  @Deprecated public static final ExpandedNodeId XML = Ids.MqttPublishValueInfo_DefaultXml;
  /**
   * No JSON encoding ID is defined, so getJsonEncodeId returns null.
   */
  @Deprecated public static final ExpandedNodeId JSON = null;
  @Deprecated public static final ExpandedNodeId ID = Ids.MqttPublishValueInfo;

  /**
   * Set once by the static block; specification() of every instance and builder returns this same
   * object.
   */
  public static final StructureSpecification SPECIFICATION;

  /**
   * The status lives in ReferenceInfo; only the published value is stored here.
   */
  private MqttPublishValue f_value;

  static {
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    // Fields are added in the order Status, Value; toFieldsMap uses the same order.
    b.addField(Fields.Status);
    b.addField(Fields.Value);
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.addSuperTypeId(UaIds.ReferenceInfo);
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("MqttPublishValueInfo");
    b.setJavaClass(MqttPublishValueInfo.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The SDK creates empty builders through this supplier; the protected Builder constructor is
    // reachable because the reference sits inside this class.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it takes effect on first use of this class.
    InternalUaDataTypeSpecificationMappings.put(MqttPublishValueInfo.class, SPECIFICATION);
  }

  public MqttPublishValueInfo() {
  }

  /**
   * The status stays as ReferenceInfo's no-argument constructor leaves it.
   */
  public MqttPublishValueInfo(MqttPublishValue f_value) {
    this.f_value = f_value;
  }

  public MqttPublishValueInfo(ReferenceStatus f_status, MqttPublishValue f_value) {
    super(f_status);
    this.f_value = f_value;
  }

  public MqttPublishValue getValue() {
    return f_value;
  }

  public void setValue(MqttPublishValue f_value) {
    this.f_value = f_value;
  }

  @Override
  public MqttPublishValueInfo clone() {
    MqttPublishValueInfo result = (MqttPublishValueInfo) super.clone();
    // The value is replaced by a StructureUtils clone instead of keeping the reference super.clone
    // copied.
    result.f_value = StructureUtils.clone(f_value);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing exact classes means an instance of a subclass never equals one of this class,
    // which keeps equals symmetric.
    if (getClass() != obj.getClass()) {
      return false;
    }
    MqttPublishValueInfo other = (MqttPublishValueInfo) obj;
    // The two fields compared here are the same two hashed in hashCode, which keeps equal objects
    // at equal hash codes.
    if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getValue(), other.getValue())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return StructureUtils.hashCode(new Object[] {getStatus(), getValue()});
  }

  @Override
  public void clear() {
    super.clear();
    this.f_value = null;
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

  @Override
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public Map<FieldSpecification, Object> toFieldsMap() {
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Status, getStatus());
    data.put(Fields.Value, getValue());
    // Read-only view, so callers cannot change the fields through it; the LinkedHashMap keeps
    // Status before Value.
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
    if (Fields.Status.equals(field)) {
      return getStatus();
    }
    if (Fields.Value.equals(field)) {
      return getValue();
    }
    // Only the two Fields constants are accepted; any other FieldSpecification throws.
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Status.equals(field)) {
      // The cast makes a value of the wrong type fail with ClassCastException before anything is
      // set.
      setStatus((ReferenceStatus) value);
      return;
    }
    if (Fields.Value.equals(field)) {
      setValue((MqttPublishValue) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    Builder b = builder();
    // Both fields are cloned, so changes made through the builder do not reach this instance.
    b.setStatus(StructureUtils.clone(getStatus()));
    b.setValue(StructureUtils.clone(getValue()));
    return b;
  }

  public enum Fields implements FieldSpecification {
    /**
     * In OPC UA, value rank -1 marks a scalar; neither field is optional, has array dimensions or
     * allows sub types.
     */
    Status("Status", ReferenceStatus.class, false, UaIds.ReferenceStatus, -1, null, false),
    Value("Value", MqttPublishValue.class, false, UaIds.MqttPublishValue, -1, null, false);

    private final FieldSpecification delegate;

    Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions,
        boolean allowSubTypes) {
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

    @Deprecated
    public FieldSpecification getSpecification() {
      // Each constant is itself the FieldSpecification, delegating every query to the one built in
      // its constructor, so it returns itself.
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
   * Holds its own status field and overrides the status accessors, so the status set here is what
   * build passes on.
   */
  public static class Builder extends ReferenceInfo.Builder {
    private ReferenceStatus f_status;
    private MqttPublishValue f_value;

    protected Builder() {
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

    public MqttPublishValue getValue() {
      return f_value;
    }

    public Builder setValue(MqttPublishValue f_value) {
      this.f_value = f_value;
      return this;
    }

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
      Builder other = (Builder) obj;
      if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getValue(), other.getValue())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getStatus(), getValue()});
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Status.equals(field)) {
        return getStatus();
      }
      if (Fields.Value.equals(field)) {
        return getValue();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder set(FieldSpecification field, Object value) {
      if (Fields.Status.equals(field)) {
        setStatus((ReferenceStatus) value);
        return this;
      }
      if (Fields.Value.equals(field)) {
        setValue((MqttPublishValue) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      // super.clear runs first, then both fields here are reset to null.
      super.clear();
      this.f_status = null;
      this.f_value = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public MqttPublishValueInfo build() {
      // The fields are passed without cloning, so two builds from one builder share the same
      // status and value objects.
      return new MqttPublishValueInfo(f_status, f_value);
    }
  }
}
