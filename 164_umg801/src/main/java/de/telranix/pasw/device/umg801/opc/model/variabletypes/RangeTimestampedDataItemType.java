package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;

/**
 * Adds a mandatory DateTimeEnd property next to the inherited mandatory DateTime, so instances
 * carry two DateTime values.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=987")
public interface RangeTimestampedDataItemType extends
		TimestampedDataItemType {

	/**
	 * Browse name of the end property; it must match the model exactly.
	 */
	public final static String DATE_TIME_END = "DateTimeEnd";

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Mandatory
	public UaProperty getDateTimeEndNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>DateTimeEnd</b>, or null if not present.
	 * @see #getDateTimeEndNode
	 */
	@Mandatory
	public DateTime getDateTimeEnd();

	/**
	 * Set the value of the Mandatory node <b>DateTimeEnd</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getDateTimeEndNode
	 */
	@Mandatory
	public void setDateTimeEnd(DateTime value) throws StatusException;
}
