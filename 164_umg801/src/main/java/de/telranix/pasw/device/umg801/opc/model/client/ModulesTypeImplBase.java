/*
 * Client-side proxy for a modules object in the server's address space, exposing one optional
 * boolean child variable, PhysicalAddressingOrder. The node getter finds that child by browse name
 * in the device namespace. The value getter and the setter both go through that lookup on every
 * call, so nothing is cached here.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ModulesType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=124")
public abstract class ModulesTypeImplBase extends BaseObjectTypeImpl implements ModulesType {

	protected ModulesTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Optional
	public BaseDataVariableType getPhysicalAddressingOrderNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PhysicalAddressingOrder");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Optional
	public Boolean isPhysicalAddressingOrder() {
		BaseDataVariableType node = getPhysicalAddressingOrderNode();
		// The value is unwrapped from the variable's data value and variant and then cast to
		// Boolean. When the optional child is absent this returns null instead of throwing, so
		// callers must handle a null result.
		return node == null ? null : (Boolean) ((UaVariable) node).getValue().getValue().getValue();
	}

	@Override
	@Optional
	public void setPhysicalAddressingOrder(Boolean value) throws StatusException {
		BaseDataVariableType node = getPhysicalAddressingOrderNode();
		// Unlike the getter, the setter treats a missing optional child as an error and raises a
		// RuntimeException before setValue is reached.
		if (node == null) {
			throw new RuntimeException("Setting PhysicalAddressingOrder failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}
}
