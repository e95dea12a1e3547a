/*
 * Abstract client base for the IoType object type. It declares no properties of its own, so an
 * instance offers only what BaseObjectTypeImpl and the IoType interface provide, bound to the type
 * definition id in its annotation.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.IoType;

/**
 * The base implementation class for client-side type class IoType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=591")
public abstract class IoTypeImplBase extends BaseObjectTypeImpl implements IoType {

	/**
	 * Stores nothing itself; all identity handling is done by BaseObjectTypeImpl.
	 */
	protected IoTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}
}
