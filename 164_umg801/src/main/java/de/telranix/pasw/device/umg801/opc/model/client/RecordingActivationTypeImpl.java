/*
 * Concrete class for RecordingActivationType client objects that adds no members, so the Mode
 * accessors come from RecordingActivationTypeImplBase and the rest from ActivationTypeImpl above
 * it.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/** 
 * Client implementation of the ObjectType RecordingActivationType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=585")
public class RecordingActivationTypeImpl extends RecordingActivationTypeImplBase {
	/**
	 * Constructor to be called by inheriting classes
	 */
	protected RecordingActivationTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		// Forwards the node identity unchanged up the inheritance chain.
		super(addressSpace, nodeId, browseName, displayName);
	}
}
