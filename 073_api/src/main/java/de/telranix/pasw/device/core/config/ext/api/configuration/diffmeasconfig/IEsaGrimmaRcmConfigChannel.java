package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

/**
 * getWarningLevel and getAlarmLevel are iterated through the methods named in their
 * ElementIteratedBy, so keep those names. A value outside the supported set yields null. The
 * supported sets must equal the values whose level is non-null, and they may be empty. Delays are
 * in ms.
 */
public interface IEsaGrimmaRcmConfigChannel extends IConfigurationItem {

    /*
     * When a new property is added, specifying an item that is also used in an element group (see ElementGroups)
     * the marker {@code {@link de.telranix.pasw.configuration.IgnoreForElementExtractor}} must be
     * used at the property method, so the value extractor will ignore this item.
     * Also make sure to add the property to the methods returning the property set.
     */

    String PROP_CONNCHECK = "PROP_CONNCHECK";
    /**
     * PROP_CONNCHECK above shares its string with IDiffMeasConfigChannel.PROP_CONNCHECK.
     */
    String PROP_GLOBAL_TRIGGER_DELAY = "PROP_GLOBAL_TRIGGER_DELAY";
    String PROP_GLOBAL_RELEASE_DELAY = "PROP_GLOBAL_RELEASE_DELAY";
    String PROP_GLOBAL_HYSTERESIS = "PROP_GLOBAL_HYSTERESIS";
    /**
     * The string spells AC_DC while the constant name spells ACDC. Code matching on the string
     * must use the value, not the name.
     */
    String PROP_WARNING_THRESHOLD_ACDC_20kHz_TYPE_BPLUS = "PROP_WARNING_THRESHOLD_AC_DC_20kHz_TYPE_BPLUS";
    String PROP_WARNING_THRESHOLD_ACDC_2kHz_TYPE_B = "PROP_WARNING_THRESHOLD_AC_DC_2kHz_TYPE_B";
    String PROP_WARNING_THRESHOLD_AC_20kHz = "PROP_WARNING_THRESHOLD_AC_20kHz";
    String PROP_WARNING_THRESHOLD_AC_2kHz_TYPE_A = "PROP_WARNING_THRESHOLD_AC_2kHz_TYPE_A";
    String PROP_WARNING_THRESHOLD_AC_50Hz = "PROP_WARNING_THRESHOLD_AC_50Hz";
    String PROP_WARNING_THRESHOLD_DC = "PROP_WARNING_THRESHOLD_DC";
    /**
     * As with the warning keys, the string spells AC_DC rather than the ACDC in the name.
     */
    String PROP_ALARM_THRESHOLD_ACDC_20kHz_TYPE_BPLUS = "PROP_ALARM_THRESHOLD_AC_DC_20kHz_TYPE_BPLUS";
    String PROP_ALARM_THRESHOLD_ACDC_2kHz_TYPE_B = "PROP_ALARM_THRESHOLD_AC_DC_2kHz_TYPE_B";
    String PROP_ALARM_THRESHOLD_AC_20kHz = "PROP_ALARM_THRESHOLD_AC_20kHz";
    String PROP_ALARM_THRESHOLD_AC_2kHz_TYPE_A = "PROP_ALARM_THRESHOLD_AC_2kHz_TYPE_A";
    String PROP_ALARM_THRESHOLD_AC_50Hz = "PROP_ALARM_THRESHOLD_AC_50Hz";
    String PROP_ALARM_THRESHOLD_DC = "PROP_ALARM_THRESHOLD_DC";

    /**
     * Information if the transformer connection check should be used or not.
     *
     * @return The enabled state of the transformer connection check.
     */
    Element<Boolean> getTransformerConnCheckEnabled();

    /**
     * The hysteresis for the alarm level to prevent danger when the value is close to the alarm level.
     *
     * @return The hysteresis.
     */
    Element<ISingleValue> getHysteresis();

    /**
     * The time in ms between a event on an alarm value and the alarm in the system.
     *
     * @return the time
     */
    Element<ISingleValue> getTriggerDelay();

    /**
     * The time in ms between the ceasing of the event on an alarm value and the alarm in the system.
     *
     * @return the time
     */
    Element<ISingleValue> getReleaseDelay();

    /**
     * Get the warning level for a given {@link Values}.
     *
     * @param value The value to get the warning level for.
     *
     * @return The warning level value or null if not supported.
     *
     * @see #getSupportedWarningValues()
     */
    @ElementIteratedBy(method = "getSupportedWarningValues")
    Element<ISingleValue> getWarningLevel(Values value);

    /**
     * Get the alarm level for a given {@link Values}.
     *
     * @param value The value to get the alarm level for.
     *
     * @return The alarm level value or null if not supported.
     *
     * @see #getSupportedAlarmValues()
     */
    @ElementIteratedBy(method = "getSupportedAlarmValues")
    Element<ISingleValue> getAlarmLevel(Values value);

    /**
     * The set of supported warning values.
     * <p>
     * Calling the methods {@link #getWarningLevel(Values)} with a value that is not in this set will
     * return null.
     * <p>
     * The result of this method will be the same as iterating over {@link Values#values()}
     * and checking if the level returned from {@link #getWarningLevel(Values)} is not null.
     * So it is a convenient method when one wants to display all the information.
     *
     * @return The set of supported warning values, may be empty.
     */
    Set<Values> getSupportedWarningValues();

    /**
     * The set of supported alarm values.
     * <p>
     * Calling the methods {@link #getAlarmLevel(Values)} with a value that is not in this set will
     * return null.
     * <p>
     * The result of this method will be the same as iterating over {@link Values#values()}
     * and checking if the level returned from {@link #getAlarmLevel(Values)} is not null.
     * So it is a convenient method when one wants to display all the information.
     *
     * @return The set of supported alarm values, may be empty.
     */
    Set<Values> getSupportedAlarmValues();
}
