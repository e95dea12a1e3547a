/*
 * Declares the OPC UA object type of a Modbus interface as a Java interface. Each mandatory
 * property has three members: a node accessor, a typed getter and a setter. The Mappings child is
 * reached only as a node of its own object type. The browse-name constants give the names of these
 * children.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=229")
public interface ModbusType extends BaseObjectType {

 // Browse names
 String ADDRESS = "Address";
 String EXCEPTIONS = "Exceptions";
 String IP_GATEWAY_TIMEOUT = "IpGatewayTimeout";
 String IP_MODE = "IpMode";
 String IP_PORT = "IpPort";
 String MODE = "Mode";
 String MAPPINGS = "Mappings";

 /**
  * The node getters return the property node itself, while the plain getters and setters read or
  * write its value. Each setter declares StatusException for a write that fails.
  */
 @Mandatory
 UaProperty getAddressNode();

 @Mandatory
 UnsignedShort getAddress();

 @Mandatory
 void setAddress(UnsignedShort address) throws StatusException;

 @Mandatory
 UaProperty getExceptionsNode();

 @Mandatory
 ModbusException[] getExceptions();

 @Mandatory
 void setExceptions(ModbusException[] exceptions) throws StatusException;

 @Mandatory
 UaProperty getIpGatewayTimeoutNode();

 @Mandatory
 UnsignedInteger getIpGatewayTimeout();

 @Mandatory
 void setIpGatewayTimeout(UnsignedInteger ipGatewayTimeout) throws StatusException;

 @Mandatory
 UaProperty getIpModeNode();

 @Mandatory
 ModbusIpMode getIpMode();

 @Mandatory
 void setIpMode(ModbusIpMode ipMode) throws StatusException;

 @Mandatory
 UaProperty getIpPortNode();

 @Mandatory
 UnsignedShort getIpPort();

 @Mandatory
 void setIpPort(UnsignedShort ipPort) throws StatusException;

 @Mandatory
 UaProperty getModeNode();

 /**
  * Mode is exchanged as a ModbusMode constant, whose codes come from that enum's own map and
  * specification.
  */
 @Mandatory
 ModbusMode getMode();

 @Mandatory
 void setMode(ModbusMode mode) throws StatusException;

 /**
  * Only a node accessor exists here, because Mappings is an object of type ModbusMappingsType
  * rather than a property with a single value.
  */
 @Mandatory
 ModbusMappingsType getMappingsNode();
}
