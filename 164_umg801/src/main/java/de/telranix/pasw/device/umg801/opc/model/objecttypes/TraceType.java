package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;

/**
 * Binds to ObjectType 592 and is the supertype of TriggerType. Mode and Valid are Mandatory;
 * RcmIndications and the three reference variables are Optional.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=592")
public interface TraceType extends BaseObjectType {

    /**
     * Mode is typed by the generic Enumeration rather than a concrete enum. Callers must know
     * which concrete enumeration an instance uses before interpreting the value.
     */
    public static final String MODE = "Mode";
    /**
     * RcmIndications is an optional array of RcmIndication. An absent node and an empty array are
     * different cases.
     */
    public static final String RCM_INDICATIONS = "RcmIndications";
    /**
     * DigitalInput, LogicBlock and RcmChannels are ObjectReferenceType variables whose values are
     * NodeIds of other nodes. RcmChannels holds a NodeId array; the other two each hold a single
     * NodeId.
     */
    public static final String DIGITAL_INPUT = "DigitalInput";
    public static final String LOGIC_BLOCK = "LogicBlock";
    public static final String RCM_CHANNELS = "RcmChannels";
    /**
     * Valid is a mandatory data variable holding a boxed Boolean. Handle null before unboxing it.
     */
    public static final String VALID = "Valid";

    /**
     * Get 'Mode' node.
     * @return the node
     */
    @Mandatory
    UaProperty getModeNode();

    /**
     * Get the value of the {@link #getModeNode()} value node.
     * @return the value, of type {@link Enumeration}
     */
    @Mandatory
    Enumeration getMode();

    /**
     * Set the value of the {@link #getModeNode()} value node
     * @param mode the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setMode(Enumeration mode) throws StatusException;

    /**
     * Get 'RcmIndications' node.
     * @return the node
     */
    @Optional
    UaProperty getRcmIndicationsNode();

    /**
     * Get the value of the {@link #getRcmIndicationsNode()} value node.
     * @return the value, of type
     *             {@link RcmIndication}
     */
    @Optional
    RcmIndication[] getRcmIndications();

    /**
     * Set the value of the {@link #getRcmIndicationsNode()} value node
     * @param rcmIndications the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setRcmIndications(RcmIndication[] rcmIndications) throws StatusException;

    /**
     * Get 'DigitalInput' node.
     * @return the node
     */
    @Optional
    ObjectReferenceType getDigitalInputNode();

    /**
     * Get the value of the {@link #getDigitalInputNode()} variable node.
     * @return the value
     */
    @Optional
    NodeId getDigitalInput();

    /**
     * Set the value of the {@link #getDigitalInputNode()} variable node
     * @param digitalInput the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setDigitalInput(NodeId digitalInput) throws StatusException;

    /**
     * Get 'LogicBlock' node.
     * @return the node
     */
    @Optional
    ObjectReferenceType getLogicBlockNode();

    /**
     * Get the value of the {@link #getLogicBlockNode()} variable node.
     * @return the value
     */
    @Optional
    NodeId getLogicBlock();

    /**
     * Set the value of the {@link #getLogicBlockNode()} variable node
     * @param logicBlock the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setLogicBlock(NodeId logicBlock) throws StatusException;

    /**
     * Get 'RcmChannels' node.
     * @return the node
     */
    @Optional
    ObjectReferenceType getRcmChannelsNode();

    /**
     * Get the value of the {@link #getRcmChannelsNode()} variable node.
     * @return the value
     */
    @Optional
    NodeId[] getRcmChannels();

    /**
     * Set the value of the {@link #getRcmChannelsNode()} variable node
     * @param rcmChannels the value to be set
     * @throws StatusException for a non-Good result
     */
    @Optional
    void setRcmChannels(NodeId[] rcmChannels) throws StatusException;

    /**
     * Get 'Valid' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getValidNode();

    /**
     * Get the value of the {@link #getValidNode()} value node.
     * @return the value, of type {@link Boolean}
     */
    @Mandatory
    Boolean isValid();

    /**
     * Set the value of the {@link #getValidNode()} value node
     * @param valid the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setValid(Boolean valid) throws StatusException;
}
