/*
 * Describes the OPC UA object type with id 87 in the umg801 public namespace, which groups the
 * device's access settings as child objects reached through one getter each. The string constants
 * hold the browse names of those children, one per getter.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=87")
public interface AccessType extends BaseObjectType {
	String HMI = "Hmi";
	String IP = "Ip";
	String LOCALE = "Locale";
	String MODBUS = "Modbus";
	String MQTT = "Mqtt";
	String OPC_UA = "OpcUa";
	String SERIAL = "Serial";
	String WEBSERVER = "Webserver";
	@Mandatory
	HmiType getHmiNode();

	@Mandatory
	IpType getIpNode();

	@Mandatory
	LocaleType getLocaleNode();

	@Mandatory
	ModbusType getModbusNode();

	/**
	 * This is the only child marked optional rather than mandatory, so a given instance of this
	 * type may lack it.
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
