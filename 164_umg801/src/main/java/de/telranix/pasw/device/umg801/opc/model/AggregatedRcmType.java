/*
 * Models an object type that pairs four Boolean states (Broken, Violation, ViolationNotAcked,
 * Warning) with a NodeId array for each, adds an RcmIndication array, and exposes an Acknowledge
 * method. Each Boolean sits in a range timestamped data item, and each array sits in a plain data
 * variable. Every variable child has a node getter plus value accessors, and the setters throw
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=589")
public interface AggregatedRcmType extends BaseObjectType {
	/**
	 * Browse names of the nine variable children and of the Acknowledge method, one constant each.
	 */
	String BROKEN = "Broken";
	String BROKEN_CHANNELS = "BrokenChannels";
	String INDICATIONS = "Indications";
	String VIOLATION = "Violation";
	String VIOLATION_CHANNELS = "ViolationChannels";
	String VIOLATION_NOT_ACKED = "ViolationNotAcked";
	String VIOLATION_NOT_ACKED_CHANNELS = "ViolationNotAckedChannels";
	String WARNING = "Warning";
	String WARNING_CHANNELS = "WarningChannels";
	String ACKNOWLEDGE = "Acknowledge";
	@Mandatory
	RangeTimestampedDataItemType getBrokenNode();

	@Mandatory
	Boolean isBroken();

	@Mandatory
	void setBroken(Boolean value) throws StatusException;

	@Mandatory
	BaseDataVariableType getBrokenChannelsNode();

	@Mandatory
	NodeId[] getBrokenChannels();

	@Mandatory
	void setBrokenChannels(NodeId[] value) throws StatusException;

	/**
	 * Unlike the channel arrays, Indications holds RcmIndication structures rather than NodeIds.
	 */
	@Mandatory
	BaseDataVariableType getIndicationsNode();

	@Mandatory
	RcmIndication[] getIndications();

	@Mandatory
	void setIndications(RcmIndication[] value) throws StatusException;

	@Mandatory
	RangeTimestampedDataItemType getViolationNode();

	@Mandatory
	Boolean isViolation();

	@Mandatory
	void setViolation(Boolean value) throws StatusException;

	@Mandatory
	BaseDataVariableType getViolationChannelsNode();

	@Mandatory
	NodeId[] getViolationChannels();

	@Mandatory
	void setViolationChannels(NodeId[] value) throws StatusException;

	/**
	 * In this interface ViolationNotAcked is a separate Boolean with its own channel list, and it
	 * is not derived from Violation.
	 */
	@Mandatory
	RangeTimestampedDataItemType getViolationNotAckedNode();

	@Mandatory
	Boolean isViolationNotAcked();

	@Mandatory
	void setViolationNotAcked(Boolean value) throws StatusException;

	@Mandatory
	BaseDataVariableType getViolationNotAckedChannelsNode();

	@Mandatory
	NodeId[] getViolationNotAckedChannels();

	@Mandatory
	void setViolationNotAckedChannels(NodeId[] value) throws StatusException;

	@Mandatory
	RangeTimestampedDataItemType getWarningNode();

	@Mandatory
	Boolean isWarning();

	@Mandatory
	void setWarning(Boolean value) throws StatusException;

	@Mandatory
	BaseDataVariableType getWarningChannelsNode();

	@Mandatory
	NodeId[] getWarningChannels();

	@Mandatory
	void setWarningChannels(NodeId[] value) throws StatusException;
	/**
	 * Returns the method node itself, for browsing or reading its attributes; acknowledge below is
	 * the no-argument call declared for the same method, and it can fail with StatusException or
	 * ServiceException.
	 */
	@Mandatory
	UaMethod getAcknowledgeNode();

	void acknowledge() throws StatusException, ServiceException;
}
