/*
 * Concrete class for RcmType client objects that adds no members, so every node accessor and the
 * Acknowledge call come from RcmTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/** 
 * Client implementation of the ObjectType RcmType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=813")
public class RcmTypeImpl extends RcmTypeImplBase {
	/**
	 * Constructor to be called by inheriting classes
	 */
	protected RcmTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		// Forwards all four arguments unchanged, and being protected it is open to subclasses.
		super(addressSpace, nodeId, browseName, displayName);
	}
}
