/*
 * Defines the OPC UA structure that says what kind of value a recording reads: a
 * RecordingDataType, whether the value is an array, and the array size. A static initializer
 * builds SPECIFICATION once from the Fields enum, the deprecated node-id constants and a
 * serializer supplier. Instances, the Builder and the generic get/set methods all resolve fields
 * against that one specification. Values come from the constructors or from builder(), and
 * toBuilder() turns an instance back into a builder holding the same field objects.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

/**
 * Describes the data type of the recorded value, i.e. the value fetched from the referenced OPC node.
 * <p>
 * <small>Generated class, do not modify.</small>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1031")
public class RecordingTypeInfo extends AbstractStructure {
  /**
   * @deprecated Use {@link #getBinaryEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.RecordingTypeInfo_DefaultBinary;

  /**
   * @deprecated Use {@link #getXmlEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId XML = Ids.RecordingTypeInfo_DefaultXml;

  /**
   * @deprecated Use {@link #getTypeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.RecordingTypeInfo;

  /**
   * The complete type specification
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    // This block runs after BINARY, XML and ID are assigned, because static initializers execute
    // in textual order; placing it above those declarations would pass null ids to
    // UaNodeId.fromLocal. The addField calls set the specification's field order to DataType,
    // Array, ArraySize.
    StructureSpecification.Builder b = StructureSpecification.builder();
    b.addField(Fields.DataType.getSpecification());
    b.addField(Fields.Array.getSpecification());
    b.addField(Fields.ArraySize.getSpecification());
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("RecordingTypeInfo");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The supplier ignores the specification and encoder context it is given and returns a new
    // serializer on every call.
    b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
      @Override
      public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
        return new Serializers.RecordingTypeInfoSerializer();
      }
    });
    SPECIFICATION = b.build();
  }

  /**
   * Data type, is of table {@link RecordingDataType}.
   */
  private RecordingDataType dataType;

  /**
   * When true, this is an array.
   */
  private Boolean array;

  /**
   * Array size.
   */
  private UnsignedShort arraySize;

  /**
   * Leaves all three fields null until a setter or the generic set method fills them.
   */
  public RecordingTypeInfo() {
  }

  public RecordingTypeInfo(RecordingDataType dataType, Boolean array, UnsignedShort arraySize) {
    this.dataType = dataType;
    this.array = array;
    this.arraySize = arraySize;
  }

  /**
   * Data type, is of table {@link RecordingDataType}.
   */
  public RecordingDataType getDataType() {
    return dataType;
  }

  /**
   * Sets the value of {@link #getDataType}
   *
   * @param dataType the dataType to set
   * @see #getDataType()
   */
  public void setDataType(RecordingDataType dataType) {
    this.dataType = dataType;
  }

  /**
   * When true, this is an array.
   */
  public Boolean getArray() {
    return array;
  }

  /**
   * Sets the value of {@link #getArray}
   *
   * @param array the array to set
   * @see #getArray()
   */
  public void setArray(Boolean array) {
    this.array = array;
  }

  /**
   * Array size.
   */
  public UnsignedShort getArraySize() {
    return arraySize;
  }

  /**
   * Sets the value of {@link #getArraySize}
   *
   * @param arraySize the arraySize to set
   * @see #getArraySize()
   */
  public void setArraySize(UnsignedShort arraySize) {
    this.arraySize = arraySize;
  }

  /**
   * super.clone copies only the field references, so each field is then reassigned from
   * StructureUtils.clone instead of keeping the reference that super.clone copied.
   */
  @Override
  public RecordingTypeInfo clone() {
    RecordingTypeInfo result = (RecordingTypeInfo) super.clone();
    result.dataType = (RecordingDataType)StructureUtils.clone(this.dataType);
    result.array = (Boolean)StructureUtils.clone(this.array);
    result.arraySize = (UnsignedShort)StructureUtils.clone(this.arraySize);
    return result;
  }

  /**
   * Requires exactly the same class, so a subclass instance never equals a RecordingTypeInfo even
   * when all fields match. The fields are then compared in the order DataType, Array, ArraySize,
   * and the first mismatch returns false.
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
    RecordingTypeInfo other = (RecordingTypeInfo) obj;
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

  /**
   * Hashes the same three fields that equals compares, so two equal instances always produce the
   * same hash code.
   */
  @Override
  public int hashCode() {
    return StructureUtils.hashCode(new Object[]{getDataType(), getArray(), getArraySize()});
  }

  @Override
  public String toString() {
    return "RecordingTypeInfo:" + ObjectUtils.printFieldsDeep(this);
  }

  /**
   * Returns the static BINARY constant; this getter and the two below give the same values as the
   * deprecated constants they replace.
   */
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

  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  public static RecordingTypeInfo.Builder builder() {
    return new RecordingTypeInfo.Builder();
  }

  /**
   * Finds the field by comparing the given specification with each Fields entry in turn. A
   * specification that matches none of the three throws IllegalArgumentException.
   */
  public Object get(FieldSpecification field) {
    if (Fields.DataType.getSpecification().equals(field)) {
      return getDataType();
    } else if (Fields.Array.getSpecification().equals(field)) {
      return getArray();
    } else if (Fields.ArraySize.getSpecification().equals(field)) {
      return getArraySize();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  /**
   * The value is cast to the matched field's Java type, so a value of another type throws
   * ClassCastException. A null value passes the cast and clears the field.
   */
  public void set(FieldSpecification field, Object value) {
    if (Fields.DataType.getSpecification().equals(field)) {
      setDataType((RecordingDataType)value);
    } else if (Fields.Array.getSpecification().equals(field)) {
      setArray((Boolean)value);
    } else if (Fields.ArraySize.getSpecification().equals(field)) {
      setArraySize((UnsignedShort)value);
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  /**
   * Passes the current field objects themselves, not clones, so the builder and this instance
   * share them until one side replaces a field.
   */
  @Override
  public RecordingTypeInfo.Builder toBuilder() {
    Builder b = builder();
    b.setDataType(this.getDataType());
    b.setArray(this.getArray());
    b.setArraySize(this.getArraySize());
    return b;
  }

  /**
   * An enumeration for mapping fields to their specifications.
   * <p>
   * Generated class, do not modify.
   */
  public enum Fields {
    /**
     * Data type, is of table {@link RecordingDataType}.
     *
     * @see RecordingTypeInfo#getDataType
     */
    DataType("DataType", RecordingDataType.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1030")), -1),
    /**
     * When true, this is an array.
     *
     * @see RecordingTypeInfo#getArray
     */
    Array("Array", Boolean.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=1")), -1),
    /**
     * Array size.
     *
     * @see RecordingTypeInfo#getArraySize
     */
    ArraySize("ArraySize", UnsignedShort.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=5")), -1);

    /**
     * Built once in the constructor; getSpecification returns this same object each time, and get
     * and set match against it.
     */
    private final FieldSpecification value;

    /**
     * Every constant here is non-optional with value rank -1, which OPC UA uses for a scalar. Each
     * specification is built when the enum class initializes, before the outer static block reads
     * it.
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
   * Collects field values before build. The constructor is protected, so code outside the package
   * that is not a subclass must use RecordingTypeInfo.builder().
   */
  public static class Builder extends AbstractStructure.Builder {
    private RecordingDataType dataType;

    private Boolean array;

    private UnsignedShort arraySize;

    protected Builder() {
    }

    /**
     * Data type, is of table {@link RecordingDataType}.
     *
     * @see RecordingTypeInfo#getDataType
     */
    public RecordingTypeInfo.Builder setDataType(RecordingDataType dataType) {
      this.dataType = dataType;
      return this;
    }

    /**
     * When true, this is an array.
     *
     * @see RecordingTypeInfo#getArray
     */
    public RecordingTypeInfo.Builder setArray(Boolean array) {
      this.array = array;
      return this;
    }

    /**
     * Array size.
     *
     * @see RecordingTypeInfo#getArraySize
     */
    public RecordingTypeInfo.Builder setArraySize(UnsignedShort arraySize) {
      this.arraySize = arraySize;
      return this;
    }

    /**
     * Uses the same dispatch and casts as the instance set method, but returns the builder so
     * calls can be chained.
     */
    @Override
    public RecordingTypeInfo.Builder set(FieldSpecification field, Object value) {
      if (Fields.DataType.getSpecification().equals(field)) {
        setDataType((RecordingDataType)value);
      } else if (Fields.Array.getSpecification().equals(field)) {
        setArray((Boolean)value);
      } else if (Fields.ArraySize.getSpecification().equals(field)) {
        setArraySize((UnsignedShort)value);
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
      return this;
    }

    public StructureSpecification specification() {
      return RecordingTypeInfo.SPECIFICATION;
    }

    /**
     * Any field that was never set stays null. Each call creates a new instance, and instances
     * built from the same builder share its field objects.
     */
    @Override
    public RecordingTypeInfo build() {
      return new RecordingTypeInfo(dataType, array, arraySize);
    }
  }
}
