/*
 * Declares the OPC UA object type that groups the device's access settings as child objects, one
 * per interface: HMI, IP, locale, Modbus, MQTT, OPC UA, serial port and web server. Each string
 * constant is the browse name of one child, and each getter returns that child node typed as its
 * own object type.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Access objects: • Hmi object • Ip object • Locale object • Modbus object
 * • Mqtt object • OPC-UA object • Serial port object • Webserver object
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=87" )
public interface AccessType extends BaseObjectType
{
    static final String HMI = "Hmi";
    static final String IP = "Ip";
    static final String LOCALE = "Locale";
    static final String MODBUS = "Modbus";
    static final String MQTT = "Mqtt";
    static final String OPC_UA = "OpcUa";
    static final String SERIAL = "Serial";
    static final String WEBSERVER = "Webserver";

    @Mandatory
    HmiType getHmiNode();
    
    @Mandatory
    IpType getIpNode();
    
    @Mandatory
    LocaleType getLocaleNode();
    
    @Mandatory
    ModbusType getModbusNode();
    
    /**
     * This child is marked optional, unlike every other child here, so code reading it must allow
     * for an instance that has no MQTT object.
     */
    @Optional
    MqttClientType getMqttNode();
    
    @Mandatory
    OpcUaType getOpcUaNode();
    
    @Mandatory
    SerialPortType getSerialNode();
    
    @Mandatory
    WebserverType getWebserverNode();
}
