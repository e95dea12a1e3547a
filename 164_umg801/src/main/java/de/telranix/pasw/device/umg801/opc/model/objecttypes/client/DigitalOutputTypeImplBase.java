/*
 * Client-side typed view of a digital output object node. Each accessor finds a child node by
 * browse name in the device's public namespace, then reads or writes that node's value. Property
 * children are found through getProperty. Other children are found through getComponent and cast
 * to the expected variable type. Readers return null when the child is not present, while writers
 * throw a RuntimeException in that case, so callers can use the node getter to check for a member
 * before setting it. Enumeration values are decoded with Variant.asEnum; all other values are a
 * plain cast of the raw Java object.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.DigitalOutputMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DigitalOutputType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

/**
 * The annotation binds this class to the object type node it names, so the SDK can map nodes of
 * that type to it. The class is abstract, so instances come from a concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=583")
public abstract class DigitalOutputTypeImplBase extends BaseObjectTypeImpl implements DigitalOutputType {
  /**
   * Parameters go straight to the base object implementation. No fields are kept here, so every
   * accessor below looks up its child node again on each call.
   */
  protected DigitalOutputTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * The accessors treat a null result from this lookup as the Invert property being absent on this
   * object.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getInvertNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Invert");
    return getProperty(_qn);
  }

  /**
   * The value is read through three layers: the node's DataValue, its Variant, then the raw Java
   * object, which is cast to Boolean. An absent node or an empty Variant yields null, not false,
   * and a value of another type makes the cast throw ClassCastException.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public Boolean isInvert() {
    final UaProperty _n = getInvertNode();
    if(_n == null) {
      return (Boolean) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (Boolean) _v;
  }

  /**
   * Unlike the reader, a missing Invert node raises a RuntimeException here. The Boolean, null
   * included, is handed unchanged to setValue, and a StatusException from that call propagates to
   * the caller.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setInvert(final Boolean invert) throws StatusException {
    final UaProperty _n = getInvertNode();
    if(_n == null) {
      throw new RuntimeException("Setting Invert failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(invert);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getModeNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(_qn);
  }

  /**
   * Mode holds an enumeration, so the Variant is converted with asEnum against DigitalOutputMode
   * rather than cast. A missing Mode property gives null.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public DigitalOutputMode getMode() {
    final UaProperty _n = getModeNode();
    if(_n == null) {
      return (DigitalOutputMode) null;
    }
    Variant _v = ((UaVariable)_n).getValue().getValue();
    return (DigitalOutputMode) _v.asEnum(DigitalOutputMode.class);
  }

  /**
   * The enum constant itself is passed to setValue; no conversion that mirrors asEnum is done on
   * this side.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setMode(final DigitalOutputMode mode) throws StatusException {
    final UaProperty _n = getModeNode();
    if(_n == null) {
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(mode);
  }

  /**
   * Name and Number follow the same pattern as Invert: a Property child found by browse name, read
   * by a cast of the raw value, and written through setValue.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getNameNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public String getName() {
    final UaProperty _n = getNameNode();
    if(_n == null) {
      return (String) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (String) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setName(final String name) throws StatusException {
    final UaProperty _n = getNameNode();
    if(_n == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(name);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UaProperty getNumberNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
    return getProperty(_qn);
  }

  /**
   * The result is the SDK's UnsignedShort wrapper, not a Java int, and null means the Number
   * property was not found.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public UnsignedShort getNumber() {
    final UaProperty _n = getNumberNode();
    if(_n == null) {
      return (UnsignedShort) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (UnsignedShort) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setNumber(final UnsignedShort number) throws StatusException {
    final UaProperty _n = getNumberNode();
    if(_n == null) {
      throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(number);
  }

  /**
   * RcmIndications is marked Optional, so a null result here is an expected case for outputs that
   * lack it, and setRcmIndications will then throw.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public UaProperty getRcmIndicationsNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "RcmIndications");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public RcmIndication[] getRcmIndications() {
    final UaProperty _n = getRcmIndicationsNode();
    if(_n == null) {
      return (RcmIndication[]) null;
    }
    // The stored value is decoded with asEnum against RcmIndication, and the result is cast to an
    // RcmIndication array.
    Variant _v = ((UaVariable)_n).getValue().getValue();
    return (RcmIndication[]) _v.asEnum(RcmIndication.class);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setRcmIndications(final RcmIndication[] rcmIndications) throws StatusException {
    final UaProperty _n = getRcmIndicationsNode();
    if(_n == null) {
      throw new RuntimeException("Setting RcmIndications failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(rcmIndications);
  }

  /**
   * S0Valency is an optional Double property, read and written like Invert, with null when absent.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public UaProperty getS0ValencyNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Valency");
    return getProperty(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public Double getS0Valency() {
    final UaProperty _n = getS0ValencyNode();
    if(_n == null) {
      return (Double) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (Double) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setS0Valency(final Double s0Valency) throws StatusException {
    final UaProperty _n = getS0ValencyNode();
    if(_n == null) {
      throw new RuntimeException("Setting S0Valency failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(s0Valency);
  }

  /**
   * From LeadTime on, the children are components rather than properties, so lookup uses
   * getComponent and casts to the declared variable type. A null result passes through the cast,
   * but a component of another node class makes it throw ClassCastException.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public BaseDataVariableType getLeadTimeNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "LeadTime");
    return (BaseDataVariableType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public UnsignedShort getLeadTime() {
    // The typed node is treated as a UaVariable only to reach getValue; the raw value is expected
    // to be an UnsignedShort.
    final BaseDataVariableType _n = getLeadTimeNode();
    if(_n == null) {
      return (UnsignedShort) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (UnsignedShort) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setLeadTime(final UnsignedShort leadTime) throws StatusException {
    final BaseDataVariableType _n = getLeadTimeNode();
    if(_n == null) {
      throw new RuntimeException("Setting LeadTime failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(leadTime);
  }

  /**
   * LogicBlock is an ObjectReferenceType component whose value is a NodeId.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public ObjectReferenceType getLogicBlockNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "LogicBlock");
    return (ObjectReferenceType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public NodeId getLogicBlock() {
    final ObjectReferenceType _n = getLogicBlockNode();
    if(_n == null) {
      return (NodeId) null;
    }
    // The stored NodeId itself is returned; resolving it to a node is left to the caller.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (NodeId) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setLogicBlock(final NodeId logicBlock) throws StatusException {
    final ObjectReferenceType _n = getLogicBlockNode();
    if(_n == null) {
      throw new RuntimeException("Setting LogicBlock failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(logicBlock);
  }

  /**
   * MinimalOutputTime and S0PulseWidth are optional BaseDataVariableType components holding
   * UnsignedShort values, handled exactly like LeadTime.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public BaseDataVariableType getMinimalOutputTimeNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalOutputTime");
    return (BaseDataVariableType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public UnsignedShort getMinimalOutputTime() {
    final BaseDataVariableType _n = getMinimalOutputTimeNode();
    if(_n == null) {
      return (UnsignedShort) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (UnsignedShort) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setMinimalOutputTime(final UnsignedShort minimalOutputTime) throws StatusException {
    final BaseDataVariableType _n = getMinimalOutputTimeNode();
    if(_n == null) {
      throw new RuntimeException("Setting MinimalOutputTime failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(minimalOutputTime);
  }

  /**
   * RcmChannels uses the same ObjectReferenceType as LogicBlock but holds an array of NodeIds.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public ObjectReferenceType getRcmChannelsNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "RcmChannels");
    return (ObjectReferenceType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public NodeId[] getRcmChannels() {
    final ObjectReferenceType _n = getRcmChannelsNode();
    if(_n == null) {
      return (NodeId[]) null;
    }
    // The raw value is cast to NodeId[], so a single NodeId stored here would make the cast throw
    // ClassCastException.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (NodeId[]) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setRcmChannels(final NodeId[] rcmChannels) throws StatusException {
    final ObjectReferenceType _n = getRcmChannelsNode();
    if(_n == null) {
      throw new RuntimeException("Setting RcmChannels failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(rcmChannels);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public BaseDataVariableType getS0PulseWidthNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "S0PulseWidth");
    return (BaseDataVariableType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public UnsignedShort getS0PulseWidth() {
    final BaseDataVariableType _n = getS0PulseWidthNode();
    if(_n == null) {
      return (UnsignedShort) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (UnsignedShort) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setS0PulseWidth(final UnsignedShort s0PulseWidth) throws StatusException {
    final BaseDataVariableType _n = getS0PulseWidthNode();
    if(_n == null) {
      throw new RuntimeException("Setting S0PulseWidth failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(s0PulseWidth);
  }

  /**
   * S0Reference is a ValueReferenceType component whose value is read and written as one NodeId.
   */
  @Override
  @com.prosysopc.ua.nodes.Optional
  public ValueReferenceType getS0ReferenceNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Reference");
    return (ValueReferenceType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public NodeId getS0Reference() {
    final ValueReferenceType _n = getS0ReferenceNode();
    if(_n == null) {
      return (NodeId) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (NodeId) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Optional
  public void setS0Reference(final NodeId s0Reference) throws StatusException {
    final ValueReferenceType _n = getS0ReferenceNode();
    if(_n == null) {
      throw new RuntimeException("Setting S0Reference failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(s0Reference);
  }

  /**
   * State is a TimestampedDataItemType component, the only child of that type on this object.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public TimestampedDataItemType getStateNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return (TimestampedDataItemType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public Boolean isState() {
    final TimestampedDataItemType _n = getStateNode();
    if(_n == null) {
      return (Boolean) null;
    }
    // Only the Boolean is returned; the source and server timestamps carried in the DataValue are
    // dropped by reading straight through to the raw object.
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (Boolean) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setState(final Boolean state) throws StatusException {
    final TimestampedDataItemType _n = getStateNode();
    if(_n == null) {
      throw new RuntimeException("Setting State failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(state);
  }

  /**
   * Valid is marked Mandatory, yet a missing node is handled the same way as for optional members:
   * null on read and a RuntimeException on write.
   */
  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public BaseDataVariableType getValidNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
    return (BaseDataVariableType)getComponent(_qn);
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public Boolean isValid() {
    final BaseDataVariableType _n = getValidNode();
    if(_n == null) {
      return (Boolean) null;
    }
    final Object _v = ((UaVariable)_n).getValue().getValue().getValue();
    return (Boolean) _v;
  }

  @Override
  @com.prosysopc.ua.nodes.Mandatory
  public void setValid(final Boolean valid) throws StatusException {
    final BaseDataVariableType _n = getValidNode();
    if(_n == null) {
      throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
    }
    ((UaVariable)_n).setValue(valid);
  }
}
