/*
 * Looks up the two localized texts this package uses, the mixed measurement mode error and the
 * minimum time unit, from the package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String DiffMeasConfig_UMG96PA_MeasModeMustBeSame() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96PA.MeasModeMustBeSame");
    }

    static String DiffMeasConfig_UMG96PA_MinTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96PA.MinTimeUnit");
    }

    private Bundle() {
    }
}
