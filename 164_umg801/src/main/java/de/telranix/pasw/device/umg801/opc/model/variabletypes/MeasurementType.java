package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.AnalogItemType;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Root of the measurement variable types: an analog item whose five statistic children are all
 * optional here. Subtypes re-declare some of them as mandatory, without changing their node types.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=15")
public interface MeasurementType extends AnalogItemType {

	/**
	 * Average is the only statistic child typed as a plain DataItemType. The other four are
	 * TimestampedDataItemType.
	 */
	public final static String AVERAGE = "Average";

	/**
	 * EURange holds an OPC UA Range with low and high limits. It is the only mandatory member
	 * declared at this level, and its getter returns null if the node is missing.
	 */
	public final static String E_U_RANGE = "EURange";

	/**
	 * Browse names must match the model exactly. Subtypes redeclare several of these constants
	 * with identical values.
	 */
	public final static String MAX_AVERAGE = "MaxAverage";

	/**
	 * Optional at this level; MeasurementMaxType, MeasurementMaxAvgType and
	 * MeasurementMinMaxAvgType make it mandatory.
	 */
	public final static String MAXIMUM = "Maximum";

	/**
	 * Stays optional through every subtype shown, including MeasurementMinMaxAvgMaxAvgMinAvgType.
	 */
	public final static String MIN_AVERAGE = "MinAverage";

	/**
	 * Optional here; only MeasurementMinMaxAvgType and its subtypes make it mandatory.
	 */
	public final static String MINIMUM = "Minimum";

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Mandatory
	public UaProperty getEURangeNode();

	/**
	 * The caller is responsible for handling the case when the node does not exist (returns null).
	 * 
	 * @return the node value <b>EURange</b>, or null if it does not exist.
	 * @see #getEURangeNode
	 */
	@Mandatory
	public Range getEURange();

	/**
	 * Set the value of the Mandatory node <b>EURange</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getEURangeNode
	 */
	@Mandatory
	public void setEURange(Range value) throws StatusException;

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Optional
	public DataItemType getAverageNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>Average</b>, or null if not present.
	 * @see #getAverageNode
	 */
	@Optional
	public Object getAverage();

	/**
	 * Set the value of the Optional node <b>Average</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getAverageNode
	 */
	@Optional
	public void setAverage(Object value) throws StatusException;

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Optional
	public TimestampedDataItemType getMaxAverageNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>MaxAverage</b>, or null if not present.
	 * @see #getMaxAverageNode
	 */
	@Optional
	public Object getMaxAverage();

	/**
	 * Set the value of the Optional node <b>MaxAverage</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getMaxAverageNode
	 */
	@Optional
	public void setMaxAverage(Object value) throws StatusException;

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Optional
	public TimestampedDataItemType getMaximumNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>Maximum</b>, or null if not present.
	 * @see #getMaximumNode
	 */
	@Optional
	public Object getMaximum();

	/**
	 * Set the value of the Optional node <b>Maximum</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getMaximumNode
	 */
	@Optional
	public void setMaximum(Object value) throws StatusException;

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Optional
	public TimestampedDataItemType getMinAverageNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>MinAverage</b>, or null if not present.
	 * @see #getMinAverageNode
	 */
	@Optional
	public Object getMinAverage();

	/**
	 * Set the value of the Optional node <b>MinAverage</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getMinAverageNode
	 */
	@Optional
	public void setMinAverage(Object value) throws StatusException;

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Optional
	public TimestampedDataItemType getMinimumNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>Minimum</b>, or null if not present.
	 * @see #getMinimumNode
	 */
	@Optional
	public Object getMinimum();

	/**
	 * Set the value of the Optional node <b>Minimum</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getMinimumNode
	 */
	@Optional
	public void setMinimum(Object value) throws StatusException;
}
