/*
 * Concrete class for RecordingConfigurationType client objects that declares no members, so
 * everything it offers is inherited from RecordingConfigurationTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/** 
 * Client implementation of the ObjectType RecordingConfigurationType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1004")
public class RecordingConfigurationTypeImpl extends RecordingConfigurationTypeImplBase {
	/**
	 * Constructor to be called by inheriting classes
	 */
	protected RecordingConfigurationTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		// Forwards the address space, node id and both names unchanged, and being protected it is
		// reachable only from this package and from subclasses.
		super(addressSpace, nodeId, browseName, displayName);
	}
}
