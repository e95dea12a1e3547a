/*
 * Client proxy for an email object node that reads and writes its limits and sender, reads and
 * writes its counters and validity flag, exposes its Smtp child, and calls its template and send
 * methods on the server. Every accessor finds its child by browse name in the model namespace at
 * call time: properties through getProperty, and counters, flag, Smtp and methods through
 * getComponent. Getters return null when the child is absent, and setters then throw an unchecked
 * exception. Each server method has a blocking form and an AsyncResult form that find the method
 * node the same way.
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
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EmailType;
import de.telranix.pasw.device.umg801.opc.model.SmtpType;

/**
 * Same type definition id as the concrete EmailTypeImpl, which extends this class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=594")
public abstract class EmailTypeImplBase extends BaseObjectTypeImpl implements EmailType {

    protected EmailTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

	@Override
	@Mandatory
	public UaProperty getMaxEmailsPerHourNode() {
		// No node is cached here, so each getter and setter below performs its own lookup.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxEmailsPerHour");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxEmailsPerHour() {
		final UaProperty property = getMaxEmailsPerHourNode();
		
		// A missing property gives null instead of an exception, so an unboxed use of the result
		// needs a check first.
		if (property == null)
			return null;
		
		// The chain unwraps the node's DataValue to its Variant and then to the raw object, which
		// is cast to UnsignedShort to match the declared property type.
		return (UnsignedShort) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxEmailsPerHour(UnsignedShort maxEmailsPerHour) throws StatusException {
		final UaProperty property = getMaxEmailsPerHourNode();
		
		if (property == null)
			throw new RuntimeException("Setting MaxEmailsPerHour failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(maxEmailsPerHour);
	}

	@Override
	@Mandatory
	public UaProperty getMaxEmailsPerMinuteNode() {
		// Per-minute limit, read and written by the same lookup, null check and unwrapping as the
		// per-hour limit.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxEmailsPerMinute");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxEmailsPerMinute() {
		final UaProperty property = getMaxEmailsPerMinuteNode();
		
		if (property == null)
			return null;
		
		return (UnsignedShort) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxEmailsPerMinute(UnsignedShort maxEmailsPerMinute) throws StatusException {
		final UaProperty property = getMaxEmailsPerMinuteNode();
		
		if (property == null)
			throw new RuntimeException("Setting MaxEmailsPerMinute failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(maxEmailsPerMinute);
	}

	@Override
	@Mandatory
	public UaProperty getMaxRecipientsNode() {
		// MaxRecipients follows the same UnsignedShort pattern, and a missing node again returns
		// null on read.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxRecipients");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxRecipients() {
		final UaProperty property = getMaxRecipientsNode();
		
		if (property == null)
			return null;
		
		return (UnsignedShort) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxRecipients(UnsignedShort maxRecipients) throws StatusException {
		final UaProperty property = getMaxRecipientsNode();
		
		if (property == null)
			throw new RuntimeException("Setting MaxRecipients failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(maxRecipients);
	}

	@Override
	@Mandatory
	public UaProperty getMaxTemplatesNode() {
		// MaxTemplates is another UnsignedShort property handled the same way.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxTemplates");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getMaxTemplates() {
		final UaProperty property = getMaxTemplatesNode();
		
		if (property == null)
			return null;
		
		return (UnsignedShort) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxTemplates(UnsignedShort maxTemplates) throws StatusException {
		final UaProperty property = getMaxTemplatesNode();
		
		if (property == null)
			throw new RuntimeException("Setting MaxTemplates failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(maxTemplates);
	}

	@Override
	@Mandatory
	public UaProperty getMinEmailIntervalByManualNode() {
		// Both minimum-interval properties are UnsignedShort values; the code applies no unit or
		// range to them.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MinEmailIntervalByManual");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getMinEmailIntervalByManual() {
		final UaProperty property = getMinEmailIntervalByManualNode();
		
		if (property == null)
			return null;
		
		return (UnsignedShort) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMinEmailIntervalByManual(UnsignedShort minEmailIntervalByManual) throws StatusException {
		final UaProperty property = getMinEmailIntervalByManualNode();
		
		if (property == null)
			throw new RuntimeException("Setting MinEmailIntervalByManual failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(minEmailIntervalByManual);
	}

	@Override
	@Mandatory
	public UaProperty getMinEmailIntervalPerTemplateNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MinEmailIntervalPerTemplate");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedShort getMinEmailIntervalPerTemplate() {
		final UaProperty property = getMinEmailIntervalPerTemplateNode();
		
		if (property == null)
			return null;
		
		return (UnsignedShort) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMinEmailIntervalPerTemplate(UnsignedShort minEmailIntervalPerTemplate) throws StatusException {
		final UaProperty property = getMinEmailIntervalPerTemplateNode();
		
		if (property == null)
			throw new RuntimeException("Setting MinEmailIntervalPerTemplate failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(minEmailIntervalPerTemplate);
	}

	@Override
	@Mandatory
	public UaProperty getSenderNode() {
		// Sender holds a String, so the unwrapped value is cast to String instead of
		// UnsignedShort.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Sender");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public String getSender() {
		final UaProperty property = getSenderNode();
		
		if (property == null)
			return null;
		
		return (String) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setSender(String sender) throws StatusException {
		final UaProperty property = getSenderNode();
		
		if (property == null)
			throw new RuntimeException("Setting Sender failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(sender);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getDiscardedCounterNode() {
		// DiscardedCounter is a component variable, not a property, so it is found with
		// getComponent and cast to BaseDataVariableType.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DiscardedCounter");
		return (BaseDataVariableType) getComponent(qn);
	}

	@Override
	@Mandatory
	public UnsignedInteger getDiscardedCounter() {
		final BaseDataVariableType property = getDiscardedCounterNode();
		
		if (property == null)
			return null;
		
		// The counters are read as UnsignedInteger, wider than the UnsignedShort limits above.
		return (UnsignedInteger) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setDiscardedCounter(UnsignedInteger discardedCounter) throws StatusException {
		final BaseDataVariableType property = getDiscardedCounterNode();
		
		if (property == null)
			throw new RuntimeException("Setting DiscardedCounter failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(discardedCounter);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getSendCounterNode() {
		// SendCounter uses the same component lookup and UnsignedInteger unwrapping as
		// DiscardedCounter.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "SendCounter");
		return (BaseDataVariableType) getComponent(qn);
	}

	@Override
	@Mandatory
	public UnsignedInteger getSendCounter() {
		final BaseDataVariableType property = getSendCounterNode();
		
		if (property == null)
			return null;
		
		return (UnsignedInteger) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setSendCounter(UnsignedInteger sendCounter) throws StatusException {
		final BaseDataVariableType property = getSendCounterNode();
		
		if (property == null)
			throw new RuntimeException("Setting SendCounter failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(sendCounter);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		// Valid is also a component variable, but it holds a Boolean.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		return (BaseDataVariableType) getComponent(qn);
	}

	@Override
	@Mandatory
	public Boolean isValid() {
		final BaseDataVariableType property = getValidNode();
		
		if (property == null)
			return null;
		
		return (Boolean) ((UaVariable)property).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setValid(Boolean valid) throws StatusException {
		final BaseDataVariableType property = getValidNode();
		
		if (property == null)
			throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
		
		((UaVariable)property).setValue(valid);
	}

	@Override
	@Mandatory
	public SmtpType getSmtpNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Smtp");
		// The Smtp child is only returned as a typed node; its own values are read through
		// SmtpType.
		return (SmtpType) getComponent(qn);
	}

	@Override
	@Mandatory
	public UaMethod getCreateTemplateNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateTemplate");
		// The method nodes below are also components, cast to UaMethod.
		return (UaMethod) getComponent(qn);
	}

	@Override
	public NodeId createTemplate() throws MethodCallStatusException, ServiceException {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateTemplate");
		// The component's NodeId is needed because call takes the method node id, not the UaMethod
		// object.
		final NodeId nodeId = getComponentId(qn);
		
		// The transformer takes the first output argument as the NodeId of the new template, so it
		// expects the server to return at least one output.
		return call(nodeId, new MethodArgumentTransformer<NodeId>() {
			@Override
			public NodeId fromVariantArray(Variant[] results) {
				return (NodeId) results[0].getValue();
			}
		});
	}

	public AsyncResult<? extends NodeId> createTemplateAsync() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateTemplate");
		final NodeId nodeId = getComponentId(qn);

		// Same conversion as the blocking form, applied when the asynchronous result arrives.
		return callAsync(nodeId, new MethodArgumentTransformer<NodeId>() {
			@Override
			public NodeId fromVariantArray(Variant[] results) {
				return (NodeId) results[0].getValue();
			}
		});
	}

	@Override
	@Mandatory
	public UaMethod getDeleteAllTemplatesNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllTemplates");
		return (UaMethod) getComponent(qn);
	}

	@Override
	public void deleteAllTemplates() throws MethodCallStatusException, ServiceException {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllTemplates");
		final NodeId nodeId = getComponentId(qn);
		
		// No input arguments are passed and no outputs are read.
		call(nodeId);

	}

	public AsyncResult<Void> deleteAllTemplatesAsync() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllTemplates");
		final NodeId nodeId = getComponentId(qn);

		// The transformer returns null because there are no outputs to convert; the AsyncResult
		// only signals completion or failure.
		return callAsync(nodeId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] results) {
				return null;
			}
		});
	}

	@Override
	@Mandatory
	public UaMethod getDeleteTemplateNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteTemplate");
		return (UaMethod) getComponent(qn);
	}

	@Override
	public void deleteTemplate(NodeId nodeId) throws MethodCallStatusException, ServiceException {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteTemplate");
		// The local is called id so that it does not shadow the parameter nodeId, which is the
		// template passed to the server.
		final NodeId id = getComponentId(qn);
		
		call(id, nodeId);
	}

	public AsyncResult<Void> deleteTemplateAsync(NodeId nodeId) {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteTemplate");
		final NodeId id = getComponentId(qn);

		// In callAsync the input argument comes after the transformer, unlike the blocking call
		// where it directly follows the method id.
		return callAsync(id, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] results) {
				return null;
			}
		}, nodeId);
	}

	@Override
	@Mandatory
	public UaMethod getSendNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Send");
		return (UaMethod) getComponent(qn);
	}

	@Override
	public void send(String subject, String body, String[] recipients) throws MethodCallStatusException, ServiceException {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Send");
		final NodeId nodeId = getComponentId(qn);
		
		// subject, body and recipients are sent as three input arguments in this order; recipients
		// goes as a String array.
		call(nodeId, subject, body, recipients);
	}

	public AsyncResult<Void> sendAsync(String subject, String body, String[] recipients) {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Send");
		final NodeId nodeId = getComponentId(qn);

		// Outputs are ignored here as well; the inputs follow the transformer in the same order as
		// in send.
		return callAsync(nodeId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] results) {
				return null;
			}
		}, subject, body, recipients);
	}

	
}
