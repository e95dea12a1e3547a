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
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ApplicationDataItemType;

/**
 * Common base for all data items. Members added here are inherited by the persistent and transient
 * item classes through ApplicationDataItemTypeImpl.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=6")
public abstract class ApplicationDataItemTypeImplBase extends BaseObjectTypeImpl implements ApplicationDataItemType {
	/**
	 * @param p Parameters for the object.
	 */
	protected ApplicationDataItemTypeImplBase(UaNode.Parameters p) {
		super(p);
	}

	/**
	 * Gets the DefaultValue Property node.
	 * @return The node, if it has been defined.
	 * @see #getDefaultValue()
	 * @see #setDefaultValue(Object)
	 */
	@Mandatory
	@Override
	public UaProperty getDefaultValueNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "DefaultValue");
		// DefaultValue is a property, so only property references are searched. The result is null
		// when absent.
		return getProperty(hn);
	}

	/**
	 * Gets the value of the DefaultValue property.
	 * @return The value, if it has been defined.
	 * @see #getDefaultValueNode()
	 * @see #setDefaultValue(Object)
	 */
	@Mandatory
	@Override
	public Object getDefaultValue() {
		UaProperty node = getDefaultValueNode();
		if(node == null)
			return null;
		// No cast is applied, so this getter never throws ClassCastException. Callers must check
		// the type of the returned object.
		return node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the DefaultValue property.
	 * @param value The new value.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getDefaultValue()
	 * @see #getDefaultValueNode()
	 */
	@Mandatory
	@Override
	public void setDefaultValue(Object value) throws StatusException {
		UaProperty node = getDefaultValueNode();
		// A missing node throws an unchecked exception on write, whereas the getter returns null.
		if(node == null)
			throw new RuntimeException("Setting DefaultValue failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Name Property node.
	 * @return The node, if it has been defined.
	 * @see #getName()
	 * @see #setName(String)
	 */
	@Mandatory
	@Override
	public UaProperty getNameNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(hn);
	}

	/**
	 * Gets the value of the Name property.
	 * @return The value, if it has been defined.
	 * @see #getNameNode()
	 * @see #setName(String)
	 */
	@Mandatory
	@Override
	public String getName() {
		UaProperty node = getNameNode();
		if(node == null)
			return null;
		// A non-String value on the server raises ClassCastException here.
		return (String)node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Name property.
	 * @param value Value of the String.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getName()
	 * @see #getNameNode()
	 */
	@Mandatory
	@Override
	public void setName(String value) throws StatusException {
		UaProperty node = getNameNode();
		if(node == null)
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Value Variable node.
	 * @return The node, if it has been defined.
	 * @see #getValue()
	 * @see #setValue(Object)
	 */
	@Mandatory
	@Override
	public BaseDataVariableType getValueNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
		// Value is a component variable, not a property, so it is fetched through component
		// references and cast to BaseDataVariableType.
		return (BaseDataVariableType)getComponent(hn);
	}

	/**
	 * Gets the value of the Value variable.
	 * @return The value, if it has been defined.
	 * @see #getValueNode()
	 * @see #setValue(Object)
	 */
	@Mandatory
	@Override
	public Object getValue() {
		BaseDataVariableType node = getValueNode();
		if(node == null)
			return null;
		return node.getValue().getValue().getValue();
	}

	/**
	 * Sets the value of the Value variable.
	 * @param value Value of the BaseDataType.
	 * @throws StatusException The setting of the value failed.
	 * @exception RuntimeException If this Optional node does not exist.
	 * @see #getValue()
	 * @see #getValueNode()
	 */
	@Mandatory
	@Override
	public void setValue(Object value) throws StatusException {
		BaseDataVariableType node = getValueNode();
		if(node == null)
			throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
		node.setValue(value);
	}

	/**
	 * Gets the Reset Method node.
	 * @return The node, if it has been defined.
	 * @see #reset()
	 */
	@Mandatory
	@Override
	public UaMethod getResetNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "Reset");
		return (UaMethod)getComponent(hn);
	}

	/**
	 * Call the Reset method on the server.
	 *
	 * @see #getResetNode()
	 */
	@Override
	public void reset() throws MethodCallStatusException, ServiceException {
		// Synchronous call with no input arguments. It blocks until the server answers, and
		// failures surface as MethodCallStatusException or ServiceException.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
		call(methodId);
	}

	/**
	 * Call the Reset method asynchronously on the server.
	 *
	 * @see #getResetNode()
	 */
	public AsyncResult<Void> resetAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));

		// Output arguments are discarded, so the async result only reports completion or failure.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] returnValues) {
				return null;
			}
		});
	}

}
