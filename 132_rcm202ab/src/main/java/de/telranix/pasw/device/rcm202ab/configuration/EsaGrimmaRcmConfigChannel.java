/*
 * Holds the settings of one measuring channel as Elements: a transformer connection check flag,
 * hysteresis, trigger and release delays, and one warning and one alarm threshold for each
 * supported current kind. The constructor creates every element under a name built from a property
 * prefix and the channel's ID string, registers it via putElement and attaches one shared
 * listener, so any value change reruns validate over the whole channel. setDefaults gives each
 * numeric element a SingleValue typed by its Values constant and the channel. validate checks
 * ranges, the delay step size and that the hysteresis is not above any warning level, marking
 * failures on the elements themselves.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeEvent;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Configuration for one channel of the RCM202
 */
public class EsaGrimmaRcmConfigChannel extends AbstractConfigurationItem
implements IEsaGrimmaRcmConfigChannel, IConfigItemDefaultSetter {

    private static final Double DEFAULT_WARNING_LEVEL = 3.0;
    /**
     * Not final because the static block sets the alarm and warning minimums at class load from a
     * system property; both always receive the same value.
     */
    private static Double MINIMUM_ALARM_LEVEL;
    private static Double MINIMUM_WARNING_LEVEL;
    private static final Double MAXIMUM_WARNING_LEVEL = 20.0;

    private static final Double DEFAULT_ALARM_LEVEL = 5.0;
    private static final Double MAXIMUM_ALARM_LEVEL = 20.0;

    private static final Double DEFAULT_HYSTERESIS = 0.0;
    private static final Double MINIMUM_HYSTERESIS = 0.0;
    private static final Double MAXIMUM_HYSTERESIS = 1.0;
    private static final Double DEFAULT_TRIGGER_DELAY = 0.0;
    private static final Double DEFAULT_RELEASE_DELAY = 0.0;
    private static final Double MAXIMUM_DELAY = 10_000.0;
    private static final Double MINIMUM_DELAY = 0.0;
    /**
     * Trigger and release delays must be whole multiples of this value; see validateStepSize.
     */
    private static final Integer DELAY_STEP_SIZE = 10;
    /**
     * If a value has a fraction, but the fraction is very very small (e.g. 1e-10) then
     * we can ignore it. The value of 'FRACTION_DETECTION_TOLERANCE' specifies how large
     * a fraction has to be to be significant.
     */
    private static final Double FRACTION_DETECTION_TOLERANCE = 1e-9;
    private static final Boolean DEFAULT_CONNECTION_CHECK_ENABLED = true;

    /**
     * Fraction digits passed to each SingleValue: two for hysteresis and thresholds, none for the
     * delays, which validate requires to be whole numbers.
     */
    private static final int FRACTION_DIGITS_OF_ALL_FLOATING_POINT_VARIABLES = 2;
    private static final int FRACTION_DIGITS_OF_DELAY_VARIABLES = 0;
    private static final LinkedHashSet<Values> SUPPORTED_WARNING_VALUES = new LinkedHashSet<>();
    private static final LinkedHashSet<Values> SUPPORTED_ALARM_VALUES;
    static {
        // Levels must be sorted from highest to lowest
        SUPPORTED_WARNING_VALUES.add(Values.WarnLevelCurrentACDC20kHzTypeBplus);
        SUPPORTED_WARNING_VALUES.add(Values.WarnLevelCurrentACDC2kHzTypeB);
        SUPPORTED_WARNING_VALUES.add(Values.WarnLevelCurrentAC20kHz);
        SUPPORTED_WARNING_VALUES.add(Values.WarnLevelCurrentAC2kHzTypeA);
        SUPPORTED_WARNING_VALUES.add(Values.WarnLevelCurrentAC50Hz);
        SUPPORTED_WARNING_VALUES.add(Values.WarnLevelCurrentDC);

        SUPPORTED_ALARM_VALUES = new LinkedHashSet<>();
        // Levels must be sorted from highest to lowest
        SUPPORTED_ALARM_VALUES.add(Values.AlarmLevelCurrentACDC20kHzTypeBplus);
        SUPPORTED_ALARM_VALUES.add(Values.AlarmLevelCurrentACDC2kHzTypeB);
        SUPPORTED_ALARM_VALUES.add(Values.AlarmLevelCurrentAC20kHz);
        SUPPORTED_ALARM_VALUES.add(Values.AlarmLevelCurrentAC2kHzTypeA);
        SUPPORTED_ALARM_VALUES.add(Values.AlarmLevelCurrentAC50Hz);
        SUPPORTED_ALARM_VALUES.add(Values.AlarmLevelCurrentDC);

        // Read once when the class loads: only a property value of true, in any letter case,
        // selects the lower 0.0019 minimum, while anything else, including an absent property,
        // gives 0.0199. Setting the property afterwards has no effect on this class.
        if (Boolean.parseBoolean(System.getProperty("pasw-feature-extended-value-range-alarming-rcm202", "false"))) {
            MINIMUM_ALARM_LEVEL = 0.0019;
            MINIMUM_WARNING_LEVEL = 0.0019;
        } else {
            MINIMUM_ALARM_LEVEL = 0.0199;
            MINIMUM_WARNING_LEVEL = 0.0199;
        }

    }

    private final Element<Boolean> m_TransformerConnectionCheckEnabled;
    private final Element<ISingleValue> m_Hysteresis;
    private final Element<ISingleValue> m_TriggerDelay;
    private final Element<ISingleValue> m_ReleaseDelay;

    /**
     * m_WarningLevels contains for all 'SUPPORTED_WARNING_VALUES' the
     * corresponding warning level element.
     */
    private LinkedHashMap<Values, Element<ISingleValue>> m_WarningLevels;
    /**
     * m_AlarmLevels contains for all 'SUPPORTED_ALARM_VALUES' the
     * corresponding alarm level element.
     */
    private LinkedHashMap<Values, Element<ISingleValue>> m_AlarmLevels;

    /**
     * The channel types every SingleValue created in setDefaults and also supplies the save ID.
     */
    private final Types m_InOutChannel;

    /**
     * Update the value and initial value of an {@link Element} containing a {@link ISingleValue} by cloning
     * its current {@link ISingleValue} with the new value as default and as value.
     */
    public static void updateInitialValue(final Element<ISingleValue> element, final double newDoubleValue) {

        // The element must already hold a value, because the replacement is cloned from it; two
        // clones are made so the result carries newDoubleValue both as default and as value before
        // it becomes the initial value.
        ISingleValue elementValue = element.getValue();
        ISingleValue newElement = elementValue.cloneWithNewDefault(newDoubleValue);
        newElement = newElement.cloneWithValue(newDoubleValue);
        element.setInitialValue(newElement);

    }

    public EsaGrimmaRcmConfigChannel(final IInOutChannelIndex inOutChannelIndex, final Types inOutChannel) {
        m_InOutChannel = inOutChannel;
        final String connectionIdString = inOutChannelIndex.getIDString();

        // One listener instance serves every element of this channel.
        final ValidationPropChgLstnr listener = new ValidationPropChgLstnr(this);
        m_TransformerConnectionCheckEnabled = createElement("PROP_CONNCHECK", connectionIdString, listener);
        m_Hysteresis = createElement("PROP_GLOBAL_HYSTERESIS", connectionIdString, listener);
        m_TriggerDelay = createElement("PROP_GLOBAL_TRIGGER_DELAY", connectionIdString, listener);
        m_ReleaseDelay = createElement("PROP_GLOBAL_RELEASE_DELAY", connectionIdString, listener);

        // LinkedHashMap keeps the insertion order of the supported-value sets, so iteration runs
        // from the highest level to the lowest.
        m_WarningLevels = new LinkedHashMap<>();
        m_AlarmLevels = new LinkedHashMap<>();
        for (final Values warningValue : SUPPORTED_WARNING_VALUES) {
            final Element<ISingleValue> element = createElement(getElementName(warningValue), connectionIdString, listener);
            m_WarningLevels.put(warningValue, element);
        }
        for (final Values alarmValue : SUPPORTED_ALARM_VALUES) {
            final Element<ISingleValue> element = createElement(getElementName(alarmValue), connectionIdString, listener);
            m_AlarmLevels.put(alarmValue, element);
        }

    }

    /**
     * Maps each supported warning and alarm Values constant to its property prefix; any other
     * constant reaches the throw below, which would abort the constructor.
     */
    private static String getElementName(final Values value) {
        switch (value) {
            case WarnLevelCurrentACDC20kHzTypeBplus: return "PROP_WARNING_THRESHOLD_AC_DC_20kHz_TYPE_BPLUS";
            case WarnLevelCurrentACDC2kHzTypeB: return "PROP_WARNING_THRESHOLD_AC_DC_2kHz_TYPE_B";
            case WarnLevelCurrentAC20kHz: return "PROP_WARNING_THRESHOLD_AC_20kHz";
            case WarnLevelCurrentAC2kHzTypeA: return "PROP_WARNING_THRESHOLD_AC_2kHz_TYPE_A";
            case WarnLevelCurrentAC50Hz: return "PROP_WARNING_THRESHOLD_AC_50Hz";
            case WarnLevelCurrentDC: return "PROP_WARNING_THRESHOLD_DC";
            case AlarmLevelCurrentACDC20kHzTypeBplus: return "PROP_ALARM_THRESHOLD_AC_DC_20kHz_TYPE_BPLUS";
            case AlarmLevelCurrentACDC2kHzTypeB: return "PROP_ALARM_THRESHOLD_AC_DC_2kHz_TYPE_B";
            case AlarmLevelCurrentAC20kHz: return "PROP_ALARM_THRESHOLD_AC_20kHz";
            case AlarmLevelCurrentAC2kHzTypeA: return "PROP_ALARM_THRESHOLD_AC_2kHz_TYPE_A";
            case AlarmLevelCurrentAC50Hz: return "PROP_ALARM_THRESHOLD_AC_50Hz";
            case AlarmLevelCurrentDC: return "PROP_ALARM_THRESHOLD_DC";
        }
        throw new IllegalArgumentException("Could not find Element name for " + value);
    }

    /**
     * Create a new element, register it with this configuration and add the property change listener.
     */
    private <T> Element<T> createElement(final String propName, final String connectionIdString, final ValidationPropChgLstnr listener) {
        Element<T> ele;
        // Appending the channel ID string keeps the same property prefix distinct between
        // channels.
        ele =  new Element<>(propName + connectionIdString);
        putElement(ele);
        ele.addPropertyChangeListener(listener);
        return ele;
    }

    @Override
    public void setDefaults() {
        getTransformerConnCheckEnabled().setDefaultValue(DEFAULT_CONNECTION_CHECK_ENABLED);

        // Value and default both start at the same constant, and the value type combines the
        // Values kind with this channel.
        m_Hysteresis.setDefaultValue(
                new SingleValue(
                        DEFAULT_HYSTERESIS,
                        DEFAULT_HYSTERESIS,
                        ValueType.valueOf(Values.CurrentHysteresis, m_InOutChannel),
                        FRACTION_DIGITS_OF_ALL_FLOATING_POINT_VARIABLES));
        m_TriggerDelay.setDefaultValue(
                new SingleValue(
                        DEFAULT_TRIGGER_DELAY,
                        DEFAULT_TRIGGER_DELAY,
                        ValueType.valueOf(Values.TriggerDelayCurrentMonitoring, m_InOutChannel),
                        FRACTION_DIGITS_OF_DELAY_VARIABLES));
        m_ReleaseDelay.setDefaultValue(
                new SingleValue(
                        DEFAULT_RELEASE_DELAY,
                        DEFAULT_RELEASE_DELAY,
                        ValueType.valueOf(Values.ReleaseDelayOutput, m_InOutChannel),
                        FRACTION_DIGITS_OF_DELAY_VARIABLES));
        // Every warning level defaults to 3.0 and every alarm level to 5.0; both lie inside the
        // ranges that validate checks, from 0.0199 (or 0.0019) up to 20.0.
        for (final Values warningValue : SUPPORTED_WARNING_VALUES) {
            m_WarningLevels.get(warningValue).setDefaultValue(
                    new SingleValue(
                            DEFAULT_WARNING_LEVEL,
                            DEFAULT_WARNING_LEVEL,
                            ValueType.valueOf(warningValue, m_InOutChannel),
                            FRACTION_DIGITS_OF_ALL_FLOATING_POINT_VARIABLES));
        }
        for (final Values alarmValue : SUPPORTED_ALARM_VALUES) {
            m_AlarmLevels.get(alarmValue).setDefaultValue(
                    new SingleValue(
                            DEFAULT_ALARM_LEVEL,
                            DEFAULT_ALARM_LEVEL,
                            ValueType.valueOf(alarmValue, m_InOutChannel),
                            FRACTION_DIGITS_OF_ALL_FLOATING_POINT_VARIABLES));
        }
    }

    public String getDisplayName() {
        return Bundle.Device_DiffMeasConfig();
    }

    public boolean validate() {
        // The &= operator does not short-circuit, so every check runs and sets or clears its
        // element's failure even after an earlier check has failed.
        boolean noErrorsFound = true;

        noErrorsFound &= validateRange(m_Hysteresis, MINIMUM_HYSTERESIS, MAXIMUM_HYSTERESIS);
        noErrorsFound &= validateRange(m_TriggerDelay, MINIMUM_DELAY, MAXIMUM_DELAY);
        // validateRange must run before validateStepSize on the same element, because
        // validateStepSize returns false early while the element carries a failure; a range error
        // message is therefore not replaced by a step-size message.
        noErrorsFound &= validateStepSize(m_TriggerDelay, DELAY_STEP_SIZE);
        noErrorsFound &= validateRange(m_ReleaseDelay, MINIMUM_DELAY, MAXIMUM_DELAY);
        noErrorsFound &= validateStepSize(m_ReleaseDelay, DELAY_STEP_SIZE);
        for (final Values warningValue : SUPPORTED_WARNING_VALUES) {
            final Element<ISingleValue> element = m_WarningLevels.get(warningValue);
            noErrorsFound &= validateRange(element, MINIMUM_WARNING_LEVEL, MAXIMUM_WARNING_LEVEL);
        }
        for (final Values alarmValue : SUPPORTED_ALARM_VALUES) {
            final Element<ISingleValue> element = m_AlarmLevels.get(alarmValue);
            noErrorsFound &= validateRange(element, MINIMUM_ALARM_LEVEL, MAXIMUM_ALARM_LEVEL);
        }
        // The hysteresis must not exceed any of the warning levels
        for (final Values warningValue : SUPPORTED_WARNING_VALUES) {
            final Element<ISingleValue> element = m_WarningLevels.get(warningValue);
            // Each warning level element is passed in turn; with a hysteresis of 0.5 and a warning
            // level of 0.1 this marks the hysteresis as failed.
            noErrorsFound &= validateHysteresisAgainstAlarmLevel(element);
        }
        return noErrorsFound;
    }

    /**
     * Check if &quot;element&quot;s value is above &quot;maximum&quot; or below &quot;minimum&quot;.<br>
     * Set an appropriate error message on the element if this is the case.
     *
     * @param element the Element to check
     * @param minimum the minimum acceptable value
     * @param maximum the maximum acceptable value
     * @return false if element needs to be highlighted as wrong, true if it is ok and the error message needs to be removed
     */
    private boolean validateRange(final Element<ISingleValue> element, final Double minimum, final Double maximum) {
        if (element == null) {
            throw new IllegalArgumentException("Provided Element is null");
        }
        ISingleValue value = element.getValue();
        if (value == null) {
            element.setFailure(true, Bundle.Device_DiffMeasConfig_ErrorElementValueNull());
            return false;
        }
        // Both bounds are inclusive: with the hysteresis limits 0.0 and 1.0, a value of 1.0 passes
        // and 1.01 fails.
        if ((value.getValue() < minimum) || (value.getValue() > maximum)) {
            element.setFailure(true,
                    Bundle.Device_DiffMeasConfig_RangeError(
                            minimum,
                            maximum,
                            element.getValue().getValueType().getUnit()));
            return false;
        }
        // Clearing the failure on success removes any message left by an earlier validate run.
        element.resetFailure();
        return true;
    }

    /**
     * Validates that element's value is divisible by stepSize without fraction
     *
     * @param element the Element to check
     * @param stepSize the step size by which the value must be divisible
     * @return false if element needs to be highlighted as wrong, true if it is ok and the error message needs to be removed
     */
    private boolean validateStepSize(final Element<ISingleValue> element, final Integer stepSize) {
        if (element == null) {
            throw new IllegalArgumentException("Provided Element is null");
        }
        // A failure set earlier in the same validate pass, such as a range error, is kept and its
        // message is not replaced.
        if (element.hasFailure()) {
            return false;
        }
        final ISingleValue singleValue = element.getValue();
        if (singleValue == null) {
            element.setFailure(true, Bundle.Device_DiffMeasConfig_ErrorElementValueNull());
            return false;
        }
        final Double value = singleValue.getValue();

        // Check if there is a significant fraction, ignoring tiny floating point inaccuracies
        final Double fraction = Math.abs(value - Math.rint(value));
        if (fraction > FRACTION_DETECTION_TOLERANCE) {
            element.setFailure(true, Bundle.Device_DiffMeasConfig_FractionError());
            return false;
        }

        // Check if the value is divisible by stepSize without fraction
        final Integer valueWithoutFraction = (int) Math.rint(value);
        // With a stepSize of 10, a delay of 30 passes, while 25 leaves a remainder of 5 and fails.
        if ((valueWithoutFraction % stepSize) != 0) {
            element.setFailure(true, Bundle.Device_DiffMeasConfig_StepSizeError(stepSize));
            return false;
        }
        element.resetFailure();
        return true;
    }

    /**
     * Determine if m_Hysteresis is <= alarmLevel.
     *
     * @param alarmLevel the element to check for correct order
     * @return true if ordered correctly, false if validation should fail
     */
    private boolean validateHysteresisAgainstAlarmLevel(final Element<ISingleValue> alarmLevel) {
        // A missing value fails this check without setting a message here; validateRange has
        // already flagged the element whose value is null.
        if (m_Hysteresis.getValue() == null || alarmLevel.getValue() == null) {
            return false;
        }
        // Once the hysteresis carries a failure, whether from its range check or from an earlier
        // warning level in the same loop, every later comparison returns false, so the first
        // message stays.
        if (m_Hysteresis.hasFailure()) {
            return false;
        }
        if (m_Hysteresis.getValue().getValue() > alarmLevel.getValue().getValue()) {
            m_Hysteresis.setFailure(true, Bundle.Device_DiffMeasConfig_HysteresisTooHighError());
            return false;
        }
        // This reset is reached only when no failure was present, so it never clears an error set
        // earlier in the same pass.
        m_Hysteresis.resetFailure();
        return true;
    }

    public void saveConfig(final IConfigWriter writer) {
        // nothing to do
    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // nothing to do
    }

    @Override
    public String getSaveID() {
        // The channel's enum constant name serves as the save ID, so two channels get different
        // IDs as long as each uses its own Types constant.
        return m_InOutChannel.name();
    }

    @Override
    public Element<Boolean> getTransformerConnCheckEnabled() {
        return m_TransformerConnectionCheckEnabled;
    }

    @Override
    public Element<ISingleValue> getHysteresis() {
        return m_Hysteresis;
    }

    @Override
    public Element<ISingleValue> getTriggerDelay() {
        return m_TriggerDelay;
    }

    @Override
    public Element<ISingleValue> getReleaseDelay() {
        return m_ReleaseDelay;
    }

    @Override
    public Element<ISingleValue> getWarningLevel(final Values warningValue) {
        // Returns null for any Values constant outside SUPPORTED_WARNING_VALUES.
        return m_WarningLevels.get(warningValue);
    }

    @Override
    public Element<ISingleValue> getAlarmLevel(final Values alarmLevel) {
        // Returns null for any Values constant outside SUPPORTED_ALARM_VALUES.
        return m_AlarmLevels.get(alarmLevel);
    }

    public Set<Values> getSupportedWarningValues() {
        // Returns the static set itself, iterating from the highest level to the lowest.
        return SUPPORTED_WARNING_VALUES;
    }

    public Set<Values> getSupportedAlarmValues() {
        return SUPPORTED_ALARM_VALUES;
    }

    /**
     * Calls validate() when a relevant property changes.
     */
    private static class ValidationPropChgLstnr extends AbstractValueChangeListener {
        /**
         * Keeps the owning channel so that validate can be called on it when any of its elements
         * changes value.
         */
        private final EsaGrimmaRcmConfigChannel m_Config;
        private ValidationPropChgLstnr(final EsaGrimmaRcmConfigChannel config) {
            m_Config = config;
        }
        protected void doValueChangeEvent(final PropertyChangeEvent evt) {
            // Reruns the whole channel validation, so a change to one element can also update
            // failures on other elements, such as the hysteresis after a warning level changes.
            m_Config.validate();
        }

    }
}
