/*
 * Static accessors for the localized strings of the differential measurement configuration, each
 * reading one key from this package's resource bundle through NbBundle.getMessage. A method's name
 * is its key with dots turned into underscores, for example IDiffMeasConfig_MeasMode_MODE_AC reads
 * IDiffMeasConfig.MeasMode.MODE_AC. MeasMode and TempMeasMode pass these methods as suppliers to
 * their value objects, and MeasModeImpl calls its supplier only from getDisplayString.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String IDiffMeasConfig_DiffCompMode_DIFFCOMP_DEACTIVATED() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.DiffCompMode.DIFFCOMP_DEACTIVATED");
    }

    static String IDiffMeasConfig_DiffCompMode_DIFFCOMP_DYNAMIC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.DiffCompMode.DIFFCOMP_DYNAMIC");
    }

    static String IDiffMeasConfig_DiffCompMode_DIFFCOMP_STATIC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.DiffCompMode.DIFFCOMP_STATIC");
    }

    static String IDiffMeasConfig_DiffCompMode_DIFFCOMP_STEPWISE() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.DiffCompMode.DIFFCOMP_STEPWISE");
    }

    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent, and unlike
     * DiffCompMode these accessors do not catch it, so the exception reaches whoever asked for the
     * display string.
     */
    static String IDiffMeasConfig_MeasMode_MODE_AC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_AC");
    }

    static String IDiffMeasConfig_MeasMode_MODE_ACDC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_ACDC");
    }

    static String IDiffMeasConfig_MeasMode_MODE_B_PLUS_4_20_MA() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_B_PLUS_4_20_MA");
    }

    static String IDiffMeasConfig_MeasMode_MODE_DC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_DC");
    }

    static String IDiffMeasConfig_MeasMode_MODE_TEMPMEAS() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_TEMPMEAS");
    }

    static String IDiffMeasConfig_TempMeasMode_TEMPMEAS_KTY83() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.TempMeasMode.TEMPMEAS_KTY83");
    }

    static String IDiffMeasConfig_TempMeasMode_TEMPMEAS_KTY84() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.TempMeasMode.TEMPMEAS_KTY84");
    }

    static String IDiffMeasConfig_TempMeasMode_TEMPMEAS_PT100() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.TempMeasMode.TEMPMEAS_PT100");
    }

    static String IDiffMeasConfig_TempMeasMode_TEMPMEAS_PT1000() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.TempMeasMode.TEMPMEAS_PT1000");
    }

    static String IDiffMeasConfig_TempMeasMode_TEMPMEAS_RESISTANCE() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.TempMeasMode.TEMPMEAS_RESISTANCE");
    }

    static String IDiffMeasConfig_TempMeasMode_TEMPMEAS_VOLTAGE() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.TempMeasMode.TEMPMEAS_VOLTAGE");
    }

    /**
     * No instances; every member is static.
     */
    private Bundle() {
    }
}
