package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;

import java.util.List;
import java.util.Set;

/**
 * Configuration interface for average time constants. Use an element instance
 * for reading/writing the required property initially received from the
 * {@link #getAverageTime(ValueType)} method.
 *
 * <br><b>This interface is the {@link ValueType} based variant of {@link IAverageTimesConfiguration}</b>
 *
 */
public interface IAverageTimesConfiguration2 extends IConfigurationItem
{
	/** Configuration property name */
	public static final String PROPERTY_AVGTIME = "AVGTIME";

	/**
	 * Get a list of all values for which the capabilities of this implementation can be provided
	 * @return list of values
	 */
	public List<ValueType> getValueTypes();

	/**
	 * Retrieve all possible average times
	 * @return a set of possible time values
	 */
	Set<TimeBaseValues> getAverageTimes();

	/**
	 * Get the average time value that is active for the given values.
	 *
	 * @param valueT
	 *            the values for which the average time is requested
	 * @return the time with a finite value otherwise {@link TimeBaseValues}<code>.Unknown</code>.
	 */
	Element<TimeBaseValues> getAverageTime(ValueType valueT);

	/**
	 * Returns an additional hint of the current GUI selection
	 * @return additional hint which should be displayed or <code>null</code>
	 */
	String getSpecialHint();

}
