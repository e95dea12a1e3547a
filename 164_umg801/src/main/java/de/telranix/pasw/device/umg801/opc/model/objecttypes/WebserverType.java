/*
 * Declares the typed view of a web server settings object with four mandatory properties: an
 * enabled flag, an encryption mode and two port numbers. Each property has a node accessor, a
 * getter and a setter that may throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode;

/**
 * Binds this interface to the object type node with numeric id 2542 in the device's namespace.
 */
@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=2542")
public interface WebserverType extends BaseObjectType {
	static final String ENABLED = "Enabled";
	static final String ENCRYPTION = "Encryption";
	static final String PORT = "Port";
	static final String PORT_TLS = "PortTls";

	@Mandatory
	public UaProperty getEnabledNode();
	@Mandatory
	public Boolean isEnabled();
	@Mandatory
	public void setEnabled(Boolean value) throws StatusException;
	@Mandatory
	public UaProperty getEncryptionNode();
	@Mandatory
	public ServerEncryptionMode getEncryption();
	@Mandatory
	public void setEncryption(ServerEncryptionMode value) throws StatusException;
	/**
	 * Both ports are UnsignedShort, so each value lies within 0 to 65535.
	 */
	@Mandatory
	public UaProperty getPortNode();
	@Mandatory
	public UnsignedShort getPort();
	@Mandatory
	public void setPort(UnsignedShort value) throws StatusException;
	@Mandatory
	public UaProperty getPortTlsNode();
	@Mandatory
	public UnsignedShort getPortTls();
	@Mandatory
	public void setPortTls(UnsignedShort value) throws StatusException;
}
