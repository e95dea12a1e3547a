/*
 * Specialises TriggerType for e-mail templates by narrowing the Mode value to EmailTriggerMode,
 * while the node getter still returns a UaProperty.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EmailTriggerMode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1103")
public interface EmailTriggerType extends TriggerType {
	// Constants
	public static final String MODE           = "Mode";
	
	// Properties
	@Override
	@Mandatory
	public UaProperty getModeNode();
	@Override
	@Mandatory
	public EmailTriggerMode getMode();
	@Mandatory
	public void setMode(EmailTriggerMode value) throws StatusException ;
}
