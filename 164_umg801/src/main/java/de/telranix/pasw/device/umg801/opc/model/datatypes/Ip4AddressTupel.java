/*
 * Holds two strings, Address and Netmask, and describes them to the OPC UA SDK as a structure
 * type. The static block builds a StructureSpecification from the Fields constants, encoding ids
 * and type id. It registers that specification under this class so the SDK can encode, decode and
 * create instances through Builder. Generic code reads and writes the fields through get and set
 * keyed by Fields, while the typed getters and setters serve direct use. toBuilder and
 * Builder.build copy values between the two forms, and equality and hashing cover only the two
 * strings.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3013")
public class Ip4AddressTupel extends AbstractStructure {

  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.Ip4AddressTupel_DefaultBinary;

  @Deprecated
  public static final ExpandedNodeId XML = Ids.Ip4AddressTupel_DefaultXml;

  /**
   * No JSON encoding id exists for this type; getJsonEncodeId hands back this null.
   */
  @Deprecated
  public static final ExpandedNodeId JSON = null;

  @Deprecated
  public static final ExpandedNodeId ID = Ids.Ip4AddressTupel;

  public static final StructureSpecification SPECIFICATION;

  static {

    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();
    // Fields are added in declaration order, Address then Netmask, the same order toFieldsMap
    // uses.
    b.addField(Fields.Address);
    b.addField(Fields.Netmask);
    // BINARY, XML and ID are declared above this block, and static initialisers run in textual
    // order, so they are already set when read here.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
	  b.setTypeId(UaNodeId.fromLocal(ID));
	  // Marks the type as a direct subtype of the standard Structure data type.
	  b.addSuperTypeId(UaIds.Structure);
    b.setName("Ip4AddressTupel");
    b.setJavaClass(Ip4AddressTupel.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
	  // The method reference reaches the protected Builder constructor, letting SDK code create
	  // builders generically.
	  b.setBuilderSupplier(Ip4AddressTupel.Builder::new);
    SPECIFICATION = b.build();
  	InternalUaDataTypeSpecificationMappings.put(Ip4AddressTupel.class, SPECIFICATION);
  }

  private String address;

  private String netmask;

  public Ip4AddressTupel() {
  }

  public Ip4AddressTupel(String address, String netmask) {
    this.address = address;
    this.netmask = netmask;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getNetmask() {
    return netmask;
  }

  public void setNetmask(String netmask) {
    this.netmask = netmask;
  }

  /**
   * Starts from super.clone and then reassigns each field through StructureUtils.clone, so any
   * field added later must be handled here too.
   */
  @Override
  public Ip4AddressTupel clone() {
    Ip4AddressTupel result = (Ip4AddressTupel)super.clone();
    result.address = StructureUtils.clone(this.address);
    result.netmask = StructureUtils.clone(this.netmask);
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
    // Comparing exact classes rather than using instanceof makes a subclass instance unequal to a
    // plain Ip4AddressTupel even with the same strings.
    if (getClass() != obj.getClass()) {
      return false;
    }
    Ip4AddressTupel other = (Ip4AddressTupel) obj;

    if ( !StructureUtils.scalarOrArrayEquals(getAddress(), other.getAddress()) ) {
      return false;
    }
    if ( !StructureUtils.scalarOrArrayEquals(getNetmask(), other.getNetmask()) ) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, keeping equal objects at equal hash codes.
    return StructureUtils.hashCode(getAddress(), getNetmask());
  }

  /**
   * Resets both fields to null after the superclass has reset its own state.
   */
  @Override
  public void clear() {
    super.clear();
    this.address = null;
    this.netmask = null;
  }

  /**
   * The deprecated accessors return the static ids, which are also carried in SPECIFICATION.
   */
  @Deprecated
  @Override
  public ExpandedNodeId getBinaryEncodeId() {
    return BINARY;
  }

  @Deprecated
  @Override
  public ExpandedNodeId getXmlEncodeId() {
    return XML;
  }

  @Deprecated
  @Override
  public ExpandedNodeId getJsonEncodeId() {
    return JSON;
  }

  @Deprecated
  @Override
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  /**
   * LinkedHashMap keeps Address before Netmask; the returned view is unmodifiable, so callers must
   * use set to change values.
   */
  @Override
  public Map<FieldSpecification, Object> toFieldsMap() {
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Address, getAddress());
    data.put(Fields.Netmask, getNetmask());
    return Collections.unmodifiableMap(data);
  }

  @Override
  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Each constant wraps a FieldSpecification built in the constructor and forwards every accessor
   * to it. Both fields are mandatory strings with value rank -1, the OPC UA marker for a scalar,
   * and no array dimensions.
   */
  public enum Fields implements FieldSpecification {
    /** Field "Address" defined by specification. */
    Address("Address", String.class, false, UaIds.String, -1, null, false),
    /** Field "Netmask" defined by specification. */
    Netmask("Netmask", String.class, false, UaIds.String, -1, null, false);

    private final FieldSpecification delegate;

	private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId, int valueRank, UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
      FieldSpecification.Builder b = FieldSpecification.builder();
      b.setName(name);
      b.setJavaClass(javaClass);
      b.setIsOptional(isOptional);
      b.setDataTypeId(dataTypeId);
      b.setValueRank(valueRank);
      b.setArrayDimensions(arrayDimensions);
      b.setAllowSubTypes(allowSubTypes);
      delegate = b.build();
    }

    /**
     * Returns the constant itself, since the enum already implements FieldSpecification.
     */
    @Override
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

  public static Ip4AddressTupel.Builder builder() {
    return new Ip4AddressTupel.Builder();
  }

  /**
   * Dispatches on the Fields constant by identity, because enum equals is identity; any other
   * FieldSpecification, even one named Address, throws IllegalArgumentException.
   */
  @Override
  public Object get(FieldSpecification field) {
    if (Fields.Address.equals(field)) {
      return getAddress();
    }
    if (Fields.Netmask.equals(field)) {
      return getNetmask();
    }
    
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  /**
   * The cast throws ClassCastException for a non-String value and leaves the field unchanged; null
   * passes the cast and is stored.
   */
  @Override
  public void set(FieldSpecification field, Object value) {
    
    if (Fields.Address.equals(field)) {
      setAddress((String)value);
      return;
    }
    if (Fields.Netmask.equals(field)) {
      setNetmask((String)value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  /**
   * Each field passes through StructureUtils.clone before reaching the builder, and the builder
   * keeps its own fields, so later builder changes do not touch this instance.
   */
  @Override
  public Ip4AddressTupel.Builder toBuilder() {
    Ip4AddressTupel.Builder b = Ip4AddressTupel.builder();
    b.setAddress(StructureUtils.clone(getAddress()));
    b.setNetmask(StructureUtils.clone(getNetmask()));
    return b;
  }

  /**
   * Mutable counterpart used by the SDK and by toBuilder. Fields start as null, and each build
   * call creates a new instance from the current values, so one builder can produce several
   * objects.
   */
  public static class Builder extends AbstractStructure.Builder {

    private String address;

    private String netmask;

    protected Builder() {
    }

    public String getAddress() {
      return this.address;
    }

    public Ip4AddressTupel.Builder setAddress(String address) {
      this.address = address;
      return this;
    }

    public String getNetmask() {
      return this.netmask;
    }

    public Ip4AddressTupel.Builder setNetmask(String netmask) {
      this.netmask = netmask;
      return this;
    }

    /**
     * Builders compare by their field values, like the structure itself, under the same
     * exact-class rule.
     */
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
      Ip4AddressTupel.Builder other = (Ip4AddressTupel.Builder)obj;

      if ( !StructureUtils.scalarOrArrayEquals(getAddress(), other.getAddress()) ) {
        return false;
      }
      if ( !StructureUtils.scalarOrArrayEquals(getNetmask(), other.getNetmask()) ) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return StructureUtils.hashCode(getAddress(), getNetmask());
    }

    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Address.equals(field)) {
        return getAddress();
      }
      if (Fields.Netmask.equals(field)) {
        return getNetmask();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Returns the builder for chaining; unknown fields throw IllegalArgumentException, and
     * non-String values fail on the cast.
     */
    @Override
    public Ip4AddressTupel.Builder set(FieldSpecification field, Object value) {
      if (Fields.Address.equals(field)) {
        setAddress((String)value);
        return this;
      }
      if (Fields.Netmask.equals(field)) {
        setNetmask((String)value);
        return this;
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * Nulls both fields so the builder can be reused from an empty state.
     */
    @Override
    public Ip4AddressTupel.Builder clear() {
      super.clear();
      this.address = null;
      this.netmask = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return Ip4AddressTupel.SPECIFICATION;
    }

    @Override
    public Ip4AddressTupel build() {
      return new Ip4AddressTupel(this.address, this.netmask);
    }
  }
}
