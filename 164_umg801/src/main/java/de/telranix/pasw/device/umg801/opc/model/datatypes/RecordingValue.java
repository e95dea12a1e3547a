/*
 * RecordingValue is an OPC UA structure type with two fields, Node and ArrayIndex, whose values
 * are read and written through getters and setters inherited from ReferenceValue. The static block
 * builds a StructureSpecification from the Fields constants, the encoding and type ids, and the
 * supertypes, then registers it, so the SDK can map the data type to this class. The generic get,
 * set and toFieldsMap methods dispatch on the Fields constants. The nested Builder keeps its own
 * copies of both values, and build() passes them to the two-argument constructor.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;
import de.telranix.pasw.device.umg801.opc.model.UaIds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value that a recording records: the node and, for an array, the index of the element.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3010")
public class RecordingValue extends ReferenceValue {
  @Deprecated public static final ExpandedNodeId BINARY = Ids.RecordingValue_DefaultBinary;
  @Deprecated public static final ExpandedNodeId XML = Ids.RecordingValue_DefaultXml;
  /**
   * No JSON encoding id is defined, so getJsonEncodeId returns null. The binary and XML ids are
   * the ones passed to the specification below.
   */
  @Deprecated public static final ExpandedNodeId JSON = null;
  @Deprecated public static final ExpandedNodeId ID = Ids.RecordingValue;

  public static final StructureSpecification SPECIFICATION;

  static {
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    // Fields are added in the order Node, then ArrayIndex, which is the same order used by the
    // constructor and by toFieldsMap.
    b.addField(Fields.Node);
    b.addField(Fields.ArrayIndex);
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    // Both ReferenceValue and the base Structure type are declared as supertypes, matching the
    // Java class hierarchy.
    b.addSuperTypeId(UaIds.ReferenceValue);
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("RecordingValue");
    b.setJavaClass(RecordingValue.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The supplier lets generic code create a RecordingValue.Builder; the method reference can
    // reach the protected constructor from inside this class.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    // The mapping runs only when this class is initialized, so the lookup finds nothing until
    // RecordingValue has been loaded.
    InternalUaDataTypeSpecificationMappings.put(RecordingValue.class, SPECIFICATION);
  }

  public RecordingValue() {
  }

  public RecordingValue(NodeId f_node, Integer f_arrayIndex) {
    super(f_node, f_arrayIndex);
  }

  @Override
  public RecordingValue clone() {
    return (RecordingValue) super.clone();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing classes exactly, rather than with instanceof, keeps equals symmetric: a subclass
    // instance holding the same Node and ArrayIndex is not equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    RecordingValue other = (RecordingValue) obj;
    if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash uses the same two values that equals compares, so equal instances give equal
    // hashes.
    return StructureUtils.hashCode(new Object[] {getNode(), getArrayIndex()});
  }

  @Override
  public void clear() {
    super.clear();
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
    // A LinkedHashMap keeps the entries in field order (Node, then ArrayIndex), and the
    // unmodifiable wrapper stops callers from adding or removing entries.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Node, getNode());
    data.put(Fields.ArrayIndex, getArrayIndex());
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
    if (Fields.Node.equals(field)) {
      return getNode();
    }
    if (Fields.ArrayIndex.equals(field)) {
      return getArrayIndex();
    }
    // Enum equals is identity, so any other FieldSpecification, including null, reaches this
    // throw.
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Node.equals(field)) {
      // A value of the wrong type fails the cast with ClassCastException before anything is
      // stored. A null value passes the cast and sets the field to null.
      setNode((NodeId) value);
      return;
    }
    if (Fields.ArrayIndex.equals(field)) {
      setArrayIndex((Integer) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    Builder b = builder();
    // Each value passes through StructureUtils.clone before it is stored, so the builder and this
    // instance hold separately obtained values.
    b.setNode(StructureUtils.clone(getNode()));
    b.setArrayIndex(StructureUtils.clone(getArrayIndex()));
    return b;
  }

  public enum Fields implements FieldSpecification {
    /**
     * A valueRank of -1 marks a scalar in OPC UA. Both fields are required (isOptional false) and
     * do not accept subtypes of their data types.
     */
    Node("Node", NodeId.class, false, com.prosysopc.ua.UaIds.NodeId, -1, null, false),
    ArrayIndex("ArrayIndex", Integer.class, false, com.prosysopc.ua.UaIds.Int32, -1, null, false);

    /**
     * All FieldSpecification queries below forward to this delegate, which the constructor builds
     * once for each constant.
     */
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
      // The constant is itself a FieldSpecification, so it returns this.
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
   * The builder overrides the superclass accessors so that setters return RecordingValue.Builder
   * and calls can be chained without a cast.
   */
  public static class Builder extends ReferenceValue.Builder {
    private NodeId f_node;
    private Integer f_arrayIndex;

    protected Builder() {
    }

    @Override
    public NodeId getNode() {
      return f_node;
    }

    @Override
    public Builder setNode(NodeId f_node) {
      this.f_node = f_node;
      return this;
    }

    @Override
    public Integer getArrayIndex() {
      return f_arrayIndex;
    }

    @Override
    public Builder setArrayIndex(Integer f_arrayIndex) {
      this.f_arrayIndex = f_arrayIndex;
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
      if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getNode(), getArrayIndex()});
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Node.equals(field)) {
        return getNode();
      }
      if (Fields.ArrayIndex.equals(field)) {
        return getArrayIndex();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Same dispatch as RecordingValue.set, but returns the builder so calls can be chained;
     * unknown fields still throw.
     */
    @Override
    public Builder set(FieldSpecification field, Object value) {
      if (Fields.Node.equals(field)) {
        setNode((NodeId) value);
        return this;
      }
      if (Fields.ArrayIndex.equals(field)) {
        setArrayIndex((Integer) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      // The superclass state is reset first, then this builder's own two fields are set to null.
      super.clear();
      this.f_node = null;
      this.f_arrayIndex = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public RecordingValue build() {
      // No validation is done here: null Node or ArrayIndex values go to the constructor as they
      // are.
      return new RecordingValue(f_node, f_arrayIndex);
    }
  }
}
