/*
 * Client-side proxy for a group of virtual measurements, with typed access to the group's Id,
 * measurement limit and name, and wrappers for the server methods that add and remove
 * measurements. Property accessors look up the child by browse name on every call. Getters return
 * null when the child is absent, and setters throw an unchecked exception. Method wrappers resolve
 * the method's NodeId by browse name and invoke it synchronously or asynchronously. Creation
 * returns a NodeId taken from the first output argument, while deletion takes an UnsignedInteger
 * id and returns nothing.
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
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.VirtualMeasurementsGroupType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1053")
public abstract class VirtualMeasurementsGroupTypeImplBase extends BaseObjectTypeImpl implements VirtualMeasurementsGroupType {
	protected VirtualMeasurementsGroupTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Mandatory
	public UaProperty getIdNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		// A null result here makes getId return null and setId throw.
		return getProperty(browseName);
	}

	@Mandatory
	public UnsignedInteger getId() {
		UaProperty property = getIdNode();
		if(property == null) {
			return null;
		}

		// The cast throws ClassCastException if the node holds a numeric type other than
		// UnsignedInteger.
		Object value = ((UaVariable) property).getValue().getValue().getValue();
		return (UnsignedInteger)value;
	}

	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException {
		UaProperty property = getIdNode();
		if(property == null) {
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaProperty getMaxVirtualMeasurementsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxVirtualMeasurements");
		return getProperty(browseName);
	}

	@Mandatory
	public UnsignedShort getMaxVirtualMeasurements() {
		UaProperty property = getMaxVirtualMeasurementsNode();
		if(property == null) {
			return null;
		}

		Object value = ((UaVariable) property).getValue().getValue().getValue();
		// The limit is read as an UnsignedShort, so values above 65535 cannot be represented.
		return (UnsignedShort)value;
	}

	@Mandatory
	public void setMaxVirtualMeasurements(UnsignedShort value) throws StatusException {
		UaProperty property = getMaxVirtualMeasurementsNode();
		if(property == null) {
			// The setter fails with an unchecked exception rather than creating the missing node.
			throw new RuntimeException("Setting MaxVirtualMeasurements failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaProperty getNameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}

	@Mandatory
	public String getName() {
		UaProperty property = getNameNode();
		if(property == null) {
			return null;
		}

		Object value = ((UaVariable) property).getValue().getValue().getValue();
		return (String)value;
	}

	@Mandatory
	public void setName(String value) throws StatusException {
		UaProperty property = getNameNode();
		if(property == null) {
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaMethod getCreateMeasurementNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateMeasurement");
		// The cast assumes the child under this name is a method node; null passes through
		// unchanged.
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Takes no input arguments and blocks until the server replies.
	 */
	public NodeId createMeasurement() throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateMeasurement"));
       return call(methodId, new MethodArgumentTransformer<NodeId>(){
            @Override
            public NodeId fromVariantArray(Variant[] values) {
                // Only the first output is read; an empty output array throws
                // ArrayIndexOutOfBoundsException.
                return (NodeId) values[0].getValue();
            }
        });
	}

	/**
	 * Non-blocking form of createMeasurement; the AsyncResult carries the NodeId produced by the
	 * transformer.
	 */
	public AsyncResult<? extends NodeId> createMeasurementAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateMeasurement"));
		return callAsync(methodId,new MethodArgumentTransformer<NodeId>(){
            @Override
            public NodeId fromVariantArray(Variant[] values) {
                return (NodeId) values[0].getValue();
            }
        });
	}

	@Mandatory
	public UaMethod getDeleteMeasurementNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteMeasurement");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * The argument is an UnsignedInteger, like the Id property of the measurement proxy, not the
	 * NodeId that createMeasurement returns, so deleting a new measurement first needs its Id
	 * read.
	 */
	public void deleteMeasurement(UnsignedInteger f_id) throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteMeasurement"));
       // Sends the id as the single input argument and discards any outputs.
       call(methodId, f_id);
	}

	public AsyncResult<Void> deleteMeasurementAsync(UnsignedInteger f_id) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteMeasurement"));
		return callAsync(methodId,new MethodArgumentTransformer<Void>(){
            @Override
            public Void fromVariantArray(Variant[] values) {
                // Outputs are ignored, and null is the only value a Void result can hold.
                return null;
            }
        }, f_id);
	}

}
