/*
 * Static accessors, each fetching one localized string from this package's NbBundle resource under
 * a dotted key that mirrors the method name. The keys cover differential-compensation, measurement
 * and temperature-measurement modes. The enums in this package build the same key strings
 * themselves and call NbBundle directly, so these accessors, those enums' toString methods and the
 * resource file must agree on every key.
 */
package de.telranix.pasw.device.configuration.diffmeasconfig;

import org.openide.util.NbBundle;

/**
 * Silences IDE inspections for unnecessary boxing and unused declarations on this class.
 */
@SuppressWarnings({"UnnecessaryBoxing", "UnusedDeclaration"})
class Bundle {

    // NbBundle.getMessage reads the Bundle resource of this class's package and throws
    // MissingResourceException when the key is absent; unlike the enums' toString, no fallback
    // applies here.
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
    // These keys end in MeasMode constant names, the same keys MeasMode.toString builds, so
    // renaming a constant means renaming its key here and in the resource.
    static String IDiffMeasConfig_MeasMode_MODE_AC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_AC");
    }
    static String IDiffMeasConfig_MeasMode_MODE_ACDC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_ACDC");
    }
    static String IDiffMeasConfig_MeasMode_MODE_DC() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_DC");
    }
    static String IDiffMeasConfig_MeasMode_MODE_TEMPMEAS() {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_TEMPMEAS");
    }
    // TempMeasMode keys, matching TempMeasMode.toString lookups; any constant added to that enum
    // needs its own key in the resource.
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
    private void Bundle() {}
}
