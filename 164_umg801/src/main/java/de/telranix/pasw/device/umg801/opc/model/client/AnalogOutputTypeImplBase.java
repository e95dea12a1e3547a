/*
 * Client-side proxy for an analog output object in the OPC UA address space. It exposes the
 * Enabled, Mode and Range properties and the OutOfRange, Reference, Valid and Value components as
 * typed Java values. Each accessor first looks up its child node by browse name within this
 * object's namespace, then reads or writes through that node. The class keeps no field for any
 * child, so every call repeats the lookup. Getters return null when the child is absent, while
 * setters throw a RuntimeException instead.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.AnalogOutputMode;
import de.telranix.pasw.device.umg801.opc.model.AnalogOutputType;
import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.ValueReferenceType;

/**
 * Instance of an analog output type
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=581")
public abstract class AnalogOutputTypeImplBase extends BaseObjectTypeImpl implements AnalogOutputType {
  /**
   * Protected and stores nothing of its own; it only hands the node's address space, id, browse
   * name and display name to BaseObjectTypeImpl.
   */
  protected AnalogOutputTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * Enabled is a property, so it is found with getProperty, whereas OutOfRange, Reference, Valid
   * and Value are components found with getComponent. The qualified name holds both the name and
   * the namespace, so a child with the same name in another namespace does not match.
   */
  @Mandatory
  @Override
  public UaProperty getEnabledNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Enabled");
    return getProperty(browseName);
  }

  /**
   * Unwraps DataValue, then Variant, then the plain Java object. A Variant holding null yields
   * null, and a non-Boolean value fails the cast with a ClassCastException.
   */
  @Mandatory
  @Override
  public Boolean isEnabled() {
    UaProperty n = getEnabledNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (Boolean)value;
  }

  /**
   * The missing-node case throws an unchecked RuntimeException, so callers that catch only the
   * declared StatusException will not intercept it.
   */
  @Mandatory
  @Override
  public void setEnabled(Boolean value) throws StatusException {
    UaProperty n = getEnabledNode();
    if (n == null) throw new RuntimeException("Setting Enabled failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(browseName);
  }

  /**
   * Unlike the other getters, this one does not cast the raw object. OPC UA enumerations travel as
   * integers, and asEnum maps that integer to the matching AnalogOutputMode constant.
   */
  @Mandatory
  @Override
  public AnalogOutputMode getMode() {
    UaProperty n = getModeNode();
    if (n==null) return null;
    Variant variant = ((UaVariable)n).getValue().getValue();
    return variant.asEnum(AnalogOutputMode.class);
  }

  @Mandatory
  @Override
  public void setMode(AnalogOutputMode value) throws StatusException {
    UaProperty n = getModeNode();
    if (n == null) throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getRangeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Range");
    return getProperty(browseName);
  }

  /**
   * Range is a structured value, and it is returned as the Range object the Variant already holds,
   * without any copy or conversion.
   */
  @Mandatory
  @Override
  public Range getRange() {
    UaProperty n = getRangeNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (Range)value;
  }

  @Mandatory
  @Override
  public void setRange(Range value) throws StatusException {
    UaProperty n = getRangeNode();
    if (n == null) throw new RuntimeException("Setting Range failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * The cast to RangeTimestampedDataItemType throws a ClassCastException if a component with this
   * browse name has another type. A missing component gives null, because casting null succeeds.
   */
  @Mandatory
  @Override
  public RangeTimestampedDataItemType getOutOfRangeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OutOfRange");
    return (RangeTimestampedDataItemType) getComponent(browseName);
  }

  /**
   * The node is also cast to UaVariable to read it, so the component must be a variable node as
   * well as a RangeTimestampedDataItemType.
   */
  @Mandatory
  @Override
  public Boolean isOutOfRange() {
    RangeTimestampedDataItemType n = getOutOfRangeNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (Boolean)value;
  }

  @Mandatory
  @Override
  public void setOutOfRange(Boolean value) throws StatusException {
    RangeTimestampedDataItemType n = getOutOfRangeNode();
    if (n == null) throw new RuntimeException("Setting OutOfRange failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public ValueReferenceType getReferenceNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Reference");
    return (ValueReferenceType) getComponent(browseName);
  }

  /**
   * Returns the NodeId stored as this component's value, not the value of the node it identifies.
   * Callers must read that node separately.
   */
  @Mandatory
  @Override
  public NodeId getReference() {
    ValueReferenceType n = getReferenceNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (NodeId)value;
  }

  @Mandatory
  @Override
  public void setReference(NodeId value) throws StatusException {
    ValueReferenceType n = getReferenceNode();
    if (n == null) throw new RuntimeException("Setting Reference failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public BaseDataVariableType getValidNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Mandatory
  @Override
  public Boolean isValid() {
    BaseDataVariableType n = getValidNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (Boolean)value;
  }

  @Mandatory
  @Override
  public void setValid(Boolean value) throws StatusException {
    BaseDataVariableType n = getValidNode();
    if (n == null) throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public TimestampedDataItemType getValueNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
    return (TimestampedDataItemType) getComponent(browseName);
  }

  /**
   * The value must already be a Float. A Double from the server fails the cast rather than being
   * narrowed.
   */
  @Mandatory
  @Override
  public Float getValue() {
    TimestampedDataItemType n = getValueNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (Float)value;
  }

  @Mandatory
  @Override
  public void setValue(Float value) throws StatusException {
    TimestampedDataItemType n = getValueNode();
    if (n == null) throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }
}
