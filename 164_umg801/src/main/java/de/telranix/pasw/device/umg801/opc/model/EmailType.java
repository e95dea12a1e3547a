package de.telranix.pasw.device.umg801.opc.model;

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

/**
 * Object type EmailType.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=594")
 public interface EmailType extends BaseObjectType {

    /**
     * Browse name of the mandatory MaxEmailsPerHour property. The UnsignedShort value is limited
     * to 0 to 65535.
     */
    String MAX_EMAILS_PER_HOUR = "MaxEmailsPerHour";
    /**
     * Get the node for property MaxEmailsPerHour.
     * @return the node
     **/
    @Mandatory
    UaProperty getMaxEmailsPerHourNode();

    /**
     * @see #getMaxEmailsPerHourNode()
     **/
    @Mandatory
    UnsignedShort getMaxEmailsPerHour();

    /**
     * @see #getMaxEmailsPerHourNode()
     **/
    @Mandatory
    void setMaxEmailsPerHour(UnsignedShort MaxEmailsPerHour) throws StatusException;

    /**
     * Browse name of the MaxEmailsPerMinute property. Like the hourly limit, it is an
     * UnsignedShort read and written through the property node.
     */
    String MAX_EMAILS_PER_MINUTE = "MaxEmailsPerMinute";
    /**
     * Get the node for property MaxEmailsPerMinute.
     * @return the node
     **/
    @Mandatory
    UaProperty getMaxEmailsPerMinuteNode();

    /**
     * @see #getMaxEmailsPerMinuteNode()
     **/
    @Mandatory
    UnsignedShort getMaxEmailsPerMinute();

    /**
     * @see #getMaxEmailsPerMinuteNode()
     **/
    @Mandatory
    void setMaxEmailsPerMinute(UnsignedShort MaxEmailsPerMinute) throws StatusException;

    /**
     * Browse name of the MaxRecipients property. The value is an UnsignedShort, so it cannot go
     * below zero or above 65535.
     */
    String MAX_RECIPIENTS = "MaxRecipients";
    /**
     * Get the node for property MaxRecipients.
     * @return the node
     **/
    @Mandatory
    UaProperty getMaxRecipientsNode();

    /**
     * @see #getMaxRecipientsNode()
     **/
    @Mandatory
    UnsignedShort getMaxRecipients();

    /**
     * @see #getMaxRecipientsNode()
     **/
    @Mandatory
    void setMaxRecipients(UnsignedShort MaxRecipients) throws StatusException;

    /**
     * Browse name of the MaxTemplates property. The type gives it no link to the CreateTemplate
     * method.
     */
    String MAX_TEMPLATES = "MaxTemplates";
    /**
     * Get the node for property MaxTemplates.
     * @return the node
     **/
    @Mandatory
    UaProperty getMaxTemplatesNode();

    /**
     * @see #getMaxTemplatesNode()
     **/
    @Mandatory
    UnsignedShort getMaxTemplates();

    /**
     * @see #getMaxTemplatesNode()
     **/
    @Mandatory
    void setMaxTemplates(UnsignedShort MaxTemplates) throws StatusException;

    /**
     * Browse name of the MinEmailIntervalByManual property. The type gives no unit, only the
     * UnsignedShort range.
     */
    String MIN_EMAIL_INTERVAL_BY_MANUAL = "MinEmailIntervalByManual";
    /**
     * Get the node for property MinEmailIntervalByManual.
     * @return the node
     **/
    @Mandatory
    UaProperty getMinEmailIntervalByManualNode();

    /**
     * @see #getMinEmailIntervalByManualNode()
     **/
    @Mandatory
    UnsignedShort getMinEmailIntervalByManual();

    /**
     * @see #getMinEmailIntervalByManualNode()
     **/
    @Mandatory
    void setMinEmailIntervalByManual(UnsignedShort MinEmailIntervalByManual) throws StatusException;

    /**
     * Browse name of the MinEmailIntervalPerTemplate property. The value is an UnsignedShort, like
     * the other limits of this type.
     */
    String MIN_EMAIL_INTERVAL_PER_TEMPLATE = "MinEmailIntervalPerTemplate";
    /**
     * Get the node for property MinEmailIntervalPerTemplate.
     * @return the node
     **/
    @Mandatory
    UaProperty getMinEmailIntervalPerTemplateNode();

    /**
     * @see #getMinEmailIntervalPerTemplateNode()
     **/
    @Mandatory
    UnsignedShort getMinEmailIntervalPerTemplate();

    /**
     * @see #getMinEmailIntervalPerTemplateNode()
     **/
    @Mandatory
    void setMinEmailIntervalPerTemplate(UnsignedShort MinEmailIntervalPerTemplate) throws StatusException;

    /**
     * Browse name of the Sender property, the only String property of this type.
     */
    String SENDER = "Sender";
    /**
     * Get the node for property Sender.
     * @return the node
     **/
    @Mandatory
    UaProperty getSenderNode();

    /**
     * @see #getSenderNode()
     **/
    @Mandatory
    String getSender();

    /**
     * @see #getSenderNode()
     **/
    @Mandatory
    void setSender(String Sender) throws StatusException;

    /**
     * The counters and Valid are data variables (BaseDataVariableType), not properties like the
     * limits above. Their values are UnsignedInteger, so their range is wider than the
     * UnsignedShort limits.
     */
    String DISCARDED_COUNTER = "DiscardedCounter";
    /**
     * Get the node for variable DiscardedCounter.
     * @return the node
     **/
    @Mandatory
    BaseDataVariableType getDiscardedCounterNode();

    /**
     * @see #getDiscardedCounterNode()
     **/
    @Mandatory
    UnsignedInteger getDiscardedCounter();

    /**
     * @see #getDiscardedCounterNode()
     **/
    @Mandatory
    void setDiscardedCounter(UnsignedInteger Value) throws StatusException;

    /**
     * Browse name of the SendCounter variable. It is an UnsignedInteger, like DiscardedCounter.
     */
    String SEND_COUNTER = "SendCounter";
    /**
     * Get the node for variable SendCounter.
     * @return the node
     **/
    @Mandatory
    BaseDataVariableType getSendCounterNode();

    /**
     * @see #getSendCounterNode()
     **/
    @Mandatory
    UnsignedInteger getSendCounter();

    /**
     * @see #getSendCounterNode()
     **/
    @Mandatory
    void setSendCounter(UnsignedInteger Value) throws StatusException;

    /**
     * The getter returns a boxed Boolean, so callers that unbox it must handle a missing value.
     */
    String VALID = "Valid";
    /**
     * Get the node for variable Valid.
     * @return the node
     **/
    @Mandatory
    BaseDataVariableType getValidNode();

    /**
     * @see #getValidNode()
     **/
    @Mandatory
    Boolean isValid();

    /**
     * @see #getValidNode()
     **/
    @Mandatory
    void setValid(Boolean Value) throws StatusException;

    /**
     * Smtp is a mandatory child object of type SmtpType, not a value property.
     */
    String SMTP = "Smtp";
    /**
     * Get the node for object Smtp.
     * @return the node
     **/
    @Mandatory
    SmtpType getSmtpNode();

    // Methods

    String CREATE_TEMPLATE = "CreateTemplate";

    /**
     * Get the node for method CreateTemplate.
     * @return the node
     **/
    @Mandatory
    UaMethod getCreateTemplateNode();

    /**
     * Calls method CreateTemplate.
     **/
    NodeId createTemplate(
        ) throws StatusException, ServiceException;

    /**
     * Takes no input arguments. Like every method call here, it can fail with a StatusException or
     * a ServiceException.
     */
    String DELETE_ALL_TEMPLATES = "DeleteAllTemplates";

    /**
     * Get the node for method DeleteAllTemplates.
     * @return the node
     **/
    @Mandatory
    UaMethod getDeleteAllTemplatesNode();

    /**
     * Calls method DeleteAllTemplates.
     **/
    void deleteAllTemplates(
        ) throws StatusException, ServiceException;

    /**
     * Takes the template as a NodeId, the same type that createTemplate returns.
     */
    String DELETE_TEMPLATE = "DeleteTemplate";

    /**
     * Get the node for method DeleteTemplate.
     * @return the node
     **/
    @Mandatory
    UaMethod getDeleteTemplateNode();

    /**
     * Calls method DeleteTemplate.
     * @param TemplateNodeId the input argument 'TemplateNodeId'.
     **/
    void deleteTemplate(
            NodeId TemplateNodeId
        ) throws StatusException, ServiceException;

    /**
     * Send names the template by a String TemplateId, not by the NodeId used by CreateTemplate and
     * DeleteTemplate. The body is passed as a String array.
     */
    String SEND = "Send";

    /**
     * Get the node for method Send.
     * @return the node
     **/
    @Mandatory
    UaMethod getSendNode();

    /**
     * Calls method Send.
     * @param TemplateId the input argument 'TemplateId'.
     * @param Subject the input argument 'Subject'.
     * @param Bodys the input argument 'Bodys'.
     **/
    void send(
            String TemplateId,
            String Subject,
            String[] Bodys
        ) throws StatusException, ServiceException;
}
