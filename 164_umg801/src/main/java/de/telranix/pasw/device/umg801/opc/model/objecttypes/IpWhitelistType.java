package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Type node 1048. Instances appear as the Whitelists child of IpServicesType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1048")
public abstract interface IpWhitelistType extends BaseObjectType
{
  /**
   * The value is an UnsignedShort, so it ranges from 0 to 65535.
   */
  public static final String MAX_WHITELIST_IPS = "MaxWhitelistIps";
  /**
   * Names a String[] DataVariable. The same text in IpServicesType names a Boolean property.
   */
  public static final String MODBUS = "Modbus";

  /**
   * Gets the MaxWhitelistIpsNode DataVariable node.
   */
  @Mandatory
  BaseDataVariableType getMaxWhitelistIpsNode();

  /**
   * Gets the value of the MaxWhitelistIps child DataVariable node.
   */
  @Mandatory
  UnsignedShort getMaxWhitelistIps() ;

   /**
   * Sets the value of the MaxWhitelistIps child DataVariable node.
   */  
  @Mandatory
  void setMaxWhitelistIps(UnsignedShort value) throws StatusException;
  /**
   * Gets the ModbusNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getModbusNode();
  
  /**
   * Gets the value of the Modbus child DataVariable node.
   */
  @Mandatory
  String[] getModbus() ;

   /**
   * Sets the value of the Modbus child DataVariable node.
   */  
  @Mandatory
  void setModbus(String[] value) throws StatusException;
}
