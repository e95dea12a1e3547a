/*
 * Models the device-wide e-mail service node as a set of components. It has limit and interval
 * properties, a Sender string, two counters, a Valid flag, an Smtp sub-object and four server
 * methods. Each constant matches the browse name of a node, and each property offers the node
 * itself plus typed get and set calls whose setters throw StatusException. createTemplate returns
 * a NodeId, the same type deleteTemplate takes, while deleteAllTemplates needs no template id.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=594")
public interface EmailType extends BaseObjectType {
	// Constants
	public static final String MAX_EMAILS_PER_HOUR          = "MaxEmailsPerHour";
	public static final String MAX_EMAILS_PER_MINUTE        = "MaxEmailsPerMinute";
	public static final String MAX_RECIPIENTS               = "MaxRecipients";
	public static final String MAX_TEMPLATES                = "MaxTemplates";
	public static final String MIN_EMAIL_INTERVAL_BY_MANUAL = "MinEmailIntervalByManual";
	public static final String MIN_EMAIL_INTERVAL_PER_TEMPLATE = "MinEmailIntervalPerTemplate";
	public static final String SENDER                       = "Sender";
	/**
	 * Smtp is a nested SmtpType object reached through its own node getter, not through value
	 * accessors.
	 */
	public static final String SMTP                         = "Smtp";
	public static final String DISCARDED_COUNTER            = "DiscardedCounter";
	public static final String SEND_COUNTER                 = "SendCounter";
	public static final String VALID                        = "Valid";
	public static final String CREATE_TEMPLATE              = "CreateTemplate";
	public static final String DELETE_ALL_TEMPLATES         = "DeleteAllTemplates";
	public static final String DELETE_TEMPLATE              = "DeleteTemplate";
	public static final String SEND                         = "Send";
	
	// Properties
	@Mandatory
	public UaProperty getMaxEmailsPerHourNode();
	/**
	 * All six limit and interval properties are UnsignedShort, so each holds 0 to 65535; for
	 * example, 60 fits and 70000 does not.
	 */
	@Mandatory
	public UnsignedShort getMaxEmailsPerHour();
	@Mandatory
	public void setMaxEmailsPerHour(UnsignedShort value) throws StatusException ;
	@Mandatory
	public UaProperty getMaxEmailsPerMinuteNode();
	@Mandatory
	public UnsignedShort getMaxEmailsPerMinute();
	@Mandatory
	public void setMaxEmailsPerMinute(UnsignedShort value) throws StatusException ;
	@Mandatory
	public UaProperty getMaxRecipientsNode();
	@Mandatory
	public UnsignedShort getMaxRecipients();
	@Mandatory
	public void setMaxRecipients(UnsignedShort value) throws StatusException ;
	@Mandatory
	public UaProperty getMaxTemplatesNode();
	@Mandatory
	public UnsignedShort getMaxTemplates();
	@Mandatory
	public void setMaxTemplates(UnsignedShort value) throws StatusException ;
	@Mandatory
	public UaProperty getMinEmailIntervalByManualNode();
	@Mandatory
	public UnsignedShort getMinEmailIntervalByManual();
	@Mandatory
	public void setMinEmailIntervalByManual(UnsignedShort value) throws StatusException ;
	@Mandatory
	public UaProperty getMinEmailIntervalPerTemplateNode();
	@Mandatory
	public UnsignedShort getMinEmailIntervalPerTemplate();
	@Mandatory
	public void setMinEmailIntervalPerTemplate(UnsignedShort value) throws StatusException ;
	@Mandatory
	public UaProperty getSenderNode();
	@Mandatory
	public String getSender();
	@Mandatory
	public void setSender(String value) throws StatusException ;
	/**
	 * DiscardedCounter, SendCounter and Valid are BaseDataVariableType data variables instead of
	 * properties, and both counters are UnsignedInteger, capped at 4294967295.
	 */
	@Mandatory
	public BaseDataVariableType getDiscardedCounterNode();
	@Mandatory
	public UnsignedInteger getDiscardedCounter();
	@Mandatory
	public void setDiscardedCounter(UnsignedInteger value) throws StatusException ;
	@Mandatory
	public BaseDataVariableType getSendCounterNode();
	@Mandatory
	public UnsignedInteger getSendCounter();
	@Mandatory
	public void setSendCounter(UnsignedInteger value) throws StatusException ;
	@Mandatory
	public BaseDataVariableType getValidNode();
	@Mandatory
	public Boolean isValid();
	@Mandatory
	public void setValid(Boolean value) throws StatusException ;
	
	// SubNodes
	@Mandatory
	public SmtpType getSmtpNode();
	
	// Methods
	@Mandatory
	public UaMethod getCreateTemplateNode();
	public NodeId createTemplate() throws StatusException, ServiceException ;
	@Mandatory
	public UaMethod getDeleteAllTemplatesNode();
	/**
	 * Each method wrapper declares both StatusException and ServiceException, so callers must
	 * handle both checked exceptions.
	 */
	public void deleteAllTemplates() throws StatusException, ServiceException ;
	@Mandatory
	public UaMethod getDeleteTemplateNode();
	public void deleteTemplate(NodeId templateId) throws StatusException, ServiceException ;
	@Mandatory
	public UaMethod getSendNode();
	/**
	 * send takes subject, body and recipients directly as String, String and String[], the same
	 * types EmailTemplateType uses for those properties.
	 */
	public void send(String subject, String body, String[] recipients) throws StatusException, ServiceException ;
}
