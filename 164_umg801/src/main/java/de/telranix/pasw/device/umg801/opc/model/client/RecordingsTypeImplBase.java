/*
 * Acts as a client proxy for the server object that holds all recordings: it reads and writes
 * three UnsignedShort limit properties, exposes the PQ child and invokes four server methods:
 * Create, Delete, DeleteAll and QueryTypes. Each method has a blocking form that uses call and an
 * asynchronous form that uses callAsync. Both forms find the method's NodeId by browse name on
 * every invocation and turn the output Variants into Java results through a
 * MethodArgumentTransformer. The class keeps no state of its own; everything is read from or
 * written to the address space through the SDK base class.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.PqRecordingsType;
import de.telranix.pasw.device.umg801.opc.model.RecordingTypeInfo;
import de.telranix.pasw.device.umg801.opc.model.RecordingsType;

/**
 * Uses the same type definition id as RecordingsTypeImpl, which extends this class and is the
 * concrete type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3")
public abstract class RecordingsTypeImplBase extends
		com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl implements
		RecordingsType {
	protected RecordingsTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getActiveValuesNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ActiveValues");
		// Returns null when the server exposes no ActiveValues property; the getter and setter
		// below rely on that.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getActiveValues() {
		final UaProperty node = getActiveValuesNode();
		if (node == null) {
			return null;
		}
		// Unwraps DataValue, then Variant, then the raw object; a stored type other than
		// UnsignedShort fails the cast.
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setActiveValues(
			UnsignedShort value)
			throws StatusException {
		// A missing node raises an unchecked RuntimeException, so nothing is written; write
		// failures surface as StatusException.
		final UaProperty node = getActiveValuesNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting ActiveValues failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getMaxActiveValuesNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "MaxActiveValues");
		// MaxActiveValues and MaxRecordings use the same property lookup, getter and setter
		// pattern as ActiveValues.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxActiveValues() {
		final UaProperty node = getMaxActiveValuesNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMaxActiveValues(
			UnsignedShort value)
			throws StatusException {
		final UaProperty node = getMaxActiveValuesNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting MaxActiveValues failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getMaxRecordingsNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "MaxRecordings");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxRecordings() {
		final UaProperty node = getMaxRecordingsNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMaxRecordings(UnsignedShort value)
			throws StatusException {
		final UaProperty node = getMaxRecordingsNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting MaxRecordings failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public PqRecordingsType getPQNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "PQ");
		// PQ is a component object cast to PqRecordingsType; the cast fails if the child with that
		// name has another type.
		return (PqRecordingsType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UaMethod getCreateNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Create");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Creates a recording.
	 *
	 * @return the id of the recording
	 */
	@Override
	public UnsignedInteger create(final String name,
			final String desc)
			throws MethodCallStatusException, ServiceException {
		// The Create method's node id is resolved afresh by browse name for each call.
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Create"));
		// Sends name and then desc as the two input arguments, in the order the server method
		// expects.
		return call(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] outputValues) {
						// The first output argument is the new recording's id; for example,
						// [Variant(UnsignedInteger 3)] yields 3.
						return (UnsignedInteger) (outputValues[0].getValue());
					}
				}, name, desc);
	}

	/**
	 * Creates a recording asynchronously.
	 *
	 * @return an AsyncResult containing the id of the recording
	 */
	public AsyncResult<? extends UnsignedInteger> createAsync(
			final String name,
			final String desc) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Create"));
		// Returns at once; the transformer converts the outputs when the response arrives.
		return callAsync(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] outputValues) {
						return (UnsignedInteger) (outputValues[0].getValue());
					}
				}, name, desc);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Deletes a recording.
	 *
	 * @param id
	 *            the id of the recording
	 */
	@Override
	public void delete(final UnsignedInteger id)
			throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Delete"));
		// Uses the call overload without a transformer, so any output values are discarded and the
		// method returns nothing.
		call(methodId, id);
	}

	/**
	 * Deletes a recording asynchronously.
	 *
	 * @param id
	 *            the id of the recording
	 */
	public AsyncResult<Void> deleteAsync(
			final UnsignedInteger id) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Delete"));
		// Delete produces no result to use, so the transformer ignores the outputs and completes
		// the AsyncResult with null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] outputValues) {
				return null;
			}

		}, id);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteAllNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteAll");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Deletes all recordings.
	 */
	@Override
	public void deleteAll() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteAll"));
		// Called with no input arguments, since DeleteAll takes none.
		call(methodId);
	}

	/**
	 * Deletes all recordings asynchronously.
	 */
	public AsyncResult<Void> deleteAllAsync() {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DeleteAll"));
		// As with deleteAsync, the transformer returns null because no output is needed.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] outputValues) {
				return null;
			}

		});
	}

	@Override
	@Mandatory
	public UaMethod getQueryTypesNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "QueryTypes");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Returns the type information for the given node ids.
	 */
	@Override
	public RecordingTypeInfo[] queryTypes(final NodeId[] nodeIds)
			throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "QueryTypes"));
		// The array is wrapped in an Object[] so that the varargs call sends it as a single array
		// argument instead of spreading each NodeId into its own argument.
		return call(methodId,
				new MethodArgumentTransformer<RecordingTypeInfo[]>() {
					@Override
					public RecordingTypeInfo[] fromVariantArray(
							Variant[] outputValues) {
						// fixEmptyStructureArrayType returns an array typed as
						// RecordingTypeInfo[], so the cast also holds when the server returns an
						// empty result.
						return (RecordingTypeInfo[]) StructureUtils
								.fixEmptyStructureArrayType(
										RecordingTypeInfo.class,
										outputValues[0]);
					}
				}, new Object[] { nodeIds });
	}

	/**
	 * Returns the type information for the given node ids asynchronously.
	 */
	public AsyncResult<? extends RecordingTypeInfo[]> queryTypesAsync(
			final NodeId[] nodeIds) {
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "QueryTypes"));
		// Wraps nodeIds in the same way as the blocking variant so that it is sent as one
		// argument.
		return callAsync(methodId,
				new MethodArgumentTransformer<RecordingTypeInfo[]>() {
					@Override
					public RecordingTypeInfo[] fromVariantArray(
							Variant[] outputValues) {
						// Uses the same conversion, so an empty asynchronous result still casts
						// cleanly to RecordingTypeInfo[].
						return (RecordingTypeInfo[]) StructureUtils
								.fixEmptyStructureArrayType(
										RecordingTypeInfo.class,
										outputValues[0]);
					}
				}, new Object[] { nodeIds });
	}
}
