/*
 * Client-side proxy for an OPC UA object of the VirtualMeasurements type: it reads and writes the
 * MaxGroups property and invokes the CreateGroup, DeleteAll and DeleteGroup methods on the server.
 * Each accessor finds a child node by its browse name in the device's public namespace. Each
 * method call first resolves the method's NodeId the same way, then hands its input arguments and,
 * where needed, an output transformer to the inherited call or callAsync. The class is abstract
 * and declares no fields of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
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
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.VirtualMeasurementsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1054")
public abstract class VirtualMeasurementsTypeImplBase extends BaseObjectTypeImpl implements VirtualMeasurementsType {

	protected VirtualMeasurementsTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getMaxGroupsNode() {
		// The browse name is qualified by namespace URI rather than a fixed index, so it is
		// resolved against the server's namespace table.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxGroups");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxGroups() {
		final UaProperty node = getMaxGroupsNode();
		// An absent property gives null here instead of an exception.
		if (node == null) {
			return null;
		}
		// Unwraps DataValue, then Variant, then the raw object; the cast expects the server to
		// hold the value as an unsigned 16-bit integer.
		return (UnsignedShort) ((UaVariable) node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxGroups(UnsignedShort maxGroups) throws StatusException {
		final UaProperty node = getMaxGroupsNode();
		if (node == null) {
			throw new RuntimeException("Setting MaxGroups failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(maxGroups);
	}

	@Override
	@Mandatory
	public UaMethod getCreateGroupNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateGroup");
		// The component found under this browse name is expected to be a method node, or the cast
		// fails.
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public NodeId createGroup() throws MethodCallStatusException, ServiceException {
		// The method's NodeId is looked up again on every call rather than cached.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateGroup"));
		return call(methodId, new MethodArgumentTransformer<NodeId>() {
			@Override
			public NodeId fromVariantArray(Variant[] values) {
				// Only the first output argument is read, and it is taken to be the NodeId of the
				// newly created group.
				return (NodeId) values[0].getValue();
			}
		}, new Object[0]);
	}

	public AsyncResult<? extends NodeId> createGroupAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateGroup"));
		return callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
			@Override
			public NodeId fromVariantArray(Variant[] values) {
				return (NodeId) values[0].getValue();
			}
		}, new Object[0]);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteAllNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteAll() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
		// DeleteAll returns no outputs, so the overload without a transformer is enough here.
		call(methodId, new Object[0]);
	}

	public AsyncResult<Void> deleteAllAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
		// callAsync needs a transformer even when there is no output, so this one just yields
		// null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}, new Object[0]);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteGroupNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteGroup");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteGroup(UnsignedInteger id) throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteGroup"));
		// The group id is the only input argument; as an UnsignedInteger it is sent as a UInt32.
		call(methodId, new Object[]{id});
	}

	/**
	 * Returns at once; the AsyncResult completes with null once the server has answered the call.
	 */
	public AsyncResult<Void> deleteGroupAsync(final UnsignedInteger id) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteGroup"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}, new Object[]{id});
	}
}
