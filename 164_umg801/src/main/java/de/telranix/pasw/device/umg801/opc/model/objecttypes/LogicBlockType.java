package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

/**
 * Type node 584. It is the common supertype of LogicComparatorType and LogicComparisonType, which
 * inherit these four children and constants.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=584")
public abstract interface LogicBlockType extends BaseObjectType
{
  /**
   * Id holds an UnsignedInteger, which ranges from 0 to 4294967295.
   */
  public static final String ID = "Id";
  public static final String NAME = "Name";
  /**
   * Valid and Value differ by two letters. Valid is a plain BaseDataVariableType.
   */
  public static final String VALID = "Valid";
  /**
   * Value is a TimestampedDataItemType whose value is a Boolean.
   */
  public static final String VALUE = "Value";
  /**
   * Gets the IdNode Property node.
   */
  @Mandatory
  UaProperty getIdNode();

  /**
   * Gets the value of the Id child Property node.
   */
  @Mandatory
  UnsignedInteger getId() ;

   /**
   * Sets the value of the Id child Property node.
   */  
  @Mandatory
  void setId(UnsignedInteger value) throws StatusException;
  /**
   * Gets the NameNode Property node.
   */
  
  @Mandatory
  UaProperty getNameNode();
  
  /**
   * Gets the value of the Name child Property node.
   */
  @Mandatory
  String getName() ;

   /**
   * Sets the value of the Name child Property node.
   */  
  @Mandatory
  void setName(String value) throws StatusException;
  /**
   * Gets the ValidNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getValidNode();
  
  /**
   * Gets the value of the Valid child DataVariable node.
   */
  @Mandatory
  Boolean isValid() ;

   /**
   * Sets the value of the Valid child DataVariable node.
   */  
  @Mandatory
  void setValid(Boolean value) throws StatusException;
  /**
   * Gets the ValueNode DataVariable node.
   */
  
  @Mandatory
  TimestampedDataItemType getValueNode();
  
  /**
   * Gets the value of the Value child DataVariable node.
   */
  @Mandatory
  Boolean isValue() ;

   /**
   * Sets the value of the Value child DataVariable node.
   */  
  @Mandatory
  void setValue(Boolean value) throws StatusException;
}
