package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;

/**
 * Re-declares MinAverage with the same optional status and node type as MeasurementType. Instances
 * may therefore still lack it, in which case the getter returns null.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2009")
public interface MeasurementMinMaxAvgMaxAvgMinAvgType extends
		MeasurementMinMaxAvgMaxAvgType {

	/**
	 * This must equal MeasurementType.MIN_AVERAGE, because both name the same child node.
	 */
	public final static String MIN_AVERAGE = "MinAverage";

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Override
	@Optional
	public TimestampedDataItemType getMinAverageNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>MinAverage</b>, or null if not present.
	 * @see #getMinAverageNode
	 */
	@Override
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
	@Override
	@Optional
	public void setMinAverage(Object value) throws StatusException;
}
