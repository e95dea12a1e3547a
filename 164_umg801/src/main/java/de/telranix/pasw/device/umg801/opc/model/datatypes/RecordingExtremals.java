/*
 * A structure of three flags, each a nullable Boolean, paired with its OPC UA type description.
 * The static block builds one StructureSpecification from the Fields constants and the node ids,
 * then registers it under this class. Instances expose the flags through typed accessors and also
 * through field-generic get, set and toFieldsMap, which are keyed by Fields constants. Builder
 * holds the same three flags and makes a new instance from them, and toBuilder goes the other way.
 * equals, hashCode, toFieldsMap and the constructor all cover the same three fields in the order
 * Minimum, Maximum, Timestamps.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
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
 * Which extremal values a recording records besides the mean: the minimum, the maximum and their
 * timestamps.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1028")
public class RecordingExtremals extends AbstractStructure {
  /**
   * These node ids must stay declared above the static block, because static initializers run in
   * textual order and the block reads BINARY, XML and ID while it builds SPECIFICATION.
   */
  @Deprecated public static final ExpandedNodeId BINARY = Ids.RecordingExtremals_DefaultBinary;
  @Deprecated public static final ExpandedNodeId XML = Ids.RecordingExtremals_DefaultXml;
  @Deprecated public static final ExpandedNodeId JSON = null;
  @Deprecated public static final ExpandedNodeId ID = Ids.RecordingExtremals;

  public static final StructureSpecification SPECIFICATION;

  /**
   * Each flag may be null, meaning unset; the no-argument constructor and clear() leave all three
   * null.
   */
  private Boolean f_minimum;
  private Boolean f_maximum;
  private Boolean f_timestamps;

  static {
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    // The order of these addField calls fixes the field order of the specification, and it matches
    // the order used by the constructor, toFieldsMap and hashCode.
    b.addField(Fields.Minimum);
    b.addField(Fields.Maximum);
    b.addField(Fields.Timestamps);
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("RecordingExtremals");
    b.setJavaClass(RecordingExtremals.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Lets code that holds only the specification create a fresh Builder, whose constructor is
    // protected.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    // Registration runs during class initialization, so the mapping exists only once this class
    // has been initialized, for example by first reading SPECIFICATION or by creating an instance.
    InternalUaDataTypeSpecificationMappings.put(RecordingExtremals.class, SPECIFICATION);
  }

  public RecordingExtremals() {
  }

  public RecordingExtremals(Boolean f_minimum, Boolean f_maximum, Boolean f_timestamps) {
    this.f_minimum = f_minimum;
    this.f_maximum = f_maximum;
    this.f_timestamps = f_timestamps;
  }

  public Boolean getMinimum() {
    return f_minimum;
  }

  public void setMinimum(Boolean f_minimum) {
    this.f_minimum = f_minimum;
  }

  public Boolean getMaximum() {
    return f_maximum;
  }

  public void setMaximum(Boolean f_maximum) {
    this.f_maximum = f_maximum;
  }

  public Boolean getTimestamps() {
    return f_timestamps;
  }

  public void setTimestamps(Boolean f_timestamps) {
    this.f_timestamps = f_timestamps;
  }

  @Override
  public RecordingExtremals clone() {
    // Starts from the shallow copy made by super.clone, then reassigns each flag through
    // StructureUtils.clone; a field added later is left as the shallow copy unless it gets its own
    // line here.
    RecordingExtremals result = (RecordingExtremals) super.clone();
    result.f_minimum = StructureUtils.clone(f_minimum);
    result.f_maximum = StructureUtils.clone(f_maximum);
    result.f_timestamps = StructureUtils.clone(f_timestamps);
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
    // Using getClass() rather than instanceof keeps a subclass instance unequal to a plain
    // RecordingExtremals even when all flags match, which keeps the comparison symmetric.
    if (getClass() != obj.getClass()) {
      return false;
    }
    RecordingExtremals other = (RecordingExtremals) obj;
    // The flags are checked in order, and the first one that differs returns false without
    // checking the rest.
    if (!StructureUtils.scalarOrArrayEquals(getMinimum(), other.getMinimum())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getMaximum(), other.getMaximum())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getTimestamps(), other.getTimestamps())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal instances get equal hash codes.
    return StructureUtils.hashCode(new Object[] {getMinimum(), getMaximum(), getTimestamps()});
  }

  @Override
  public void clear() {
    // Resets the instance to what the no-argument constructor gives: the base class clears its own
    // state first, then all three flags become null.
    super.clear();
    this.f_minimum = null;
    this.f_maximum = null;
    this.f_timestamps = null;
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
    // LinkedHashMap keeps insertion order, so anyone iterating the map sees the fields in
    // specification order. A null flag appears as a null value, not as a missing key, and the
    // returned view cannot be modified.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Minimum, getMinimum());
    data.put(Fields.Maximum, getMaximum());
    data.put(Fields.Timestamps, getTimestamps());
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
    // Fields constants are enum values, so equals is identity: only this class's own Fields
    // constants match, and no other FieldSpecification with the same name does.
    if (Fields.Minimum.equals(field)) {
      return getMinimum();
    }
    if (Fields.Maximum.equals(field)) {
      return getMaximum();
    }
    if (Fields.Timestamps.equals(field)) {
      return getTimestamps();
    }
    // Reached for any field that is not one of the three constants, including null.
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Minimum.equals(field)) {
      // The cast throws ClassCastException when value is not a Boolean; a null value passes the
      // cast and clears the flag.
      setMinimum((Boolean) value);
      return;
    }
    if (Fields.Maximum.equals(field)) {
      setMaximum((Boolean) value);
      return;
    }
    if (Fields.Timestamps.equals(field)) {
      setTimestamps((Boolean) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    // Copies each flag into a new Builder through StructureUtils.clone, so later setter calls on
    // the builder leave this instance unchanged.
    Builder b = builder();
    b.setMinimum(StructureUtils.clone(getMinimum()));
    b.setMaximum(StructureUtils.clone(getMaximum()));
    b.setTimestamps(StructureUtils.clone(getTimestamps()));
    return b;
  }

  public enum Fields implements FieldSpecification {
    /**
     * Constructor arguments are name, Java class, optional flag, data type node id, value rank,
     * array dimensions and allow-subtypes. A value rank of -1 is the OPC UA code for a scalar, so
     * together with null dimensions each field holds a single Boolean, and none of them is
     * optional.
     */
    Minimum("Minimum", Boolean.class, false, com.prosysopc.ua.UaIds.Boolean, -1, null, false),
    Maximum("Maximum", Boolean.class, false, com.prosysopc.ua.UaIds.Boolean, -1, null, false),
    Timestamps("Timestamps", Boolean.class, false, com.prosysopc.ua.UaIds.Boolean, -1, null, false);

    /**
     * Built once per constant in the constructor. Every FieldSpecification method below forwards
     * to it, while the constant itself is what callers pass to get and set.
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
     * Returns the constant itself, not the delegate, so the result still matches in get and set of
     * both the structure and its Builder.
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
   * A mutable holder for the three flags. Each setter returns the builder for chaining, and build
   * can be called more than once, each call making a new instance from the current flags.
   */
  public static class Builder extends AbstractStructure.Builder {
    private Boolean f_minimum;
    private Boolean f_maximum;
    private Boolean f_timestamps;

    protected Builder() {
    }

    public Boolean getMinimum() {
      return f_minimum;
    }

    public Builder setMinimum(Boolean f_minimum) {
      this.f_minimum = f_minimum;
      return this;
    }

    public Boolean getMaximum() {
      return f_maximum;
    }

    public Builder setMaximum(Boolean f_maximum) {
      this.f_maximum = f_maximum;
      return this;
    }

    public Boolean getTimestamps() {
      return f_timestamps;
    }

    public Builder setTimestamps(Boolean f_timestamps) {
      this.f_timestamps = f_timestamps;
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
      if (!StructureUtils.scalarOrArrayEquals(getMinimum(), other.getMinimum())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getMaximum(), other.getMaximum())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getTimestamps(), other.getTimestamps())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getMinimum(), getMaximum(), getTimestamps()});
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Minimum.equals(field)) {
        return getMinimum();
      }
      if (Fields.Maximum.equals(field)) {
        return getMaximum();
      }
      if (Fields.Timestamps.equals(field)) {
        return getTimestamps();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Matches and casts the same way as the structure's set, but returns the builder so calls can
     * be chained.
     */
    @Override
    public Builder set(FieldSpecification field, Object value) {
      if (Fields.Minimum.equals(field)) {
        setMinimum((Boolean) value);
        return this;
      }
      if (Fields.Maximum.equals(field)) {
        setMaximum((Boolean) value);
        return this;
      }
      if (Fields.Timestamps.equals(field)) {
        setTimestamps((Boolean) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      // Returns the builder to the state of a fresh one, with all three flags null.
      super.clear();
      this.f_minimum = null;
      this.f_maximum = null;
      this.f_timestamps = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public RecordingExtremals build() {
      // Passes the current flags straight through without any check, so null flags carry over into
      // the new instance.
      return new RecordingExtremals(f_minimum, f_maximum, f_timestamps);
    }
  }
}
