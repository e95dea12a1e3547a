/*
 * Extends TraceType with one mandatory Active child, held in a timestamped data item; isActive and
 * setActive read and write its Boolean value, and the setter can fail with StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1480")
public interface ActivationType extends TraceType {
	String ACTIVE = "Active";
	@Mandatory
	TimestampedDataItemType getActiveNode();

	@Mandatory
	Boolean isActive();

	@Mandatory
	void setActive(Boolean value) throws StatusException;
}
