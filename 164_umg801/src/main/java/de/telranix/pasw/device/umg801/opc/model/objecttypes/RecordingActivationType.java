/*
 * Narrows the inherited activation type so that its Mode property holds a RecordingActivationMode.
 * It overrides the mode node and getter from ActivationType and adds a setter that throws
 * StatusException when a write is refused.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingActivationMode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=585")
public interface RecordingActivationType extends ActivationType {
	String MODE = "Mode";

	@Override
	@Mandatory
	UaProperty getModeNode();

	@Override
	@Mandatory
	RecordingActivationMode getMode();

	@Mandatory
	void setMode(RecordingActivationMode value) throws StatusException;
}
