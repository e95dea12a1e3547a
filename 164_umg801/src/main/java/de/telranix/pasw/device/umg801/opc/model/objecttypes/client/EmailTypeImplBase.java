/*
 * Gives client-side typed access to an email object node on an OPC UA server. Each getter finds a
 * child node by browse name under one fixed namespace URI, then reads or writes that node's value.
 * Each method wrapper resolves the method node's ID the same way and invokes it on this object.
 * The limit, interval and sender settings are looked up as properties, while the two counters, the
 * validity flag and the nested SMTP object are looked up as components. The class declares no
 * fields and resolves each node again on every call, so callers need no particular call order.
 * Each server method has a direct form and an AsyncResult form that pass the same arguments in the
 * same order.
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
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.EmailType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.SmtpType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=594")
public abstract class EmailTypeImplBase extends BaseObjectTypeImpl implements EmailType {

	/**
	 * Parameters go straight to the SDK base class, because this class keeps no state of its own.
	 */
	protected EmailTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * The browse name string is the only link to the server node, so it must match the server's
	 * name exactly. The getter and setter below treat a null result as a missing node.
	 */
	@Override
	@Mandatory
	public UaProperty getMaxEmailsPerHourNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxEmailsPerHour");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxEmailsPerHour() {
		// A missing node yields null here, unlike the setter, so callers must handle null before
		// unboxing.
		final UaProperty myNode = getMaxEmailsPerHourNode();
		if (myNode == null) {
			return null;
		}
		// Unwraps the DataValue, then the Variant, then the raw Object. A stored value of another
		// type makes the cast throw ClassCastException, and a null raw value is returned as null.
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMaxEmailsPerHour(UnsignedShort value) throws StatusException {
		final UaProperty myNode = getMaxEmailsPerHourNode();
		if (myNode == null) {
			// A missing node raises an unchecked RuntimeException, not the declared
			// StatusException, so a catch for StatusException alone will not see it.
			throw new RuntimeException("Setting MaxEmailsPerHour failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same lookup, read and write pattern as MaxEmailsPerHour, keyed by its own browse name and
	 * typed as UnsignedShort.
	 */
	@Override
	@Mandatory
	public UaProperty getMaxEmailsPerMinuteNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxEmailsPerMinute");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxEmailsPerMinute() {
		final UaProperty myNode = getMaxEmailsPerMinuteNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMaxEmailsPerMinute(UnsignedShort value) throws StatusException {
		final UaProperty myNode = getMaxEmailsPerMinuteNode();
		if (myNode == null) {
			throw new RuntimeException("Setting MaxEmailsPerMinute failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same pattern again for MaxRecipients: null on read when the node is absent, RuntimeException
	 * on write.
	 */
	@Override
	@Mandatory
	public UaProperty getMaxRecipientsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxRecipients");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxRecipients() {
		final UaProperty myNode = getMaxRecipientsNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMaxRecipients(UnsignedShort value) throws StatusException {
		final UaProperty myNode = getMaxRecipientsNode();
		if (myNode == null) {
			throw new RuntimeException("Setting MaxRecipients failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same pattern for MaxTemplates, with the value cast to UnsignedShort.
	 */
	@Override
	@Mandatory
	public UaProperty getMaxTemplatesNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxTemplates");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxTemplates() {
		final UaProperty myNode = getMaxTemplatesNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMaxTemplates(UnsignedShort value) throws StatusException {
		final UaProperty myNode = getMaxTemplatesNode();
		if (myNode == null) {
			throw new RuntimeException("Setting MaxTemplates failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same pattern for MinEmailIntervalByManual; the node's unit is not fixed anywhere in this
	 * code.
	 */
	@Override
	@Mandatory
	public UaProperty getMinEmailIntervalByManualNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinEmailIntervalByManual");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMinEmailIntervalByManual() {
		final UaProperty myNode = getMinEmailIntervalByManualNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMinEmailIntervalByManual(UnsignedShort value) throws StatusException {
		final UaProperty myNode = getMinEmailIntervalByManualNode();
		if (myNode == null) {
			throw new RuntimeException("Setting MinEmailIntervalByManual failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same pattern for MinEmailIntervalPerTemplate, with the value read as UnsignedShort.
	 */
	@Override
	@Mandatory
	public UaProperty getMinEmailIntervalPerTemplateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinEmailIntervalPerTemplate");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedShort getMinEmailIntervalPerTemplate() {
		final UaProperty myNode = getMinEmailIntervalPerTemplateNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedShort) value;
	}

	@Override
	@Mandatory
	public void setMinEmailIntervalPerTemplate(UnsignedShort value) throws StatusException {
		final UaProperty myNode = getMinEmailIntervalPerTemplateNode();
		if (myNode == null) {
			throw new RuntimeException("Setting MinEmailIntervalPerTemplate failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same property pattern, but the value is cast to String instead of UnsignedShort.
	 */
	@Override
	@Mandatory
	public UaProperty getSenderNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Sender");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getSender() {
		final UaProperty myNode = getSenderNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (String) value;
	}

	@Override
	@Mandatory
	public void setSender(String value) throws StatusException {
		final UaProperty myNode = getSenderNode();
		if (myNode == null) {
			throw new RuntimeException("Setting Sender failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * The counters and Valid are components, not properties, so lookup uses getComponent and casts
	 * to BaseDataVariableType. A component of another node class would make this cast throw
	 * ClassCastException.
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getDiscardedCounterNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DiscardedCounter");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getDiscardedCounter() {
		final BaseDataVariableType myNode = getDiscardedCounterNode();
		if (myNode == null) {
			return null;
		}
		// Counter values are read as UnsignedInteger, a wider type than the UnsignedShort settings
		// above.
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setDiscardedCounter(UnsignedInteger value) throws StatusException {
		final BaseDataVariableType myNode = getDiscardedCounterNode();
		if (myNode == null) {
			throw new RuntimeException("Setting DiscardedCounter failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	/**
	 * Same component pattern as DiscardedCounter, read and written as UnsignedInteger.
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getSendCounterNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SendCounter");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getSendCounter() {
		final BaseDataVariableType myNode = getSendCounterNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setSendCounter(UnsignedInteger value) throws StatusException {
		final BaseDataVariableType myNode = getSendCounterNode();
		if (myNode == null) {
			throw new RuntimeException("Setting SendCounter failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public Boolean isValid() {
		final BaseDataVariableType myNode = getValidNode();
		if (myNode == null) {
			return null;
		}
		final Object value = ((UaVariable) myNode).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setValid(Boolean value) throws StatusException {
		final BaseDataVariableType myNode = getValidNode();
		if (myNode == null) {
			throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
		}
		((UaVariable) myNode).setValue(value);
	}

	@Override
	@Mandatory
	public SmtpType getSmtpNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Smtp");
		return (SmtpType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UaMethod getCreateTemplateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateTemplate");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public NodeId createTemplate() throws MethodCallStatusException, ServiceException {
		// Resolves the method's NodeId from its browse name on every call, and call then invokes
		// it on this object.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateTemplate"));
		return call(methodId, new MethodArgumentTransformer<NodeId>() {
			@Override
			public NodeId fromVariantArray(Variant[] values) {
				// Only the first output argument is used, taken as the new template's NodeId. An
				// empty output array throws ArrayIndexOutOfBoundsException, and a non-NodeId value
				// throws ClassCastException.
				return (NodeId) values[0].getValue();
			}
		} );
	}

	/**
	 * Asynchronous form of createTemplate, converting outputs with the same first-element rule.
	 */
	public AsyncResult<? extends NodeId> createTemplateAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateTemplate"));
		return callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
			@Override
			public NodeId fromVariantArray(Variant[] values) {
				return (NodeId) values[0].getValue();
			}
		} );
	}


	@Override
	@Mandatory
	public UaMethod getDeleteAllTemplatesNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllTemplates");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteAllTemplates() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllTemplates"));
		// No outputs are read, so no transformer is passed.
		call(methodId);
	}

	public AsyncResult<Void> deleteAllTemplatesAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllTemplates"));
		// The async form still needs a transformer to fix its generic type; this one ignores the
		// outputs and yields null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		} );
	}


	@Override
	@Mandatory
	public UaMethod getDeleteTemplateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteTemplate");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void deleteTemplate(
			NodeId f_nodeId
	) throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteTemplate"));
		// f_nodeId is sent as the single input argument.
		call(methodId
		,f_nodeId
		);
	}

	public AsyncResult<Void> deleteTemplateAsync(
			NodeId f_nodeId
	) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteTemplate"));
		// Same method and argument as deleteTemplate; the transformer discards outputs, so the
		// result completes with null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}
		,f_nodeId
		);
	}


	@Override
	@Mandatory
	public UaMethod getSendNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Send");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void send(
			String f_subject
		,	String f_body
		,	String[] f_recipients
	) throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Send"));
		// Arguments are passed by position in the order subject, body, recipients, and the
		// recipients array travels as one array-valued argument.
		call(methodId
		,f_subject
		,f_body
		,f_recipients
		);
	}

	public AsyncResult<Void> sendAsync(
			String f_subject
		,	String f_body
		,	String[] f_recipients
	) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Send"));
		// Same argument order as send; the AsyncResult carries no value.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}
		,f_subject
		,f_body
		,f_recipients
		);
	}

}
