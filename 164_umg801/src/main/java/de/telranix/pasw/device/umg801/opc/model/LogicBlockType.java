/*
 * Declares the base OPC UA object type for logic blocks: an Id and a Name held as properties and a
 * Boolean Value, each with node, value and setter accessors.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * LogikBlock
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=584")
public interface LogicBlockType extends com.prosysopc.ua.types.opcua.BaseObjectType {
  static final String ID = "Id";

  static final String NAME = "Name";

  static final String VALUE = "Value";

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getIdNode();

  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedInteger getId();

  @Mandatory
  public void setId(com.prosysopc.ua.stack.builtintypes.UnsignedInteger value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getNameNode();

  @Mandatory
  java.lang.String getName();

  @Mandatory
  public void setName(java.lang.String value) throws com.prosysopc.ua.StatusException;

  /**
   * Unlike Id and Name, which are plain properties, Value lives in a TimestampedDataItemType node,
   * and subtypes inherit it along with the other two.
   */
  @Mandatory
  TimestampedDataItemType getValueNode();

  @Mandatory
  java.lang.Boolean isValue();

  @Mandatory
  public void setValue(java.lang.Boolean value) throws com.prosysopc.ua.StatusException;
}
