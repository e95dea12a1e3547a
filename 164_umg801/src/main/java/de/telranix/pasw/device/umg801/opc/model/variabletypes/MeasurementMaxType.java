package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Narrows MeasurementType so that only Maximum becomes mandatory; all other children keep their
 * optional status.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=230")
public interface MeasurementMaxType extends MeasurementType {

	/**
	 * This must equal the constant of the same name in MeasurementType, because both refer to one
	 * browse name.
	 */
	public final static String MAXIMUM = "Maximum";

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
