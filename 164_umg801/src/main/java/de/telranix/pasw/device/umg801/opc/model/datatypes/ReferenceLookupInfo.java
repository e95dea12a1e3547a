/*
 * Defines an OPC UA structure type that extends LookupInfo with one more string field,
 * referenceBrowsePath, next to the inherited node id and browse path. When the class loads, a
 * static initializer builds a StructureSpecification from the Fields constants, the encoding ids
 * and the supertypes, and registers it. Values move between the object and its Builder in both
 * directions: toBuilder copies cloned values into a fresh Builder, and Builder.build creates a new
 * instance through the three-argument constructor. The get, set and toFieldsMap methods address
 * all three fields through Fields constants, and equals and hashCode compare by content.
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
 * A structure needed to lookup a node that references another
 */

@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=3040" )
public class ReferenceLookupInfo
extends LookupInfo {

  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.ReferenceLookupInfo_DefaultBinary;

  @Deprecated
  public static final ExpandedNodeId XML = Ids.ReferenceLookupInfo_DefaultXml;

  /**
   * No JSON encoding id is defined for this type, so getJsonEncodeId returns null.
   */
  @Deprecated
  public static final ExpandedNodeId JSON = null;

  @Deprecated
  public static final ExpandedNodeId ID = Ids.ReferenceLookupInfo;

  public static final StructureSpecification SPECIFICATION;

  static {
    // Fields are added in the same order as the Fields constants and the toFieldsMap entries:
    // NodeId, BrowsePath, then ReferenceBrowsePath.
    final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    b.addField(Fields.NodeId);
    b.addField(Fields.BrowsePath);
    b.addField(Fields.ReferenceBrowsePath);
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    // Supertypes are listed from nearest to farthest: LookupInfo first, then the base Structure
    // type.
    b.addSuperTypeId(UaIds.LookupInfo);
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("ReferenceLookupInfo");
    b.setJavaClass(ReferenceLookupInfo.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The supplier lets the specification create Builder instances; the protected constructor is
    // reachable here because Builder is nested in this class.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    // Registration runs once, during class initialization, and maps this Java class to the
    // specification built above.
    InternalUaDataTypeSpecificationMappings.put(ReferenceLookupInfo.class, SPECIFICATION);
  }

  /**
   * Only this field lives in this class; the node id and browse path are held by LookupInfo and
   * reached through its getters and setters.
   */
  private String referenceBrowsePath;

  public ReferenceLookupInfo() {
    super();
  }

  /**
   * The node id and browse path keep whatever LookupInfo's no-argument constructor gives them.
   */
  public ReferenceLookupInfo(final String referenceBrowsePath) {
    super();
    this.referenceBrowsePath = referenceBrowsePath;
  }

  public ReferenceLookupInfo(final NodeId nodeId, final String browsePath,
      final String referenceBrowsePath) {
    super(nodeId, browsePath);
    this.referenceBrowsePath = referenceBrowsePath;
  }

  public String getReferenceBrowsePath() {
    return this.referenceBrowsePath;
  }

  public void setReferenceBrowsePath(final String referenceBrowsePath) {
    this.referenceBrowsePath = referenceBrowsePath;
  }

  @Override
  public ReferenceLookupInfo clone() {
    // super.clone copies the inherited fields, then the own field is replaced with the
    // StructureUtils.clone result.
    final ReferenceLookupInfo result = (ReferenceLookupInfo) super.clone();
    result.referenceBrowsePath = StructureUtils.clone(this.referenceBrowsePath);
    return result;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class comparison, so a LookupInfo or another subclass holding the same three values is
    // never equal to this object.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ReferenceLookupInfo other = (ReferenceLookupInfo) obj;
    // All three fields must match under scalarOrArrayEquals; the first mismatch returns false.
    if (!StructureUtils.scalarOrArrayEquals(getNodeId(), other.getNodeId())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getBrowsePath(), other.getBrowsePath())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getReferenceBrowsePath(), other.getReferenceBrowsePath())) {
      return false;
    }
    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal instances produce equal hash
    // codes.
    return StructureUtils.hashCode(new Object[] {getNodeId(), getBrowsePath(), getReferenceBrowsePath()});
  }

  @Override
  public void clear() {
    // Inherited fields are reset by LookupInfo first, then the own field is set to null.
    super.clear();
    this.referenceBrowsePath = null;
  }

  @Override
  @Deprecated
  public ExpandedNodeId getBinaryEncodeId() {
    return BINARY;
  }

  @Override
  @Deprecated
  public ExpandedNodeId getXmlEncodeId() {
    return XML;
  }

  @Override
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
    // A LinkedHashMap keeps insertion order, so iteration yields NodeId, BrowsePath,
    // ReferenceBrowsePath; the unmodifiable wrapper makes the returned map read-only for callers.
    final Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.NodeId, getNodeId());
    data.put(Fields.BrowsePath, getBrowsePath());
    data.put(Fields.ReferenceBrowsePath, getReferenceBrowsePath());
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
  public Object get(final FieldSpecification field) {
    if (Fields.NodeId.equals(field)) {
      return getNodeId();
    }
    if (Fields.BrowsePath.equals(field)) {
      return getBrowsePath();
    }
    if (Fields.ReferenceBrowsePath.equals(field)) {
      return getReferenceBrowsePath();
    }
    // Any other FieldSpecification, including null (equals returns false for it), ends here with
    // an IllegalArgumentException.
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(final FieldSpecification field, final Object value) {
    if (Fields.NodeId.equals(field)) {
      // Class.cast throws ClassCastException when the value has the wrong type; null passes
      // through and clears the field.
      setNodeId(NodeId.class.cast(value));
      return;
    }
    if (Fields.BrowsePath.equals(field)) {
      setBrowsePath(String.class.cast(value));
      return;
    }
    if (Fields.ReferenceBrowsePath.equals(field)) {
      setReferenceBrowsePath(String.class.cast(value));
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    // Every value goes through StructureUtils.clone before it is placed on the new builder.
    b.setNodeId(StructureUtils.clone(getNodeId()));
    b.setBrowsePath(StructureUtils.clone(getBrowsePath()));
    b.setReferenceBrowsePath(StructureUtils.clone(getReferenceBrowsePath()));
    return b;
  }

  /**
   * Each constant builds its own FieldSpecification once in the constructor and forwards every
   * getter to that delegate. All three are non-optional scalars (value rank -1, no array
   * dimensions) and do not allow subtypes.
   */
  public enum Fields
  implements FieldSpecification {
    NodeId("NodeId", NodeId.class, false, com.prosysopc.ua.UaIds.NodeId, -1, null, false),
    BrowsePath("BrowsePath", String.class, false, com.prosysopc.ua.UaIds.String, -1, null, false),
    ReferenceBrowsePath("ReferenceBrowsePath", String.class, false, com.prosysopc.ua.UaIds.String, -1, null, false);

    private final FieldSpecification delegate;

    @SuppressWarnings( {"boxing", "synthetic-access"} )
    Fields(final String name, final Class<?> javaClass, final boolean isOptional,
        final UaNodeId dataTypeId, final int valueRank, final UaArrayDimensions arrayDimensions,
        final boolean allowSubTypes) {
      final FieldSpecification.Builder b = FieldSpecification.builder();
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
      // The constant itself already implements FieldSpecification, so it is returned directly.
      return this;
    }

    @Override
    public UaArrayDimensions getArrayDimensions() {
      return this.delegate.getArrayDimensions();
    }

    @Override
    public UaNodeId getDataTypeId() {
      return this.delegate.getDataTypeId();
    }

    @Override
    public String getDescription() {
      return this.delegate.getDescription();
    }

    @Override
    public Class<?> getJavaClass() {
      return this.delegate.getJavaClass();
    }

    @Override
    public int getMaxStringLength() {
      return this.delegate.getMaxStringLength();
    }

    @Override
    public String getName() {
      return this.delegate.getName();
    }

    @Override
    public int getValueRank() {
      return this.delegate.getValueRank();
    }

    @Override
    public boolean isAllowSubTypes() {
      return this.delegate.isAllowSubTypes();
    }

    @Override
    public boolean isArray() {
      return this.delegate.isArray();
    }

    @Override
    public boolean isOptional() {
      return this.delegate.isOptional();
    }
  }

  /**
   * The Builder keeps its own copies of all three fields and overrides the node id and browse path
   * accessors of LookupInfo.Builder to use them.
   */
  public static class Builder
  extends LookupInfo.Builder {

    private NodeId nodeId;

    private String browsePath;

    private String referenceBrowsePath;

    /**
     * Instances are obtained through ReferenceLookupInfo.builder() or toBuilder().
     */
    protected Builder() {
    }

    @Override
    public NodeId getNodeId() {
      return this.nodeId;
    }

    @Override
    public Builder setNodeId(final NodeId nodeId) {
      this.nodeId = nodeId;
      return this;
    }

    @Override
    public String getBrowsePath() {
      return this.browsePath;
    }

    @Override
    public Builder setBrowsePath(final String browsePath) {
      this.browsePath = browsePath;
      return this;
    }

    public String getReferenceBrowsePath() {
      return this.referenceBrowsePath;
    }

    public Builder setReferenceBrowsePath(final String referenceBrowsePath) {
      this.referenceBrowsePath = referenceBrowsePath;
      return this;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      // As in the structure's equals, only builders of exactly this class can be equal.
      if (getClass() != obj.getClass()) {
        return false;
      }
      final Builder other = (Builder) obj;
      if (!StructureUtils.scalarOrArrayEquals(getNodeId(), other.getNodeId())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getBrowsePath(), other.getBrowsePath())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getReferenceBrowsePath(), other.getReferenceBrowsePath())) {
        return false;
      }
      return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getNodeId(), getBrowsePath(), getReferenceBrowsePath()});
    }

    @Override
    public Object get(final FieldSpecification field) {
      if (Fields.NodeId.equals(field)) {
        return getNodeId();
      }
      if (Fields.BrowsePath.equals(field)) {
        return getBrowsePath();
      }
      if (Fields.ReferenceBrowsePath.equals(field)) {
        return getReferenceBrowsePath();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder set(final FieldSpecification field, final Object value) {
      if (Fields.NodeId.equals(field)) {
        // Each branch returns the builder so that set calls can be chained.
        return setNodeId(NodeId.class.cast(value));
      }
      if (Fields.BrowsePath.equals(field)) {
        return setBrowsePath(String.class.cast(value));
      }
      if (Fields.ReferenceBrowsePath.equals(field)) {
        return setReferenceBrowsePath(String.class.cast(value));
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }


    @Override
    public Builder clear() {
      super.clear();
      this.referenceBrowsePath = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public ReferenceLookupInfo build() {
      // Each call creates a new instance from the current builder state, so the builder can be
      // reused or changed afterwards.
      return new ReferenceLookupInfo(this.nodeId, this.browsePath, this.referenceBrowsePath);
    }

  }
}
