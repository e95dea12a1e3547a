/*
 * Client-side proxy for a users object in the OPC UA address space: it reads and writes the
 * MaxUsers property and invokes the server's Create and Delete methods. Each accessor looks up its
 * child node by browse name in the public namespace URI on every call, and no node references are
 * held in fields. The getter unwraps the node's value to a raw Java object and casts it, and the
 * setter writes through the same node. The method wrappers resolve the method's NodeId, call it
 * synchronously or asynchronously, and use an anonymous transformer to turn the output arguments
 * into the return value.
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
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UserRole;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.UsersType;

/**
 * Names the type definition node, by namespace URI and numeric id, that this class represents.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1006")
public abstract class UsersTypeImplBase extends BaseObjectTypeImpl implements UsersType {
	protected UsersTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Mandatory
	public UaProperty getMaxUsersNode() {
		// The browse name is qualified by namespace URI, not an index; the getter and setter below
		// treat a null result from getProperty as an absent node.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxUsers");
		return getProperty(browseName);
	}

	@Mandatory
	public UnsignedShort getMaxUsers() {
		UaProperty property = getMaxUsersNode();
		// An absent node gives null rather than an exception, so callers must null-check the
		// result.
		if(property == null) {
			return null;
		}

		// Unwraps data value, then Variant, then raw object; the cast below throws
		// ClassCastException if the node holds another type, for example an Integer instead of an
		// UnsignedShort.
		Object value = ((UaVariable) property).getValue().getValue().getValue();
		return (UnsignedShort)value;
	}

	@Mandatory
	public void setMaxUsers(UnsignedShort value) throws StatusException {
		UaProperty property = getMaxUsersNode();
		// Unlike the getter, a missing node is an unchecked error here, because there is no node
		// to write the value to.
		if(property == null) {
			throw new RuntimeException("Setting MaxUsers failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaMethod getCreateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Create");
		// The cast assumes the component under this name is a method node; a null result passes
		// through the cast unchanged.
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Resolves the Create method id on each call and invokes it while blocking; the five arguments
	 * are sent in this order, which must match the server's input argument order.
	 */
	public NodeId create(String f_loginName, String f_name, String f_description, UserRole[] f_roles, String f_passwd) throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
       return call(methodId, new MethodArgumentTransformer<NodeId>(){
            @Override
            public NodeId fromVariantArray(Variant[] values) {
                // Reads only the first output argument as a NodeId; an empty output array would
                // throw ArrayIndexOutOfBoundsException.
                return (NodeId) values[0].getValue();
            }
        } , f_loginName, f_name, f_description, f_roles, f_passwd);
	}

	/**
	 * Non-blocking form of create, with the same argument order; the AsyncResult carries the
	 * NodeId produced by the transformer.
	 */
	public AsyncResult<? extends NodeId> createAsync(String f_loginName, String f_name, String f_description, UserRole[] f_roles, String f_passwd) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
		return callAsync(methodId,new MethodArgumentTransformer<NodeId>(){
            @Override
            public NodeId fromVariantArray(Variant[] values) {
                return (NodeId) values[0].getValue();
            }
        }, f_loginName, f_name, f_description, f_roles, f_passwd);
	}

	@Mandatory
	public UaMethod getDeleteNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Uses the call overload without a transformer, so any output arguments are discarded.
	 */
	public void delete(NodeId f_nodeId) throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
       call(methodId, f_nodeId);
	}

	public AsyncResult<Void> deleteAsync(NodeId f_nodeId) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		return callAsync(methodId,new MethodArgumentTransformer<Void>(){
            @Override
            public Void fromVariantArray(Variant[] values) {
                // Outputs are ignored, and null is the only value a Void result can hold.
                return null;
            }
        }, f_nodeId);
	}

}
