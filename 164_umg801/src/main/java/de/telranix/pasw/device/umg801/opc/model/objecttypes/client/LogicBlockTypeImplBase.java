package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogicBlockType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

/**
 * Client class for logic blocks
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=584")
public abstract class LogicBlockTypeImplBase extends BaseObjectTypeImpl implements LogicBlockType {

  /**
   * Subclasses for comparator and comparison blocks pass their node parameters straight through.
   * This base adds only the shared Id, Name, Valid and Value accessors.
   */
  protected LogicBlockTypeImplBase(UaNode.Parameters _params) {
    super(_params);
  }

  /**
   * Get the Id node.
   * 
   * @return the Id node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getIdNode() {
    // The browse name is built in the device namespace URI, so a plain "Id" in another namespace
    // would be a different qualified name and would not match.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(_qn);
  }

  /**
   * The block identifier
   * @return the property value.
   */
  @Override
  @Mandatory
  public UnsignedInteger getId() {
    UaProperty _n = getIdNode();
    if (_n == null) {
      return null;
    }
    // The chain goes DataValue to Variant to raw object. A null value passes the cast and comes
    // back as null, while a value of another type throws ClassCastException.
    Object _v = _n.getValue().getValue().getValue();
    return (UnsignedInteger)_v;
  }

  /**
   * The block identifier
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setId(UnsignedInteger value) throws StatusException {
    // A missing node raises an unchecked RuntimeException here, whereas the getter returns null
    // for the same case.
    UaProperty _n = getIdNode();
    if (_n == null) {
      throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Name node.
   * 
   * @return the Name node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getNameNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(_qn);
  }

  /**
   * The block name
   * @return the property value.
   */
  @Override
  @Mandatory
  public String getName() {
    UaProperty _n = getNameNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (String)_v;
  }

  /**
   * The block name
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setName(String value) throws StatusException {
    UaProperty _n = getNameNode();
    if (_n == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Valid node.
   * 
   * @return the Valid node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getValidNode() {
    // Valid is looked up with getComponent, not getProperty like Id and Name, since it is a
    // variable component of the block.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
    return (BaseDataVariableType)getComponent(_qn);
  }

  /**
   * whether the block is valid
   * @return the property value.
   */
  @Override
  @Mandatory
  public Boolean isValid() {
    BaseDataVariableType _n = getValidNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (Boolean)_v;
  }

  /**
   * whether the block is valid
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setValid(Boolean value) throws StatusException {
    BaseDataVariableType _n = getValidNode();
    if (_n == null) {
      throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Value node.
   * 
   * @return the Value node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public TimestampedDataItemType getValueNode() {
    // Value is a TimestampedDataItemType component. The getter below returns only its Boolean
    // value, not the timestamp carried in the DataValue.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
    return (TimestampedDataItemType)getComponent(_qn);
  }

  /**
   * calculated output value of the logic block
   * @return the property value.
   */
  @Override
  @Mandatory
  public Boolean isValue() {
    // Returns null both when the component is missing and when it holds no value, so callers
    // cannot tell the two apart.
    TimestampedDataItemType _n = getValueNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (Boolean)_v;
  }

  /**
   * calculated output value of the logic block
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setValue(Boolean value) throws StatusException {
    TimestampedDataItemType _n = getValueNode();
    if (_n == null) {
      throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }
}
