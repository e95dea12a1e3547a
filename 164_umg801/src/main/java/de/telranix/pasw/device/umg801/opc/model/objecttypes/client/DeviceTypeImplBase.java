/*
 * Client-side view of a device object whose one member is the Lookup method, which can be called
 * synchronously or asynchronously. Both calls find the method's NodeId by browse name on this
 * object and send the given Tag as the only input argument. Each then turns the first output
 * Variant into a LookupInfo array. The two converters are identical, so a change to one must be
 * made to the other.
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
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.LookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1")
public abstract class DeviceTypeImplBase extends BaseObjectTypeImpl implements DeviceType {
	protected DeviceTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}
	@Override
	@Mandatory
	public UaMethod getLookupNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Lookup");
		// If the component with this browse name is not a method, the cast throws
		// ClassCastException.
		return (UaMethod)getComponent(browseName);
	}
	@Override
	public LookupInfo[] lookup(Tag tag) throws MethodCallStatusException, ServiceException {
		// The method's NodeId is looked up again on every call rather than kept, so each call
		// reflects the object's current components.
		NodeId localMethodId = getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Lookup"));
		return call(
			localMethodId,
			new MethodArgumentTransformer<LookupInfo[]>() {
				@Override
				public LookupInfo[] fromVariantArray(Variant[] results) {
					// Only the first output argument is read. The helper is given LookupInfo.class
					// so that the value it returns can be cast to LookupInfo[].
					return (LookupInfo[])StructureUtils.fixEmptyStructureArrayType(LookupInfo.class, results[0]);
				}
			},
			new Object[] {tag}
		);
	}
	/**
	 * This is not part of the interface. It starts the same Lookup call without blocking, and the
	 * AsyncResult it returns later yields the converted array.
	 */
	public AsyncResult<? extends LookupInfo[]> lookupAsync(Tag tag) {
		NodeId localMethodId = getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Lookup"));
		return callAsync(
			localMethodId,
			new MethodArgumentTransformer<LookupInfo[]>() {
				@Override
				public LookupInfo[] fromVariantArray(Variant[] results) {
					// This must stay the same as the synchronous converter so that both calls give
					// the same result shape.
					return (LookupInfo[])StructureUtils.fixEmptyStructureArrayType(LookupInfo.class, results[0]);
				}
			},
			new Object[] {tag}
		);
	}
}
