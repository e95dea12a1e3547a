/*
 * Defines the RecordingValue OPC UA structure, which names a node to read and an index into that
 * node. Both values are stored in the ReferenceValue superclass, and this class declares no
 * instance fields of its own. The static initializer registers the Node and ArrayIndex
 * specifications, the deprecated node ids and a serializer supplier in SPECIFICATION. Equality,
 * hashing, generic field access and the Builder all operate on the inherited node and arrayIndex.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

/**
 * Defines a single OPC value, including array indexes of arrays.
 * <p>
 * <small>Generated class, do not modify.</small>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3010")
public class RecordingValue extends ReferenceValue {
  /**
   * @deprecated Use {@link #getBinaryEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.RecordingValue_DefaultBinary;

  /**
   * @deprecated Use {@link #getXmlEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId XML = Ids.RecordingValue_DefaultXml;

  /**
   * @deprecated Use {@link #getTypeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.RecordingValue;

  /**
   * The complete type specification
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    // Runs after BINARY, XML and ID are initialized because static initializers execute in textual
    // order. The field order it records is Node, then ArrayIndex.
    StructureSpecification.Builder b = StructureSpecification.builder();
    b.addField(RecordingValue.Fields.Node.getSpecification());
    b.addField(RecordingValue.Fields.ArrayIndex.getSpecification());
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("RecordingValue");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Ignores both arguments and returns a new serializer on every call.
    b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
      @Override
      public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
        return new Serializers.RecordingValueSerializer();
      }
    });
    SPECIFICATION = b.build();
  }

  public RecordingValue() {
  }

  /**
   * Passes both values straight to the ReferenceValue constructor; this class keeps no copy of
   * them.
   */
  public RecordingValue(NodeId node, Integer arrayIndex) {
    super(node, arrayIndex);
  }

  /**
   * This class adds no fields, so the copy is exactly what ReferenceValue's clone produces, cast
   * to RecordingValue.
   */
  @Override
  public RecordingValue clone() {
    RecordingValue result = (RecordingValue) super.clone();
    return result;
  }

  /**
   * Because of the exact-class check, a plain ReferenceValue and a RecordingValue with the same
   * node and index are never equal. Node is compared before ArrayIndex.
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
    RecordingValue other = (RecordingValue) obj;
    if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same two values that equals compares, keeping equal instances on equal hash codes.
   */
  @Override
  public int hashCode() {
    return StructureUtils.hashCode(new Object[]{getNode(), getArrayIndex()});
  }

  @Override
  public String toString() {
    return "RecordingValue:" + ObjectUtils.printFieldsDeep(this);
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
   * Overrides the superclass method, so code that holds this object through a ReferenceValue
   * reference still receives RecordingValue's ID. The same applies to specification() below.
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

  public static RecordingValue.Builder builder() {
    return new RecordingValue.Builder();
  }

  /**
   * Matches the given specification against Node first, then ArrayIndex. Any other specification
   * throws IllegalArgumentException.
   */
  @Override
  public Object get(FieldSpecification field) {
    if (RecordingValue.Fields.Node.getSpecification().equals(field)) {
      return getNode();
    } else if (RecordingValue.Fields.ArrayIndex.getSpecification().equals(field)) {
      return getArrayIndex();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  /**
   * Casts to NodeId or Integer before delegating to the inherited setters, so a value of the wrong
   * type throws ClassCastException.
   */
  @Override
  public void set(FieldSpecification field, Object value) {
    if (RecordingValue.Fields.Node.getSpecification().equals(field)) {
      setNode((NodeId)value);
    } else if (RecordingValue.Fields.ArrayIndex.getSpecification().equals(field)) {
      setArrayIndex((Integer)value);
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  /**
   * Passes the current node and index references directly, without cloning them.
   */
  @Override
  public RecordingValue.Builder toBuilder() {
    RecordingValue.Builder b = builder();
    b.setNode(this.getNode());
    b.setArrayIndex(this.getArrayIndex());
    return b;
  }

  /**
   * An enumeration for mapping fields to their specifications.
   * <p>
   * Generated class, do not modify.
   */
  public enum Fields {
    /**
     * Node to read.
     *
     * @see RecordingValue#getNode
     */
    Node("Node", NodeId.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=17")), -1),
    /**
     * Index into this node - only available when the node is an array variable.
     *
     * @see RecordingValue#getArrayIndex
     */
    ArrayIndex("ArrayIndex", Integer.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=6")), -1);

    private final FieldSpecification value;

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
   * Keeps its own node and arrayIndex fields and overrides setNode and setArrayIndex to fill them
   * and return RecordingValue.Builder. Returning the narrower type keeps chained calls typed as
   * this builder. build reads only these two fields.
   */
  public static class Builder extends ReferenceValue.Builder {
    private NodeId node;

    private Integer arrayIndex;

    protected Builder() {
    }

    /**
     * Node to read.
     *
     * @see RecordingValue#getNode
     */
    @Override
    public RecordingValue.Builder setNode(NodeId node) {
      this.node = node;
      return this;
    }

    /**
     * Index into this node - only available when the node is an array variable.
     *
     * @see RecordingValue#getArrayIndex
     */
    @Override
    public RecordingValue.Builder setArrayIndex(Integer arrayIndex) {
      this.arrayIndex = arrayIndex;
      return this;
    }

    /**
     * Uses the same dispatch as the instance set method and returns the builder for chaining. An
     * unknown specification throws IllegalArgumentException.
     */
    @Override
    public RecordingValue.Builder set(FieldSpecification field, Object value) {
      if (RecordingValue.Fields.Node.getSpecification().equals(field)) {
        setNode((NodeId)value);
      } else if (RecordingValue.Fields.ArrayIndex.getSpecification().equals(field)) {
        setArrayIndex((Integer)value);
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
      return this;
    }

    public StructureSpecification specification() {
      return RecordingValue.SPECIFICATION;
    }

    /**
     * Unset fields arrive at the constructor as null. Every call creates a new RecordingValue.
     */
    @Override
    public RecordingValue build() {
      return new RecordingValue(node, arrayIndex);
    }
  }
}
