/*
 * Models the device-wide RCM state as four Boolean conditions: broken, violation, violation not
 * acknowledged, and warning. Each condition is paired with a variable listing the NodeIds of the
 * channels in that condition. Alongside these sit an array of RcmIndication values and an
 * Acknowledge method. Each flag lives in a ranged, timestamped data item and each channel list in
 * a plain data variable, and the getters look them up by the browse names the constants give.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
 * Stores the RCM state of the device.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=589" )
public interface AggregatedRcmType extends BaseObjectType
{
    /**
     * These are the browse names of the child nodes. Each flag constant has a matching _CHANNELS
     * constant for its channel list, so the flag and its list are always two distinct nodes.
     */
    static final String BROKEN = "Broken";
    static final String BROKEN_CHANNELS = "BrokenChannels";
    static final String INDICATIONS = "Indications";
    static final String VIOLATION = "Violation";
    static final String VIOLATION_CHANNELS = "ViolationChannels";
    static final String VIOLATION_NOT_ACKED = "ViolationNotAcked";
    static final String VIOLATION_NOT_ACKED_CHANNELS = "ViolationNotAckedChannels";
    static final String WARNING = "Warning";
    static final String WARNING_CHANNELS = "WarningChannels";
    static final String ACKNOWLEDGE = "Acknowledge";

    @Mandatory
    RangeTimestampedDataItemType getBrokenNode();
    
    /**
     * Every Boolean getter and setter pair here works on the value of the node its matching
     * get...Node method returns. A setter throws StatusException if the write is refused.
     */
    @Mandatory
    Boolean isBroken();
    
    @Mandatory
    void setBroken( Boolean iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getBrokenChannelsNode();
    
    @Mandatory
    NodeId[] getBrokenChannels();
    
    @Mandatory
    void setBrokenChannels( NodeId[] iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getIndicationsNode();
    
    /**
     * Indications holds a whole array of RcmIndication structures in one variable. setIndications
     * therefore supplies the complete array, not a single entry.
     */
    @Mandatory
    RcmIndication[] getIndications();
    
    @Mandatory
    void setIndications( RcmIndication[] iValue ) throws StatusException;

    @Mandatory
    RangeTimestampedDataItemType getViolationNode();
    
    @Mandatory
    Boolean isViolation();
    
    @Mandatory
    void setViolation( Boolean iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getViolationChannelsNode();

    @Mandatory
    NodeId[] getViolationChannels();
    
    @Mandatory
    void setViolationChannels( NodeId[] iValue ) throws StatusException;

    @Mandatory
    RangeTimestampedDataItemType getViolationNotAckedNode();
    
    @Mandatory
    Boolean isViolationNotAcked();
    
    @Mandatory
    void setViolationNotAcked( Boolean iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getViolationNotAckedChannelsNode();
    
    @Mandatory
    NodeId[] getViolationNotAckedChannels();
    
    @Mandatory
    void setViolationNotAckedChannels( NodeId[] iValue ) throws StatusException;

    @Mandatory
    RangeTimestampedDataItemType getWarningNode();
    
    @Mandatory
    Boolean isWarning();
    
    @Mandatory
    void setWarning( Boolean iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getWarningChannelsNode();
    
    @Mandatory
    NodeId[] getWarningChannels();
    
    @Mandatory
    void setWarningChannels( NodeId[] iValue ) throws StatusException;

    @Mandatory
    UaMethod getAcknowledgeNode();
    
    /**
     * acknowledge takes no arguments and returns nothing. A caller learns the outcome only from
     * the flags and channel lists above, or from a thrown StatusException or ServiceException.
     */
    void acknowledge() throws StatusException, ServiceException;
}
