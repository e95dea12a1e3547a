/*
 * Client proxy for an energies object node that returns its Base child as an EnergyType and calls
 * the server's Delete method with a tariffs argument. The method can be called blocking or through
 * an AsyncResult. The child and the method node are both found by browse name in the model
 * namespace on each call, and this object keeps no state of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EnergiesType;
import de.telranix.pasw.device.umg801.opc.model.EnergyType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=875")
public abstract class EnergiesTypeImplBase extends BaseObjectTypeImpl implements EnergiesType {

    protected EnergiesTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

	@Override
	@Mandatory
	public EnergyType getBaseNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Base");
		// Base is a child object, so the component is cast to the EnergyType interface instead of
		// being unwrapped to a value.
		return (EnergyType) getComponent(qn);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod) getComponent(qn);
	}

	@Override
	public void delete(UnsignedInteger tariffs) throws MethodCallStatusException, ServiceException {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		final NodeId id = getComponentId(qn);
		
		// tariffs is the only input argument and is sent as an UnsignedInteger; no output is read.
		call(id, tariffs);
	}

	public AsyncResult<Void> deleteAsync(UnsignedInteger tariffs) {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		final NodeId id = getComponentId(qn);

		// The transformer returns null because Delete has no outputs to convert, so the
		// AsyncResult only reports completion or failure.
		return callAsync(id, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] results) {
				return null;
			}
		}, tariffs);
	}

	

	
}
