/*
 * Defines an OPC UA structure type that links a node value (a node id plus an array index, held by
 * ReferenceValue) to a Modbus register, an enabled flag and a description. A static initializer
 * builds one StructureSpecification from the Fields constants, the encoding ids and the super
 * types, then registers it with the SDK under this class. Generic code reads and writes values
 * through get, set and toFieldsMap keyed by Fields constants, which forward to the typed getters
 * and setters. Builder mirrors the same five fields and build() passes them to the five-argument
 * constructor; equals, hashCode and toBuilder walk the fields in one fixed order.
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
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;
import de.telranix.pasw.device.umg801.opc.model.UaIds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A datatype that maps an OPC node value to a modbus register.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3007")
public class ModbusMapping extends ReferenceValue {
  /**
   * Implementation Id for the binary encoding of &quot;ModbusMapping&quot;.
   *
   * @deprecated use {@link NodeId#isNull()} if you only need to check for
   * whether or not there is an encoding id or use ModbusMapping.SPECIFICATION to access the
   * encoding id
   */
  @Deprecated
  public static final ExpandedNodeId BINARY = Ids.ModbusMapping_DefaultBinary;

  /**
   * Implementation Id for the XML encoding of &quot;ModbusMapping&quot;.
   *
   * @deprecated use {@link NodeId#isNull()} if you only need to check for
   * whether or not there is an encoding id or use ModbusMapping.SPECIFICATION to access the
   * encoding id
   */
  @Deprecated
  public static final ExpandedNodeId XML = Ids.ModbusMapping_DefaultXml;

  /**
   * Always null.
   *
   * @deprecated use {@link NodeId#isNull()} if you only need to check for
   * whether or not there is an encoding id or use ModbusMapping.SPECIFICATION to access the
   * encoding id
   */
  @Deprecated
  public static final ExpandedNodeId JSON = null;

  /**
   * Implementation Id for &quot;ModbusMapping&quot;.
   */
  @Deprecated
  public static final ExpandedNodeId ID = Ids.ModbusMapping;

  /**
   * Assigned exactly once in the static block below; specification() and Builder.specification()
   * both return this instance.
   */
  public static final StructureSpecification SPECIFICATION;

  static {
    final StructureSpecification.Builder<Structure.Builder> b;
    b = StructureSpecification.builder();
    // The addField calls fix the field order of the specification: Node, ArrayIndex, Register,
    // Enabled, Description, the same order used by toFieldsMap, equals and hashCode.
    b.addField(Fields.Node);
    b.addField(Fields.ArrayIndex);
    b.addField(Fields.Register);
    b.addField(Fields.Enabled);
    b.addField(Fields.Description);
    // The deprecated constants are converted with UaNodeId.fromLocal; no JSON encoding id is set,
    // consistent with JSON being null.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    // add super types
    b.addSuperTypeId(UaIds.ReferenceValue);
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("ModbusMapping");
    b.setJavaClass(ModbusMapping.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Lets code that only holds the specification create an empty Builder for this type.
    b.setBuilderSupplier(ModbusMapping.Builder::new);
    SPECIFICATION = b.build();
    // Runs once when the class loads, after build(), so the mapping always receives the finished
    // specification.
    InternalUaDataTypeSpecificationMappings.put(ModbusMapping.class, ModbusMapping.SPECIFICATION);
  }

  /**
   * The mapped modbus register.
   */
  private UnsignedShort f_register;

  /**
   * Whether this mapping is enabled.
   */
  private Boolean f_enabled;

  /**
   * Description of the register.
   */
  private String f_description;

  /**
   * Constructs an instance of {@link ModbusMapping} with default values and without node or array index.
   */
  public ModbusMapping() {
  }

  /**
   * Constructs an instance of {@link ModbusMapping}.
   */
  public ModbusMapping(UnsignedShort f_register, Boolean f_enabled, String f_description) {
    // Node and array index are not passed here, so they keep whatever the ReferenceValue
    // no-argument constructor leaves in them.
    this.f_register = f_register;
    this.f_enabled = f_enabled;
    this.f_description = f_description;
  }

  /**
   * Constructs an instance of {@link ModbusMapping}.
   */
  public ModbusMapping(NodeId f_node, Integer f_arrayIndex, UnsignedShort f_register,
      Boolean f_enabled, String f_description) {
    // Node and array index are stored by ReferenceValue; only the three Modbus fields live in this
    // class.
    super(f_node, f_arrayIndex);
    this.f_register = f_register;
    this.f_enabled = f_enabled;
    this.f_description = f_description;
  }

  /**
   * The mapped modbus register.
   */
  public UnsignedShort getRegister() {
    return f_register;
  }

  /**
   * The mapped modbus register.
   */
  public void setRegister(UnsignedShort f_register) {
    this.f_register = f_register;
  }

  /**
   * Whether this mapping is enabled.
   */
  public Boolean getEnabled() {
    return f_enabled;
  }

  /**
   * Whether this mapping is enabled.
   */
  public void setEnabled(Boolean f_enabled) {
    this.f_enabled = f_enabled;
  }

  /**
   * Description of the register.
   */
  public String getDescription() {
    return f_description;
  }

  /**
   * Description of the register.
   */
  public void setDescription(String f_description) {
    this.f_description = f_description;
  }

  /**
   * Clones this Structure.
   */
  @Override
  public ModbusMapping clone() {
    final ModbusMapping result;
    // super.clone takes care of the inherited node and array index; each own field is then
    // reassigned from StructureUtils.clone.
    result = (ModbusMapping) super.clone();
    result.f_register = StructureUtils.clone(f_register);
    result.f_enabled = StructureUtils.clone(f_enabled);
    result.f_description = StructureUtils.clone(f_description);
    return result;
  }

  /**
   * Check if this Structure matches with another object
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    // Exact class comparison rather than instanceof, so an instance of a subclass never equals a
    // ModbusMapping, even with identical field values.
    if (getClass() != obj.getClass()) return false;
    final ModbusMapping other = (ModbusMapping) obj;
    if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) return false;
    if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) return false;
    if (!StructureUtils.scalarOrArrayEquals(getRegister(), other.getRegister())) return false;
    if (!StructureUtils.scalarOrArrayEquals(getEnabled(), other.getEnabled())) return false;
    if (!StructureUtils.scalarOrArrayEquals(getDescription(), other.getDescription())) return false;
    return true;
  }

  /**
   * Returns the hash code for this Structure.
   */
  @Override
  public int hashCode() {
    // Hashes the same five values that equals compares, so two equal mappings always give the same
    // hash.
    return StructureUtils.hashCode(new Object[] { 
        getNode(),
        getArrayIndex(),
        getRegister(),
        getEnabled(),
        getDescription()
    });
  }

  /**
   * Resets this Structure to its defaults.
   */
  @Override
  public void clear() {
    // super.clear resets the inherited fields; the own fields go back to null, the same state the
    // no-argument constructor leaves.
    super.clear();
    this.f_register = null;
    this.f_enabled = null;
    this.f_description = null;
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
    // Always returns null, because JSON is declared null.
    return JSON;
  }

  @Deprecated
  @Override
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public Map<FieldSpecification, Object> toFieldsMap() {
    // LinkedHashMap keeps insertion order, so iteration follows the specification field order; the
    // unmodifiable wrapper means changes must go through set.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Node, getNode());
    data.put(Fields.ArrayIndex, getArrayIndex());
    data.put(Fields.Register, getRegister());
    data.put(Fields.Enabled, getEnabled());
    data.put(Fields.Description, getDescription());
    return Collections.unmodifiableMap(data);
  }

  @Override
  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Each call returns a new Builder whose five fields are all null until set.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Object get(FieldSpecification field) {
    // Fields are matched by equals against the five constants; any other FieldSpecification,
    // including null, ends in IllegalArgumentException.
    if (Fields.Node.equals(field)) {
      return getNode();
    } else if (Fields.ArrayIndex.equals(field)) {
      return getArrayIndex();
    } else if (Fields.Register.equals(field)) {
      return getRegister();
    } else if (Fields.Enabled.equals(field)) {
      return getEnabled();
    } else if (Fields.Description.equals(field)) {
      return getDescription();
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  @Override
  public void set(FieldSpecification field, Object value) {
    // Values are cast without checks, so a value of the wrong type throws ClassCastException; a
    // null value passes the cast and clears that field.
    if (Fields.Node.equals(field)) {
      setNode((NodeId) value);
    } else if (Fields.ArrayIndex.equals(field)) {
      setArrayIndex((Integer) value);
    } else if (Fields.Register.equals(field)) {
      setRegister((UnsignedShort) value);
    } else if (Fields.Enabled.equals(field)) {
      setEnabled((Boolean) value);
    } else if (Fields.Description.equals(field)) {
      setDescription((String) value);
    } else {
      throw new IllegalArgumentException("Unknown field: " + field);
    }
  }

  @Override
  public Builder toBuilder() {
    final Builder b;
    b = builder();
    // Every value goes through StructureUtils.clone on its way into the builder, in the same field
    // order as the specification.
    b.setNode(StructureUtils.clone(getNode()));
    b.setArrayIndex(StructureUtils.clone(getArrayIndex()));
    b.setRegister(StructureUtils.clone(getRegister()));
    b.setEnabled(StructureUtils.clone(getEnabled()));
    b.setDescription(StructureUtils.clone(getDescription()));
    return b;
  }

  /**
   * Each constant wraps a FieldSpecification built in the enum constructor; all five are declared
   * non-optional scalars (value rank -1, no array dimensions) that do not allow subtypes.
   */
  public enum Fields implements FieldSpecification {
    Node(
          "Node",
          NodeId.class,
          false,
          com.prosysopc.ua.UaIds.NodeId,
          -1,
          null,
          false),

    ArrayIndex(
          "ArrayIndex",
          Integer.class,
          false,
          com.prosysopc.ua.UaIds.Int32,
          -1,
          null,
          false),

    Register(
          "Register",
          UnsignedShort.class,
          false,
          com.prosysopc.ua.UaIds.UInt16,
          -1,
          null,
          false),

    Enabled(
          "Enabled",
          Boolean.class,
          false,
          com.prosysopc.ua.UaIds.Boolean,
          -1,
          null,
          false),

    Description(
          "Description",
          String.class,
          false,
          com.prosysopc.ua.UaIds.String,
          -1,
          null,
          false);

    /**
     * Built once per constant in the constructor; every FieldSpecification method below forwards
     * to it.
     */
    private final FieldSpecification delegate;

    private Fields(String name, Class<?> javaClass, boolean isOptional, UaNodeId dataTypeId,
          int valueRank, UaArrayDimensions arrayDimensions, boolean allowSubTypes) {
        final FieldSpecification.Builder b;
        b = FieldSpecification.builder();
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
     * The enum constant is itself a FieldSpecification, so it simply returns this.
     */
    @Deprecated
    public FieldSpecification getSpecification() {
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
        // The enum constructor never sets a description, so this returns whatever the
        // FieldSpecification builder leaves by default.
        return this.delegate.getDescription();
    }

    @Override
    public Class<?> getJavaClass() {
        return this.delegate.getJavaClass();
    }

    @Override
    public int getMaxStringLength() {
        // Not set in the enum constructor either, so the FieldSpecification builder default is
        // returned.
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
   * Keeps its own node and array index fields and overrides their accessors, so each setter
   * returns this Builder for chaining.
   */
  public static class Builder extends ReferenceValue.Builder {
    private NodeId f_node;
    private Integer f_arrayIndex;
    private UnsignedShort f_register;
    private Boolean f_enabled;
    private String f_description;

    /**
     * Protected, so callers obtain instances through ModbusMapping.builder() or the
     * specification's builder supplier.
     */
    protected Builder() {

    }

    @Override
    public NodeId getNode() {
      return this.f_node;
    }

    @Override
    public Builder setNode(NodeId f_node) {
      this.f_node = f_node;
      return this;
    }

    @Override
    public Integer getArrayIndex() {
      return this.f_arrayIndex;
    }

    @Override
    public Builder setArrayIndex(Integer f_arrayIndex) {
      this.f_arrayIndex = f_arrayIndex;
      return this;
    }

    public UnsignedShort getRegister() {
      return this.f_register;
    }

    public Builder setRegister(UnsignedShort f_register) {
      this.f_register = f_register;
      return this;
    }

    public Boolean getEnabled() {
      return this.f_enabled;
    }

    public Builder setEnabled(Boolean f_enabled) {
      this.f_enabled = f_enabled;
      return this;
    }

    public String getDescription() {
      return this.f_description;
    }

    public Builder setDescription(String f_description) {
      this.f_description = f_description;
      return this;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      // As in ModbusMapping.equals, builders are equal only if they are of exactly the same class
      // and all five values match.
      if (getClass() != obj.getClass()) return false;
      final Builder other = (Builder) obj;
      if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) return false;
      if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) return false;
      if (!StructureUtils.scalarOrArrayEquals(getRegister(), other.getRegister())) return false;
      if (!StructureUtils.scalarOrArrayEquals(getEnabled(), other.getEnabled())) return false;
      if (!StructureUtils.scalarOrArrayEquals(getDescription(), other.getDescription())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same five values in the same order as equals, keeping equal builders' hashes
      // equal.
      return StructureUtils.hashCode(new Object[] { 
          getNode(),
          getArrayIndex(),
          getRegister(),
          getEnabled(),
          getDescription()
      });
    }

    @Override
    public Object get(FieldSpecification field) {
      // Unknown or null fields throw IllegalArgumentException, the same rule as ModbusMapping.get.
      if (Fields.Node.equals(field)) {
        return getNode();
      } else if (Fields.ArrayIndex.equals(field)) {
        return getArrayIndex();
      } else if (Fields.Register.equals(field)) {
        return getRegister();
      } else if (Fields.Enabled.equals(field)) {
        return getEnabled();
      } else if (Fields.Description.equals(field)) {
        return getDescription();
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
    }

    @Override
    public Builder set(FieldSpecification field, Object value) {
      // Each branch returns this so calls can be chained; casts are unchecked, as in
      // ModbusMapping.set.
      if (Fields.Node.equals(field)) {
        setNode((NodeId) value);
        return this;
      } else if (Fields.ArrayIndex.equals(field)) {
        setArrayIndex((Integer) value);
        return this;
      } else if (Fields.Register.equals(field)) {
        setRegister((UnsignedShort) value);
        return this;
      } else if (Fields.Enabled.equals(field)) {
        setEnabled((Boolean) value);
        return this;
      } else if (Fields.Description.equals(field)) {
        setDescription((String) value);
        return this;
      } else {
        throw new IllegalArgumentException("Unknown field: " + field);
      }
    }

    @Override
    public Builder clear() {
      // Nulls the node and array index kept in this class as well as the three Modbus fields,
      // after the superclass has reset its own state.
      super.clear();
      this.f_node = null;
      this.f_arrayIndex = null;
      this.f_register = null;
      this.f_enabled = null;
      this.f_description = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
        // Returns the same shared specification the outer class built in its static block.
        return ModbusMapping.SPECIFICATION;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public ModbusMapping build() {
      // Passes the current values straight to the constructor without validation, so null fields
      // are allowed; the builder stays usable, and later setter calls do not change an already
      // built instance's fields.
      return new ModbusMapping(f_node, f_arrayIndex, f_register, f_enabled, f_description);
    }
  }
}
