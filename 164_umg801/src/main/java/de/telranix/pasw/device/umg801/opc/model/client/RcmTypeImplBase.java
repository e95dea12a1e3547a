/*
 * Gives an OPC UA client typed access to an RcmType object. The object has two properties
 * (MinimalInputDuration, WarningLevel), several variable components holding indications and state
 * flags, two sub-objects (BreakDetection, Threshold) and an Acknowledge method. Every node getter
 * resolves its child by browse name in the model's namespace on each call. Value getters unwrap
 * DataValue and Variant and cast or convert the result, returning null when the node is missing,
 * while setters throw a RuntimeException in that case. The Threshold getter hands back an
 * RcmThresholdType, whose own accessors follow the same pattern. acknowledge and acknowledgeAsync
 * invoke the method found by the same kind of name lookup.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.RcmBreakDetectionType;
import de.telranix.pasw.device.umg801.opc.model.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.RcmThresholdType;
import de.telranix.pasw.device.umg801.opc.model.RcmType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/** 
 * Client implementation of the ObjectType RcmType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=813")
public abstract class RcmTypeImplBase extends BaseObjectTypeImpl implements RcmType {
	/**
	 * Constructor to be called by inheriting classes
	 */
	protected RcmTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		// Only forwards to BaseObjectTypeImpl, and since no fields are declared, nothing is kept
		// between calls.
		super(addressSpace, nodeId, browseName, displayName);
	}
	
	@Override
	@Mandatory
	public UaProperty getMinimalInputDurationNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalInputDuration");
        
		// The two accessors below treat a null result as the property being absent.
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public UnsignedInteger getMinimalInputDuration() {
		final UaProperty minimalInputDurationNode = getMinimalInputDurationNode();
		if (minimalInputDurationNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = minimalInputDurationNode.getValue().getValue().getValue();
		// The value must be an UnsignedInteger, the SDK's type for unsigned 32-bit values, and a
		// plain Integer or Long would throw ClassCastException.
		return (UnsignedInteger)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setMinimalInputDuration(UnsignedInteger minimalInputDuration) throws StatusException {
		final UaProperty minimalInputDurationNode = getMinimalInputDurationNode();
		if (minimalInputDurationNode == null) 
		{
			// Fails with an unchecked exception before any write is attempted, and the Mandatory
			// marking does not rule this case out.
			throw new java.lang.RuntimeException("Setting MinimalInputDuration failed, the Optional node does not exist)");
		}
	
		minimalInputDurationNode.setValue(minimalInputDuration);
	}
	
	@Override
	@Mandatory
	public UaProperty getWarningLevelNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WarningLevel");
        
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public Float getWarningLevel() {
		final UaProperty warningLevelNode = getWarningLevelNode();
		if (warningLevelNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = warningLevelNode.getValue().getValue().getValue();
		// A null value yields null, and a value that is not a Float throws ClassCastException.
		return (Float)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setWarningLevel(Float warningLevel) throws StatusException {
		final UaProperty warningLevelNode = getWarningLevelNode();
		if (warningLevelNode == null) 
		{
			throw new java.lang.RuntimeException("Setting WarningLevel failed, the Optional node does not exist)");
		}
	
		warningLevelNode.setValue(warningLevel);
	}
	
	@Override
	@Mandatory
	public TimestampedDataItemType getIndicationsNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Indications");
		
		// Indications is a timestamped data item component, so it is reached through getComponent
		// rather than getProperty.
		return (TimestampedDataItemType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public RcmIndication[] getIndications() {
		final TimestampedDataItemType indicationsNode = getIndicationsNode();
		if (indicationsNode == null) 
		{
			return null;
		}
		
		Variant propertyVariant = indicationsNode.getValue().getValue();
		// asEnum converts the Variant's numeric entries to RcmIndication constants, and the array
		// cast succeeds only when the Variant holds an array, so a single value would throw
		// ClassCastException.
		return (RcmIndication[])propertyVariant.asEnum(RcmIndication.class);
	}
	
	@Override
	@Mandatory
	public void setIndications(RcmIndication[] indications) throws StatusException {
		final TimestampedDataItemType indicationsNode = getIndicationsNode();
		if (indicationsNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Indications failed, the Optional node does not exist)");
		}
	
		// The enum array goes to setValue as is, and any StatusException from the write
		// propagates.
		indicationsNode.setValue(indications);
	}
	
	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
		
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
		// This Valid is the RcmType's own component, distinct from the Valid child of the nested
		// Threshold object.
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
	
	@Override
	@Mandatory
	public RangeTimestampedDataItemType getViolationNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Violation");
		
		// Violation and Warning are RangeTimestampedDataItemType components, and the cast throws
		// ClassCastException if a node of another type sits under that name.
		return (RangeTimestampedDataItemType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public Boolean isViolation() {
		final RangeTimestampedDataItemType violationNode = getViolationNode();
		if (violationNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = violationNode.getValue().getValue().getValue();
		// A boxed Boolean is returned, so null means either that there is no node or that its
		// value is null, and callers must not read it as false.
		return (Boolean)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setViolation(Boolean violation) throws StatusException {
		final RangeTimestampedDataItemType violationNode = getViolationNode();
		if (violationNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Violation failed, the Optional node does not exist)");
		}
	
		violationNode.setValue(violation);
	}
	
	@Override
	@Mandatory
	public TimestampedDataItemType getViolationNotAckedNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationNotAcked");
		
		// ViolationNotAcked and WarningNotAcked are timestamped items read as Boolean flags in the
		// same way as Violation and Warning.
		return (TimestampedDataItemType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public Boolean isViolationNotAcked() {
		final TimestampedDataItemType violationNotAckedNode = getViolationNotAckedNode();
		if (violationNotAckedNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = violationNotAckedNode.getValue().getValue().getValue();
		return (Boolean)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setViolationNotAcked(Boolean violationUnacked) throws StatusException {
		final TimestampedDataItemType violationNotAckedNode = getViolationNotAckedNode();
		if (violationNotAckedNode == null) 
		{
			throw new java.lang.RuntimeException("Setting ViolationNotAcked failed, the Optional node does not exist)");
		}
	
		violationNotAckedNode.setValue(violationUnacked);
	}
	
	@Override
	@Mandatory
	public RangeTimestampedDataItemType getWarningNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Warning");
		
		return (RangeTimestampedDataItemType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public Boolean isWarning() {
		final RangeTimestampedDataItemType warningNode = getWarningNode();
		if (warningNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = warningNode.getValue().getValue().getValue();
		return (Boolean)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setWarning(Boolean warning) throws StatusException {
		final RangeTimestampedDataItemType warningNode = getWarningNode();
		if (warningNode == null) 
		{
			throw new java.lang.RuntimeException("Setting Warning failed, the Optional node does not exist)");
		}
	
		warningNode.setValue(warning);
	}
	
	@Override
	@Mandatory
	public TimestampedDataItemType getWarningNotAckedNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WarningNotAcked");
		
		return (TimestampedDataItemType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public Boolean isWarningNotAcked() {
		final TimestampedDataItemType warningNotAckedNode = getWarningNotAckedNode();
		if (warningNotAckedNode == null) 
		{
			return null;
		}
		
		final Object propertyValue = warningNotAckedNode.getValue().getValue().getValue();
		return (Boolean)propertyValue;
	}
	
	@Override
	@Mandatory
	public void setWarningNotAcked(Boolean warningUnacked) throws StatusException {
		final TimestampedDataItemType warningNotAckedNode = getWarningNotAckedNode();
		if (warningNotAckedNode == null) 
		{
			throw new java.lang.RuntimeException("Setting WarningNotAcked failed, the Optional node does not exist)");
		}
	
		warningNotAckedNode.setValue(warningUnacked);
	}
	
	@Override
	@Optional
	public RcmBreakDetectionType getBreakDetectionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BreakDetection");
		
		// Callers must handle a null return, since this component is optional and no value
		// accessors wrap it here.
		return (RcmBreakDetectionType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public RcmThresholdType getThresholdNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Threshold");
		
		// Threshold is a nested object typed by the RcmThresholdType interface, which
		// RcmThresholdTypeImplBase implements.
		return (RcmThresholdType)getComponent(browseName);
	}
	
	@Override
	@Mandatory
	public UaMethod getAcknowledgeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge");
		
		// Returns the method node itself, while acknowledge and acknowledgeAsync use only the
		// method's NodeId, resolved separately.
		return (UaMethod)getComponent(browseName);
	}
	
	@Override
	public void acknowledge() throws MethodCallStatusException, ServiceException {
		// The method's NodeId is looked up by browse name on every call rather than stored.
		final NodeId methodId = getComponentId(
				getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge")
				);
			
		// Calls the method on this object with no input arguments and discards any output, and
		// failures surface as MethodCallStatusException or ServiceException.
		call(methodId
			);
			
		
	}
	
	/**
	 * Starts the same Acknowledge call without blocking, and the returned AsyncResult completes
	 * when the call finishes.
	 */
	public AsyncResult<Void> acknowledgeAsync() {
		final NodeId methodId = getComponentId(
				getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge")
				);
			
		return callAsync(methodId
		  		,
			new MethodArgumentTransformer<Void>() {
				@Override
				public Void fromVariantArray(Variant[] variantArray) {
					// The transformer ignores the returned Variant array, so the result only
					// carries success or failure, with null as the value.
					return null;
				}
			});
		
	}
	
	
}
