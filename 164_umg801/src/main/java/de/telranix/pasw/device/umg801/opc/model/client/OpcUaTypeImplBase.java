/*
 * Client-side proxy for an object of the OpcUa type, giving typed access to its Encryption and
 * Port properties. Each getter resolves its property by browse name in the device namespace on
 * every call and returns null when the property is absent. Each setter throws a RuntimeException
 * in that case and otherwise writes the new value through the node.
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

import de.telranix.pasw.device.umg801.opc.model.OpcUaType;
import de.telranix.pasw.device.umg801.opc.model.ServerEncryptionMode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=840")
public abstract class OpcUaTypeImplBase extends BaseObjectTypeImpl implements OpcUaType {

	protected OpcUaTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getEncryptionNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Encryption");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public ServerEncryptionMode getEncryption() {
		UaProperty node = getEncryptionNode();
		// The variant is mapped onto the ServerEncryptionMode enum with asEnum rather than by a
		// plain cast, in the same way the MQTT client proxy reads ConnectState.
		return node == null ? null : (ServerEncryptionMode) node.getValue().getValue().asEnum(ServerEncryptionMode.class);
	}

	@Override
	@Mandatory
	public void setEncryption(ServerEncryptionMode value) throws StatusException {
		UaProperty node = getEncryptionNode();
		if (node == null) {
			throw new RuntimeException("Setting Encryption failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPortNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Port");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getPort() {
		UaProperty node = getPortNode();
		// The port arrives as an UnsignedShort, so its range is 0 to 65535. The cast fails if the
		// server stores the value under another type.
		return node == null ? null : (UnsignedShort) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setPort(UnsignedShort value) throws StatusException {
		UaProperty node = getPortNode();
		if (node == null) {
			throw new RuntimeException("Setting Port failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}
}
