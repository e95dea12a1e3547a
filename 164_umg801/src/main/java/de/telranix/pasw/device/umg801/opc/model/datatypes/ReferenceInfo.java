/*
 * An abstract OPC UA structure base that carries a single status field of type ReferenceStatus,
 * together with its StructureSpecification. The static block builds that specification with the
 * Status field and the ReferenceInfo type id. It sets no encoding ids and no builder supplier, and
 * it does not register the specification in the mappings. Instances read and write the status
 * through typed accessors or through field-generic get and set keyed by Fields.Status. clone,
 * equals, hashCode and toFieldsMap all cover only that field. The abstract Builder holds a status
 * for a subclass builder, and that subclass's build supplies the concrete instance.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;
import de.telranix.pasw.device.umg801.opc.model.UaIds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of the structures that tell how a reference to a value was resolved: its status.
 * The Info structures (ModbusMappingInfo, RecordingValueInfo, MqttPublishValueInfo) extend it.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3008")
public abstract class ReferenceInfo extends AbstractStructure {
  /**
   * Must stay above the static block, which reads it while building SPECIFICATION, because static
   * initializers run in textual order.
   */
  @Deprecated public static final ExpandedNodeId ID = Ids.ReferenceInfo;

  public static final StructureSpecification SPECIFICATION;

  /**
   * Null until it is set; the no-argument constructor and clear() leave it null.
   */
  private ReferenceStatus f_status;

  static {
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    b.addField(Fields.Status);
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("ReferenceInfo");
    b.setJavaClass(ReferenceInfo.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    SPECIFICATION = b.build();
  }

  public ReferenceInfo() {
  }

  public ReferenceInfo(ReferenceStatus f_status) {
    this.f_status = f_status;
  }

  public ReferenceStatus getStatus() {
    return f_status;
  }

  public void setStatus(ReferenceStatus f_status) {
    this.f_status = f_status;
  }

  @Override
  public ReferenceInfo clone() {
    // Starts from the shallow copy made by super.clone and reassigns the status through
    // StructureUtils.clone; fields declared in a subclass are not touched here.
    ReferenceInfo result = (ReferenceInfo) super.clone();
    result.f_status = StructureUtils.clone(f_status);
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
    // getClass() keeps instances of two different subclasses unequal even when their status
    // matches, and only the status is compared in this class.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ReferenceInfo other = (ReferenceInfo) obj;
    if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Covers the same single field as equals, so equal instances hash alike.
    return StructureUtils.hashCode(new Object[] {getStatus()});
  }

  @Override
  public void clear() {
    super.clear();
    this.f_status = null;
  }

  @Override
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public Map<FieldSpecification, Object> toFieldsMap() {
    // An ordered map with one entry. A null status stays as a null value under Fields.Status, and
    // the returned view cannot be modified.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Status, getStatus());
    return Collections.unmodifiableMap(data);
  }

  @Override
  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  @Override
  public Object get(FieldSpecification field) {
    // Fields.Status is an enum constant, so only that exact constant matches; any other field,
    // including null, falls through to the IllegalArgumentException.
    if (Fields.Status.equals(field)) {
      return getStatus();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Status.equals(field)) {
      // Throws ClassCastException when value is not a ReferenceStatus; null passes the cast and
      // clears the status.
      setStatus((ReferenceStatus) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  public enum Fields implements FieldSpecification {
    /**
     * A value rank of -1 is the OPC UA code for a scalar, so the field holds one ReferenceStatus;
     * it is not optional and takes no subtypes.
     */
    Status("Status", ReferenceStatus.class, false, UaIds.ReferenceStatus, -1, null, false);

    /**
     * Built once per constant, and the FieldSpecification methods below forward to it.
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

    /**
     * Returns the constant itself rather than the delegate, so the result still matches in get and
     * set.
     */
    @Deprecated
    public FieldSpecification getSpecification() {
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
   * Holds the status for concrete builders. Because the constructor is protected and build is
   * abstract, only a subclass builder can be created, and it must supply the concrete
   * ReferenceInfo.
   */
  public abstract static class Builder extends AbstractStructure.Builder {
    private ReferenceStatus f_status;

    protected Builder() {
    }

    public ReferenceStatus getStatus() {
      return f_status;
    }

    /**
     * Returns Builder, not the subclass type, so a chained call after this one sees only the
     * methods declared here unless a subclass overrides it.
     */
    public Builder setStatus(ReferenceStatus f_status) {
      this.f_status = f_status;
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
      // Same rule as in the structure: only the status is compared, and getClass() keeps builders
      // of different subclasses apart.
      Builder other = (Builder) obj;
      if (!StructureUtils.scalarOrArrayEquals(getStatus(), other.getStatus())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getStatus()});
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Status.equals(field)) {
        return getStatus();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder set(FieldSpecification field, Object value) {
      if (Fields.Status.equals(field)) {
        setStatus((ReferenceStatus) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      // Resets the base state first and then the status, leaving the builder as it was when
      // freshly constructed.
      super.clear();
      this.f_status = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public abstract ReferenceInfo build();
  }
}
