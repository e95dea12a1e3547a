/*
 * Gives client-side typed access to an energies object node. It exposes a nested energy object
 * found as the Base component and a server Delete method that takes a tariffs argument, callable
 * directly or asynchronously. Both look up their nodes by browse name under a fixed namespace URI
 * on every call, and the class declares no fields.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.EnergiesType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.EnergyType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=875")
public abstract class EnergiesTypeImplBase extends BaseObjectTypeImpl implements EnergiesType {

	protected EnergiesTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public EnergyType getBaseNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Base");
		return (EnergyType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void delete(
			UnsignedInteger f_tariffs
	) throws MethodCallStatusException, ServiceException {
		// f_tariffs is sent as the only input argument, and no outputs are read.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		call(methodId
		,f_tariffs
		);
	}

	public AsyncResult<Void> deleteAsync(
			UnsignedInteger f_tariffs
	) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		// The transformer discards any outputs, so the AsyncResult completes with null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}
		,f_tariffs
		);
	}

}
