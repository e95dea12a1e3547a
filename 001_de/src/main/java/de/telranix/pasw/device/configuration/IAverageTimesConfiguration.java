package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Configuration interface for average time constants. Use an element instance
 * for reading/writing the required property initially received from the
 * {@link #getAverageTime(ValueGroup)} method.
 *
 *
 */
public interface IAverageTimesConfiguration extends IConfigurationItem
{
	/** Configuration property name */
	public static final String PROPERTY_AVGTIME = "AVGTIME";

	public static enum ValueGroup
	{
		/**
		 * The constant names form bundle keys, so renaming a group also needs a matching
		 * "AvgIntervalConfig.ValueGroup.<name>" entry.
		 */
		VOLTAGE, CURRENT, POWER, ENERGY, FREQUENCY, THD_U, THD_I, HARMONICS_U, HARMONICS_I, TEMPERATURE;

		/**
		 * Returns the enum value translated to the current {@link java.util.Locale}.
		 * The resources are defined in the package properties file there the enum is
		 * defined. The keys are the enum name.
		 *
		 * @return the translated value of the enum. If no translation could be found,
		 *         the name of the key.
		 */
		@Override
		public String toString() {
			// The lookup uses the bundle of IAverageTimesConfiguration's package. A missing key is
			// logged and the key itself is shown.
			final String keyI18N = "AvgIntervalConfig.ValueGroup." + name();
			String retI18N = null;
			try {
				retI18N = NbBundle.getMessage(IAverageTimesConfiguration.class, keyI18N);
			} catch(final MissingResourceException e) {
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N != null ? retI18N : keyI18N;
		}
	}

	/**
	 * The groups this configuration supports. Pass them to getAverageTimes and getAverageTime.
	 */
	Collection<ValueGroup> getValueGroups();

	/**
	 * Retrieve all possible average times for the specified group.
	 * @param group used to retrieve average times
	 * @return a set of possible time values
	 */
	Set<TimeBaseValues> getAverageTimes(ValueGroup group);

	/**
	 * Get the average time value that is active for the given values.
	 *
	 * @param valueG
	 *            the values for which the average time is requested
	 * @return the time with a finite value otherwise {@link TimeBaseValues}<code>.Unknown</code>.
	 */
	Element<TimeBaseValues> getAverageTime(ValueGroup valueG);

	/**
	 * Returns an additional hint of the current GUI selection
	 * @return additional hint which should be displayed or <code>null</code>
	 */
	String getSpecialHint(ValueGroup valueGroup);
}
