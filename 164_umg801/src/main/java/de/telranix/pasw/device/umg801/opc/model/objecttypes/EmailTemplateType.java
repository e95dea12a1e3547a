/*
 * Describes one e-mail template object in the OPC UA address space. The @TypeDefinitionId
 * annotation ties the interface to its type node, and the string constants give each component's
 * browse name. Each scalar component pairs a node getter with typed get and set calls. Trigger
 * nests an EmailTriggerType object under the template, and the Send server method is invoked
 * through send().
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1874")
public interface EmailTemplateType extends BaseObjectType {
	// Constants
	public static final String BODY                = "Body";
	/**
	 * Id is an UnsignedInteger, so it runs from 0 to 4294967295; values above 2147483647 cannot be
	 * held in a Java int.
	 */
	public static final String ID                  = "Id";
	public static final String RECIPIENTS          = "Recipients";
	public static final String SUBJECT             = "Subject";
	public static final String TRIGGER             = "Trigger";
	public static final String VALID               = "Valid";
	public static final String SEND                = "Send";
	
	// Properties
	@Mandatory
	public UaProperty getBodyNode();
	@Mandatory
	public String getBody();
	@Mandatory
	public void setBody(String value) throws StatusException ;
	@Mandatory
	public UaProperty getIdNode();
	@Mandatory
	public UnsignedInteger getId();
	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException ;
	@Mandatory
	public UaProperty getRecipientsNode();
	/**
	 * Recipients is read and written as a whole String array, so changing one entry means setting
	 * the full array again.
	 */
	@Mandatory
	public String[] getRecipients();
	@Mandatory
	public void setRecipients(String[] value) throws StatusException ;
	@Mandatory
	public UaProperty getSubjectNode();
	@Mandatory
	public String getSubject();
	@Mandatory
	public void setSubject(String value) throws StatusException ;
	/**
	 * Valid is a BaseDataVariableType data variable rather than a UaProperty like the other
	 * scalars here.
	 */
	@Mandatory
	public BaseDataVariableType getValidNode();
	/**
	 * isValid returns a boxed Boolean, so unboxing a null value straight into a boolean throws
	 * NullPointerException.
	 */
	@Mandatory
	public Boolean isValid();
	@Mandatory
	public void setValid(Boolean value) throws StatusException ;
	
	// SubNodes
	@Mandatory
	public EmailTriggerType getTriggerNode();
	
	// Methods
	@Mandatory
	public UaMethod getSendNode();
	public void send() throws StatusException, ServiceException ;
}
