/*
 * Models the Modbus settings as one object: a bus Address, a Mode and an IpMode, an IpPort and an
 * IpGatewayTimeout, an array of Exceptions, and a Mappings child that holds the list files. Every
 * member is mandatory. Each property is read through a typed getter or its raw UaProperty node,
 * and is written through a setter that throws StatusException when the write fails.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusException;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusIpMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusMode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=229")
public interface ModbusType extends BaseObjectType {
    String ADDRESS = "Address";

    @Mandatory
    public UaProperty getAddressNode();
    /**
     * UnsignedShort limits the address to the range 0 through 65535.
     */
    @Mandatory
    public UnsignedShort getAddress();
    @Mandatory
    public void setAddress(UnsignedShort value) throws StatusException;

    String EXCEPTIONS = "Exceptions";

    @Mandatory
    public UaProperty getExceptionsNode();
    /**
     * Returns the whole Exceptions array; a change is written by passing a complete new array to
     * setExceptions.
     */
    @Mandatory
    public ModbusException[] getExceptions();
    @Mandatory
    public void setExceptions(ModbusException[] value)
            throws StatusException;

    String IP_GATEWAY_TIMEOUT = "IpGatewayTimeout";

    @Mandatory
    public UaProperty getIpGatewayTimeoutNode();
    @Mandatory
    public UnsignedInteger getIpGatewayTimeout();
    @Mandatory
    public void setIpGatewayTimeout(UnsignedInteger value)
            throws StatusException;

    String IP_MODE = "IpMode";

    @Mandatory
    public UaProperty getIpModeNode();
    @Mandatory
    public ModbusIpMode getIpMode();
    @Mandatory
    public void setIpMode(ModbusIpMode value) throws StatusException;

    String IP_PORT = "IpPort";

    @Mandatory
    public UaProperty getIpPortNode();
    /**
     * Like Address, the port is an UnsignedShort, so a value above 65535 cannot be represented.
     */
    @Mandatory
    public UnsignedShort getIpPort();
    @Mandatory
    public void setIpPort(UnsignedShort value) throws StatusException;

    String MODE = "Mode";

    @Mandatory
    public UaProperty getModeNode();
    @Mandatory
    public ModbusMode getMode();
    @Mandatory
    public void setMode(ModbusMode value) throws StatusException;

    /**
     * Mappings is a child object, not a property, so it has a node getter only.
     */
    String MAPPINGS = "Mappings";

    @Mandatory
    public ModbusMappingsType getMappingsNode();
}
