/*
 * Gives a module node typed access to its four child objects: info, input, maintenance and
 * measurements. Each getter builds a browse name in the model namespace, looks up that component
 * and casts it to the matching model interface. No getter checks its lookup result, so handling an
 * absent child falls to the caller, for the mandatory children as well as the optional ones.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ModuleInfoType;
import de.telranix.pasw.device.umg801.opc.model.ModuleInputType;
import de.telranix.pasw.device.umg801.opc.model.ModuleMaintenanceType;
import de.telranix.pasw.device.umg801.opc.model.ModuleMeasurementsType;
import de.telranix.pasw.device.umg801.opc.model.ModuleType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=123")
public abstract class ModuleTypeImplBase  extends BaseObjectTypeImpl implements ModuleType {

	protected ModuleTypeImplBase(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public ModuleInfoType getInfoNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Info");
		// There is no null check here, so a caller must itself handle an Info child that the
		// server does not provide.
		return (ModuleInfoType)getComponent(qn);
	}

	@Override
	@Optional
	public ModuleInputType getIoNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Io");
		// The child named Io is cast to ModuleInputType, so an Io child of any other type throws
		// ClassCastException. Because the child is optional, it may also be absent.
		return (ModuleInputType)getComponent(qn);
	}

	@Override
	@Mandatory
	public ModuleMaintenanceType getMaintenanceNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Maintenance");
		return (ModuleMaintenanceType)getComponent(qn);
	}

	@Override
	@Optional
	public ModuleMeasurementsType getMeasurementsNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Measurements");
		return (ModuleMeasurementsType)getComponent(qn);
	}
}
