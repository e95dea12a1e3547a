/*
 * Client-side proxy for an email trigger node, adding a Mode property on top of TriggerTypeImpl.
 * Mode is looked up by browse name in the model namespace on every access, so nothing is stored in
 * this object. getMode turns the property's Variant into an EmailTriggerMode constant, and setMode
 * writes a constant back through the same node. A missing Mode node gives null on read but an
 * unchecked exception on write.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.EmailTriggerMode;
import de.telranix.pasw.device.umg801.opc.model.EmailTriggerType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1103")
public abstract class EmailTriggerTypeImplBase extends TriggerTypeImpl implements EmailTriggerType {

    protected EmailTriggerTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

	@Override
	@Mandatory
	public UaProperty getModeNode() {
		// The qualified name pairs the namespace URI with the browse name, so a child called Mode
		// in another namespace is not matched.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public EmailTriggerMode getMode() {
		final UaProperty property = getModeNode();
		
		// Callers must handle null here, because an absent node is not reported as an error on
		// read.
		if (property == null)
			return null;
		
		final Variant v = ((UaVariable) property).getValue().getValue();
		// asEnum maps the value held in the Variant to the matching EmailTriggerMode constant.
		return (EmailTriggerMode) v.asEnum(EmailTriggerMode.class);
	}

	@Override
	@Mandatory
	public void setMode(EmailTriggerMode mode) throws StatusException {
		final UaProperty property = getModeNode();
		
		if (property == null)
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
		
		((UaVariable) property).setValue(mode);
	}

}
