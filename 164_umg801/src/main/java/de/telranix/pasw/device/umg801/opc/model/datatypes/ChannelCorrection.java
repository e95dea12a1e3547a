/*
 * Models an OPC UA structured data type with two nullable Float members for a phase correction and
 * an amplitude correction. A static initializer builds the StructureSpecification once and
 * registers it, and the instance, the Fields enum and the Builder all return that same
 * specification. Values move between the class and its Builder in both directions: toBuilder
 * copies the current members into a new Builder, and build() creates a new instance from the
 * Builder's members. Generic access through get, set and toFieldsMap is keyed by the Fields
 * constants, so adding a member means updating every one of these switch points.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaIds;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <summary>Korrekturwerte</summary>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3039")
public class ChannelCorrection extends AbstractStructure {

  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.ChannelCorrection_DefaultBinary;

  @Deprecated
  public static final ExpandedNodeId XML = Ids.ChannelCorrection_DefaultXml;

  /**
   * No JSON encoding node is defined, so this constant and getJsonEncodeId both yield null.
   */
  @Deprecated
  public static final ExpandedNodeId JSON = null;

  @Deprecated
  public static final ExpandedNodeId ID = Ids.ChannelCorrection;

  /**
   * Assigned exactly once in the static block below; every specification() call, on instances and
   * on builders, returns this shared object.
   */
  public static final StructureSpecification SPECIFICATION;

  /**
   * Both members stay null until set, whether through the constructor, a setter, set(field, value)
   * or the Builder.
   */
  private Float phaseCorrection;

  private Float amplitudeCorrection;

  // Initialize the structure definition
  static {
    final StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    // The addField calls fix the specification's field order as PhaseCorrection then
    // AmplitudeCorrection, and toFieldsMap and hashCode list the members in that same order.
    b.addField(Fields.PhaseCorrection);
    b.addField(Fields.AmplitudeCorrection);
    // The encoding and type ids are read from the deprecated constants above, so those constants
    // must be initialized before this block runs, which their textual order guarantees.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    b.addSuperTypeId(UaIds.Structure);
    b.setName("ChannelCorrection");
    b.setJavaClass(ChannelCorrection.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Builder's constructor is protected, so a generic caller that starts from the specification
    // alone obtains builders through this supplier.
    b.setBuilderSupplier(Builder::new);
    SPECIFICATION = b.build();
    // Registers the class-to-specification mapping when the class initializes, so the mapping
    // exists only after ChannelCorrection has been loaded.
    InternalUaDataTypeSpecificationMappings.put(ChannelCorrection.class, SPECIFICATION);
  }

  /**
   * Leaves both members null.
   */
  public ChannelCorrection() {
    super();
  }

  public ChannelCorrection(final Float phaseCorrection, final Float amplitudeCorrection) {
    super();
    this.phaseCorrection = phaseCorrection;
    this.amplitudeCorrection = amplitudeCorrection;
  }

  /**
   * Getter for the Phasenkorrektur field.
   *
   * <summary xml:space="preserve">Phasenkorrektur</summary>
   *
   * @return {@code Float} containing the value to get.
   */
  public Float getPhaseCorrection() {
    return phaseCorrection;
  }

  /**
   * Setter for the Phasenkorrektur field.
   *
   * <summary xml:space="preserve">Phasenkorrektur</summary>
   *
   * @param phaseCorrection The {@code Float} to set.
   */
  public void setPhaseCorrection(final Float phaseCorrection) {
    this.phaseCorrection = phaseCorrection;
  }

  /**
   * Getter for the Amplitudenkorrektur field.
   *
   * <summary xml:space="preserve">Amplitudenkorrektur</summary>
   *
   * @return {@code Float} containing the value to get.
   */
  public Float getAmplitudeCorrection() {
    return amplitudeCorrection;
  }

  /**
   * Setter for the Amplitudenkorrektur field.
   *
   * <summary xml:space="preserve">Amplitudenkorrektur</summary>
   *
   * @param amplitudeCorrection The {@code Float} to set.
   */
  public void setAmplitudeCorrection(final Float amplitudeCorrection) {
    this.amplitudeCorrection = amplitudeCorrection;
  }

  /**
   * super.clone produces the copy, and then each member is reassigned through StructureUtils.clone
   * so the result holds its own field values.
   */
  public ChannelCorrection clone() {
    final ChannelCorrection result = (ChannelCorrection) super.clone();
    result.phaseCorrection = StructureUtils.clone(this.phaseCorrection);
    result.amplitudeCorrection = StructureUtils.clone(this.amplitudeCorrection);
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
    // Uses exact class equality instead of instanceof, so an instance of a subclass never equals a
    // ChannelCorrection even when the members match.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ChannelCorrection other = (ChannelCorrection) obj;
    if (!StructureUtils.scalarOrArrayEquals(getPhaseCorrection(), other.getPhaseCorrection())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getAmplitudeCorrection(), other.getAmplitudeCorrection())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same two members that equals compares, keeping equal instances at equal hash
    // codes.
    return StructureUtils.hashCode(new Object[] {getPhaseCorrection(), getAmplitudeCorrection()});
  }

  @Override
  public void clear() {
    // Runs the superclass reset first, then nulls both members, leaving the object as the
    // no-argument constructor builds it.
    super.clear();
    phaseCorrection = null;
    amplitudeCorrection = null;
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

  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public Map<FieldSpecification, Object> toFieldsMap() {
    // LinkedHashMap keeps insertion order, so the map iterates in the specification's field order;
    // the returned view rejects modification.
    final Map<FieldSpecification, Object> data = new LinkedHashMap<FieldSpecification, Object>();
    data.put(Fields.PhaseCorrection, getPhaseCorrection());
    data.put(Fields.AmplitudeCorrection, getAmplitudeCorrection());
    return Collections.unmodifiableMap(data);
  }

  @Override
  public StructureSpecification specification(){
    return SPECIFICATION;
  }

  public static Builder builder(){
    return new Builder();
  }

  @Override
  public Object get(final FieldSpecification field) {
    // Any FieldSpecification other than the two constants, including null, ends in
    // IllegalArgumentException.
    if (Fields.PhaseCorrection.equals(field)) {
      return getPhaseCorrection();
    } else if (Fields.AmplitudeCorrection.equals(field)) {
      return getAmplitudeCorrection();
    } else {
      throw new IllegalArgumentException("Unknown field: "+field);
    }
  }

  @Override
  public void set(final FieldSpecification field, final Object value) {
    if (Fields.PhaseCorrection.equals(field)) {
      // The cast throws ClassCastException for a non-Float value, while null passes the cast and
      // clears the member.
      setPhaseCorrection((Float) value);
    } else if (Fields.AmplitudeCorrection.equals(field)) {
      setAmplitudeCorrection((Float) value);
    } else {
      throw new IllegalArgumentException("Unknown field: "+field);
    }
  }

  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    // The Builder receives cloned member values, so later changes on the Builder leave this
    // instance unchanged; calling build() on it returns an object equal to this one.
    b.setPhaseCorrection(StructureUtils.clone(this.getPhaseCorrection()));
    b.setAmplitudeCorrection(StructureUtils.clone(this.getAmplitudeCorrection()));
    return b;
  }

  /**
   * The field specifications.
   */
  public static enum Fields implements FieldSpecification {
    /**
     * Phasenkorrektur
     */
    PhaseCorrection("PhaseCorrection", Float.class, false, UaIds.Float, -1, null, false),

    /**
     * Amplitudenkorrektur
     */
    AmplitudeCorrection("AmplitudeCorrection", Float.class, false, UaIds.Float, -1, null, false);

    private final FieldSpecification delegate;

    /**
     * Each constant wraps a FieldSpecification built from these arguments; both constants pass not
     * optional, data type Float, value rank -1 (scalar in OPC UA), no array dimensions and no
     * subtypes.
     */
    private Fields(final String name, final Class<?> javaClass, final boolean isOptional, final UaNodeId dataTypeId,
        final int valueRank, final UaArrayDimensions arrayDimensions, final boolean allowSubTypes) {
      final FieldSpecification.Builder b = FieldSpecification.builder();
      b.setName(name);
      b.setJavaClass(javaClass);
      b.setIsOptional(isOptional);
      b.setDataTypeId(dataTypeId);
      b.setValueRank(valueRank);
      b.setArrayDimensions(arrayDimensions);
      b.setAllowSubTypes(allowSubTypes);
      delegate = b.build();
    }

    @Override
    @Deprecated
    public FieldSpecification getSpecification() {
      // Returns the enum constant itself, not the delegate, so callers keep comparing against the
      // Fields constants that get and set expect.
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
      // The constructor never sets a description or maximum string length, so this getter and
      // getMaxStringLength return whatever the FieldSpecification builder leaves by default.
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
   * Mutable, reusable holder for the two members; each setter returns the builder for chaining,
   * and build() can be called repeatedly, creating a new instance each time.
   */
  public static class Builder extends AbstractStructure.Builder {

    private Float phaseCorrection;

    private Float amplitudeCorrection;

    /**
     * Protected so that callers go through ChannelCorrection.builder(), toBuilder or the
     * specification's builder supplier.
     */
    protected Builder() {
      super();
    }

    public Float getPhaseCorrection() {
      return phaseCorrection;
    }

    public Builder setPhaseCorrection(final Float phaseCorrection) {
      this.phaseCorrection = phaseCorrection;
      return this;
    }

    public Float getAmplitudeCorrection() {
      return amplitudeCorrection;
    }

    public Builder setAmplitudeCorrection(final Float amplitudeCorrection) {
      this.amplitudeCorrection = amplitudeCorrection;
      return this;
    }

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
      final Builder other = (Builder) obj;
      // Compares builders by their current member values, using the same rules as the structure's
      // equals.
      if (!StructureUtils.scalarOrArrayEquals(getPhaseCorrection(), other.getPhaseCorrection())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getAmplitudeCorrection(), other.getAmplitudeCorrection())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(new Object[] {getPhaseCorrection(), getAmplitudeCorrection()});
    }

    @Override
    public Object get(final FieldSpecification field) {
      if (Fields.PhaseCorrection.equals(field)) {
        return getPhaseCorrection();
      } else if (Fields.AmplitudeCorrection.equals(field)) {
        return getAmplitudeCorrection();
      } else {
        throw new IllegalArgumentException("Unknown field: "+field);
      }
    }

    @Override
    public Builder set(final FieldSpecification field, final Object value) {
      if (Fields.PhaseCorrection.equals(field)) {
        // Same dispatch as the structure's set, but returns the builder so generic calls can be
        // chained.
        setPhaseCorrection((Float) value);
        return this;
      } else if (Fields.AmplitudeCorrection.equals(field)) {
        setAmplitudeCorrection((Float) value);
        return this;
      } else {
        throw new IllegalArgumentException("Unknown field: "+field);
      }
    }

    @Override
    public Builder clear() {
      // Nulls both pending members after the superclass reset and returns this builder for
      // chaining.
      super.clear();
      phaseCorrection = null;
      amplitudeCorrection = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public ChannelCorrection build() {
      // Passes the current values straight to the constructor; nothing is validated, so null
      // members produce a structure with null members.
      return new ChannelCorrection(phaseCorrection, amplitudeCorrection);
    }
  }
}
