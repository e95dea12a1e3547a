/*
 * Defines an OPC UA object type made of configuration properties (MinimalInputDuration,
 * WarningLevel), an Indications array, and boolean variables for validity, violation and warning,
 * each of the last two with a not-acknowledged counterpart. It also holds a mandatory Threshold
 * child object and an optional BreakDetection child object. The Acknowledge method is exposed both
 * as a UaMethod node and as a Java call that can fail with StatusException or ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=813")
public interface RcmType extends BaseObjectType {
	/**
	 * Browse names of every child node, including the two child objects and the Acknowledge
	 * method.
	 */
	String MINIMAL_INPUT_DURATION = "MinimalInputDuration";
	String WARNING_LEVEL = "WarningLevel";
	String BREAK_DETECTION = "BreakDetection";
	String THRESHOLD = "Threshold";
	String INDICATIONS = "Indications";
	String VALID = "Valid";
	String VIOLATION = "Violation";
	String VIOLATION_NOT_ACKED = "ViolationNotAcked";
	String WARNING = "Warning";
	String WARNING_NOT_ACKED = "WarningNotAcked";
	String ACKNOWLEDGE = "Acknowledge";

	@Mandatory
	UaProperty getMinimalInputDurationNode();

	/**
	 * MinimalInputDuration is an unsigned 32-bit integer, so it can never be negative.
	 */
	@Mandatory
	UnsignedInteger getMinimalInputDuration();

	@Mandatory
	void setMinimalInputDuration(UnsignedInteger value) throws StatusException;

	@Mandatory
	UaProperty getWarningLevelNode();

	@Mandatory
	Float getWarningLevel();

	@Mandatory
	void setWarningLevel(Float value) throws StatusException;

	@Mandatory
	TimestampedDataItemType getIndicationsNode();

	@Mandatory
	RcmIndication[] getIndications();

	@Mandatory
	void setIndications(RcmIndication[] value) throws StatusException;

	@Mandatory
	BaseDataVariableType getValidNode();

	@Mandatory
	Boolean isValid();

	@Mandatory
	void setValid(Boolean value) throws StatusException;

	/**
	 * Violation and Warning are RangeTimestampedDataItemType nodes, while their NotAcked
	 * counterparts are TimestampedDataItemType nodes; code that walks these nodes must cast to the
	 * right type.
	 */
	@Mandatory
	RangeTimestampedDataItemType getViolationNode();

	@Mandatory
	Boolean isViolation();

	@Mandatory
	void setViolation(Boolean value) throws StatusException;

	@Mandatory
	TimestampedDataItemType getViolationNotAckedNode();

	@Mandatory
	Boolean isViolationNotAcked();

	@Mandatory
	void setViolationNotAcked(Boolean value) throws StatusException;

	@Mandatory
	RangeTimestampedDataItemType getWarningNode();

	@Mandatory
	Boolean isWarning();

	@Mandatory
	void setWarning(Boolean value) throws StatusException;

	@Mandatory
	TimestampedDataItemType getWarningNotAckedNode();

	@Mandatory
	Boolean isWarningNotAcked();

	@Mandatory
	void setWarningNotAcked(Boolean value) throws StatusException;

	/**
	 * BreakDetection is the only component marked optional; the Threshold object and all the
	 * variable and property children are mandatory.
	 */
	@Optional
	RcmBreakDetectionType getBreakDetectionNode();

	@Mandatory
	RcmThresholdType getThresholdNode();

	@Mandatory
	UaMethod getAcknowledgeNode();

	/**
	 * Java counterpart of the Acknowledge method node; it takes no input and returns nothing, so a
	 * failure shows only as StatusException or ServiceException.
	 */
	void acknowledge() throws StatusException, ServiceException;
}
