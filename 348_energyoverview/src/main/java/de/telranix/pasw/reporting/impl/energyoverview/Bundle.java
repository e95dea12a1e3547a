/*
 * Returns localized texts for the report's two period labels and the table summary, each looked up
 * by a fixed key in this package's message bundle through NbBundle.
 */
package de.telranix.pasw.reporting.impl.energyoverview;

import org.openide.util.NbBundle;

/**
 * Looks up messages from a bundle.
 */
class Bundle {

    static String EnergyValuesReport_TimeRange1() {
        return NbBundle.getMessage(Bundle.class, "EnergyValuesReport.TimeRange1"); //NOI18N
    }

    static String EnergyValuesReport_TimeRange2() {
        return NbBundle.getMessage(Bundle.class, "EnergyValuesReport.TimeRange2"); //NOI18N
    }

    static String Table_Summary() {
        return NbBundle.getMessage(Bundle.class, "Table_Summary"); //NOI18N
    }

    private Bundle() {
    }
}
