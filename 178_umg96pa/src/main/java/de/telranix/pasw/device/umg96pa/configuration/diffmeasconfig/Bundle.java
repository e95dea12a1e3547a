/*
 * Looks up localized message texts for this package through NetBeans NbBundle, each static method
 * returning the text stored under one fixed resource key.
 */
package de.telranix.pasw.device.umg96pa.configuration.diffmeasconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String DiffMeasConfig_UMG96PA_MeasModeMustBeSame() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96PA.MeasModeMustBeSame");
    }
    static String DiffMeasConfig_UMG96PA_MinTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96PA.MinTimeUnit");
    }

    private void Bundle() {
    }
}
