/*
 * Defines the RecordingValueInfo OPC UA structure, which reports the status of one recording
 * source together with the RecordingValue that locates the source and the RecordingTypeInfo that
 * describes its data. Status lives in the ReferenceInfo superclass, while value and typeInfo are
 * fields of this class. Because of that split, equals, hashCode, get, set, toBuilder and the
 * Builder each handle all three values together. The static initializer records the fields in the
 * order Status, Value, TypeInfo and links them to the deprecated ids and a serializer supplier in
 * SPECIFICATION.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

/**
 * Contains the current status of a single recording source.
 * <p>
 * <small>Generated class, do not modify.</small>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3011")
public class RecordingValueInfo extends ReferenceInfo {
  /**
   * @deprecated Use {@link #getBinaryEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.RecordingValueInfo_DefaultBinary;

  /**
   * @deprecated Use {@link #getXmlEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId XML = Ids.RecordingValueInfo_DefaultXml;

  /**
   * @deprecated Use {@link #getTypeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.RecordingValueInfo;

  /**
   * The complete type specification
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    // Must follow the BINARY, XML and ID declarations, since static initializers run top to
    // bottom; Status is listed first even though its value is stored by the superclass.
    StructureSpecification.Builder b = StructureSpecification.builder();
    b.addField(RecordingValueInfo.Fields.Status.getSpecification());
    b.addField(RecordingValueInfo.Fields.Value.getSpecification());
    b.addField(RecordingValueInfo.Fields.TypeInfo.getSpecification());
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("RecordingValueInfo");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Returns a new serializer on every call and uses neither argument.
    b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
      @Override
      public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
        return new Serializers.RecordingValueInfoSerializer();
      }
    });
    SPECIFICATION = b.build();
  }

  /**
   * Source value.
   */
  private RecordingValue value;

  /**
   * Type info for {@link #getValue}.
   */
  private RecordingTypeInfo typeInfo;

  public RecordingValueInfo() {
  }

  /**
   * Calls no explicit superclass constructor, so status is whatever ReferenceInfo's no-argument
   * constructor leaves.
   */
  public RecordingValueInfo(RecordingValue value, RecordingTypeInfo typeInfo) {
    this.value = value;
    this.typeInfo = typeInfo;
  }

  /**
   * Hands status to ReferenceInfo and stores the other two values here. Builder.build uses this
   * constructor.
   */
  public RecordingValueInfo(ReferenceStatus status, RecordingValue value, RecordingTypeInfo typeInfo) {
    super(status);
    this.value = value;
    this.typeInfo = typeInfo;
  }

  /**
   * Source value.
   */
  public RecordingValue getValue() {
    return value;
  }

  /**
   * Sets the value of {@link #getValue}
   *
   * @param value the value to set
   * @see #getValue()
   */
  public void setValue(RecordingValue value) {
    this.value = value;
  }

  /**
   * Type info for {@link #getValue}.
   */
  public RecordingTypeInfo getTypeInfo() {
    return typeInfo;
  }

  /**
   * Sets the value of {@link #getTypeInfo}
   *
   * @param typeInfo the typeInfo to set
   * @see #getTypeInfo()
   */
  public void setTypeInfo(RecordingTypeInfo typeInfo) {
    this.typeInfo = typeInfo;
  }

  /**
   * Status is handled entirely by super.clone, while value and typeInfo are reassigned from
   * StructureUtils.clone instead of keeping the references that super.clone copied.
   */
  @Override
  public RecordingValueInfo clone() {
    RecordingValueInfo result = (RecordingValueInfo) super.clone();
    result.value = (RecordingValue)StructureUtils.clone(this.value);
    result.typeInfo = (RecordingTypeInfo)StructureUtils.clone(this.typeInfo);
    return result;
  }

  /**
   * Compares the inherited status first, then value, then typeInfo. Because of the exact-class
   * check, a ReferenceInfo with equal status is never equal to this object.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (this.getClass() != obj.getClass()) {
      return false;
    }
    RecordingValueInfo other = (RecordingValueInfo) obj;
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

  /**
   * Includes status alongside the two local fields so the hash agrees with equals.
   */
  @Override
  public int hashCode() {
    return StructureUtils.hashCode(new Object[]{getStatus(), getValue(), getTypeInfo()});
  }

  @Override
  public String toString() {
    return "RecordingValueInfo:" + ObjectUtils.printFieldsDeep(this);
  }

  @Deprecated
  public ExpandedNodeId getBinaryEncodeId() {
    return BINARY;
  }

  @Deprecated
  public ExpandedNodeId getXmlEncodeId() {
    return XML;
  }

  /**
   * Overrides the superclass, so calls made through a ReferenceInfo reference still return
   * RecordingValueInfo's ID.
   */
  @Override
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  public static RecordingValueInfo.Builder builder() {
    return new RecordingValueInfo.Builder();
  }

  /**
   * Recognizes Status, Value and TypeInfo and throws IllegalArgumentException for any other
   * specification.
   */
  @Override
  public Object get(FieldSpecification field) {
    if (RecordingValueInfo.Fields.Status.getSpecification().equals(field)) {
      return getStatus();
    } else if (RecordingValueInfo.Fields.Value.getSpecification().equals(field)) {
      return getValue();
    } else if (RecordingValueInfo.Fields.TypeInfo.getSpecification().equals(field)) {
      return getTypeInfo();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  /**
   * The parameter named value shadows the value field, so each setter call receives the argument,
   * cast to the matched field's type. A wrong type throws ClassCastException.
   */
  @Override
  public void set(FieldSpecification field, Object value) {
    if (RecordingValueInfo.Fields.Status.getSpecification().equals(field)) {
      setStatus((ReferenceStatus)value);
    } else if (RecordingValueInfo.Fields.Value.getSpecification().equals(field)) {
      setValue((RecordingValue)value);
    } else if (RecordingValueInfo.Fields.TypeInfo.getSpecification().equals(field)) {
      setTypeInfo((RecordingTypeInfo)value);
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  /**
   * Copies all three current references, including the inherited status, into a fresh builder
   * without cloning them.
   */
  @Override
  public RecordingValueInfo.Builder toBuilder() {
    RecordingValueInfo.Builder b = builder();
    b.setStatus(this.getStatus());
    b.setValue(this.getValue());
    b.setTypeInfo(this.getTypeInfo());
    return b;
  }

  /**
   * An enumeration for mapping fields to their specifications.
   * <p>
   * Generated class, do not modify.
   */
  public enum Fields {
    /**
     * Status of the reference.
     *
     * @see ReferenceInfo#getStatus
     */
    Status("Status", ReferenceStatus.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3004")), -1),
    /**
     * Source value.
     *
     * @see RecordingValueInfo#getValue
     */
    Value("Value", RecordingValue.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3010")), -1),
    /**
     * Type info for the value.
     *
     * @see RecordingValueInfo#getTypeInfo
     */
    TypeInfo("TypeInfo", RecordingTypeInfo.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1031")), -1);

    private final FieldSpecification value;

    /**
     * The Value and TypeInfo specifications use the same ids as the TypeDefinitionId annotations
     * of RecordingValue and RecordingTypeInfo, which ties each field to its nested structure type.
     * All three are non-optional scalars with value rank -1.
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

    public FieldSpecification getSpecification() {
      return value;
    }
  }

  /**
   * Keeps its own status, value and typeInfo fields. setStatus is overridden so it returns this
   * builder type and stores into the local field that build reads.
   */
  public static class Builder extends ReferenceInfo.Builder {
    private ReferenceStatus status;

    private RecordingValue value;

    private RecordingTypeInfo typeInfo;

    protected Builder() {
    }

    /**
     * Status of the reference.
     *
     * @see ReferenceInfo#getStatus
     */
    @Override
    public RecordingValueInfo.Builder setStatus(ReferenceStatus status) {
      this.status = status;
      return this;
    }

    /**
     * Source value.
     *
     * @see RecordingValueInfo#getValue
     */
    public RecordingValueInfo.Builder setValue(RecordingValue value) {
      this.value = value;
      return this;
    }

    /**
     * Type info for the value.
     *
     * @see RecordingValueInfo#getTypeInfo
     */
    public RecordingValueInfo.Builder setTypeInfo(RecordingTypeInfo typeInfo) {
      this.typeInfo = typeInfo;
      return this;
    }

    /**
     * Uses the same dispatch as the instance set method but returns the builder for chaining. An
     * unknown specification throws IllegalArgumentException.
     */
    @Override
    public RecordingValueInfo.Builder set(FieldSpecification field, Object value) {
      if (RecordingValueInfo.Fields.Status.getSpecification().equals(field)) {
        setStatus((ReferenceStatus)value);
      } else if (RecordingValueInfo.Fields.Value.getSpecification().equals(field)) {
        setValue((RecordingValue)value);
      } else if (RecordingValueInfo.Fields.TypeInfo.getSpecification().equals(field)) {
        setTypeInfo((RecordingTypeInfo)value);
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
      return this;
    }

    public StructureSpecification specification() {
      return RecordingValueInfo.SPECIFICATION;
    }

    /**
     * Passes all three collected values to the status-taking constructor. Unset values stay null,
     * and every call creates a new instance.
     */
    @Override
    public RecordingValueInfo build() {
      return new RecordingValueInfo(status, value, typeInfo);
    }
  }
}
