/*
 * Concrete proxy class for MQTT publish-values objects. It only passes its constructor arguments
 * to MqttPublishValuesTypeImplBase, which supplies all property access and method calls.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1036")
public class MqttPublishValuesTypeImpl extends MqttPublishValuesTypeImplBase {

	protected MqttPublishValuesTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}
}
