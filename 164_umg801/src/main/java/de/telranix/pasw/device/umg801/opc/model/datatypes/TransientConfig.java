/*
 * Pairs a TransientMode with a Float threshold as an OPC UA structure that the Prosys SDK can
 * encode, compare and copy. The static block combines the two Fields constants with the encoding
 * and type ids into the shared SPECIFICATION and registers it for this class when the class is
 * initialized. Values are reached through typed accessors, through generic get and set keyed by
 * Fields, or as an ordered map from toFieldsMap, always with Mode before Threshold. The nested
 * Builder collects the same two values and creates instances through build.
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
 * How transients are detected: the mode and its threshold.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3029")
public class TransientConfig extends AbstractStructure {
  /**
   * Declared before the static block because static initializers run in textual order; the block
   * reads BINARY, XML and ID, and a read placed before these declarations would not compile.
   */
  @Deprecated public static final ExpandedNodeId BINARY = Ids.TransientConfig_DefaultBinary;
  @Deprecated public static final ExpandedNodeId XML = Ids.TransientConfig_DefaultXml;
  @Deprecated public static final ExpandedNodeId JSON = null;
  @Deprecated public static final ExpandedNodeId ID = Ids.TransientConfig;

  public static final StructureSpecification SPECIFICATION;

  /**
   * Both fields start as null and go back to null on clear, so a null Mode or Threshold means the
   * value was never set.
   */
  private TransientMode f_mode;
  private Float f_threshold;

  static {
    // Fields are added Mode first and Threshold second. The constructor, toFieldsMap, hashCode and
    // toBuilder all follow that order.
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    b.addField(Fields.Mode);
    b.addField(Fields.Threshold);
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    // Fully qualified so it names the SDK's Structure id and not the model's imported UaIds class.
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("TransientConfig");
    b.setJavaClass(TransientConfig.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The reference to the protected Builder constructor compiles because it sits inside
    // TransientConfig. The specification uses it to create empty builders.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(TransientConfig.class, SPECIFICATION);
  }

  public TransientConfig() {
  }

  /**
   * Stores both references as given; null is accepted for either value.
   */
  public TransientConfig(TransientMode f_mode, Float f_threshold) {
    this.f_mode = f_mode;
    this.f_threshold = f_threshold;
  }

  public TransientMode getMode() {
    return f_mode;
  }

  public void setMode(TransientMode f_mode) {
    this.f_mode = f_mode;
  }

  public Float getThreshold() {
    return f_threshold;
  }

  public void setThreshold(Float f_threshold) {
    this.f_threshold = f_threshold;
  }

  @Override
  public TransientConfig clone() {
    // The base clone creates the instance, then each field is replaced by StructureUtils.clone of
    // the original's value.
    TransientConfig result = (TransientConfig) super.clone();
    result.f_mode = StructureUtils.clone(f_mode);
    result.f_threshold = StructureUtils.clone(f_threshold);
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
    // Exact class match, so a subclass instance with the same Mode and Threshold still compares
    // unequal. After that, the fields are checked in order and the first mismatch returns false.
    if (getClass() != obj.getClass()) {
      return false;
    }
    TransientConfig other = (TransientConfig) obj;
    if (!StructureUtils.scalarOrArrayEquals(getMode(), other.getMode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getThreshold(), other.getThreshold())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals. Adding a field to equals without adding it here would
    // let equal objects hash differently.
    return StructureUtils.hashCode(new Object[] {getMode(), getThreshold()});
  }

  @Override
  public void clear() {
    // The base clear runs before the two fields are nulled, leaving the object like one made with
    // the no-argument constructor.
    super.clear();
    this.f_mode = null;
    this.f_threshold = null;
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
    // Insertion order is kept by LinkedHashMap, so iteration gives Mode, then Threshold. The
    // returned view rejects changes with UnsupportedOperationException.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Mode, getMode());
    data.put(Fields.Threshold, getThreshold());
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
    // Dispatch compares the argument to each Fields constant with equals; anything else, null
    // included, ends in IllegalArgumentException.
    if (Fields.Mode.equals(field)) {
      return getMode();
    }
    if (Fields.Threshold.equals(field)) {
      return getThreshold();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Mode.equals(field)) {
      // A value that is not a TransientMode fails the cast with ClassCastException and leaves Mode
      // unchanged; null passes the cast and clears it.
      setMode((TransientMode) value);
      return;
    }
    if (Fields.Threshold.equals(field)) {
      // Only a Float or null passes. For example, set(Fields.Threshold, 2.5f) stores 2.5, while an
      // Integer 3 throws ClassCastException.
      setThreshold((Float) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    // The builder is filled from the getters through StructureUtils.clone, so editing it
    // afterwards changes only the builder's own fields.
    Builder b = builder();
    b.setMode(StructureUtils.clone(getMode()));
    b.setThreshold(StructureUtils.clone(getThreshold()));
    return b;
  }

  public enum Fields implements FieldSpecification {
    /**
     * Mode takes its data type id from the model's own UaIds, while Threshold uses the SDK's
     * standard Float id. Both are required scalars (value rank -1) with no array dimensions and no
     * subtypes.
     */
    Mode("Mode", TransientMode.class, false, UaIds.TransientMode, -1, null, false),
    Threshold("Threshold", Float.class, false, com.prosysopc.ua.UaIds.Float, -1, null, false);

    /**
     * Built once per constant; every FieldSpecification method of the enum forwards to it.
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
   * Mutable staging object for TransientConfig. Setters return this for chaining, and each build
   * call makes a separate instance from the values held at that moment.
   */
  public static class Builder extends AbstractStructure.Builder {
    private TransientMode f_mode;
    private Float f_threshold;

    protected Builder() {
    }

    public TransientMode getMode() {
      return f_mode;
    }

    public Builder setMode(TransientMode f_mode) {
      this.f_mode = f_mode;
      return this;
    }

    public Float getThreshold() {
      return f_threshold;
    }

    public Builder setThreshold(Float f_threshold) {
      this.f_threshold = f_threshold;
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
      if (!StructureUtils.scalarOrArrayEquals(getMode(), other.getMode())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getThreshold(), other.getThreshold())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getMode(), getThreshold()});
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Mode.equals(field)) {
        return getMode();
      }
      if (Fields.Threshold.equals(field)) {
        return getThreshold();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder set(FieldSpecification field, Object value) {
      // Returns this so generic sets chain. Unknown fields throw, as in TransientConfig.set.
      if (Fields.Mode.equals(field)) {
        setMode((TransientMode) value);
        return this;
      }
      if (Fields.Threshold.equals(field)) {
        setThreshold((Float) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      // Clears base state first, then both fields, and returns the builder so it can be filled
      // again.
      super.clear();
      this.f_mode = null;
      this.f_threshold = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public TransientConfig build() {
      // The built object receives the current references. Later setter calls on the builder rebind
      // only the builder's fields.
      return new TransientConfig(f_mode, f_threshold);
    }
  }
}
