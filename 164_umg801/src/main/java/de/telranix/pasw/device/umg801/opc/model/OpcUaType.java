/*
 * Typed view of the object type that carries the OPC UA server settings: an encryption mode and a
 * port, each stored as a mandatory property.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * The identifier 840 must equal the value from ObjectTypeIdsInit.initOpcUaType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=840")
public interface OpcUaType extends BaseObjectType {

	String ENCRYPTION = "Encryption";
	String PORT = "Port";

	@Mandatory
	UaProperty getEncryptionNode();

	@Mandatory
	ServerEncryptionMode getEncryption();

	@Mandatory
	void setEncryption(ServerEncryptionMode value) throws StatusException;

	@Mandatory
	UaProperty getPortNode();

	/**
	 * The port is an UnsignedShort, so its values are limited to 0 through 65535.
	 */
	@Mandatory
	UnsignedShort getPort();

	@Mandatory
	void setPort(UnsignedShort value) throws StatusException;
}
