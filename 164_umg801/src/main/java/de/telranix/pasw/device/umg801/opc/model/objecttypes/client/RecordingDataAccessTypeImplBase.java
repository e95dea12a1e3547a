/*
 * Client-side proxy for a recording data access object on an OPC UA server. Each server method
 * (clear all, clear until a time, count all, count by range, get range, read by range, read by
 * start and count) is exposed three ways: as a getter for its method node, as a blocking call and
 * as an asynchronous call. Every call first resolves the method's NodeId from its browse name in
 * the object's namespace. It then hands the input arguments and a transformer to the inherited
 * call or callAsync. The transformer maps the returned Variant array by position into the Java
 * result, so argument order must match the server's method signature.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingDataAccessType;

/**
 * Binds this class to the object type node identified by the annotation's NodeId; the class is
 * abstract, so only a concrete subclass is instantiated.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=586")
public abstract class RecordingDataAccessTypeImplBase extends BaseObjectTypeImpl
		implements RecordingDataAccessType {
	/**
	 * Parameters go straight to the base class; this class keeps no fields of its own.
	 */
	protected RecordingDataAccessTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaMethod getClearAllNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ClearAll");
		// Returns the method node itself, for browsing or reading its attributes, rather than
		// invoking it.
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public void clearAll()
			throws MethodCallStatusException, ServiceException {
		// The method NodeId is resolved from the browse name on each call rather than cached, so
		// every invocation repeats the lookup.
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ClearAll"));
		// No input arguments and no transformer are passed, so any output values the server sends
		// are discarded; a failed call surfaces through the declared exceptions.
		call(methodId, new Object[0]);
	}

	public AsyncResult<Void> clearAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ClearAll"));
		// Asynchronous variant: the returned AsyncResult completes with null because the
		// transformer ignores all output values.
		return callAsync(methodId,
				new MethodArgumentTransformer<Void>() {
					@Override
					public Void fromVariantArray(
							Variant[] values) {
						return null;
					}
				}, new Object[0]);
	}

	@Override
	@Mandatory
	public UaMethod getClearUntilNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ClearUntil");
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public void clearUntil(DateTime f_dateTime)
			throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ClearUntil"));
		// The DateTime becomes the method's only input argument, passed as given.
		call(methodId, new Object[] { f_dateTime });
	}

	/**
	 * Same as clearUntil but non-blocking; the AsyncResult yields null once the server replies.
	 */
	public AsyncResult<Void> clearUntilAsync(DateTime f_dateTime) {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ClearUntil"));
		return callAsync(methodId,
				new MethodArgumentTransformer<Void>() {
					@Override
					public Void fromVariantArray(
							Variant[] values) {
						return null;
					}
				}, new Object[] { f_dateTime });
	}

	@Override
	@Mandatory
	public UaMethod getCountAllNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CountAll");
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public UnsignedInteger countAll()
			throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CountAll"));
		// The count is taken from the first output value and cast to UnsignedInteger; if the
		// server returned another type there, the cast inside the transformer would throw
		// ClassCastException.
		return call(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] values) {
						return (UnsignedInteger) values[0]
								.getValue();
					}
				}, new Object[0]);
	}

	/**
	 * Non-blocking form of countAll with the same output mapping.
	 */
	public AsyncResult<? extends UnsignedInteger> countAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CountAll"));
		return callAsync(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] values) {
						return (UnsignedInteger) values[0]
								.getValue();
					}
				}, new Object[0]);
	}

	@Override
	@Mandatory
	public UaMethod getCountByRangeNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CountByRange");
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public UnsignedInteger countByRange(DateTime f_startDateTime,
			DateTime f_endDateTime)
					throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CountByRange"));
		// Start and end are sent in that order; the result is again the first output value read as
		// UnsignedInteger.
		return call(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] values) {
						return (UnsignedInteger) values[0]
								.getValue();
					}
				}, new Object[] { f_startDateTime, f_endDateTime });
	}

	/**
	 * Asynchronous counterpart of countByRange; argument order and output mapping are identical.
	 */
	public AsyncResult<? extends UnsignedInteger> countByRangeAsync(
			DateTime f_startDateTime, DateTime f_endDateTime) {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CountByRange"));
		return callAsync(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] values) {
						return (UnsignedInteger) values[0]
								.getValue();
					}
				}, new Object[] { f_startDateTime, f_endDateTime });
	}

	@Override
	@Mandatory
	public UaMethod getGetRangeNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "GetRange");
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public GetRangeMethodOutputs getRange()
			throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "GetRange"));
		return call(methodId,
				new MethodArgumentTransformer<GetRangeMethodOutputs>() {
					@Override
					public GetRangeMethodOutputs fromVariantArray(
							Variant[] values) {
						// Two outputs map by position: values[0] becomes the first DateTime of
						// GetRangeMethodOutputs and values[1] the second.
						return new GetRangeMethodOutputs(
								(DateTime) values[0].getValue(),
								(DateTime) values[1].getValue());
					}
				}, new Object[0]);
	}

	/**
	 * Non-blocking form of getRange; the same two-value mapping runs when the reply arrives.
	 */
	public AsyncResult<? extends GetRangeMethodOutputs> getRangeAsync() {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "GetRange"));
		return callAsync(methodId,
				new MethodArgumentTransformer<GetRangeMethodOutputs>() {
					@Override
					public GetRangeMethodOutputs fromVariantArray(
							Variant[] values) {
						return new GetRangeMethodOutputs(
								(DateTime) values[0].getValue(),
								(DateTime) values[1].getValue());
					}
				}, new Object[0]);
	}

	@Override
	@Mandatory
	public UaMethod getReadByRangeNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReadByRange");
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public ReadByRangeMethodOutputs readByRange(DateTime f_startDateTime,
			DateTime f_endDateTime)
					throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReadByRange"));
		return call(methodId,
				new MethodArgumentTransformer<ReadByRangeMethodOutputs>() {
					@Override
					public ReadByRangeMethodOutputs fromVariantArray(
							Variant[] values) {
						// The third output is a RecordingPoint array; it goes through
						// StructureUtils.fixEmptyStructureArrayType so it can be cast to
						// RecordingPoint[], while the first two outputs are cast straight to
						// DateTime arrays.
						return new ReadByRangeMethodOutputs(
								(DateTime[]) values[0].getValue(),
								(DateTime[]) values[1].getValue(),
								(RecordingPoint[]) StructureUtils
										.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
					}
				}, new Object[] { f_startDateTime, f_endDateTime });
	}

	public AsyncResult<? extends ReadByRangeMethodOutputs> readByRangeAsync(
			DateTime f_startDateTime, DateTime f_endDateTime) {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReadByRange"));
		// Non-blocking form of readByRange; the transformer runs when the reply arrives and builds
		// the same outputs object.
		return callAsync(methodId,
				new MethodArgumentTransformer<ReadByRangeMethodOutputs>() {
					@Override
					public ReadByRangeMethodOutputs fromVariantArray(
							Variant[] values) {
						return new ReadByRangeMethodOutputs(
								(DateTime[]) values[0].getValue(),
								(DateTime[]) values[1].getValue(),
								(RecordingPoint[]) StructureUtils
										.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
					}
				}, new Object[] { f_startDateTime, f_endDateTime });
	}

	@Override
	@Mandatory
	public UaMethod getReadByStartAndCountNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReadByStartAndCount");
		// Like the other node getters, the browse name picks the child method node, which is
		// returned without being called.
		return (UaMethod) (Object) getComponent(browseName);
	}

	@Override
	public ReadByStartAndCountMethodOutputs readByStartAndCount(
			DateTime f_startDateTime, UnsignedInteger f_count)
					throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReadByStartAndCount"));
		// Inputs are a start time and a count; unlike readByRange, the first two outputs are
		// single DateTime values rather than arrays, with the RecordingPoint array third.
		return (ReadByStartAndCountMethodOutputs) call(methodId,
				new MethodArgumentTransformer<ReadByStartAndCountMethodOutputs>() {
					@Override
					public ReadByStartAndCountMethodOutputs fromVariantArray(
							Variant[] values) {
						return new ReadByStartAndCountMethodOutputs(
								(DateTime) values[0].getValue(),
								(DateTime) values[1].getValue(),
								(RecordingPoint[]) StructureUtils
										.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
					}
				}, new Object[] { f_startDateTime, f_count });
	}

	public AsyncResult<? extends ReadByStartAndCountMethodOutputs> readByStartAndCountAsync(
			DateTime f_startDateTime, UnsignedInteger f_count) {
		NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReadByStartAndCount"));
		// Asynchronous counterpart of readByStartAndCount with the same argument order and output
		// mapping.
		return callAsync(methodId,
				new MethodArgumentTransformer<ReadByStartAndCountMethodOutputs>() {
					@Override
					public ReadByStartAndCountMethodOutputs fromVariantArray(
							Variant[] values) {
						return new ReadByStartAndCountMethodOutputs(
								(DateTime) values[0].getValue(),
								(DateTime) values[1].getValue(),
								(RecordingPoint[]) StructureUtils
										.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
					}
				}, new Object[] { f_startDateTime, f_count });
	}
}
