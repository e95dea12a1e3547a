/*
 * Gives an OPC UA client typed access to the child nodes of an RcmThresholdType object. Each child
 * has a node getter that looks it up by browse name in the model's namespace. Properties (Maximum,
 * Mode, ReferenceScale, ReferenceSteps, Static) are found with getProperty, and variable
 * components (Actual, Reference, Valid) with getComponent. A value getter and a setter are built
 * on each node getter. Value getters unwrap the node's DataValue and Variant and cast the result,
 * or convert it with asEnum for Mode, and they return null when the child is missing. Setters
 * throw a RuntimeException when the child is missing. The class declares no fields, so every call
 * repeats the lookup and no call order is required.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.RcmThresholdMode;
import de.telranix.pasw.device.umg801.opc.model.RcmThresholdStep;
import de.telranix.pasw.device.umg801.opc.model.RcmThresholdType;
import de.telranix.pasw.device.umg801.opc.model.ValueReferenceType;

/** 
 * Client implementation of the ObjectType RcmThresholdType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=738")
public abstract class RcmThresholdTypeImplBase extends BaseObjectTypeImpl implements RcmThresholdType {
	/**
	 * Constructor to be called by inheriting classes
	 */
	protected RcmThresholdTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		// Passes the address space, node id and names straight to BaseObjectTypeImpl, and nothing
		// else is stored here.
		super(addressSpace, nodeId, browseName, displayName);
	}
	
	@Override
	@Optional
	public UaProperty getMaximumNode() {
		// The browse name pairs the model's namespace with the child's name, so a different
		// namespace or spelling would make getProperty find nothing.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
        
		// getMaximum and setMaximum treat a null result here as the property being absent.
		return getProperty(browseName);
	}
	
	@Override
	@Optional
	public Float getMaximum() {
		final UaProperty maximumNode = getMaximumNode();
		// A missing optional property reads as null rather than as an error, so callers cannot
		// tell a missing node from a null value.
		if (maximumNode == null) 
		{
			return null;
		}
		
		// The three calls step from the DataValue to its Variant and then to the raw Java object.
		final Object propertyValue = maximumNode.getValue().getValue().getValue();
		// A null value passes the cast as null, and any value that is not a Float, such as a
		// Double, throws ClassCastException.
		return (Float)propertyValue;
	}
	
	@Override
	@Optional
	public void setMaximum(Float maximum) throws StatusException {
		final UaProperty maximumNode = getMaximumNode();
		if (maximumNode == null) 
		{
			// Writing to a missing node fails fast with an unchecked exception, unlike the getter,
			// which returns null.
			throw new java.lang.RuntimeException("Setting Maximum failed, the Optional node does not exist)");
		}
	
		// Any StatusException raised by the node's setValue reaches the caller unchanged.
		maximumNode.setValue(maximum);
	}
	
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
        
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public RcmThresholdMode getMode() {
		final UaProperty modeNode = getModeNode();
		if (modeNode == null) 
		{
			return null;
		}
		
		Variant propertyVariant = modeNode.getValue().getValue();
		// Mode goes through Variant.asEnum, which maps the stored numeric enum value to an
		// RcmThresholdMode constant, instead of casting the raw object as the Float accessors do.
		return (RcmThresholdMode)propertyVariant.asEnum(RcmThresholdMode.class);
	}
	
	@Override
	@Mandatory
	public void setMode(RcmThresholdMode mode) throws StatusException {
		final UaProperty modeNode = getModeNode();
		if (modeNode == null) 
		{
			// The Mandatory marking does not stop this check from firing when the lookup comes
			// back empty.
			throw new java.lang.RuntimeException("Setting Mode failed, the Optional node does not exist)");
		}
	
		modeNode.setValue(mode);
	}
	
	@Override
	@Optional
	public UaProperty getReferenceScaleNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ReferenceScale");
        
		return getProperty(browseName);
	}
	
	@Override
	@Optional
	public Float getReferenceScale() {
		final UaProperty referenceScaleNode = getReferenceScaleNode();
		if (referenceScaleNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = referenceScaleNode.getValue().getValue().getValue();
		return (Float)propertyValue;
	}
	
	@Override
	@Optional
	public void setReferenceScale(Float referenceScale) throws StatusException {
		final UaProperty referenceScaleNode = getReferenceScaleNode();
		if (referenceScaleNode == null) 
		{
			throw new java.lang.RuntimeException("Setting ReferenceScale failed, the Optional node does not exist)");
		}
	
		referenceScaleNode.setValue(referenceScale);
	}
	
	@Override
	@Optional
	public UaProperty getReferenceStepsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ReferenceSteps");
        
		return getProperty(browseName);
	}
	
	@Override
	@Optional
	public RcmThresholdStep[] getReferenceSteps() {
		final UaProperty referenceStepsNode = getReferenceStepsNode();
		if (referenceStepsNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = referenceStepsNode.getValue().getValue().getValue();
		// The cast needs the Variant to hold an RcmThresholdStep array: a null value yields null,
		// and an array of another element type throws ClassCastException.
		return (RcmThresholdStep[])propertyValue;
	}
	
	@Override
	@Optional
	public void setReferenceSteps(RcmThresholdStep[] referenceSteps) throws StatusException {
		final UaProperty referenceStepsNode = getReferenceStepsNode();
		if (referenceStepsNode == null) 
		{
			throw new java.lang.RuntimeException("Setting ReferenceSteps failed, the Optional node does not exist)");
		}
	
		referenceStepsNode.setValue(referenceSteps);
	}
	
	@Override
	@Optional
	public UaProperty getStaticNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Static");
        
		return getProperty(browseName);
	}
	
	@Override
	@Optional
	public Float getStatic() {
		final UaProperty staticNode = getStaticNode();
		if (staticNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = staticNode.getValue().getValue().getValue();
		return (Float)propertyValue;
	}
	
	@Override
	@Optional
	public void setStatic(Float _static) throws StatusException {
		final UaProperty staticNode = getStaticNode();
		if (staticNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Static failed, the Optional node does not exist)");
		}
	
		// The parameter carries a leading underscore because static is a Java keyword.
		staticNode.setValue(_static);
	}
	
	@Override
	@Mandatory
	public DataItemType getActualNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Actual");
		
		// Actual is a DataItemType component rather than a property, so it is found through
		// getComponent and cast, and a component of another type would throw ClassCastException
		// here.
		return (DataItemType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public Float getActual() {
		final DataItemType actualNode = getActualNode();
		if (actualNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = actualNode.getValue().getValue().getValue();
		return (Float)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setActual(Float actual) throws StatusException {
		final DataItemType actualNode = getActualNode();
		if (actualNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Actual failed, the Optional node does not exist)");
		}
	
		actualNode.setValue(actual);
	}
	
	@Override
	@Optional
	public ValueReferenceType getReferenceNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Reference");
		
		return (ValueReferenceType)getComponent(browseName);
	}
	
	@Override
	@Optional
	public NodeId getReference() {
		final ValueReferenceType referenceNode = getReferenceNode();
		if (referenceNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = referenceNode.getValue().getValue().getValue();
		// The value is itself a NodeId that identifies another node in the address space, and a
		// null value yields null.
		return (NodeId)propertyValue;
	}
	
	@Override
	@Optional
	public void setReference(NodeId reference) throws StatusException {
		final ValueReferenceType referenceNode = getReferenceNode();
		if (referenceNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Reference failed, the Optional node does not exist)");
		}
	
		referenceNode.setValue(reference);
	}
	
	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		
		// Valid is looked up as a plain BaseDataVariableType component, and RcmTypeImplBase
		// resolves its own child of the same name in the same way.
		return (BaseDataVariableType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public Boolean isValid() {
		final BaseDataVariableType validNode = getValidNode();
		if (validNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = validNode.getValue().getValue().getValue();
		// A boxed Boolean is returned, so null means either that there is no Valid node or that
		// its value is null, not false.
		return (Boolean)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setValid(Boolean valid) throws StatusException {
		final BaseDataVariableType validNode = getValidNode();
		if (validNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Valid failed, the Optional node does not exist)");
		}
	
		validNode.setValue(valid);
	}
	
	
	
}
