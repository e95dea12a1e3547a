package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.AppPersistentDataItemType;

/**
 * Extends the concrete ApplicationDataItemTypeImpl, so DefaultValue, Name, Value and Reset are
 * inherited alongside StoredValue and Store.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=8")
public abstract class AppPersistentDataItemTypeImplBase extends ApplicationDataItemTypeImpl implements AppPersistentDataItemType {
	/**
	 * @param p Parameters for the object.
	 */
	protected AppPersistentDataItemTypeImplBase(UaNode.Parameters p) {
		super(p);
	}

	/**
	 * Gets the StoredValue Variable node.
	 * @return The node, if it has been defined.
	 * @see #getStoredValue()
	 * @see #setStoredValue(Object)
	 */
	@Mandatory
	@Override
	public BaseDataVariableType getStoredValueNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "StoredValue");
		return (BaseDataVariableType)getComponent(hn);
	}

	/**
	 * Gets the value of the StoredValue variable.
	 * @return The value, if it has been defined.
	 * @see #getStoredValueNode()
	 * @see #setStoredValue(Object)
	 */
	@Mandatory
	@Override
	public Object getStoredValue() {
		BaseDataVariableType node = getStoredValueNode();
		if(node == null)
			return null;
		// StoredValue is untyped. The caller gets whatever object the Variant holds and must check
		// its type.
		return node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the StoredValue variable.
	 * @param value Value of the BaseDataType.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getStoredValue()
	 * @see #getStoredValueNode()
	 */
	@Mandatory
	@Override
	public void setStoredValue(Object value) throws StatusException {
		BaseDataVariableType node = getStoredValueNode();
		if(node == null)
			throw new RuntimeException("Setting StoredValue failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Store Method node.
	 * @return The node, if it has been defined.
	 * @see #store()
	 */
	@Mandatory
	@Override
	public UaMethod getStoreNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Store");
		return (UaMethod)getComponent(hn);
	}

	/**
	 * Call the Store method on the server.
	 *
	 * @see #getStoreNode()
	 */
	@Override
	public void store() throws MethodCallStatusException, ServiceException {
		// The method id is resolved by browse name on every call. No input arguments are passed
		// and outputs are discarded. Failures surface as MethodCallStatusException or
		// ServiceException.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Store"));
		call(methodId);
	}

	/**
	 * Call the Store method asynchronously on the server.
	 *
	 * @see #getStoreNode()
	 */
	public AsyncResult<Void> storeAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Store"));

		// Any output arguments are ignored, so the result only signals completion or failure and
		// yields null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] returnValues) {
				return null;
			}
		});
	}

}
