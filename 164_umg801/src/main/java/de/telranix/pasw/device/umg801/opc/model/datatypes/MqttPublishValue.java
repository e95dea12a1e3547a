package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaArrayDimensions;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import de.telranix.pasw.device.umg801.opc.model.Ids;
import de.telranix.pasw.device.umg801.opc.model.UaIds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3024")
public class MqttPublishValue extends ReferenceValue {
  @Deprecated public static final ExpandedNodeId BINARY = Ids.MqttPublishValue_DefaultBinary;
  @Deprecated public static final ExpandedNodeId XML = Ids.MqttPublishValue_DefaultXml;
  /**
   * No JSON encoding id is defined, so getJsonEncodeId returns null.
   */
  @Deprecated public static final ExpandedNodeId JSON = null;
  @Deprecated public static final ExpandedNodeId ID = Ids.MqttPublishValue;

  public static final StructureSpecification SPECIFICATION;

  private String f_topic;
  private Boolean f_doRetain;
  private UnsignedInteger f_configId;

  static {
    // The specification is built once, when the class loads. The order of the addField calls is
    // the field order of the structure. Inherited Node and ArrayIndex come first, and toFieldsMap,
    // equals, hashCode and toBuilder all follow the same order.
    StructureSpecification.Builder<Structure.Builder> b = StructureSpecification.builder();

    b.addField(Fields.Node);
    b.addField(Fields.ArrayIndex);
    b.addField(Fields.topic);
    b.addField(Fields.doRetain);
    b.addField(Fields.ConfigId);

    // Only binary and XML encoding ids are set; JSON has none.
    b.setBinaryEncodeId(UaNodeId.fromLocal(BINARY));
    b.setXmlEncodeId(UaNodeId.fromLocal(XML));
    b.setTypeId(UaNodeId.fromLocal(ID));
    // Both the direct supertype ReferenceValue and the root Structure type are listed.
    b.addSuperTypeId(UaIds.ReferenceValue);
    b.addSuperTypeId(com.prosysopc.ua.UaIds.Structure);
    b.setName("MqttPublishValue");
    b.setJavaClass(MqttPublishValue.class);
    b.setStructureType(StructureSpecification.StructureType.NORMAL);
    // Builder::new reaches the protected Builder constructor; builders created from the
    // specification come through this supplier.
    b.setBuilderSupplier(Builder::new);

    SPECIFICATION = b.build();
    // Registers the specification under this Java class, so lookups by class find it once the
    // class is initialized.
    InternalUaDataTypeSpecificationMappings.put(MqttPublishValue.class, SPECIFICATION);
  }

  /**
   * All fields declared in this class stay null.
   */
  public MqttPublishValue() {
  }

  /**
   * @param f_topic the topic for the mqtt publish message
   * @param f_doRetain true, if the message should be retained on broker side
   * @param f_configId the configId of the mqtt server in the mpm to be used
   */
  public MqttPublishValue(String f_topic, Boolean f_doRetain, UnsignedInteger f_configId) {
    // Node and ArrayIndex are not set here; they keep whatever the implicit no-argument superclass
    // constructor leaves.
    this.f_topic = f_topic;
    this.f_doRetain = f_doRetain;
    this.f_configId = f_configId;
  }

  /**
   * @param f_node the requested NodeId
   * @param f_arrayIndex if the requested node is an array, which index
   * @param f_topic the topic for the mqtt publish message
   * @param f_doRetain true, if the message should be retained on broker side
   * @param f_configId the configId of the mqtt server in the mpm to be used
   */
  public MqttPublishValue(NodeId f_node, Integer f_arrayIndex, String f_topic, Boolean f_doRetain, UnsignedInteger f_configId) {
    super(f_node, f_arrayIndex);
    this.f_topic = f_topic;
    this.f_doRetain = f_doRetain;
    this.f_configId = f_configId;
  }

  /**
   * @return the topic for the mqtt publish message
   */
  public String getTopic() {
    return f_topic;
  }

  /**
   * @param f_topic the topic for the mqtt publish message
   */
  public void setTopic(String f_topic) {
    this.f_topic = f_topic;
  }

  /**
   * @return true, if the message should be retained on broker side
   */
  public Boolean getDoRetain() {
    return f_doRetain;
  }

  /**
   * @param f_doRetain true, if the message should be retained on broker side
   */
  public void setDoRetain(Boolean f_doRetain) {
    this.f_doRetain = f_doRetain;
  }

  /**
   * @return the configId of the mqtt server in the mpm to be used
   */
  public UnsignedInteger getConfigId() {
    return f_configId;
  }

  /**
   * @param f_configId the configId of the mqtt server in the mpm to be used
   */
  public void setConfigId(UnsignedInteger f_configId) {
    this.f_configId = f_configId;
  }

  @Override
  public MqttPublishValue clone() {
    // The three fields declared here are reassigned on the copy through StructureUtils.clone; the
    // inherited ones are left to super.clone().
    MqttPublishValue result = (MqttPublishValue) super.clone();
    result.f_topic = StructureUtils.clone(f_topic);
    result.f_doRetain = StructureUtils.clone(f_doRetain);
    result.f_configId = StructureUtils.clone(f_configId);
    return result;
  }

  /**
   * <p>Note: if you change the order or number of fields checked here, you should change
   * MqttPublishValue.Builder.equals() likewise.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing classes exactly means a subclass instance, or a plain ReferenceValue with the same
    // Node and ArrayIndex, is never equal to this one, which keeps equals symmetric.
    if (getClass() != obj.getClass()) {
      return false;
    }
    MqttPublishValue other = (MqttPublishValue) obj;
    // Fields are compared in specification order, and the first mismatch returns false.
    if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getTopic(), other.getTopic())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getDoRetain(), other.getDoRetain())) {
      return false;
    }
    if (!StructureUtils.scalarOrArrayEquals(getConfigId(), other.getConfigId())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same five values that equals compares, so equal instances get equal hash codes; a
    // new field must be added to both.
    return StructureUtils.hashCode(new Object[] {getNode(), getArrayIndex(), getTopic(), getDoRetain(), getConfigId()});
  }

  @Override
  public void clear() {
    // super.clear() resets the inherited part before the own fields are set to null.
    super.clear();
    this.f_topic = null;
    this.f_doRetain = null;
    this.f_configId = null;
  }

  /**
   * @deprecated Use {@link #specification()}
   */
  @Deprecated
  public ExpandedNodeId getBinaryEncodeId() {
    return BINARY;
  }

  /**
   * @deprecated Use {@link #specification()}
   */
  @Deprecated
  public ExpandedNodeId getXmlEncodeId() {
    return XML;
  }

  /**
   * @deprecated Use {@link #specification()}
   */
  @Deprecated
  public ExpandedNodeId getJsonEncodeId() {
    return JSON;
  }

  /**
   * @deprecated Use {@link #specification()}
   */
  @Override
  @Deprecated
  public ExpandedNodeId getTypeId() {
    return ID;
  }

  @Override
  public Map<FieldSpecification, Object> toFieldsMap() {
    // The LinkedHashMap keeps the specification order. The returned view is unmodifiable, so put
    // on it throws UnsupportedOperationException.
    Map<FieldSpecification, Object> data = new LinkedHashMap<>();
    data.put(Fields.Node, getNode());
    data.put(Fields.ArrayIndex, getArrayIndex());
    data.put(Fields.topic, getTopic());
    data.put(Fields.doRetain, getDoRetain());
    data.put(Fields.ConfigId, getConfigId());
    return Collections.unmodifiableMap(data);
  }

  @Override
  public StructureSpecification specification() {
    return SPECIFICATION;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * @see Structure#get(FieldSpecification)
   */
  @Override
  public Object get(FieldSpecification field) {
    if (Fields.Node.equals(field)) {
      return getNode();
    }
    if (Fields.ArrayIndex.equals(field)) {
      return getArrayIndex();
    }
    if (Fields.topic.equals(field)) {
      return getTopic();
    }
    if (Fields.doRetain.equals(field)) {
      return getDoRetain();
    }
    if (Fields.ConfigId.equals(field)) {
      return getConfigId();
    }
    // A field that is none of the five, null included, ends here.
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  /**
   * @see Structure#set(FieldSpecification, Object)
   */
  @Override
  public void set(FieldSpecification field, Object value) {
    // The value is cast to the field's Java class. A value of another type throws
    // ClassCastException, and null clears the field.
    if (Fields.Node.equals(field)) {
      setNode((NodeId) value);
      return;
    }
    if (Fields.ArrayIndex.equals(field)) {
      setArrayIndex((Integer) value);
      return;
    }
    if (Fields.topic.equals(field)) {
      setTopic((String) value);
      return;
    }
    if (Fields.doRetain.equals(field)) {
      setDoRetain((Boolean) value);
      return;
    }
    if (Fields.ConfigId.equals(field)) {
      setConfigId((UnsignedInteger) value);
      return;
    }
    throw new IllegalArgumentException("Unknown field: " + field);
  }

  @Override
  public Builder toBuilder() {
    Builder b = builder();
    // Each value passes through StructureUtils.clone before it is handed to the builder.
    b.setNode(StructureUtils.clone(getNode()));
    b.setArrayIndex(StructureUtils.clone(getArrayIndex()));
    b.setTopic(StructureUtils.clone(getTopic()));
    b.setDoRetain(StructureUtils.clone(getDoRetain()));
    b.setConfigId(StructureUtils.clone(getConfigId()));
    return b;
  }

  /**
   * Each constant is itself a FieldSpecification, backed by a delegate built from the constructor
   * arguments.
   */
  public enum Fields implements FieldSpecification {
    /**
     * Arguments are name, Java class, optional flag, data type, value rank, array dimensions and
     * whether subtypes are allowed. All five fields are mandatory scalars (rank -1) with no array
     * dimensions. The name strings, including lower-case "topic" and "doRetain", are the field
     * names in the specification.
     */
    Node("Node", NodeId.class, false, com.prosysopc.ua.UaIds.NodeId, -1, null, false),
    ArrayIndex("ArrayIndex", Integer.class, false, com.prosysopc.ua.UaIds.Int32, -1, null, false),
    topic("topic", String.class, false, com.prosysopc.ua.UaIds.String, -1, null, false),
    doRetain("doRetain", Boolean.class, false, com.prosysopc.ua.UaIds.Boolean, -1, null, false),
    ConfigId("ConfigId", UnsignedInteger.class, false, com.prosysopc.ua.UaIds.UInt32, -1, null, false);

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
      // The enum constant is the specification itself.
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
   * The builder keeps its own node and array index fields and overrides their accessors, so the
   * values set here are the ones build() uses.
   */
  public static class Builder extends ReferenceValue.Builder {
    private NodeId f_node;

    private Integer f_arrayIndex;

    private String f_topic;

    private Boolean f_doRetain;

    private UnsignedInteger f_configId;

    /**
     * Protected; instances come from builder() or the specification's builder supplier.
     */
    protected Builder() {
    }

    @Override
    public NodeId getNode() {
      return f_node;
    }

    @Override
    public Builder setNode(NodeId f_node) {
      this.f_node = f_node;
      return this;
    }

    @Override
    public Integer getArrayIndex() {
      return f_arrayIndex;
    }

    @Override
    public Builder setArrayIndex(Integer f_arrayIndex) {
      this.f_arrayIndex = f_arrayIndex;
      return this;
    }

    /**
     * @return the topic for the mqtt publish message
     */
    public String getTopic() {
      return f_topic;
    }

    /**
     * @param f_topic the topic for the mqtt publish message
     */
    public Builder setTopic(String f_topic) {
      this.f_topic = f_topic;
      return this;
    }

    /**
     * @return true, if the message should be retained on broker side
     */
    public Boolean getDoRetain() {
      return f_doRetain;
    }

    /**
     * @param f_doRetain true, if the message should be retained on broker side
     */
    public Builder setDoRetain(Boolean f_doRetain) {
      this.f_doRetain = f_doRetain;
      return this;
    }

    /**
     * @return the configId of the mqtt server in the mpm to be used
     */
    public UnsignedInteger getConfigId() {
      return f_configId;
    }

    /**
     * @param f_configId the configId of the mqtt server in the mpm to be used
     */
    public Builder setConfigId(UnsignedInteger f_configId) {
      this.f_configId = f_configId;
      return this;
    }

    /**
     * <p>Note: if you change the order or number of fields checked here, you should change
     * MqttPublishValue.equals() likewise.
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
      Builder other = (Builder) obj;
      if (!StructureUtils.scalarOrArrayEquals(getNode(), other.getNode())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getArrayIndex(), other.getArrayIndex())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getTopic(), other.getTopic())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getDoRetain(), other.getDoRetain())) {
        return false;
      }
      if (!StructureUtils.scalarOrArrayEquals(getConfigId(), other.getConfigId())) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Same five values as equals, in the same order.
      return StructureUtils.hashCode(new Object[] {getNode(), getArrayIndex(), getTopic(), getDoRetain(), getConfigId()});
    }

    /**
     * @see Builder#set(FieldSpecification, Object)
     */
    @Override
    public Object get(FieldSpecification field) {
      if (Fields.Node.equals(field)) {
        return getNode();
      }
      if (Fields.ArrayIndex.equals(field)) {
        return getArrayIndex();
      }
      if (Fields.topic.equals(field)) {
        return getTopic();
      }
      if (Fields.doRetain.equals(field)) {
        return getDoRetain();
      }
      if (Fields.ConfigId.equals(field)) {
        return getConfigId();
      }
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    /**
     * @see Builder#get(FieldSpecification)
     */
    @Override
    public Builder set(FieldSpecification field, Object value) {
      if (Fields.Node.equals(field)) {
        setNode((NodeId) value);
        return this;
      }
      if (Fields.ArrayIndex.equals(field)) {
        setArrayIndex((Integer) value);
        return this;
      }
      if (Fields.topic.equals(field)) {
        setTopic((String) value);
        return this;
      }
      if (Fields.doRetain.equals(field)) {
        setDoRetain((Boolean) value);
        return this;
      }
      if (Fields.ConfigId.equals(field)) {
        setConfigId((UnsignedInteger) value);
        return this;
      }
      // An unknown field throws; every known field returns this for chaining.
      throw new IllegalArgumentException("Unknown field: " + field);
    }

    @Override
    public Builder clear() {
      super.clear();
      this.f_node = null;
      this.f_arrayIndex = null;
      this.f_topic = null;
      this.f_doRetain = null;
      this.f_configId = null;
      return this;
    }

    @Override
    public StructureSpecification specification() {
      return SPECIFICATION;
    }

    @Override
    public MqttPublishValue build() {
      // Unset fields are passed as null. The builder is not reset, so a second call yields another
      // instance with the same values.
      return new MqttPublishValue(f_node, f_arrayIndex, f_topic, f_doRetain, f_configId);
    }
  }
}
