/*
 * Models an analog output object with seven mandatory children. Enabled, Mode and Range are
 * properties; OutOfRange is a range timestamped data item; Reference is a value-reference variable
 * holding a NodeId; Valid is a Boolean data variable; and Value is a Float in a timestamped data
 * item. Each child has a node getter plus a value getter and setter, and the setters throw
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=581")
public interface AnalogOutputType extends BaseObjectType {
	String ENABLED = "Enabled";
	String MODE = "Mode";
	String RANGE = "Range";
	String OUT_OF_RANGE = "OutOfRange";
	String REFERENCE = "Reference";
	String VALID = "Valid";
	String VALUE = "Value";
	@Mandatory
	UaProperty getEnabledNode();

	@Mandatory
	Boolean isEnabled();

	@Mandatory
	void setEnabled(Boolean value) throws StatusException;

	@Mandatory
	UaProperty getModeNode();

	/**
	 * Typed as the AnalogOutputMode enum, whose int values 0 and 1 are the numbers the property's
	 * enumeration value maps to.
	 */
	@Mandatory
	AnalogOutputMode getMode();

	@Mandatory
	void setMode(AnalogOutputMode value) throws StatusException;

	@Mandatory
	UaProperty getRangeNode();

	@Mandatory
	Range getRange();

	@Mandatory
	void setRange(Range value) throws StatusException;

	@Mandatory
	RangeTimestampedDataItemType getOutOfRangeNode();

	@Mandatory
	Boolean isOutOfRange();

	@Mandatory
	void setOutOfRange(Boolean value) throws StatusException;

	/**
	 * getReferenceNode returns the variable node, while getReference returns that variable's
	 * NodeId value.
	 */
	@Mandatory
	ValueReferenceType getReferenceNode();

	@Mandatory
	NodeId getReference();

	@Mandatory
	void setReference(NodeId value) throws StatusException;

	@Mandatory
	BaseDataVariableType getValidNode();

	@Mandatory
	Boolean isValid();

	@Mandatory
	void setValid(Boolean value) throws StatusException;

	@Mandatory
	TimestampedDataItemType getValueNode();

	@Mandatory
	Float getValue();

	@Mandatory
	void setValue(Float value) throws StatusException;
}
