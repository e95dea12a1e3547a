/*
 * Client proxy for the object type named in the TypeDefinitionId annotation, with one server
 * method, getNewFiles, that takes a DateTime and returns an array of NodeIds. The blocking and the
 * asynchronous calls work the same way. Each looks up the method's NodeId by its browse name in
 * the device namespace on every call, passes the time as the only input argument through the
 * inherited call or callAsync, and converts the first output argument to NodeId[].
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.PqFilesType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1042")
public abstract class PqFilesTypeImplBase extends BaseObjectTypeImpl implements
		PqFilesType {

	protected PqFilesTypeImplBase(final UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * Finds the getNewFiles method node by browse name on each call, so nothing is cached between
	 * lookups.
	 */
	@Override
	@Mandatory
	public UaMethod getGetNewFilesNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "getNewFiles");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Blocking call that waits for the server's reply. A failed call surfaces as
	 * MethodCallStatusException or ServiceException.
	 */
	@Override
	public NodeId[] getNewFiles(final DateTime f_time)
			throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "getNewFiles"));
		// The transformer reads only output element 0 and casts its raw value to NodeId[]. Any
		// other outputs the server sends are ignored.
		return call(methodId, new MethodArgumentTransformer<NodeId[]>() {
			@Override
			public NodeId[] fromVariantArray(final Variant[] values) {
				return (NodeId[]) (values[0].getValue());
			}
		}, f_time);
	}

	/**
	 * Non-blocking form of getNewFiles. The returned AsyncResult completes with the same NodeId[]
	 * conversion as the blocking call.
	 */
	public AsyncResult<? extends NodeId[]> getNewFilesAsync(
			final DateTime f_time) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "getNewFiles"));
		return callAsync(methodId, new MethodArgumentTransformer<NodeId[]>() {
			@Override
			public NodeId[] fromVariantArray(final Variant[] values) {
				return (NodeId[]) (values[0].getValue());
			}
		}, f_time);
	}
}
