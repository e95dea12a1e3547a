/*
 * Gives an OPC UA client typed access to one email template object: its body, subject, recipients,
 * id and validity values, its trigger object and a Send method on the server. Values are found by
 * browse name in one namespace, properties through getProperty and components through
 * getComponent. Each value is then unwrapped from DataValue to Variant to a Java object and cast.
 * Getters return null when a child is absent, and setters throw a RuntimeException in that case.
 * Send can be called synchronously or asynchronously, and both paths look up the method id by name
 * each time and pass no input arguments.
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
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EmailTemplateType;
import de.telranix.pasw.device.umg801.opc.model.EmailTriggerType;

/** 
 * Propertys and methods to an email template.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1874")
public abstract class EmailTemplateTypeImplBase extends BaseObjectTypeImpl implements EmailTemplateType {
	
	/**
	 * Protected; the four arguments go unchanged to BaseObjectTypeImpl.
	 */
	protected EmailTemplateTypeImplBase(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);	
		}
		
	@Override
	@Mandatory
	public UaProperty getBodyNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Body");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public String getBody() {
		UaProperty node = getBodyNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		// The raw object is cast to String. If the server stores another type, the cast throws
		// ClassCastException.
		return ((String) value);
	}
	
	@Override
	@Mandatory
	public void setBody(String value) throws StatusException {
		UaProperty node = getBodyNode();
		if(node == null)
			throw new RuntimeException("Setting Body failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getIdNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public UnsignedInteger getId() {
		UaProperty node = getIdNode();
		if(node == null)
			return null;
		// Id is the stack's UnsignedInteger wrapper for a 32-bit unsigned value, so the cast fails
		// for a plain Java Integer or Long.
		Object value = node.getValue().getValue().getValue();
		return ((UnsignedInteger) value);
	}
	
	@Override
	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException {
		UaProperty node = getIdNode();
		if(node == null)
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getRecipientsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Recipients");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public String[] getRecipients() {
		UaProperty node = getRecipientsNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		// Recipients is an array value cast to String[]. An empty array comes back empty, not
		// null, and the returned array is whatever object the Variant holds.
		return ((String[]) value);
	}
	
	@Override
	@Mandatory
	public void setRecipients(String[] value) throws StatusException {
		UaProperty node = getRecipientsNode();
		if(node == null)
			throw new RuntimeException("Setting Recipients failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getSubjectNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Subject");
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public String getSubject() {
		UaProperty node = getSubjectNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((String) value);
	}
	
	@Override
	@Mandatory
	public void setSubject(String value) throws StatusException {
		UaProperty node = getSubjectNode();
		if(node == null)
			throw new RuntimeException("Setting Subject failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		// Valid is a component rather than a property, so it is fetched with getComponent and cast
		// to BaseDataVariableType before its value is unwrapped.
		return ((BaseDataVariableType) getComponent(browseName));
	}
	
	@Override
	@Mandatory
	public Boolean isValid() {
		BaseDataVariableType node = getValidNode();
		if(node == null)
			return null;
		Object value = node.getValue().getValue().getValue();
		return ((Boolean) value);
	}
	
	@Override
	@Mandatory
	public void setValid(Boolean value) throws StatusException {
		BaseDataVariableType node = getValidNode();
		if(node == null)
			throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
		node.setValue(value);
	}
	@Override
	@Mandatory
	public EmailTriggerType getTriggerNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Trigger");
		// Trigger is exposed only as a node, with no value getter here, so its contents are read
		// through the returned EmailTriggerType object.
		return ((EmailTriggerType) getComponent(browseName));
	}
	
	@Override
	@Mandatory
	public UaMethod getSendNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Send");
		// getSendNode and send resolve Send separately. send works from the component id alone and
		// does not use the UaMethod returned here.
		return ((UaMethod) getComponent(browseName));
	}
	
	/**
	 * <p>Synchronously calls the Send method.</p>
	 * @throws ServiceException an exception describing a serious problem.
	 * @throws MethodCallStatusException a non-transient exception related to a call of an OPC UA method. 
	 * @see #sendAsync
	 */
	@Override
	public void send() throws MethodCallStatusException, ServiceException {
		// The method id is resolved again on every call rather than cached, using the same
		// namespace URI and browse name as getSendNode.
		NodeId methodId=this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Send"));
		// The synchronous call takes an empty argument array to match a method without inputs, and
		// any output arguments are not returned to the caller.
		this.call(methodId, new Object[]{});
		
	}
	
	/**
	 * Asynchronously calls the Send method.
	 * @see #send()
	 * @return AsyncResult
	 */
	public AsyncResult<Void> sendAsync() {
		NodeId methodId=this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "Send"));
		// callAsync takes a transformer that turns the method's output Variant array into the
		// AsyncResult value. This one always yields null, so the result signals only completion or
		// failure.
		return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] array) {
				return null;
			}
		}, new Object[]{});
		
	}
	
	
}
