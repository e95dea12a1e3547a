package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * A configuration interface that is responsible for special configuration
 * properties for one analogue output type.
 *
 *
 */
public interface IAnalogueOutputSettings extends IConfigurationItem
{
	/**
	 * Configuration property name for the output range.
	 */
	public static final String PROPERTY_ANALOGUEOUTRANGE = "ANALOGUEOUT_RANGE";
	/**
	 * Configuration property for {@link #getValueType()}.
	 */
	public static final String PROPERTY_ANALOGUEOUTVALUETYPE = "ANALOGUEOUT_VALUETYPE";
	/**
	 * Configuration property for {@link #getValueSubType()}.
	 */
	public static final String PROPERTY_ANALOGUEOUTVALUESUBTYPE = "ANALOGUEOUT_VALUESUBTYPE";
	/** Configuration property for the start value. */
	public static final String PROPERTY_ANALOGUEOUTSTARTVALUE = "ANALOGUEOUT_STARTVALUE";
	/** Configuration property for the end value. */
	public static final String PROPERTY_ANALOGUEOUTENDVALUE = "ANALOGUEOUT_ENDVALUE";
	/**
	 * This is the property name for getAnalogueOutEnabled.
	 */
	public static final String PROPERTY_ANALOGUEOUTENABLED = "ANALOGUEOUT_ENABLED";

	/**
	 * If true this output is enabled and can be configured.
	 */
	Element<Boolean> getAnalogueOutEnabled();

	/**
	 * Returns the {@link ValueType} that defines the data source of this analogue
	 * output.
	 *
	 * @return a changeable element that can also report boundary information
	 */
	Element<ValueType> getValueType();

	/**
	 * Returns all possible {@link ValueSubType}s that are valid for the given
	 * {@link ValueType} or empty set if the input >ValueType< is <code>null</code>
	 * or invalid.
	 *
	 * @param valueType
	 *            the {@link ValueType} for which the {@link ValueSubType}s should
	 *            be retrieved
	 *
	 * @return a list containing possible {@link ValueSubType}s for a given
	 *         {@link ValueType} or empty set if input is null or invalid.
	 */
	Set<ValueSubType> getValueSubTypes(ValueType valueType);

	/**
	 * Returns all possible {@link ValueSubType}s that are valid for the given
	 * {@link ValueType} of this output.
	 *
	 * @return a list containing possible {@link ValueSubType}s for the currently
	 *         active {@link ValueType} of this output based on the device support.
	 */
	Set<ValueSubType> getValueSubTypes();

	/**
	 * Returns the {@link ValueSubType} that defines the data source of this
	 * analogue output.
	 *
	 * @return a changeable element that can also report boundary information
	 */
	Element<ValueSubType> getValueSubType();

	/**
	 * Returns the changeable element for the start value of the analogue output.
	 *
	 * @return the changeable element that can also report boundary information
	 */
	Element<Double> getStartValue();

	/**
	 * Returns the changeable element for the end value of the analogue output.
	 *
	 * @return the changeable element that can also report boundary information
	 */
	Element<Double> getEndValue();

	/**
	 * Returns a set containing possible {@link AnalogueOutputRange}s. Use
	 * {@link #getOutputRange} to retrieve the current analogue output range
	 * setting.
	 *
	 * @return the ranges supported by this analogue output.
	 */
	Set<AnalogueOutputRange> getOutputRanges();

	/**
	 * Returns the pihysical range of this output.
	 *
	 * @return a the element for that range
	 */
	Element<AnalogueOutputRange> getOutputRange();

	/**
	 * A plain boolean rather than an Element, so it cannot be changed or observed through this
	 * interface.
	 */
	boolean getInputRangeEnabled();

	/**
	 * Enum for supported Analogue Output Ranges
	 *
	 */
	public static enum AnalogueOutputRange
	{
		/**
		 * 0 to 20 mA and 4 to 20 mA output ranges. The constant names form the bundle keys below,
		 * so renaming one needs a matching resource key.
		 */
		RANGE_0_20mA, RANGE_4_20mA;

		/**
		 * Returns the enum value translated to the current {@link java.util.Locale}.
		 * The resources are defined in the package properties file there the enum is
		 * defined. The keys are the enum name.
		 *
		 * @return the translated value of the enum. If no translation could be found,
		 * the name of the key.
		 */
		@Override
		public String toString() {
			// Keys look like "AnalogueOutConfig.OutputRange.RANGE_4_20mA" and are read from the
			// bundle of IAnalogueOutputSettings' package, not this enum's class. A missing key is
			// logged and the key itself is returned.
			final String keyI18N = "AnalogueOutConfig.OutputRange." + name();
			String retI18N = null;
			try {
				retI18N = NbBundle.getMessage(IAnalogueOutputSettings.class, keyI18N);
			} catch(final MissingResourceException e) {
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N != null ? retI18N : keyI18N;
		}
	}
}
