package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Makes Average, Maximum and Minimum mandatory. MaxAverage and MinAverage stay optional, as in
 * MeasurementType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=232")
public interface MeasurementMinMaxAvgType extends MeasurementType {

	/**
	 * Redeclared with the same value as in MeasurementType; the constants hide each other but
	 * resolve to one browse name.
	 */
	public final static String AVERAGE = "Average";

	/**
	 * Maximum and Minimum are timestamped nodes, so each carries its own DateTime property;
	 * Average does not.
	 */
	public final static String MAXIMUM = "Maximum";

	/**
	 * This must equal MeasurementType.MINIMUM, because both name the same child node.
	 */
	public final static String MINIMUM = "Minimum";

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

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Override
	@Mandatory
	public TimestampedDataItemType getMinimumNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>Minimum</b>, or null if not present.
	 * @see #getMinimumNode
	 */
	@Override
	@Mandatory
	public Object getMinimum();

	/**
	 * Set the value of the Mandatory node <b>Minimum</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getMinimumNode
	 */
	@Override
	@Mandatory
	public void setMinimum(Object value) throws StatusException;
}
