/*
 * Concrete class for the type definition named in its annotation; it adds nothing to
 * DeviceOverRangeTypeImplBase and only passes constructor arguments through.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1046")
public class DeviceOverRangeTypeImpl extends DeviceOverRangeTypeImplBase {

	/**
	 * Protected, so only subclasses and same-package code can create instances.
	 */
	protected DeviceOverRangeTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

}
