/*
 * Defines an OPC UA object type for a threshold: a Mode, optional scaling and stepping parameters,
 * and the variables Actual, Reference and Valid. Mode, Maximum and the other settings are
 * UaProperty nodes. Actual, Reference and Valid are variable nodes of data-item, value-reference
 * and base-data-variable types. Each child has a node getter and typed value accessors, and writes
 * throw StatusException when they are refused.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdStep;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=738")
public interface RcmThresholdType extends BaseObjectType {
	/**
	 * Browse names of the child nodes, one for each node getter below.
	 */
	String MAXIMUM = "Maximum";
	String MODE = "Mode";
	String REFERENCE_SCALE = "ReferenceScale";
	String REFERENCE_STEPS = "ReferenceSteps";
	String STATIC = "Static";
	String ACTUAL = "Actual";
	String REFERENCE = "Reference";
	String VALID = "Valid";

	@Optional
	UaProperty getMaximumNode();

	@Optional
	Float getMaximum();

	@Optional
	void setMaximum(Float value) throws StatusException;

	/**
	 * Mode, Actual and Valid are mandatory; Maximum, ReferenceScale, ReferenceSteps, Static and
	 * Reference are optional and need not exist on an instance.
	 */
	@Mandatory
	UaProperty getModeNode();

	@Mandatory
	RcmThresholdMode getMode();

	@Mandatory
	void setMode(RcmThresholdMode value) throws StatusException;

	@Optional
	UaProperty getReferenceScaleNode();

	@Optional
	Float getReferenceScale();

	@Optional
	void setReferenceScale(Float value) throws StatusException;

	@Optional
	UaProperty getReferenceStepsNode();

	@Optional
	RcmThresholdStep[] getReferenceSteps();

	@Optional
	void setReferenceSteps(RcmThresholdStep[] value) throws StatusException;

	@Optional
	UaProperty getStaticNode();

	@Optional
	Float getStatic();

	@Optional
	void setStatic(Float value) throws StatusException;

	@Mandatory
	DataItemType getActualNode();

	@Mandatory
	Float getActual();

	@Mandatory
	void setActual(Float value) throws StatusException;

	/**
	 * The Reference value is a NodeId, so it points at another node rather than holding a number.
	 */
	@Optional
	ValueReferenceType getReferenceNode();

	@Optional
	NodeId getReference();

	@Optional
	void setReference(NodeId value) throws StatusException;

	@Mandatory
	BaseDataVariableType getValidNode();

	@Mandatory
	Boolean isValid();

	@Mandatory
	void setValid(Boolean value) throws StatusException;
}
