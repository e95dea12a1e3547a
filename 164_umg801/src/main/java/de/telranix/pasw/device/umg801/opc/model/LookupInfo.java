/*
 * Holds an OPC UA NodeId together with a browse path string as one structure value. A single
 * static SPECIFICATION describes the two fields, the encoding and type ids, and a serializer
 * factory. Generic access through get, set and Builder.set works by comparing the given
 * FieldSpecification with the entries of the nested Fields enum, and the same two fields drive
 * clone, equals, hashCode and toBuilder.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.encoding.EncoderContext;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3017")
public class LookupInfo extends AbstractStructure {
  /**
   * Use {@link #SPECIFICATION#getBinaryEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId BINARY
      = Ids.LookupInfo_DefaultBinary;

  /**
   * Use {@link #SPECIFICATION#getXmlEncodeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId XML
      = Ids.LookupInfo_DefaultXml;

  /**
   * Use {@link #SPECIFICATION#getTypeId()} instead.
   */
  @Deprecated
  public static final ExpandedNodeId ID
      = Ids.LookupInfo;

  /**
   * Assigned exactly once in the static block below, so every instance and every Builder returns
   * this same object from specification().
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    final StructureSpecification.Builder b
        = StructureSpecification.builder();
    // Fields go into the specification in the order they are added here: NodeId first, then
    // BrowsePath.
    b.addField(Fields.NodeId.getSpecification());
    b.addField(Fields.BrowsePath.getSpecification());
    // BINARY, XML and ID are declared above this block, and Java runs static initializers in
    // textual order, so they are already set here; moving the block above them would pass null ids
    // to the builder.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("LookupInfo");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Each call to get creates a new LookupInfoSerializer and ignores both the specification and
    // the encoder context it is given.
    b.setSerializerSupplier(new StructureSpecification.StructureSerializerSupplier() {
      public StructureSerializer get(StructureSpecification specification, EncoderContext ctx) {
        return new Serializers.LookupInfoSerializer();
      }
    });
    SPECIFICATION = b.build();
  }

  private NodeId nodeId;
  private String browsePath;

  public LookupInfo() {
  }

  public LookupInfo(
      NodeId nodeId,
      String browsePath) {
    this.nodeId = nodeId;
    this.browsePath = browsePath;
  }

  public NodeId getNodeId() {
    return nodeId;
  }

  public void setNodeId(NodeId nodeId) {
    this.nodeId = nodeId;
  }

  public String getBrowsePath() {
    return browsePath;
  }

  public void setBrowsePath(String browsePath) {
    this.browsePath = browsePath;
  }

  @Override
  public LookupInfo clone() {
    // super.clone gives a shallow copy, so both fields are then replaced with copies made by
    // StructureUtils.clone, keeping the clone's fields separate from this instance's.
    final LookupInfo result = (LookupInfo) super.clone();
    result.nodeId = (NodeId) StructureUtils.clone(this.nodeId);
    result.browsePath = (String) StructureUtils.clone(this.browsePath);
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
    // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
    // LookupInfo, even with the same field values.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final LookupInfo other = (LookupInfo) obj;
    // Two instances are equal only when both nodeId and browsePath match. hashCode uses the same
    // two values, so equal objects produce equal hashes.
    if (!StructureUtils.scalarOrArrayEquals(getNodeId(), other.getNodeId())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getBrowsePath(), other.getBrowsePath())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return StructureUtils.hashCode(
        getNodeId(),
        getBrowsePath()
    );
  }

  @Override
  public String toString() {
    return "LookupInfo:" + ObjectUtils.printFieldsDeep(this);
  }

  /**
   * Use {@link #SPECIFICATION#getBinaryEncodeId()} instead.
   */
  @Deprecated
  public ExpandedNodeId getBinaryEncodeId() {
    return BINARY;
  }

  /**
   * Use {@link #SPECIFICATION#getXmlEncodeId()} instead.
   */
  @Deprecated
  public ExpandedNodeId getXmlEncodeId() {
    return XML;
  }

  /**
   * Use {@link #SPECIFICATION#getTypeId()} instead.
   */
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  public static Builder builder() {
    return new Builder();
  }

  public enum Fields {

    /**
     * Each constant builds its FieldSpecification once, when the enum is initialized; both fields
     * are required (not optional), and valueRank -1 marks a scalar value. The data type id goes
     * with the Java class given next to it.
     */
    NodeId("NodeId", NodeId.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=17")), -1),
    BrowsePath("BrowsePath", String.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=http://opcfoundation.org/UA/;i=12")), -1)
    ;

    private final FieldSpecification value;

    private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank) {
      final FieldSpecification.Builder b = FieldSpecification.builder();
      b.setName(name);
      b.setJavaClass(javaClass);
      b.setIsOptional(isOptional);
      b.setDataTypeId(dataTypeId);
      b.setValueRank(valueRank);
      value = b.build();
    }

    public FieldSpecification getSpecification() {
      return value;
    }
  }

  public static class Builder extends AbstractStructure.Builder {

    protected Builder() {
    }

    private NodeId nodeId;
    private String browsePath;

    public Builder setNodeId(NodeId nodeId) {
      this.nodeId = nodeId;
      return this;
    }

    public Builder setBrowsePath(String browsePath) {
      this.browsePath = browsePath;
      return this;
    }

    @Override
    public Builder set(FieldSpecification field, Object value) {
      // Matches by equality with each Fields specification; an unknown field throws
      // IllegalArgumentException, and a value of the wrong type fails at the cast with
      // ClassCastException.
      if (Fields.NodeId.getSpecification().equals(field)) {
        setNodeId((NodeId) value);
        return this;
      }
      if (Fields.BrowsePath.getSpecification().equals(field)) {
        setBrowsePath((String) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public LookupInfo build() {
      // Fields never set on the builder stay null in the built structure; nothing is validated
      // here.
      return new LookupInfo(nodeId, browsePath);
    }
  }

  /**
   * Uses the same dispatch as Builder.set, so a FieldSpecification that is not one of the two
   * Fields entries throws instead of returning null.
   */
  public Object get(final FieldSpecification field) {
    if (Fields.NodeId.getSpecification().equals(field)) {
      return getNodeId();
    }
    if (Fields.BrowsePath.getSpecification().equals(field)) {
      return getBrowsePath();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  public void set(final FieldSpecification field, final Object value) {
    if (Fields.NodeId.getSpecification().equals(field)) {
      setNodeId((NodeId) value);
      return;
    }
    if (Fields.BrowsePath.getSpecification().equals(field)) {
      setBrowsePath((String) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    // Passes the current field references to the builder without cloning them, so the built copy
    // shares the NodeId object with this instance.
    final Builder b = builder();
    b.setNodeId(getNodeId());
    b.setBrowsePath(getBrowsePath());
    return b;
  }
}
