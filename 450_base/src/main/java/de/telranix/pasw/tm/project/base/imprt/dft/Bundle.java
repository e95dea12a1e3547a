/*
 * Returns localized display names for the default groups, each looked up by key through NbBundle
 * in this package's Bundle resource.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * NbBundle.getMessage throws MissingResourceException if the key is absent, and that happens
     * while a creator builds its group.
     */
    static String TmDefaultConfigs_TI_Daily_Name() {
        return NbBundle.getMessage(Bundle.class, "TmDefaultConfigs.TI.Daily.Name");
    }
    static String TmDefaultConfigs_TI_Monthly_Name() {
        return NbBundle.getMessage(Bundle.class, "TmDefaultConfigs.TI.Monthly.Name");
    }
    static String TmDefaultConfigs_TI_Weekly_Name() {
        return NbBundle.getMessage(Bundle.class, "TmDefaultConfigs.TI.Weekly.Name");
    }
    static String TmDefaultConfigs_TI_Yearly_Name() {
        return NbBundle.getMessage(Bundle.class, "TmDefaultConfigs.TI.Yearly.Name");
    }
    static String TmDefaultConfigs_TP_Weekend_Name() {
        return NbBundle.getMessage(Bundle.class, "TmDefaultConfigs.TP.Weekend.Name");
    }
    static String TmDefaultConfigs_TP_WorkingDay_Name() {
        return NbBundle.getMessage(Bundle.class, "TmDefaultConfigs.TP.WorkingDay.Name");
    }
    /**
     * The private constructor prevents instances of this holder of static lookups.
     */
    private Bundle() {
    }
}
