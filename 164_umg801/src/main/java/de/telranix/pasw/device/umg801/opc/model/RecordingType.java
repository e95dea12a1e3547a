package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * The type id uses the namespace URI, so it holds whatever namespace index the server assigns.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=4")
public interface RecordingType extends BaseObjectType {


	/**
	 * These are the browse names of the properties, variables, objects and method declared below,
	 * and each string must match its node's name.
	 */
	String CONFIGURATION_ID = "ConfigurationId";
	String CREATED_AT = "CreatedAt";
	String DESCRIPTION = "Description";
	String ID = "Id";
	String NAME = "Name";
	String QUOTA = "Quota";
	String QUOTA_COUNT = "QuotaCount";
	String QUOTA_PERIOD = "QuotaPeriod";
	String ACTIVATION = "Activation";
	String DATA = "Data";
	String COUNT = "Count";
	String STATE = "State";
	String SET_CONFIGURATION = "SetConfiguration";

	/**
	 * @return the ConfigurationId node.
	 */
	@Mandatory
	UaProperty getConfigurationIdNode();

	/**
	 * Get ConfigurationId.
	 */
	@Mandatory
	public UnsignedInteger getConfigurationId();

	/**
	 * Set the ConfigurationId.
	 * 
	 * @see #getConfigurationId()
	 */
	@Mandatory
	public void setConfigurationId(UnsignedInteger value) throws StatusException;

	/**
	 * @return the CreatedAt node.
	 */
	@Mandatory
	UaProperty getCreatedAtNode();

	/**
	 * Get CreatedAt.
	 */
	@Mandatory
	public DateTime getCreatedAt();

	/**
	 * Set the CreatedAt.
	 * 
	 * @see #getCreatedAt()
	 */
	@Mandatory
	public void setCreatedAt(DateTime value) throws StatusException;

	/**
	 * @return the Description node.
	 */
	@Mandatory
	UaProperty getDescriptionNode();

	/**
	 * Get Description.
	 */
	@Mandatory
	public LocalizedText getDescription();

	/**
	 * Set the Description.
	 * 
	 * @see #getDescription()
	 */
	@Mandatory
	public void setDescription(String value) throws StatusException;

	/**
	 * @return the Id node.
	 */
	@Mandatory
	UaProperty getIdNode();

	/**
	 * Get Id.
	 */
	@Mandatory
	public UnsignedInteger getId();

	/**
	 * Set the Id.
	 * 
	 * @see #getId()
	 */
	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException;

	/**
	 * @return the Name node.
	 */
	@Mandatory
	UaProperty getNameNode();

	/**
	 * Get Name.
	 */
	@Mandatory
	public String getName();

	/**
	 * Set the Name.
	 * 
	 * @see #getName()
	 */
	@Mandatory
	public void setName(String value) throws StatusException;

	/**
	 * @return the Quota node.
	 */
	@Mandatory
	UaProperty getQuotaNode();

	/**
	 * Get Quota.
	 */
	@Mandatory
	public Float getQuota();

	/**
	 * Set the Quota.
	 * 
	 * @see #getQuota()
	 */
	@Mandatory
	public void setQuota(Float value) throws StatusException;

	/**
	 * @return the QuotaCount node.
	 */
	@Mandatory
	UaProperty getQuotaCountNode();

	/**
	 * Get QuotaCount.
	 */
	@Mandatory
	public UnsignedLong getQuotaCount();

	/**
	 * Set the QuotaCount.
	 * 
	 * @see #getQuotaCount()
	 */
	@Mandatory
	public void setQuotaCount(UnsignedLong value) throws StatusException;

	/**
	 * @return the QuotaPeriod node.
	 */
	@Mandatory
	UaProperty getQuotaPeriodNode();

	/**
	 * Get QuotaPeriod.
	 */
	@Mandatory
	public UnsignedLong getQuotaPeriod();

	/**
	 * Set the QuotaPeriod.
	 * 
	 * @see #getQuotaPeriod()
	 */
	@Mandatory
	public void setQuotaPeriod(UnsignedLong value) throws StatusException;

	/**
	 * @return the Count node.
	 */
	@Mandatory
	BaseDataVariableType getCountNode();

	/**
	 * Get Count.
	 */
	@Mandatory
	public UnsignedInteger getCount();

	/**
	 * Set the Count.
	 * 
	 * @see #getCount()
	 */
	@Mandatory
	public void setCount(UnsignedInteger value) throws StatusException;

	/**
	 * @return the State node.
	 */
	@Mandatory
	BaseDataVariableType getStateNode();

	/**
	 * Get State.
	 * 
	 * @return {@link RecordingState} the value of State.
	 */
	@Mandatory
	public RecordingState getState();

	/**
	 * Set the State.
	 * 
	 * @see #getState()
	 */
	@Mandatory
	public void setState(RecordingState value) throws StatusException;

	/**
	 * @return the Activation node.
	 */
	@Mandatory
	RecordingActivationType getActivationNode();

	/**
	 * @return the Data node.
	 */
	@Mandatory
	RecordingDataAccessType getDataNode();

	/**
	 * @return the SetConfiguration node.
	 */
	@Mandatory
	UaMethod getSetConfigurationNode();

	/**
	 * Calls the SetConfiguration method of this RecordingType object.
	 * 
	 * @param configurationId
	 * @param createdAt
	 * @param recordingAlgorithm
	 * @param recordingExtremals
	 * @param configuration
	 * @exception ServiceException
	 *                if the method fails.
	 * @see #getSetConfigurationNode()
	 */
	UnsignedInteger setConfiguration(UnsignedInteger configurationId, DateTime createdAt,
			RecordingAlgorithm recordingAlgorithm, RecordingExtremals recordingExtremals, RecordingValue[] configuration)
			throws StatusException, ServiceException;

}
