/*
 * Concrete client class bound to type node i=157 of the public namespace by its annotation, the
 * same id its base carries. It adds no members, so every behaviour comes from
 * RotationFieldTypeImplBase and, through it, EnumDiscreteTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Client-side implementation of RotationFieldType objects in the
 * public namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=157")
public class RotationFieldTypeImpl extends RotationFieldTypeImplBase {

	/**
	 * Protected, so only this package or subclasses can call it.
	 */
	protected RotationFieldTypeImpl(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		// All four node identity arguments pass unchanged up the chain, ending in
		// DataItemTypeImpl-free EnumDiscreteTypeImpl.
		super(addressSpace, nodeId, browseName, displayName);
	}

}
