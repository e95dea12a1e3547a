/*
 * Holds a Modbus data type and an unsigned-byte count as one OPC UA structure value. The static
 * block builds a single StructureSpecification from the Fields enum and links it to the binary,
 * XML and type ids and to a serializer supplier. specification() on the value and on its Builder
 * return that same instance. The generic get, set and Builder.set find fields by comparing against
 * the Fields specifications, so a new field needs matching edits in Fields, the static block, each
 * of those methods, equals, hashCode, clone and the Builder.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1009")
public class ModbusTypeInfo extends AbstractStructure {

 @Deprecated
 public static final ExpandedNodeId BINARY = Ids.ModbusTypeInfo_DefaultBinary;
 @Deprecated
 public static final ExpandedNodeId XML = Ids.ModbusTypeInfo_DefaultXml;
 @Deprecated
 public static final ExpandedNodeId ID = Ids.ModbusTypeInfo;
 public static final StructureSpecification SPECIFICATION;

 /**
  * Both fields stay null after the no-argument constructor until a setter or the generic set
  * assigns them.
  */
 private ModbusDataType dataType;
 private UnsignedByte count;

 public ModbusTypeInfo() {
 }

 public ModbusTypeInfo(ModbusDataType dataType, UnsignedByte count) {
  this.dataType = dataType;
  this.count = count;
 }

 public ModbusDataType getDataType() {
  return this.dataType;
 }

 public void setDataType(ModbusDataType dataType) {
  this.dataType = dataType;
 }

 public UnsignedByte getCount() {
  return this.count;
 }

 public void setCount(UnsignedByte count) {
  this.count = count;
 }

 @Override
 public ModbusTypeInfo clone() {
  // super.clone() gives a shallow copy first; both fields are then replaced with the results of
  // StructureUtils.clone.
  ModbusTypeInfo result = (ModbusTypeInfo) super.clone();
  result.dataType = StructureUtils.clone(this.dataType);
  result.count = StructureUtils.clone(this.count);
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
  // Exact class comparison, so an instance of a subclass never equals a ModbusTypeInfo, even with
  // equal fields.
  if (this.getClass() != obj.getClass()) {
   return false;
  }
  final ModbusTypeInfo other = (ModbusTypeInfo) obj;
  if (!StructureUtils.scalarOrArrayEquals(getDataType(), other.getDataType())) {
   return false;
  }
  if (!StructureUtils.scalarOrArrayEquals(getCount(), other.getCount())) {
   return false;
  }
  return true;
 }

 @Override
 public int hashCode() {
  // Hashes the same two fields that equals compares, so equal values get equal hash codes.
  return StructureUtils.hashCode(getDataType(), getCount());
 }

 @Override
 public String toString() {
  return "ModbusTypeInfo" + ":" + ObjectUtils.printFieldsDeep(this);
 }

 static {
  StructureSpecification.Builder b = StructureSpecification.builder();
  // The specification reuses the FieldSpecification objects held in Fields, the same objects that
  // get and set compare against.
  b.addField(Fields.DataType.getSpecification());
  b.addField(Fields.Count.getSpecification());
  b.setBinaryEncodeId(UaNodeId.fromLocal(ModbusTypeInfo.BINARY));
  b.setXmlEncodeId(UaNodeId.fromLocal(ModbusTypeInfo.XML));
  b.setTypeId(UaNodeId.fromLocal(ModbusTypeInfo.ID));
  b.setName("ModbusTypeInfo");
  b.setStructureType(StructureSpecification.StructureType.NORMAL);
  // Each call of the supplier creates a new serializer; the specification and context arguments
  // are not used.
  b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
   @Override
   public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
    return new Serializers.ModbusTypeInfoSerializer();
   }
  });
  SPECIFICATION = b.build();
 }

 @Deprecated
 @Override
 public ExpandedNodeId getBinaryEncodeId() {
  return ModbusTypeInfo.BINARY;
 }

 @Deprecated
 @Override
 public ExpandedNodeId getXmlEncodeId() {
  return ModbusTypeInfo.XML;
 }

 @Deprecated
 @Override
 public ExpandedNodeId getTypeId() {
  return ModbusTypeInfo.ID;
 }

 @Override
 public StructureSpecification specification() {
  return ModbusTypeInfo.SPECIFICATION;
 }

 public static Builder builder() {
  return new Builder();
 }

 public enum Fields {
  /**
   * A value rank of -1 marks a scalar in OPC UA, and neither field is optional.
   */
  DataType("DataType", ModbusDataType.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=236")), -1),
  Count("Count", UnsignedByte.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=3")), -1);
  private final FieldSpecification value;

  /**
   * Each constant builds its FieldSpecification once, when the enum is loaded.
   */
  private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
   FieldSpecification.Builder b = FieldSpecification.builder();
   b.setName(name);
   b.setJavaClass(javaClass);
   b.setIsOptional(isOptional);
   b.setDataTypeId(dataTypeId);
   b.setValueRank(valueRank);
   this.value = b.build();
  }

  public FieldSpecification getSpecification() {
   return this.value;
  }
 }

 @Override
 public Object get(FieldSpecification field) {

  // Finds the field by equals against the Fields specifications; a field not listed there throws
  // IllegalArgumentException rather than returning null.
  if (Fields.DataType.getSpecification().equals(field)) {
   return getDataType();
  }
  if (Fields.Count.getSpecification().equals(field)) {
   return getCount();
  }
  throw new IllegalArgumentException("Unknown field: " + field);
 }

 @Override
 public void set(FieldSpecification field, Object value) {
  if (Fields.DataType.getSpecification().equals(field)) {
   // The value is cast to the field's Java class, so a value of the wrong type throws
   // ClassCastException before the field changes.
   this.setDataType((ModbusDataType) value);
   return;
  }

  if (Fields.Count.getSpecification().equals(field)) {
   this.setCount((UnsignedByte) value);
   return;
  }
  throw new IllegalArgumentException("Unknown field: " + field);
 }

 @Override
 public Builder toBuilder() {
  Builder b = ModbusTypeInfo.builder();
  b.setDataType(this.getDataType());
  b.setCount(this.getCount());
  return b;
 }

 /**
  * Collects field values until build(); a field never set stays null in the built structure.
  */
 public static class Builder extends AbstractStructure.Builder {

  private ModbusDataType dataType;
  private UnsignedByte count;

  protected Builder() {
  }

  public Builder setDataType(ModbusDataType dataType) {
   this.dataType = dataType;
   return this;
  }

  public Builder setCount(UnsignedByte count) {
   this.count = count;
   return this;
  }

  @Override
  public Builder set(FieldSpecification field, Object value) {

   if (Fields.DataType.getSpecification().equals(field)) {
    setDataType((ModbusDataType) value);
    return this;
   }

   if (Fields.Count.getSpecification().equals(field)) {
    setCount((UnsignedByte) value);
    return this;
   }
   throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public StructureSpecification specification() {
   return ModbusTypeInfo.SPECIFICATION;
  }

  @Override
  public ModbusTypeInfo build() {
   // Each call creates a new structure from the current builder state, so one builder can produce
   // several values.
   return new ModbusTypeInfo(dataType, count);
  }
 }
}
