/*
 * Extends ActivationTypeImpl with typed client access to the Mode property of a
 * RecordingActivationType object, and inherits everything else. getModeNode resolves the property
 * by browse name on each call. getMode returns null when the property is missing and otherwise
 * converts its value with Variant.asEnum. setMode throws a RuntimeException when the property is
 * missing.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.RecordingActivationMode;
import de.telranix.pasw.device.umg801.opc.model.RecordingActivationType;

/** 
 * Client implementation of the ObjectType RecordingActivationType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=585")
public abstract class RecordingActivationTypeImplBase extends ActivationTypeImpl implements RecordingActivationType {
	/**
	 * Constructor to be called by inheriting classes
	 */
	protected RecordingActivationTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}
	
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
        
		return getProperty(browseName);
	}
	
	@Override
	@Mandatory
	public RecordingActivationMode getMode() {
		final UaProperty modeNode = getModeNode();
		if (modeNode == null) 
		{
			return null;
		}
		
		Variant propertyVariant = modeNode.getValue().getValue();
		// asEnum maps the stored numeric value to a RecordingActivationMode constant rather than
		// casting the raw object.
		return (RecordingActivationMode)propertyVariant.asEnum(RecordingActivationMode.class);
	}
	
	@Override
	@Mandatory
	public void setMode(RecordingActivationMode mode) throws StatusException {
		final UaProperty modeNode = getModeNode();
		if (modeNode == null) 
		{
			// The check runs before the write, so a missing node never reaches setValue, while a
			// StatusException from setValue itself propagates.
			throw new java.lang.RuntimeException("Setting Mode failed, the Optional node does not exist)");
		}
	
		modeNode.setValue(mode);
	}
	
}
