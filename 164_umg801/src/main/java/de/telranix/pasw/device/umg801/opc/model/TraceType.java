/*
 * Declares the OPC UA object type for a trace. Its Mode property and Valid variable are mandatory,
 * while the RCM indications and the references to a digital input, a logic block and RCM channels
 * are optional. Each member comes as a String name constant, a node getter, a value getter and a
 * setter, and the setters report failures as StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=592")
public interface TraceType extends BaseObjectType
{
	// Mode
	// --------------------------------
	public static final String MODE = "Mode";

	@Mandatory
	public com.prosysopc.ua.nodes.UaProperty getModeNode();

	@Mandatory
	public Enumeration getMode();

	@Mandatory
	public void setMode(Enumeration value) throws com.prosysopc.ua.StatusException;

	// RcmIndications
	// --------------------------------
	public static final String RCM_INDICATIONS = "RcmIndications";

	@Optional
	public com.prosysopc.ua.nodes.UaProperty getRcmIndicationsNode();

	@Optional
	public RcmIndication[] getRcmIndications();

	@Optional
	public void setRcmIndications(RcmIndication[] value) throws com.prosysopc.ua.StatusException;

	// DigitalInput
	// --------------------------------
	public static final String DIGITAL_INPUT = "DigitalInput";

	@Optional
	public ObjectReferenceType getDigitalInputNode();

	/**
	 * The digital input, logic block and RCM channels are held as NodeId references to other
	 * nodes, reached through an ObjectReferenceType node rather than a property.
	 */
	@Optional
	public NodeId getDigitalInput();

	@Optional
	public void setDigitalInput(NodeId value) throws com.prosysopc.ua.StatusException;

	// LogicBlock
	// --------------------------------
	public static final String LOGIC_BLOCK = "LogicBlock";

	@Optional
	public ObjectReferenceType getLogicBlockNode();

	@Optional
	public NodeId getLogicBlock();

	@Optional
	public void setLogicBlock(NodeId value) throws com.prosysopc.ua.StatusException;

	// RcmChannels
	// --------------------------------
	public static final String RCM_CHANNELS = "RcmChannels";

	@Optional
	public ObjectReferenceType getRcmChannelsNode();

	@Optional
	public NodeId[] getRcmChannels();

	@Optional
	public void setRcmChannels(NodeId[] value) throws com.prosysopc.ua.StatusException;

	// Valid
	// --------------------------------
	public static final String VALID = "Valid";

	@Mandatory
	public BaseDataVariableType getValidNode();

	@Mandatory
	public Boolean isValid();

	@Mandatory
	public void setValid(Boolean value) throws com.prosysopc.ua.StatusException;
}
