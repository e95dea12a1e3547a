/*
 * Client view of an ApplicationType node that adds nothing to ApplicationTypeImplBase, so every
 * property read, property write and component lookup comes from that base class, which finds each
 * child by browse name.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * This class implements a client representation for ApplicationType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=7")
public class ApplicationTypeImpl extends ApplicationTypeImplBase {
	
	protected ApplicationTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		// Forwards the node's identity unchanged, since the base class keeps no further state of
		// its own.
		super(addressSpace, nodeId, browseName, displayName);
	}
	
}
