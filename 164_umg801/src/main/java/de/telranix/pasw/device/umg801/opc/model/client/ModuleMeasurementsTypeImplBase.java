/*
 * Base for module measurement nodes that declares no children of its own. It only ties the
 * ModuleMeasurementsType interface and this type definition id to the behaviour inherited from
 * MeasurementsTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.ModuleMeasurementsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=458")
public abstract class ModuleMeasurementsTypeImplBase  extends MeasurementsTypeImpl implements ModuleMeasurementsType {

	protected ModuleMeasurementsTypeImplBase(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}
}
