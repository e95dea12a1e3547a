/*
 * Models one digital output of the device as an OPC UA object type. The Invert, Mode, Name and
 * Number properties and the State and Valid variables are mandatory; RcmIndications, S0Valency,
 * LeadTime, LogicBlock, MinimalOutputTime, RcmChannels, S0PulseWidth and S0Reference are optional.
 * Each child is reached as a node getter plus a typed getter and setter, with Boolean values read
 * through is-prefixed getters. LogicBlock, RcmChannels and S0Reference hold NodeIds, so their
 * values point at other nodes in the address space that must be resolved separately.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.DigitalOutputMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

/**
 * Binds the interface to its type node by namespace URI and numeric id, independent of the
 * server's namespace index.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=583")
public interface DigitalOutputType extends BaseObjectType {

    // title="Invert"
    String INVERT = "Invert";
    // title="Mode"
    String MODE = "Mode";
    // title="Name"
    String NAME = "Name";
    // title="Number"
    String NUMBER = "Number";
    // title="RcmIndications"
    String RCM_INDICATIONS = "RcmIndications";
    // title="S0Valency"
    String S0_VALENCY = "S0Valency";

    // title="LeadTime"
    String LEAD_TIME = "LeadTime";
    // title="LogicBlock"
    String LOGIC_BLOCK = "LogicBlock";
    // title="MinimalOutputTime"
    String MINIMAL_OUTPUT_TIME = "MinimalOutputTime";
    // title="RcmChannels"
    String RCM_CHANNELS = "RcmChannels";
    // title="S0PulseWidth"
    String S0_PULSE_WIDTH = "S0PulseWidth";
    // title="S0Reference"
    String S0_REFERENCE = "S0Reference";


    // title="State"
    String STATE = "State";
    // title="Valid"
    String VALID = "Valid";


    @Mandatory
    UaProperty getInvertNode();

    @Mandatory
    Boolean isInvert();

    @Mandatory
    void setInvert(Boolean value) throws StatusException;


    @Mandatory
    UaProperty getModeNode();

    @Mandatory
    DigitalOutputMode getMode();

    @Mandatory
    void setMode(DigitalOutputMode value) throws StatusException;


    @Mandatory
    UaProperty getNameNode();

    @Mandatory
    String getName();

    @Mandatory
    void setName(String value) throws StatusException;


    @Mandatory
    UaProperty getNumberNode();

    @Mandatory
    UnsignedShort getNumber();

    @Mandatory
    void setNumber(UnsignedShort value) throws StatusException;


    @Optional
    UaProperty getRcmIndicationsNode();

    /**
     * Returns an array, so several RcmIndication values can be held at once.
     */
    @Optional
    RcmIndication[] getRcmIndications();

    @Optional
    void setRcmIndications(RcmIndication[] value) throws StatusException;


    @Optional
    UaProperty getS0ValencyNode();

    @Optional
    Double getS0Valency();

    @Optional
    void setS0Valency(Double value) throws StatusException;


    /**
     * LeadTime, MinimalOutputTime and S0PulseWidth are UnsignedShort data variables rather than
     * properties, each limited to 0 through 65535.
     */
    @Optional
    BaseDataVariableType getLeadTimeNode();

    @Optional
    UnsignedShort getLeadTime();

    @Optional
    void setLeadTime(UnsignedShort value) throws StatusException;


    /**
     * ObjectReferenceType variable whose value is the NodeId of another node; reading it yields
     * only the id, and the target must be read separately.
     */
    @Optional
    ObjectReferenceType getLogicBlockNode();

    @Optional
    NodeId getLogicBlock();

    @Optional
    void setLogicBlock(NodeId value) throws StatusException;


    @Optional
    BaseDataVariableType getMinimalOutputTimeNode();

    @Optional
    UnsignedShort getMinimalOutputTime();

    @Optional
    void setMinimalOutputTime(UnsignedShort value) throws StatusException;


    @Optional
    ObjectReferenceType getRcmChannelsNode();

    /**
     * Holds an array of NodeIds, so RcmChannels can refer to several nodes where LogicBlock refers
     * to one.
     */
    @Optional
    NodeId[] getRcmChannels();

    @Optional
    void setRcmChannels(NodeId[] value) throws StatusException;


    @Optional
    BaseDataVariableType getS0PulseWidthNode();

    @Optional
    UnsignedShort getS0PulseWidth();

    @Optional
    void setS0PulseWidth(UnsignedShort value) throws StatusException;


    /**
     * Uses ValueReferenceType rather than ObjectReferenceType, though its value is likewise a
     * single NodeId.
     */
    @Optional
    ValueReferenceType getS0ReferenceNode();

    @Optional
    NodeId getS0Reference();

    @Optional
    void setS0Reference(NodeId value) throws StatusException;


    @Mandatory
    TimestampedDataItemType getStateNode();

    @Mandatory
    Boolean isState();

    @Mandatory
    void setState(Boolean value) throws StatusException;


    /**
     * Valid is a mandatory Boolean data variable kept apart from State, which is a
     * TimestampedDataItemType variable.
     */
    @Mandatory
    BaseDataVariableType getValidNode();

    @Mandatory
    Boolean isValid();

    @Mandatory
    void setValid(Boolean value) throws StatusException;

}
