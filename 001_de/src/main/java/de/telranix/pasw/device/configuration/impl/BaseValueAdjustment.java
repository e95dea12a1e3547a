package de.telranix.pasw.device.configuration.impl;

import com.google.common.base.Optional;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IValueAdjustment;
import de.telranix.pasw.device.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.configuration.impl.valueadjust.MappedValueTextBuilder;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.messages.Message;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class brings up the basic element configuration for an instance of
 * {@link IValueAdjustment}.
 *
 */
public abstract class BaseValueAdjustment extends AbstractConfigurationItem implements IValueAdjustment {

	/** Map to access the input elements */
	private final Map<Types, Map<Values, Element<Long>>> m_CounterValueMap = new EnumMap<Types, Map<Values, Element<Long>>>(Types.class);

	/** Map to acces the mapped value text elements */
	private final Map<Types, Map<Values, Element<String>>> m_MappedTextMap = new EnumMap<Types, Map<Values, Element<String>>>(Types.class);

	/** Holds the converters for the mapped value texts */
	private final Set<MappedValueTextBuilder> m_MappedValueTextBuilder = new HashSet<MappedValueTextBuilder>();

	/**
	 * Creates an instance without any S0 settings.
	 * Use the other constructor if S0 settings are to be provided.
	 *
	 * @param inputValues list of desired input elements
	 */
	public BaseValueAdjustment(final Map<Types, Collection<AdjustValueDescription>> inputValues) {
		// The empty map makes `s0InSettingsMap.get` return null for every connection, so every
		// mapped text builder gets null S0 settings.
		this(inputValues, Collections.<Types,IS0InSettings>emptyMap());
	}

	/**
	 * Creates an instance. The S0 settings of a connection are passed to the
	 * builders of the mapped value texts.
	 *
	 * @param inputValues list of desired input elements
	 * @param s0InSettingsMap S0 settings per connection
	 */
	public BaseValueAdjustment(final Map<Types, Collection<AdjustValueDescription>> inputValues, final Map<Types, IS0InSettings> s0InSettingsMap) {
		// Builds one counter element per description for each connection, then registers the
		// connection's maps even when it has no descriptions.
		for (final Map.Entry<Types, Collection<AdjustValueDescription>> entries : inputValues.entrySet()) {
			final Types conn = entries.getKey();
			// This is null when the map has no entry for the connection; it is passed on to the
			// builders unchanged.
			final IS0InSettings s0InSettings = s0InSettingsMap.get(conn);
			final Map<Values, Element<Long>> valueMap = new EnumMap<Values, Element<Long>>(Values.class);
			final Map<Values, Element<String>> mappedTextMap = new EnumMap<Values, Element<String>>(Values.class);

			for (final AdjustValueDescription adjustValue : entries.getValue()) {
				// The name is "VALUEADJUST_MEASVALUE_" plus the connection name, "_" and the value
				// name. Two descriptions with the same value under one connection give the same
				// name, and the later one replaces the earlier in `valueMap`.
				final Element<Long> counterValueEle = new Element<Long>(String.format("%s_%s_%s", "VALUEADJUST_MEASVALUE", conn.name(), adjustValue.getValue().name()));

				// Register Element and add listener for validation
				putElement(counterValueEle);
				// Any change to this counter revalidates all values of its connection, not just
				// this one.
				counterValueEle.addPropertyChangeListener(new ValidationListener(this, conn));

				valueMap.put(adjustValue.getValue(), counterValueEle);

				// Create the mapped value text element if a consumption value is available
				if (adjustValue.hasConsumptionValue()) {
					final Element<String> textEle = createMappedValueTextElement(conn, adjustValue, s0InSettings, counterValueEle);
					mappedTextMap.put(adjustValue.getValue(), textEle);
				}
			}

			// Register the maps
			m_CounterValueMap.put(conn, valueMap);
			m_MappedTextMap.put(conn, mappedTextMap);
		}
	}

	/**
	 * Factory-method for the mapped value text element and its builder
	 *
	 * @param conn connection of the value
	 * @param adjustValue description of the value
	 * @param s0InSettings S0 settings of the connection
	 * @param counterValueEle counter value element the text is built from
	 *
	 * @return the mapped value text element
	 */
	private Element<String> createMappedValueTextElement(final Types conn, final AdjustValueDescription adjustValue, final IS0InSettings s0InSettings, final Element<Long> counterValueEle) {
		final Element<String> mappedTextEle = new Element<String>((String.format("%s_%s_%s", "VALUEADJUST_MAPPEDVALUETEXT", conn.name(), adjustValue.getValue().name())));
		// The text is produced by the builder from the counter value, so the element is not
		// editable.
		mappedTextEle.setEnabled(false);

		// Map the counter value to the mapped text element, scaled by the S0 settings if required
		final MappedValueTextBuilder mappedTextBuild = new MappedValueTextBuilder(s0InSettings, counterValueEle, mappedTextEle, adjustValue.hasToUseS0Scaling());
		// The builder is held in a set on this object for its whole lifetime.
		m_MappedValueTextBuilder.add(mappedTextBuild);
		// Fills the text now, so it matches the counter before the counter first changes.
		mappedTextBuild.setMappedValueText();

		return mappedTextEle;
	}

	/**
	 * Every counter defaults to 0, whatever its min and max bounds are.
	 */
	public void setDefaults() {
		for (final Types input : getInputs()) {
			for (final Values value : getInputsValues(input)) {
				getMeasValue(input, value).setDefaultValue(0L);
			}
		}
	}

	@Override
	public Element<Long> getMeasValue(final Types input, final Values value) {
		return getElementFromMap(m_CounterValueMap, input, value);
	}

	@Override
	public Element<String> getTextConsumptionValue(final Types input, final Values value) {
		return getElementFromMap(m_MappedTextMap, input, value);
	}

	/**
	 * Returns an element of the provided map. Value of concern refer to
	 * the arguments.
	 *
	 * @param <T> type of the element
	 * @param valueMap map that holds the elements
	 * @param type sub-map identifier
	 * @param value wanted value of type
	 * @return the element or <code>null</code> if not available
	 */
	private <T> Element<T> getElementFromMap(final Map<Types, Map<Values, Element<T>>> valueMap, final Types type, final Values value) {
		// An unknown connection falls back to an empty map, so a missing connection or value gives
		// null instead of throwing.
		return valueMap == null ? null : Optional.fromNullable(valueMap.get(type)).or(Collections.<Values, Element<T>> emptyMap()).get(value);
	}

	@Override
	public boolean validate(final IConfigurationItem confItem) {
		// A null item fails the instanceof check too and throws.
		if (!(confItem instanceof IValueAdjustment)) {
			throw new IllegalArgumentException(String.format("Must be of Type '%s'!", IValueAdjustment.class.getName()));
		}

		final IValueAdjustment valueAdjust = (IValueAdjustment) confItem;
		boolean result = true;

		for (final Types input : valueAdjust.getInputs()) {
			// `&=` is used instead of `&&` so that every connection is checked and marked, even
			// after one fails.
			result &= validateSettings(valueAdjust, input);
		}

		return result;
	}

	/**
	 * Validates the values of a connection
	 *
	 * @param valueAdjust object to validate
	 * @param input connection to validate
	 * @return <code>true</code> if all values are valid <code>false</code> otherwise
	 */
	private boolean validateSettings(final IValueAdjustment valueAdjust, final Types input) {
		boolean result = true;

		// The list of values comes from `valueAdjust`, but the elements and bounds come from this
		// instance.
		for (final Values value : valueAdjust.getInputsValues(input)) {
			result &= checkValueEle(getMeasValue(input, value), getMinValue(input, value), getMaxValue(input, value));
		}

		return result;
	}

	/**
	 * @param input
	 * @return min value a counter value can be adjusted
	 */
	protected abstract long getMinValue(Types input, final Values value);

	/**
	 * @param input
	 * @return max value a counter value can be adjusted
	 */
	protected abstract long getMaxValue(Types input, final Values value);

	/**
	 * Checks a counter-value. If a value is not set or its out of range then an
	 * error is set to the element.
	 *
	 * @param valueEle element to check
	 * @param minValue boundary
	 * @param maxValue boundary
	 * @return <code>true</code> if every restriction is valid <code>false</code> otherwise
	 */
	protected boolean checkValueEle(final Element<Long> valueEle, final long minValue, final long maxValue) {
		boolean result;

		// Null is checked first, so the range comparisons below never unbox null.
		if (valueEle.getValue() == null) {
			result = false;
			final String errtext = Bundle.Device_Config_ValueNotSet();
			valueEle.setFailure(true, errtext);
		} else if ((valueEle.getValue() < minValue) || (valueEle.getValue() > maxValue)) {
			result = false;
			final String errtext = String.format("%s (%d...%d)", Bundle.Configuration_ValueOutOfRange(), minValue, maxValue);
			valueEle.setFailure(true, errtext);
		} else {
			result = true;
			// Clears any failure left by an earlier check on this element.
			valueEle.resetFailure();
		}

		return result;
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_ValueAdjustment();
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
	}

	/**
	 * This listener triggers the validation of a connection's values when one
	 * of its values changes.
	 */
	private static class ValidationListener implements PropertyChangeListener {

		private final Types m_Conn;
		private final BaseValueAdjustment m_ValueAdjust;

		private ValidationListener(final BaseValueAdjustment valueAdjust, final Types conn) {
			m_ValueAdjust = valueAdjust;
			m_Conn = conn;
		}

		@Override
		public void propertyChange(PropertyChangeEvent pce) {
			final String propName = pce.getPropertyName();
			// Failure, enabled and hint-text changes are ignored. `checkValueEle` sets failures
			// itself, so reacting to them could restart validation.
			if (!propName.endsWith(":Failure") && !propName.endsWith(":Enabled") && !propName.endsWith(":HintText")) {
				m_ValueAdjust.validateSettings(m_ValueAdjust, m_Conn);
			}
		}
	}
}
