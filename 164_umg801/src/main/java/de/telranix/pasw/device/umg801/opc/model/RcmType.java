/*
 * Declares the OPC UA object type i=813 for an Rcm object. It has the configuration properties
 * MinimalInputDuration and WarningLevel, and status variables for indications, validity, warning
 * and violation, together with their not-acknowledged flags. It also has a nested RcmThresholdType
 * object, an optional RcmBreakDetectionType child and an Acknowledge method. Value setters can
 * throw StatusException, and acknowledge() can also throw ServiceException. The string constants
 * are the browse names of the children.
 */
package de.telranix.pasw.device.umg801.opc.model;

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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=813")
public interface RcmType extends BaseObjectType {
    
    public static final String MINIMAL_INPUT_DURATION = "MinimalInputDuration";
    public static final String WARNING_LEVEL = "WarningLevel";
    public static final String BREAK_DETECTION = "BreakDetection";
    public static final String THRESHOLD = "Threshold";
    public static final String INDICATIONS = "Indications";
    public static final String VALID = "Valid";
    public static final String VIOLATION = "Violation";
    public static final String VIOLATION_NOT_ACKED = "ViolationNotAcked";
    public static final String WARNING = "Warning";
    public static final String WARNING_NOT_ACKED = "WarningNotAcked";
    public static final String ACKNOWLEDGE = "Acknowledge";

    @Mandatory
    UaProperty getMinimalInputDurationNode();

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

    /**
     * Indications is an array of RcmIndication values held in a TimestampedDataItemType node; each
     * element is encoded as the integer code defined in RcmIndication.
     */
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
     * Violation and Warning use RangeTimestampedDataItemType nodes, while their NotAcked flags use
     * TimestampedDataItemType nodes.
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
     * BreakDetection is the only child marked optional, and like Threshold it has only a node
     * accessor, with no value getter or setter.
     */
    @Optional
    RcmBreakDetectionType getBreakDetectionNode();

    @Mandatory
    RcmThresholdType getThresholdNode();

    @Mandatory
    UaMethod getAcknowledgeNode();

    /**
     * Takes no arguments and returns nothing; the Acknowledge node above is the method node, and
     * this is the typed call declared beside it.
     */
    void acknowledge() throws StatusException, ServiceException;

}
