/*
 * Returns the accumulation script's localized description and display name, looked up by key
 * through NbBundle.
 */
package de.telranix.pasw.db.impl.scripts.accumulation;

import org.openide.util.NbBundle;

/**
 * The package's properties file in the human language
 */
class Bundle {

    /**
     * The resource key uses a dot where the method name has an underscore.
     */
    static String AccumulateTimebaseOfMeasuringValues_Description() {
        return NbBundle.getMessage(Bundle.class, "AccumulateTimebaseOfMeasuringValues.Description");
    }

    static String AccumulateTimebaseOfMeasuringValues_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "AccumulateTimebaseOfMeasuringValues.DisplayName");
    }

    private void Bundle() {
    }
}
