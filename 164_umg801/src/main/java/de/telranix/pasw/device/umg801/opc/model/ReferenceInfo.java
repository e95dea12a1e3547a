/*
 * Holds a single ReferenceStatus as an OPC UA structure and describes it to the SDK through a
 * static StructureSpecification built from the Fields enum. The generic get and set and the
 * builder's set dispatch on that field specification, while equals, hashCode and clone handle the
 * status field directly, so a field added to Fields must be handled in each of them. The class and
 * its Builder are abstract, so concrete instances and build come from subclasses.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3008")
public abstract class ReferenceInfo extends AbstractStructure {

  /**
   * @deprecated Use Ids.ReferenceInfo instead.
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.ReferenceInfo;

  /**
   * Built once in the static block from Fields and returned unchanged by every specification()
   * call.
   */
  public static final StructureSpecification SPECIFICATION;

  public enum Fields {

    /**
     * The data type id is the same expanded node id as ReferenceStatus's type definition, the
     * field is not optional, and value rank -1 marks a scalar in OPC UA.
     */
    Status("Status", ReferenceStatus.class, false, UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3004")), -1);

    private final FieldSpecification value;

    /**
     * Each constant builds its FieldSpecification once at enum initialization, so getSpecification
     * returns the same object every time, and the equals checks in get and set compare against it.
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
    b.addField(Fields.Status.getSpecification());
    // Uses the deprecated ID constant, so the type id comes from Ids.ReferenceInfo.
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.setName("ReferenceInfo");
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    SPECIFICATION = b.build();
  }

  private ReferenceStatus status;

  /**
   * Empty public constructor.
   */
  public ReferenceInfo() {
  }

  /**
   * All args constructor.
   */
  public ReferenceInfo(ReferenceStatus status) {
    this.status = status;
  }

  public ReferenceStatus getStatus() {
    return status;
  }

  public void setStatus(ReferenceStatus status) {
    this.status = status;
  }

  /**
   * Clone a ReferenceInfo.
   * <p>
   * {@inheritDoc}
   */
  @Override
  public ReferenceInfo clone() {
    // super.clone gives a field-by-field copy; status is then replaced by StructureUtils.clone of
    // the original's value.
    ReferenceInfo result = (ReferenceInfo)super.clone();
    result.status = StructureUtils.clone(status);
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
    // Exact class comparison, so two different subclasses never compare equal even with the same
    // status.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ReferenceInfo other = (ReferenceInfo)obj;
    if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus()))
      return false;
    return true;
  }

  /**
   * <p>
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, keeping the two consistent.
    return StructureUtils.hashCode(getStatus());
  }

  /**
   * <p>
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "ReferenceInfo:" + ObjectUtils.printFieldsDeep(this);
  }

  /**
   * Get the DataTypeId for this Structured Type instance.
   *
   * @see ReferenceInfo#ID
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
   * Looks up a field by FieldSpecification equality; any specification other than Status throws
   * IllegalArgumentException.
   */
  public Object get(FieldSpecification field) {
    if (Fields.Status.getSpecification().equals(field)) {
      return getStatus();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  public void set(FieldSpecification field, Object value) {
    if (Fields.Status.getSpecification().equals(field)) {
      // The cast throws ClassCastException when value is not a ReferenceStatus; null passes the
      // cast and clears the field.
      setStatus((ReferenceStatus)value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  public static abstract class Builder extends AbstractStructure.Builder {

    private ReferenceStatus status;

    protected Builder() {
    }

    public ReferenceInfo.Builder setStatus(ReferenceStatus status) {
      this.status = status;
      return this;
    }

    @Override
    public ReferenceInfo.Builder set(FieldSpecification field, Object value) {
      if (Fields.Status.getSpecification().equals(field)) {
        setStatus((ReferenceStatus)value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Create a new ReferenceInfo from this builder.
     *
     * @return A new ReferenceInfo.
     */
    @Override
    public abstract ReferenceInfo build();
  }
}
