package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaIds;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Structure representing a lookup src entry.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3017")
public class LookupInfo extends AbstractStructure {

  /**
   * NodeId of the data type of the DefaultBinaryEncoding object that can be used to encode instances of this type. NamespaceIndex = https://opc.telranix.de/umg801/public
   */
  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.LookupInfo_DefaultBinary;

  /**
   * NodeId of the data type of the DefaultXmlEncoding object that can be used to encode instances of this type. NamespaceIndex = https://opc.telranix.de/umg801/public
   */
  @Deprecated
  public static final ExpandedNodeId XML = Ids.LookupInfo_DefaultXml;

  /**
   * NodeId of the data type of the DefaultJsonEncoding object that can be used to encode instances of this type. NamespaceIndex = https://opc.telranix.de/umg801/public
   */
  @Deprecated
  public static final ExpandedNodeId JSON = null;

  /**
   * NodeId of the Data Type Definition object that can be used to describe this type. NamespaceIndex = https://opc.telranix.de/umg801/public
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.LookupInfo;

  /**
   * The Specification of the Structure.
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    // The order of addField calls sets the field order of the structure. The constructor,
    // toFieldsMap and hashCode use the same order.
    final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    b.addField(LookupInfo.Fields.NodeId);
    b.addField(LookupInfo.Fields.BrowsePath);
    // JSON is null, so no JSON encoding id is set. Only the binary and XML encodings are
    // registered.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.addSuperTypeId(UaIds.Structure);
    b.setName("LookupInfo");
    b.setJavaClass(LookupInfo.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The SDK uses this supplier to create empty builders when decoding.
    b.setBuilderSupplier(LookupInfo.Builder::new);
    SPECIFICATION = b.build();

    // Registers the specification so the SDK can map this class to its data type.
    InternalUaDataTypeSpecificationMappings.put(LookupInfo.class, SPECIFICATION);
  }

  private NodeId f_nodeId;

  private String f_browsePath;

  /**
   * Default constructor.
   */
  public LookupInfo() {
  }

  /**
   * Create initialized object.
   *
   * @param nodeId
   *          NodeId of src variable.
   * @param browsePath
   *          Readable path of src variable.
   */
  public LookupInfo(final NodeId nodeId, final String browsePath) {
    // References are stored as given, without copying.
    f_nodeId = nodeId;
    f_browsePath = browsePath;
  }

  /**
   * NodeId of src variable.
   */
  public NodeId getNodeId() {
    return f_nodeId;
  }

  /**
   * NodeId of src variable.
   *
   * @param nodeId
   *          The value.
   */
  public void setNodeId(final NodeId nodeId) {
    f_nodeId = nodeId;
  }

  /**
   * Readable path of src variable.
   */
  public String getBrowsePath() {
    return f_browsePath;
  }

  /**
   * Readable path of src variable.
   *
   * @param browsePath
   *          The value.
   */
  public void setBrowsePath(final String browsePath) {
    f_browsePath = browsePath;
  }

  /**
   * Make a copy of the object. The copy will contain deep copies of the structure's fields.
   */
  @Override
  public LookupInfo clone() {
    // super.clone copies references only, so both fields are replaced with copies below.
    final LookupInfo result = (LookupInfo) super.clone();
    result.f_nodeId = StructureUtils.clone(f_nodeId);
    result.f_browsePath = StructureUtils.clone(f_browsePath);
    return result;
  }

  /**
   * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not <code>null</code> and is a LookupInfo object that contains the same values as this object.
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class comparison, so an instance of a subclass is never equal to a LookupInfo.
    if (getClass() != obj.getClass()) {
      return false;
    }

    final LookupInfo other = (LookupInfo) obj;

    // Both fields may be null. Two null fields count as equal.
    if (!StructureUtils.scalarOrArrayEquals(getNodeId(), other.getNodeId())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getBrowsePath(), other.getBrowsePath())) {
      return false;
    }
    return true;
  }

  /**
   * Calculates a hash code from the values of this object.
   */
  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal objects get equal hash codes.
    return StructureUtils.hashCode(new Object[]{getNodeId(), getBrowsePath()});
  }

  /**
   * Clear all fields (set them to default values).
   */
  @Override
  public void clear() {
    super.clear();
    f_nodeId = null;
    f_browsePath = null;
  }

  /**
   * Get NodeId of the data type of the DefaultBinaryEncoding object that can be used to encode instances of this type.
   */
  @Deprecated
  public ExpandedNodeId getBinaryEncodeId() {
    return BINARY;
  }

  /**
   * Get NodeId of the data type of the DefaultXmlEncoding object that can be used to encode instances of this type.
   */
  @Deprecated
  public ExpandedNodeId getXmlEncodeId() {
    return XML;
  }

  /**
   * Get NodeId of the data type of the DefaultJsonEncoding object that can be used to encode instances of this type.
   */
  @Deprecated
  public ExpandedNodeId getJsonEncodeId() {
    return JSON;
  }

  /**
   * Get NodeId of the Data Type Definition object that can be used to describe this type.
   */
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  public Map<FieldSpecification, Object> toFieldsMap() {
    // LinkedHashMap keeps the specification's field order. Callers get a read-only view.
    final LinkedHashMap<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(LookupInfo.Fields.NodeId, getNodeId());
    data.put(LookupInfo.Fields.BrowsePath, getBrowsePath());
    return Collections.unmodifiableMap(data);
  }

  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  public static LookupInfo.Builder builder() {
    return new LookupInfo.Builder();
  }

  /**
   * Throws for any field that is not one of this structure's two Fields.
   */
  public Object get(final FieldSpecification field) {
    if (LookupInfo.Fields.NodeId.equals(field)) {
      return getNodeId();
    } else if (LookupInfo.Fields.BrowsePath.equals(field)) {
      return getBrowsePath();
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  public void set(final FieldSpecification field, final Object value) {
    if (LookupInfo.Fields.NodeId.equals(field)) {
      // A value of the wrong type throws ClassCastException. Null is accepted.
      setNodeId((NodeId) value);
    } else if (LookupInfo.Fields.BrowsePath.equals(field)) {
      setBrowsePath((String) value);
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  @Override
  public LookupInfo.Builder toBuilder() {
    final LookupInfo.Builder b = builder();
    // Copies the fields, so changes made through the builder do not reach this object.
    b.setNodeId(StructureUtils.clone(getNodeId()));
    b.setBrowsePath(StructureUtils.clone(getBrowsePath()));
    return b;
  }

  /**
   * Defined fields of the structure.
   */
  public static enum Fields implements FieldSpecification {
    /**
     * NodeId of src variable.
     */
    NodeId("NodeId", NodeId.class, false, UaIds.NodeId, -1, null, false),

    /**
     * Readable path of src variable.
     */
    BrowsePath("BrowsePath", String.class, false, UaIds.String, -1, null, false);

    private final FieldSpecification delegate;

    /**
     * A valueRank of -1 marks a scalar field, so arrayDimensions is null for both fields.
     */
    private Fields(final String name, final Class<?> javaClass, final boolean isOptional, final UaNodeId dataTypeId, final int valueRank, final UaArrayDimensions arrayDimensions, final boolean allowSubTypes) {
      final FieldSpecification.Builder b = FieldSpecification.builder();
      b.setName(name);
      b.setJavaClass(javaClass);
      b.setIsOptional(isOptional);
      b.setDataTypeId(dataTypeId);
      b.setValueRank(valueRank);
      b.setArrayDimensions(arrayDimensions);
      b.setAllowSubTypes(allowSubTypes);
      // All FieldSpecification getters below forward to this built delegate.
      delegate = b.build();
    }

    @Deprecated
    public FieldSpecification getSpecification() {
      // The enum constant is itself the specification.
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
   * Mutable counterpart of LookupInfo. Each build() creates a new instance from the current field
   * values.
   */
  public static class Builder extends AbstractStructure.Builder {

    private NodeId f_nodeId;

    private String f_browsePath;

    protected Builder() {
    }

    /**
     * NodeId of src variable.
     */
    public NodeId getNodeId() {
      return f_nodeId;
    }

    /**
     * NodeId of src variable.
     */
    public LookupInfo.Builder setNodeId(final NodeId nodeId) {
      f_nodeId = nodeId;
      return this;
    }

    /**
     * Readable path of src variable.
     */
    public String getBrowsePath() {
      return f_browsePath;
    }

    /**
     * Readable path of src variable.
     */
    public LookupInfo.Builder setBrowsePath(final String browsePath) {
      f_browsePath = browsePath;
      return this;
    }

    /**
     * Compares the builder's current field values with the same rules as LookupInfo.equals.
     */
    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }

      final LookupInfo.Builder other = (LookupInfo.Builder) obj;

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
      return StructureUtils.hashCode(new Object[]{getNodeId(), getBrowsePath()});
    }

    public Object get(final FieldSpecification field) {
      if (LookupInfo.Fields.NodeId.equals(field)) {
        return getNodeId();
      } else if (LookupInfo.Fields.BrowsePath.equals(field)) {
        return getBrowsePath();
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
    }

    /**
     * Returns this for chaining. Unknown fields throw, as in get.
     */
    @Override
    public LookupInfo.Builder set(final FieldSpecification field, final Object value) {
      if (LookupInfo.Fields.NodeId.equals(field)) {
        setNodeId((NodeId) value);
        return this;
      } else if (LookupInfo.Fields.BrowsePath.equals(field)) {
        setBrowsePath((String) value);
        return this;
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
    }

    @Override
    public LookupInfo.Builder clear() {
      super.clear();
      f_nodeId = null;
      f_browsePath = null;
      return this;
    }

    public StructureSpecification specification() {
      return LookupInfo.SPECIFICATION;
    }

    @Override
    public LookupInfo build() {
      // Field references are passed without copying, so the builder and the built object share the
      // NodeId.
      return new LookupInfo(f_nodeId, f_browsePath);
    }

  }

}
