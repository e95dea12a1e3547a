package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Represents a comparator comparison mode to use if multiple are available.
 *
 * Used by {@link IBaseComparatorSettings} for {@link IBaseComparatorSettings#getComparatorType() }.
 *
 */
public enum ComparatorType implements IElementContentDisplayer {

    /**
     * Unused comparator.
     */
    NOTUSED(Bundle::ComparatorConfig_ComparatorType_NOTUSED),

    /**
     * Value is above the threshold.
     */
    ABOVETHRESHOLD(Bundle::ComparatorConfig_ComparatorType_ABOVETHRESHOLD),
    /**
     * Value is below the threshold.
     */
    BELOWTHRESHOLD(Bundle::ComparatorConfig_ComparatorType_BELOWTHRESHOLD),
    /**
     * Value is inside the range.
     */
    INSIDERANGE(Bundle::ComparatorConfig_ComparatorType_INSIDERANGE),
    /**
     * Value is outside the range.
     */
    OUTSIDERANGE(Bundle::ComparatorConfig_ComparatorType_OUTSIDERANGE),
    /**
     * Value above limit.
     */
    ONEVALUEABOVELIMIT(Bundle::ComparatorConfig_ComparatorType_ONEVALUEABOVELIMIT),
    /**
     * Value below limit.
     */
    ONEVALUEBELOWLIMIT(Bundle::ComparatorConfig_ComparatorType_ONEVALUEBELOWLIMIT),
    /**
     * Value above limit, with hysteresis.
     */
    ONEVALUEABOVELIMITWITHHYSTERE(Bundle::ComparatorConfig_ComparatorType_ONEVALUEABOVELIMITWITHHYSTERE),
    /**
     * Value below limit, with hysteresis.
     */
    ONEVALUEBELOWLIMITWITHHYSTERE(Bundle::ComparatorConfig_ComparatorType_ONEVALUEBELOWLIMITWITHHYSTERE),
    /**
     * One value, two limits: value inside the range.
     */
    ONEVALUETWOLIMITS_VALUEINRANGE(Bundle::ComparatorConfig_ComparatorType_ONEVALUETWOLIMITS_VALUEINRANGE),
    /**
     * One value, two limits: value outside the range.
     */
    ONEVALUETWOLIMITS_VALUEOUTOFRANGE(Bundle::ComparatorConfig_ComparatorType_ONEVALUETWOLIMITS_VALUEOUTOFRANGE),
    /**
     * Two values, two limits: both values above.
     */
    TWOVALUESTWOLIMITS_BOTHVALUESABOVE(Bundle::ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_BOTHVALUESABOVE),
    /**
     * Two values, two limits: both values below.
     */
    TWOVALUESTWOLIMITS_BOTHVALUESBELOW(Bundle::ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_BOTHVALUESBELOW),
    /**
     * Two values, two limits: value 1 above, value 2 below.
     */
    TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW(Bundle::ComparatorConfig_ComparatorType_TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW),
    /**
     * Equality comparison.
     */
    EQUAL(Bundle::ComparatorConfig_ComparatorType_EQUAL),
    /**
     * Inequality comparison.
     */
    NOT_EQUAL(Bundle::ComparatorConfig_ComparatorType_NOT_EQUAL),
    /**
     * Greater comparison.
     */
    GREATER(Bundle::ComparatorConfig_ComparatorType_GREATER),
    /**
     * Greater or Equal comparison.
     */
    GREATER_OR_EQUAL(Bundle::ComparatorConfig_ComparatorType_GREATER_OR_EQUAL),
    /**
     * Smaller comparison.
     */
    LESS(Bundle::ComparatorConfig_ComparatorType_LESS),
    /**
     * Less or Equal comparison.
     */
    LESS_OR_EQUAL(Bundle::ComparatorConfig_ComparatorType_LESS_OR_EQUAL),
    /**
     * Value changed.
     */
    CHANGED(Bundle::ComparatorConfig_ComparatorType_CHANGED),
    /**
     * Value not changed.
     */
    NOT_CHANGED(Bundle::ComparatorConfig_ComparatorType_NOT_CHANGED);

    /**
     * Stored as a Supplier rather than a String, so no text is looked up while the enum
     * initializes. The label is fetched again on each call, and a missing key fails only when the
     * label is displayed.
     */
    private final Supplier<String> m_Translator;


    ComparatorType(Supplier<String> translator) {
        m_Translator = translator;
    }

    /**
     * toString returns the localized label, so anything that renders the constant via toString
     * shows that text. Because the label varies with the locale, use getIDString to persist or
     * compare.
     */
    @Override
    public String toString() {
        return getDisplayString();
    }

    /**
     * The stable key is the constant name, and valueOf maps it back. Renaming a constant changes
     * the key.
     */
    public String getIDString() {
        return name();
    }

    public String getDisplayString() {
        return m_Translator.get();
    }
}
