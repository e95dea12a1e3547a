/*
 * Pairs a NodeId with an Integer array index as an OPC UA structure, described to the SDK by a
 * static StructureSpecification assembled from the two Fields constants. The generic get and set
 * and the builder's set dispatch on those specifications, while equals, hashCode and clone handle
 * both fields directly. A new field must therefore be added to each of them. The class and its
 * Builder are abstract, leaving instance creation and build to subclasses.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3006")
public abstract class ReferenceValue extends AbstractStructure {

  /**
   * @deprecated Use Ids.ReferenceValue instead.
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.ReferenceValue;

  public static final StructureSpecification SPECIFICATION;

  public enum Fields {

    /**
     * Both fields take data type ids from the standard OPC UA namespace, are not optional, and
     * have value rank -1, a scalar in OPC UA.
     */
    Node("Node", NodeId.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=17")), -1),

    ArrayIndex("ArrayIndex", Integer.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=6")), -1);

    private final FieldSpecification value;

    /**
     * Builds each FieldSpecification once when the enum initializes, so getSpecification always
     * hands out the same object that get and set compare against with equals.
     */
    Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
      FieldSpecification.Builder b = FieldSpecification.builder();
      b.setName(name);
      b.setJavaClass(javaClass);
      b.setIsOptional(isOptional);
      b.setDataTypeId(dataTypeId);
      b.setValueRank(valueRank);
      value = b.build();
    }

    /**
     * Get the specification of this field.
     */
    public FieldSpecification getSpecification() {
      return value;
    }
  }

  static {
    StructureSpecification.Builder b = StructureSpecification.builder();
    // Fields are added Node first, then ArrayIndex, and the specification lists them in this
    // order.
    b.addField(Fields.Node.getSpecification());
    b.addField(Fields.ArrayIndex.getSpecification());
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("ReferenceValue");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    SPECIFICATION = b.build();
  }

  private NodeId node;

  /**
   * Boxed Integer, so it can be null when unset, unlike an int.
   */
  private Integer arrayIndex;

  /**
   * Empty public constructor.
   */
  public ReferenceValue() {
  }

  /**
   * All args constructor.
   */
  public ReferenceValue(NodeId node, Integer arrayIndex) {
    this.node = node;
    this.arrayIndex = arrayIndex;
  }

  public NodeId getNode() {
    return node;
  }

  public void setNode(NodeId node) {
    this.node = node;
  }

  public Integer getArrayIndex() {
    return arrayIndex;
  }

  public void setArrayIndex(Integer arrayIndex) {
    this.arrayIndex = arrayIndex;
  }

  /**
   * Clone a ReferenceValue.
   * <p>
   * {@inheritDoc}
   */
  @Override
  public ReferenceValue clone() {
    ReferenceValue result = (ReferenceValue)super.clone();
    // After the field-by-field copy from super.clone, both fields are replaced by
    // StructureUtils.clone of the original values.
    result.node = StructureUtils.clone(node);
    result.arrayIndex = StructureUtils.clone(arrayIndex);
    return result;
  }

  /**
   * <p>
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class match, so instances of different subclasses are unequal even with the same node
    // and index.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ReferenceValue other = (ReferenceValue)obj;
    if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode()))
      return false;
    if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex()))
      return false;
    return true;
  }

  /**
   * <p>
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal values give equal hashes.
    return StructureUtils.hashCode(getNode(), getArrayIndex());
  }

  /**
   * <p>
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "ReferenceValue:" + ObjectUtils.printFieldsDeep(this);
  }

  /**
   * Get the DataTypeId for this Structured Type instance.
   *
   * @see ReferenceValue#ID
   * @deprecated Use specification().getTypeId() instead.
   */
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Tests Node before ArrayIndex and returns the first match; a specification matching neither
   * throws IllegalArgumentException.
   */
  public Object get(FieldSpecification field) {
    if (Fields.Node.getSpecification().equals(field)) {
      return getNode();
    }
    if (Fields.ArrayIndex.getSpecification().equals(field)) {
      return getArrayIndex();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  public void set(FieldSpecification field, Object value) {
    if (Fields.Node.getSpecification().equals(field)) {
      // The casts throw ClassCastException for a value of the wrong type, for example a Long
      // passed for ArrayIndex; null passes and clears the field.
      setNode((NodeId)value);
      return;
    }
    if (Fields.ArrayIndex.getSpecification().equals(field)) {
      setArrayIndex((Integer)value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  public static abstract class Builder extends AbstractStructure.Builder {

    private NodeId node;

    private Integer arrayIndex;

    protected Builder() {
    }

    public ReferenceValue.Builder setNode(NodeId node) {
      this.node = node;
      return this;
    }

    public ReferenceValue.Builder setArrayIndex(Integer arrayIndex) {
      this.arrayIndex = arrayIndex;
      return this;
    }

    @Override
    public ReferenceValue.Builder set(FieldSpecification field, Object value) {
      // Same dispatch as set on the structure, but it stores into the builder and returns it for
      // chaining.
      if (Fields.Node.getSpecification().equals(field)) {
        setNode((NodeId)value);
        return this;
      }
      if (Fields.ArrayIndex.getSpecification().equals(field)) {
        setArrayIndex((Integer)value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Create a new ReferenceValue from this builder.
     *
     * @return A new ReferenceValue.
     */
    @Override
    public abstract ReferenceValue build();
  }
}
