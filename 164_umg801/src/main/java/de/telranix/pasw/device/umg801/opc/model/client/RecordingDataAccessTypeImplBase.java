/*
 * Wraps the server methods of a recording data access object so client code can clear, count and
 * read recorded points. Every invocation resolves the method's NodeId from its browse name in the
 * model namespace. It then hands that id to the inherited call or callAsync, with the input
 * arguments in declaration order. A MethodArgumentTransformer turns the returned Variant array
 * into the Java result by picking outputs by position, so the synchronous and asynchronous
 * variants of each method repeat the same mapping and must be changed together. The get...Node
 * methods only return the method node and take no part in the calls.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.RecordingDataAccessType;
import de.telranix.pasw.device.umg801.opc.model.RecordingPoint;

/**
 * <html>
 * 			<h1>RecordingDataAccessType Declaration</h1>
 * 			<p>A helper class for working with the {@link RecordingDataAccessType}.</p>
 * 		</html>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=586")
public abstract class RecordingDataAccessTypeImplBase extends BaseObjectTypeImpl
		implements RecordingDataAccessType {
	/**
	 * Only passes node identity to the base class; no method ids are resolved here.
	 */
	protected RecordingDataAccessTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaMethod getClearAllNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ClearAll");
		// Returns the method node found as a component; invocation does not use it but calls
		// getComponentId directly.
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void clearAll() throws MethodCallStatusException, ServiceException {
		// The id is resolved on every call and never stored in a field.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearAll"));
		// No input arguments are sent and any outputs are discarded.
		call(methodId);
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @return the AsyncResult for the call.
	 */
	public AsyncResult<Void> clearAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearAll"));
		// The transformer returns null, so the AsyncResult completes with a null Void once the
		// server replies.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}

	@Override
	@Mandatory
	public UaMethod getClearUntilNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ClearUntil");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void clearUntil(DateTime dateTime) throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearUntil"));
		// The single input is wrapped in an Object array; its position must match the server
		// method's input argument order.
		call(methodId, new Object[] { dateTime });
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @param dateTime
	 * @return the AsyncResult for the call.
	 */
	public AsyncResult<Void> clearUntilAsync(DateTime dateTime) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearUntil"));
		// Same input array as clearUntil, with a transformer that discards the outputs.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}, new Object[] { dateTime });
	}

	@Override
	@Mandatory
	public UaMethod getCountAllNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CountAll");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public UnsignedInteger countAll() throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CountAll"));
		// The count is taken from the first output argument; a server returning another type makes
		// this cast throw ClassCastException inside the transformer.
		return (UnsignedInteger) call(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
			@Override
			public UnsignedInteger fromVariantArray(Variant[] values) {
				return (UnsignedInteger) values[0].getValue();
			}
		});
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @return the AsyncResult for the call.
	 */
	public AsyncResult<? extends UnsignedInteger> countAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CountAll"));
		// Same output mapping as countAll, applied when the asynchronous reply arrives.
		return callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
			@Override
			public UnsignedInteger fromVariantArray(Variant[] values) {
				return (UnsignedInteger) values[0].getValue();
			}
		});
	}

	@Override
	@Mandatory
	public UaMethod getCountByRangeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CountByRange");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public UnsignedInteger countByRange(DateTime startDateTime, DateTime endDateTime)
			throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CountByRange"));
		// Inputs are sent as start then end, so countByRange(b, a) with a earlier than b sends a
		// reversed range to the server.
		return (UnsignedInteger) call(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
			@Override
			public UnsignedInteger fromVariantArray(Variant[] values) {
				return (UnsignedInteger) values[0].getValue();
			}
		}, new Object[] { startDateTime, endDateTime });
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @param startDateTime
	 * @param endDateTime
	 * @return the AsyncResult for the call.
	 */
	public AsyncResult<? extends UnsignedInteger> countByRangeAsync(DateTime startDateTime, DateTime endDateTime) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CountByRange"));
		return callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
			@Override
			public UnsignedInteger fromVariantArray(Variant[] values) {
				return (UnsignedInteger) values[0].getValue();
			}
		}, new Object[] { startDateTime, endDateTime });
	}

	@Override
	@Mandatory
	public UaMethod getGetRangeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "GetRange");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public GetRangeMethodOutputs getRange() throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "GetRange"));
		return call(methodId, new MethodArgumentTransformer<GetRangeMethodOutputs>() {
			@Override
			public GetRangeMethodOutputs fromVariantArray(Variant[] values) {
				// Outputs 0 and 1 are single DateTime values, stored in that order in
				// GetRangeMethodOutputs.
				return new GetRangeMethodOutputs((DateTime) values[0].getValue(), (DateTime) values[1].getValue());
			}
		});
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @return the AsyncResult containing the outputs of the call.
	 */
	public AsyncResult<? extends GetRangeMethodOutputs> getRangeAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "GetRange"));
		// Must keep the same output positions as getRange.
		return callAsync(methodId, new MethodArgumentTransformer<GetRangeMethodOutputs>() {
			@Override
			public GetRangeMethodOutputs fromVariantArray(Variant[] values) {
				return new GetRangeMethodOutputs((DateTime) values[0].getValue(), (DateTime) values[1].getValue());
			}
		});
	}

	@Override
	@Mandatory
	public UaMethod getReadByRangeNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ReadByRange");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public ReadByRangeMethodOutputs readByRange(DateTime startDateTime, DateTime endDateTime)
			throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ReadByRange"));
		return call(methodId, new MethodArgumentTransformer<ReadByRangeMethodOutputs>() {
			@Override
			public ReadByRangeMethodOutputs fromVariantArray(Variant[] values) {
				// Outputs 0 and 1 are DateTime arrays here, not single values as in getRange.
				// Output 2 goes through StructureUtils.fixEmptyStructureArrayType so that it can
				// be cast to RecordingPoint[], which matters when the server returns an empty
				// structure array.
				return new ReadByRangeMethodOutputs((DateTime[]) values[0].getValue(),
						(DateTime[]) values[1].getValue(), (RecordingPoint[]) StructureUtils
								.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
			}
		}, new Object[] { startDateTime, endDateTime });
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @param startDateTime
	 * @param endDateTime
	 * @return the AsyncResult containing the outputs of the call.
	 */
	public AsyncResult<? extends ReadByRangeMethodOutputs> readByRangeAsync(DateTime startDateTime,
			DateTime endDateTime) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ReadByRange"));
		// Same inputs and output mapping as readByRange; a change to one must be mirrored in the
		// other.
		return callAsync(methodId, new MethodArgumentTransformer<ReadByRangeMethodOutputs>() {
			@Override
			public ReadByRangeMethodOutputs fromVariantArray(Variant[] values) {
				return new ReadByRangeMethodOutputs((DateTime[]) values[0].getValue(),
						(DateTime[]) values[1].getValue(), (RecordingPoint[]) StructureUtils
								.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
			}
		}, new Object[] { startDateTime, endDateTime });
	}

	@Override
	@Mandatory
	public UaMethod getReadByStartAndCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ReadByStartAndCount");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public ReadByStartAndCountMethodOutputs readByStartAndCount(DateTime startDateTime, UnsignedInteger count)
			throws MethodCallStatusException, ServiceException {
		// The inputs mix a DateTime start with an UnsignedInteger count, sent in that order.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ReadByStartAndCount"));
		return call(methodId, new MethodArgumentTransformer<ReadByStartAndCountMethodOutputs>() {
			@Override
			public ReadByStartAndCountMethodOutputs fromVariantArray(Variant[] values) {
				// Unlike readByRange, outputs 0 and 1 are single DateTime values; the points again
				// pass through fixEmptyStructureArrayType before the cast.
				return new ReadByStartAndCountMethodOutputs((DateTime) values[0].getValue(),
						(DateTime) values[1].getValue(), (RecordingPoint[]) StructureUtils
								.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
			}
		}, new Object[] { startDateTime, count });
	}

	/**
	 * Asynchronously calls the method.
	 * 
	 * @param startDateTime
	 * @param count
	 * @return the AsyncResult containing the outputs of the call.
	 */
	public AsyncResult<? extends ReadByStartAndCountMethodOutputs> readByStartAndCountAsync(DateTime startDateTime,
			UnsignedInteger count) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ReadByStartAndCount"));
		// Same output mapping as readByStartAndCount, including the empty-array handling of the
		// points.
		return callAsync(methodId, new MethodArgumentTransformer<ReadByStartAndCountMethodOutputs>() {
			@Override
			public ReadByStartAndCountMethodOutputs fromVariantArray(Variant[] values) {
				return new ReadByStartAndCountMethodOutputs((DateTime) values[0].getValue(),
						(DateTime) values[1].getValue(), (RecordingPoint[]) StructureUtils
								.fixEmptyStructureArrayType(RecordingPoint.class, values[2]));
			}
		}, new Object[] { startDateTime, count });
	}
}
