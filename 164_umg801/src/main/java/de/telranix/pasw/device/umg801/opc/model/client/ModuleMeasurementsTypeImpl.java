/*
 * Concrete class for module measurement nodes that adds no members. All behaviour comes from
 * ModuleMeasurementsTypeImplBase and, through it, from MeasurementsTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=458")
public class ModuleMeasurementsTypeImpl extends ModuleMeasurementsTypeImplBase {

	protected ModuleMeasurementsTypeImpl(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}
}
