/*
 * Defines an OPC UA object type, bound to the node given in the type definition id, that has an
 * Enabled switch and two boolean flags, Broken and BrokenNotAcked, as child nodes. Each child has
 * a node getter plus a typed value getter and setter. A setter throws StatusException when the
 * write is refused.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=675")
public interface RcmBreakDetectionType extends BaseObjectType {
	String ENABLED = "Enabled";
	String BROKEN = "Broken";
	String BROKEN_NOT_ACKED = "BrokenNotAcked";

	/**
	 * Enabled is the only mandatory child, so every instance has it; Broken and BrokenNotAcked may
	 * be absent.
	 */
	@Mandatory
	UaProperty getEnabledNode();

	@Mandatory
	Boolean isEnabled();

	@Mandatory
	void setEnabled(Boolean value) throws StatusException;

	@Optional
	RangeTimestampedDataItemType getBrokenNode();

	@Optional
	Boolean isBroken();

	@Optional
	void setBroken(Boolean value) throws StatusException;

	@Optional
	TimestampedDataItemType getBrokenNotAckedNode();

	@Optional
	Boolean isBrokenNotAcked();

	@Optional
	void setBrokenNotAcked(Boolean value) throws StatusException;
}
