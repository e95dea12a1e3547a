package de.telranix.pasw.graph.painter;

import org.openide.util.NbBundle;

/**
 * Static accessors for this package's localized texts. Each key is looked up through NbBundle
 * relative to this class, and a dot in a key becomes an underscore in the method name.
 */
class Bundle {

    /**
     * Return the localized resource string with the key "FlagAreaEndTime".
     *
     * @return the localized resource string with the key "FlagAreaEndTime"
     */
    static String FlagAreaEndTime() {
        // The text is looked up on every call, so it follows the locale in effect at that moment.
        // A key absent from the bundle makes NbBundle throw MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "FlagAreaEndTime");
    }

    /**
     * Return the localized resource string with the key "FlagAreaFlagType".
     *
     * @return the localized resource string with the key "FlagAreaFlagType"
     */
    static String FlagAreaFlagType() {
        return NbBundle.getMessage(Bundle.class, "FlagAreaFlagType");
    }

    /**
     * Return the localized resource string with the key "FlagAreaIntervalLength".
     *
     * @return the localized resource string with the key "FlagAreaIntervalLength"
     */
    static String FlagAreaIntervalLength() {
        return NbBundle.getMessage(Bundle.class, "FlagAreaIntervalLength");
    }

    /**
     * Return the localized resource string with the key "FlagAreaLoadingFlags".
     *
     * @return the localized resource string with the key "FlagAreaLoadingFlags"
     */
    static String FlagAreaLoadingFlags() {
        return NbBundle.getMessage(Bundle.class, "FlagAreaLoadingFlags");
    }

    /**
     * Return the localized resource string with the key "FlagAreaStartTime".
     *
     * @return the localized resource string with the key "FlagAreaStartTime"
     */
    static String FlagAreaStartTime() {
        return NbBundle.getMessage(Bundle.class, "FlagAreaStartTime");
    }

    /**
     * Return the localized resource string with the key "HarmonicsValue.AvgOfAvg".
     *
     * @return the localized resource string with the key "HarmonicsValue.AvgOfAvg"
     */
    static String HarmonicsValue_AvgOfAvg() {
        return NbBundle.getMessage(Bundle.class, "HarmonicsValue.AvgOfAvg");
    }

    /**
     * Return the localized resource string with the key "HarmonicsValue.MaxOfAvg".
     *
     * @return the localized resource string with the key "HarmonicsValue.MaxOfAvg"
     */
    static String HarmonicsValue_MaxOfAvg() {
        return NbBundle.getMessage(Bundle.class, "HarmonicsValue.MaxOfAvg");
    }

    /**
     * Return the localized resource string with the key "HarmonicsValue.MaxOfMax".
     *
     * @return the localized resource string with the key "HarmonicsValue.MaxOfMax"
     */
    static String HarmonicsValue_MaxOfMax() {
        return NbBundle.getMessage(Bundle.class, "HarmonicsValue.MaxOfMax");
    }

    private void Bundle() {
    }
}
