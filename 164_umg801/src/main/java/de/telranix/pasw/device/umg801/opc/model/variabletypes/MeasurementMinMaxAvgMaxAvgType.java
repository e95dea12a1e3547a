package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;

/**
 * Re-declares MaxAverage as optional with the same timestamped node type. Only the type definition
 * id differs from the parent.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2006")
public interface MeasurementMinMaxAvgMaxAvgType extends
		MeasurementMinMaxAvgType {

	/**
	 * This must equal MeasurementType.MAX_AVERAGE, because both name the same child node.
	 */
	public final static String MAX_AVERAGE = "MaxAverage";

	/**
	 * @return Optional node; may be <b>null</b>.
	 */
	@Override
	@Optional
	public TimestampedDataItemType getMaxAverageNode();

	/**
	 * Optional component for access to its value.
	 * 
	 * @return The value of Optional node <b>MaxAverage</b>, or null if not present.
	 * @see #getMaxAverageNode
	 */
	@Override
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
	@Override
	@Optional
	public void setMaxAverage(Object value) throws StatusException;
}
