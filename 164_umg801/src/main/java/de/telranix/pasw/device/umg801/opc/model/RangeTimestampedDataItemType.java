/*
 * Extends the timestamped data item with a mandatory DateTimeEnd property, so a value can carry
 * the end of a time range as well as its timestamp.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=987")
public interface RangeTimestampedDataItemType extends TimestampedDataItemType {

	String DATE_TIME_END = "DateTimeEnd";

	/**
	 * DateTimeEnd is a property, while the Broken child in RcmBreakDetectionType uses this whole
	 * type to carry a time range.
	 */
	@Mandatory
	UaProperty getDateTimeEndNode();

	@Mandatory
	DateTime getDateTimeEnd();

	@Mandatory
	void setDateTimeEnd(DateTime value) throws StatusException;
}
