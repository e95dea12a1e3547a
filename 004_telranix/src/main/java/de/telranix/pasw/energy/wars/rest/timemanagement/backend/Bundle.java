package de.telranix.pasw.energy.wars.rest.timemanagement.backend;

import org.openide.util.NbBundle;

/**
 * Localized messages resolved by NbBundle from this package's properties for the current locale on
 * each call.
 */
class Bundle {
    /**
     * Look up a localized string in the properties file.
     *
     * @return the localized {@code timeInstantPrefix} message
     */
    static String timeInstantPrefix() {
        return NbBundle.getMessage(Bundle.class, "timeInstantPrefix");
    }

    /**
     * Look up a localized string in the properties file.
     *
     * @return the localized {@code timePeriodPrefix} message
     */
    static String timePeriodPrefix() {
        return NbBundle.getMessage(Bundle.class, "timePeriodPrefix");
    }

    /**
     * Look up a localized string in the properties file.
     *
     * @return the localized {@code tmCopyPostfix} message
     */
    static String tmCopyPostfix() {
        return NbBundle.getMessage(Bundle.class, "tmCopyPostfix");
    }

    /**
     * Static access only; no instances.
     */
    private Bundle() {
    }
}
