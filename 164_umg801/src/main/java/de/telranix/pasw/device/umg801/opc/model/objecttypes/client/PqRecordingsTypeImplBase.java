/*
 * Client proxy for a recordings object. It reads and writes an UnsignedInteger latestId variable,
 * hands out two child objects of the files type (ComTraDE and PQDIF), and calls the server methods
 * Delete and DeleteAll. Every accessor looks up its child by browse name in the device namespace
 * on each call. Getters unwrap DataValue, then Variant, then the raw object, and cast the result.
 * Setters write through the same lookup. Each method call resolves the method NodeId from its
 * browse name right before invoking it.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.PqFilesType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.PqRecordingsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1041")
public abstract class PqRecordingsTypeImplBase extends BaseObjectTypeImpl
		implements PqRecordingsType {

	protected PqRecordingsTypeImplBase(final UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getLatestIdNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "latestId");
		return (BaseDataVariableType) getComponent(browseName);
	}

	/**
	 * Returns null when the latestId node is not found. A stored value that is not an
	 * UnsignedInteger makes the cast throw ClassCastException.
	 */
	@Override
	@Mandatory
	public UnsignedInteger getLatestId() {
		final BaseDataVariableType n = getLatestIdNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setLatestId(final UnsignedInteger value)
			throws StatusException {
		final BaseDataVariableType n = getLatestIdNode();
		if (n == null) {
			// A missing node on write is reported as an unchecked RuntimeException, not as the
			// declared StatusException.
			throw new RuntimeException(
					"Setting LatestId failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * The ComTraDE child is returned cast to PqFilesType, so getNewFiles can be called on it.
	 * getPQDIFNode below works the same way for the PQDIF child.
	 */
	@Override
	@Mandatory
	public PqFilesType getComTraDENode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ComTraDE");
		return (PqFilesType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public PqFilesType getPQDIFNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "PQDIF");
		return (PqFilesType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Blocking call with the record id as its only input argument. Whatever the call returns is
	 * discarded.
	 */
	@Override
	public void delete(final UnsignedInteger f_id)
			throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Delete"));
		call(methodId, f_id);
	}

	public AsyncResult<Void> deleteAsync(final UnsignedInteger f_id) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Delete"));
		// The transformer ignores the outputs and yields null, so the AsyncResult only signals
		// completion or failure.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(final Variant[] values) {
				return null;
			}
		}, f_id);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteAllNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteAll");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Calls DeleteAll with no input arguments and discards whatever the call returns.
	 */
	@Override
	public void deleteAll() throws MethodCallStatusException,
			ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteAll"));
		call(methodId);
	}

	public AsyncResult<Void> deleteAllAsync() {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteAll"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(final Variant[] values) {
				return null;
			}
		});
	}
}
