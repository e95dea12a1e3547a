/*
 * Concrete client class for the IoType object type. It can be instantiated, unlike its abstract
 * base, and adds no members. It keeps the base's type definition id.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=591")
public class IoTypeImpl extends IoTypeImplBase {

	/**
	 * Protected, so only subclasses and classes in this package can construct it; the identity
	 * passes straight to the base.
	 */
	protected IoTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

}
