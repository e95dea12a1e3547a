package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * A data item with a mandatory DateTime property. It is used as the node type for the timestamped
 * statistic children of the measurement types.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=150")
public interface TimestampedDataItemType extends DataItemType {

	/**
	 * Browse name of the timestamp property; RangeTimestampedDataItemType adds DateTimeEnd
	 * alongside it.
	 */
	public final static String DATE_TIME = "DateTime";

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Mandatory
	public UaProperty getDateTimeNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>DateTime</b>, or null if not present.
	 * @see #getDateTimeNode
	 */
	@Mandatory
	public DateTime getDateTime();

	/**
	 * Set the value of the Mandatory node <b>DateTime</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getDateTimeNode
	 */
	@Mandatory
	public void setDateTime(DateTime value) throws StatusException;
}
