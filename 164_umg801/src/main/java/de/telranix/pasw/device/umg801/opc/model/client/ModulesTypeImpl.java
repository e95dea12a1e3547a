/*
 * Concrete class for the modules container node, with no members of its own. All behaviour comes
 * from ModulesTypeImplBase, and the type definition id above the class must stay equal to that
 * base's id.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=124")
public class ModulesTypeImpl extends ModulesTypeImplBase {

	protected ModulesTypeImpl(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}
}
