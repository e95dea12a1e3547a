/*
 * Client-side proxy for an MQTT client object, with typed read and write access to its mandatory
 * properties and to its PublishTopics child object. Every property uses the same pattern: a node
 * getter resolves the property by browse name in the device namespace, a value getter unwraps the
 * variant and casts it, and a setter writes through the same node. The class holds no state, so
 * each call repeats the browse-name lookup against the address space.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ConnectState;
import de.telranix.pasw.device.umg801.opc.model.MqttClientType;
import de.telranix.pasw.device.umg801.opc.model.MqttPublishValuesType;

/**
 * Binds this base to the server type definition named by this namespace URI and numeric id. It
 * carries the same id as MqttClientTypeImpl.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1032")
public abstract class MqttClientTypeImplBase extends BaseObjectTypeImpl implements MqttClientType {

	protected MqttClientTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getClientIdNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ClientId");
		// The qualified name pairs the device namespace URI with the local name. When this lookup
		// yields null, the value getter returns null and the setter throws.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getClientId() {
		UaProperty node = getClientIdNode();
		// The current value is read through the data value and its variant and then cast to
		// String. A value of another type fails this cast with a ClassCastException.
		return node == null ? null : (String) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setClientId(String value) throws StatusException {
		UaProperty node = getClientIdNode();
		// The property is declared mandatory, but a missing node is still checked. It is reported
		// with a RuntimeException before setValue is reached.
		if (node == null) {
			throw new RuntimeException("Setting ClientId failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getConnectionStateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ConnectionState");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public ConnectState getConnectionState() {
		UaProperty node = getConnectionStateNode();
		// Enumerations are not cast directly. The variant is converted with asEnum, which maps the
		// stored value onto a ConnectState constant.
		return node == null ? null : (ConnectState) node.getValue().getValue().asEnum(ConnectState.class);
	}

	@Override
	@Mandatory
	public void setConnectionState(ConnectState value) throws StatusException {
		UaProperty node = getConnectionStateNode();
		if (node == null) {
			throw new RuntimeException("Setting ConnectionState failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPasswordNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Password");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getPassword() {
		UaProperty node = getPasswordNode();
		return node == null ? null : (String) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setPassword(String value) throws StatusException {
		UaProperty node = getPasswordNode();
		if (node == null) {
			throw new RuntimeException("Setting Password failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getServerAddressNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ServerAddress");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getServerAddress() {
		UaProperty node = getServerAddressNode();
		return node == null ? null : (String) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setServerAddress(String value) throws StatusException {
		UaProperty node = getServerAddressNode();
		if (node == null) {
			throw new RuntimeException("Setting ServerAddress failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getServerPortNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ServerPort");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getServerPort() {
		UaProperty node = getServerPortNode();
		// The cast expects the variant to hold an UnsignedShort, the unsigned 16-bit type with a
		// range of 0 to 65535.
		return node == null ? null : (UnsignedShort) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setServerPort(UnsignedShort value) throws StatusException {
		UaProperty node = getServerPortNode();
		if (node == null) {
			throw new RuntimeException("Setting ServerPort failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getUsernameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Username");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getUsername() {
		UaProperty node = getUsernameNode();
		return node == null ? null : (String) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setUsername(String value) throws StatusException {
		UaProperty node = getUsernameNode();
		if (node == null) {
			throw new RuntimeException("Setting Username failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public MqttPublishValuesType getPublishTopicsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PublishTopics");
		// PublishTopics is a child object, not a property, so it is fetched with getComponent. The
		// cast fails with a ClassCastException unless that component was built as an object
		// implementing MqttPublishValuesType.
		return (MqttPublishValuesType) getComponent(browseName);
	}
}
