/*
 * Models break detection for an RCM input. Enabled is a mandatory property. The Broken and
 * BrokenNotAcked states are optional data items that an instance may lack.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=675")
public interface RcmBreakDetectionType extends BaseObjectType {

	String ENABLED = "Enabled";
	String BROKEN = "Broken";
	String BROKEN_NOT_ACKED = "BrokenNotAcked";

	@Mandatory
	UaProperty getEnabledNode();

	/**
	 * Returns the boxed Boolean type, matching the setter's argument.
	 */
	@Mandatory
	Boolean isEnabled();

	@Mandatory
	void setEnabled(Boolean value) throws StatusException;

	/**
	 * Broken uses the range-timestamped type, so it carries an end time, while BrokenNotAcked
	 * below uses only the plain timestamped type.
	 */
	@Optional
	RangeTimestampedDataItemType getBrokenNode();

	/**
	 * This getter is optional, so an instance may not have this child, and callers must allow for
	 * its absence before reading.
	 */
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
