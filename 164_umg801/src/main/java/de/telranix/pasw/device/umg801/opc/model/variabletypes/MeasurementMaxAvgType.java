package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Narrows MeasurementType: Average and Maximum, which are optional there, are mandatory here. The
 * other optional children are still inherited.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=231")
public interface MeasurementMaxAvgType extends MeasurementType {

	/**
	 * This has the same value as the constant in MeasurementType, so both name the same browse
	 * name and must stay equal.
	 */
	public final static String AVERAGE = "Average";

	/**
	 * Maximum is a timestamped node, while Average is a plain data item.
	 */
	public final static String MAXIMUM = "Maximum";

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Override
	@Mandatory
	public DataItemType getAverageNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>Average</b>, or null if not present.
	 * @see #getAverageNode
	 */
	@Override
	@Mandatory
	public Object getAverage();

	/**
	 * Set the value of the Mandatory node <b>Average</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getAverageNode
	 */
	@Override
	@Mandatory
	public void setAverage(Object value) throws StatusException;

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Override
	@Mandatory
	public TimestampedDataItemType getMaximumNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>Maximum</b>, or null if not present.
	 * @see #getMaximumNode
	 */
	@Override
	@Mandatory
	public Object getMaximum();

	/**
	 * Set the value of the Mandatory node <b>Maximum</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getMaximumNode
	 */
	@Override
	@Mandatory
	public void setMaximum(Object value) throws StatusException;
}
