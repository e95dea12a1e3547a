/*
 * Holds two Float values, Primary and Secondary, as an OPC UA structure that the Prosys SDK can
 * encode, compare and copy. A static block builds one StructureSpecification from the Fields enum
 * and the encoding and type node ids, then registers it for this class; the registration happens
 * when the class is first initialized. Values can be reached three ways: the typed getters and
 * setters, the generic get and set keyed by a Fields constant, and toFieldsMap. All three list
 * Primary before Secondary. The nested Builder holds the same two fields and makes new instances
 * through build.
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
 * The ratio of a transformer: its primary and secondary value.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=517")
public class TransformerRatio extends AbstractStructure {
  /**
   * These constants sit above the static block, and static initializers run in textual order, so
   * BINARY, XML and ID already hold their values when the block reads them. Moving them below the
   * block would be rejected as an illegal forward reference.
   */
  @Deprecated public static final ExpandedNodeId BINARY = Ids.TransformerRatio_DefaultBinary;
  @Deprecated public static final ExpandedNodeId XML = Ids.TransformerRatio_DefaultXml;
  @Deprecated public static final ExpandedNodeId JSON = null;
  @Deprecated public static final ExpandedNodeId ID = Ids.TransformerRatio;

  public static final StructureSpecification SPECIFICATION;

  /**
   * Boxed Floats, so null means unset; the no-argument constructor and clear leave both null.
   */
  private Float f_primary;
  private Float f_secondary;

  static {
    // The order of the addField calls fixes the field order of the specification. The constructor,
    // toFieldsMap and hashCode keep the same Primary-then-Secondary order.
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    b.addField(Fields.Primary);
    b.addField(Fields.Secondary);
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    // Fully qualified because the model's own UaIds is imported under the same simple name; this
    // is the SDK's standard Structure id.
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("TransformerRatio");
    b.setJavaClass(TransformerRatio.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // The method reference can reach Builder's protected constructor because it appears inside the
    // enclosing class. It gives the specification a way to create empty builders for this type.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(TransformerRatio.class, SPECIFICATION);
  }

  public TransformerRatio() {
  }

  public TransformerRatio(Float f_primary, Float f_secondary) {
    this.f_primary = f_primary;
    this.f_secondary = f_secondary;
  }

  public Float getPrimary() {
    return f_primary;
  }

  public void setPrimary(Float f_primary) {
    this.f_primary = f_primary;
  }

  public Float getSecondary() {
    return f_secondary;
  }

  public void setSecondary(Float f_secondary) {
    this.f_secondary = f_secondary;
  }

  @Override
  public TransformerRatio clone() {
    // super.clone produces the new instance. Each field is then set from StructureUtils.clone of
    // this object's value, in the same way toBuilder fills a builder.
    TransformerRatio result = (TransformerRatio) super.clone();
    result.f_primary = StructureUtils.clone(f_primary);
    result.f_secondary = StructureUtils.clone(f_secondary);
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
    // Comparing with getClass rather than instanceof means an instance of a subclass never equals
    // a plain TransformerRatio, even when both fields match.
    if (getClass() != obj.getClass()) {
      return false;
    }
    TransformerRatio other = (TransformerRatio) obj;
    if (!StructureUtils.scalarOrArrayEquals(getPrimary(), other.getPrimary())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getSecondary(), other.getSecondary())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, in the same order. If a field is added to
    // one method but not the other, equal objects could end up with different hashes.
    return StructureUtils.hashCode(new Object[] {getPrimary(), getSecondary()});
  }

  @Override
  public void clear() {
    // Base state is reset first, then both fields return to null, which is the same state the
    // no-argument constructor gives.
    super.clear();
    this.f_primary = null;
    this.f_secondary = null;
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
    // LinkedHashMap keeps insertion order, so with 400 and 5 the map iterates Primary=400.0, then
    // Secondary=5.0. The unmodifiable wrapper makes put or remove on the result throw
    // UnsupportedOperationException.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Primary, getPrimary());
    data.put(Fields.Secondary, getSecondary());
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
    // Matches by equals against the two enum constants. Any other FieldSpecification, and null as
    // well, falls through to the IllegalArgumentException.
    if (Fields.Primary.equals(field)) {
      return getPrimary();
    }
    if (Fields.Secondary.equals(field)) {
      return getSecondary();
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    if (Fields.Primary.equals(field)) {
      // The cast accepts only a Float or null. set(Fields.Primary, 400f) stores 400.0, but a
      // Double 400.0 throws ClassCastException before anything is stored.
      setPrimary((Float) value);
      return;
    }
    if (Fields.Secondary.equals(field)) {
      setSecondary((Float) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    // A fresh builder receives each getter value passed through StructureUtils.clone. Later
    // builder changes reassign the builder's own fields and leave this object untouched.
    Builder b = builder();
    b.setPrimary(StructureUtils.clone(getPrimary()));
    b.setSecondary(StructureUtils.clone(getSecondary()));
    return b;
  }

  /**
   * Each constant builds a FieldSpecification delegate in its constructor and forwards every
   * interface method to it, so the constants can be passed wherever a field specification is
   * expected. Both constants are required, use the OPC UA Float data type, have value rank -1
   * (scalar), have no array dimensions and allow no subtypes.
   */
  public enum Fields implements FieldSpecification {
    Primary("Primary", Float.class, false, com.prosysopc.ua.UaIds.Float, -1, null, false),
    Secondary("Secondary", Float.class, false, com.prosysopc.ua.UaIds.Float, -1, null, false);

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
   * A mutable counterpart with the same two fields. Setters return the builder for chaining, and
   * build can be called again and again, each time making a new TransformerRatio from the current
   * values.
   */
  public static class Builder extends AbstractStructure.Builder {
    private Float f_primary;
    private Float f_secondary;

    protected Builder() {
    }

    public Float getPrimary() {
      return f_primary;
    }

    public Builder setPrimary(Float f_primary) {
      this.f_primary = f_primary;
      return this;
    }

    public Float getSecondary() {
      return f_secondary;
    }

    public Builder setSecondary(Float f_secondary) {
      this.f_secondary = f_secondary;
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
      if (!StructureUtils.scalarOrArrayEquals(getPrimary(), other.getPrimary())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getSecondary(), other.getSecondary())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getPrimary(), getSecondary()});
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Primary.equals(field)) {
        return getPrimary();
      }
      if (Fields.Secondary.equals(field)) {
        return getSecondary();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder set(FieldSpecification field, Object value) {
      // Returns the builder instead of void, unlike TransformerRatio.set, so generic sets can be
      // chained.
      if (Fields.Primary.equals(field)) {
        setPrimary((Float) value);
        return this;
      }
      if (Fields.Secondary.equals(field)) {
        setSecondary((Float) value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      super.clear();
      this.f_primary = null;
      this.f_secondary = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public TransformerRatio build() {
      // Hands the builder's current references straight to the constructor. Setting a builder
      // field later reassigns the builder's own field and leaves the built instance as it was.
      return new TransformerRatio(f_primary, f_secondary);
    }
  }
}
