/*
 * Describes the whitelist settings as an OPC UA object type. Its two components are plain data
 * variables rather than properties: the limit on whitelisted IPs and the Modbus list.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=1048")
public interface IpWhitelistType extends BaseObjectType {

  public static final String MAX_WHITELIST_IPS = "MaxWhitelistIps";

  public static final String MODBUS = "Modbus";

  /**
   * Both node getters return BaseDataVariableType, not UaProperty as in the sibling types.
   */
  @Mandatory
  public BaseDataVariableType getMaxWhitelistIpsNode();

  @Mandatory
  public UnsignedShort getMaxWhitelistIps();

  @Mandatory
  public void setMaxWhitelistIps(UnsignedShort value) throws StatusException;

  @Mandatory
  public BaseDataVariableType getModbusNode();

  /**
   * The Modbus whitelist is a string array, and its limit is an UnsignedShort.
   */
  @Mandatory
  public String[] getModbus();

  @Mandatory
  public void setModbus(String[] value) throws StatusException;
}
