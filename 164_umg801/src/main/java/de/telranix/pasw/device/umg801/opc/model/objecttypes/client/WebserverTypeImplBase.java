/*
 * Client-side base class for an OPC UA object that exposes four properties: Enabled, Encryption,
 * Port and PortTls. Each property has the same three steps: a node lookup by browse name in one
 * fixed namespace URI, a getter that returns null when that node is absent, and a setter that
 * throws instead. The getters unwrap the variable's stored value, casting it directly except for
 * Encryption, which is converted through the Variant. The class holds no state of its own, and
 * each call looks the node up again.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.WebserverType;

/**
 * Ties this class to the object type definition with this namespace URI and numeric id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2542")
@SuppressWarnings("serial")
public abstract class WebserverTypeImplBase extends BaseObjectTypeImpl implements
		WebserverType {
	/**
	 * Abstract with a protected constructor, so only concrete subclasses build instances and pass
	 * the node parameters through.
	 */
	protected WebserverTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getEnabledNode() {
		// The browse name pairs the namespace URI with the property name, and a null result from
		// getProperty means the node is missing.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","Enabled");
		return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public Boolean isEnabled() {
		UaProperty node = getEnabledNode();
		if (node == null)
			return null;
		// Unwraps the data value, then the Variant, then the raw object, and the cast throws
		// ClassCastException if the stored object is not a Boolean.
		Object value = ((UaVariable) node).getValue().getValue().getValue();
		return (Boolean)value;
	}

	@Override
	@Mandatory
	public void setEnabled(Boolean value) throws StatusException {
		UaProperty node = getEnabledNode();
		// Unlike the getter, which returns null, a missing node here raises an unchecked
		// exception, so callers cannot simply skip the write.
		if (node == null)
			throw new RuntimeException("Setting Enabled failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getEncryptionNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","Encryption");
		return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public ServerEncryptionMode getEncryption() {
		UaProperty node = getEncryptionNode();
		if (node == null)
			return null;
		// The Variant is kept rather than its raw object, because asEnum maps it onto a
		// ServerEncryptionMode constant.
		Variant value = ((UaVariable) node).getValue().getValue();
		return (ServerEncryptionMode)value.asEnum(ServerEncryptionMode.class);
	}

	@Override
	@Mandatory
	public void setEncryption(ServerEncryptionMode value)
			throws StatusException {
		UaProperty node = getEncryptionNode();
		if (node == null)
			throw new RuntimeException("Setting Encryption failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPortNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","Port");
		return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getPort() {
		UaProperty node = getPortNode();
		if (node == null)
			return null;
		// UnsignedShort limits the port to 0 to 65535.
		Object value = ((UaVariable) node).getValue().getValue().getValue();
		return (UnsignedShort)value;
	}

	@Override
	@Mandatory
	public void setPort(UnsignedShort value) throws StatusException {
		UaProperty node = getPortNode();
		if (node == null)
			throw new RuntimeException("Setting Port failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPortTlsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","PortTls");
		return this.getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getPortTls() {
		UaProperty node = getPortTlsNode();
		if (node == null)
			return null;
		// Same unwrap-and-cast path as getPort, read from the PortTls node instead.
		Object value = ((UaVariable) node).getValue().getValue().getValue();
		return (UnsignedShort)value;
	}

	@Override
	@Mandatory
	public void setPortTls(UnsignedShort value) throws StatusException {
		UaProperty node = getPortTlsNode();
		if (node == null)
			throw new RuntimeException("Setting PortTls failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}
}
