/*
 * Concrete class for module maintenance nodes that adds no members. Every accessor and method call
 * comes from ModuleMaintenanceTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=462")
public class ModuleMaintenanceTypeImpl extends ModuleMaintenanceTypeImplBase {

	protected ModuleMaintenanceTypeImpl(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}
}
