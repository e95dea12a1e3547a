package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import org.openide.util.NbBundle;

/**
 * This class is needed to organize and simplify the getMessage calls for localization
 */
class Bundle {

    /**
     * The argument fills the placeholder in the hint text. The channel passes the minimum hardware
     * index for the connection check.
     */
    static String DiffMeasConfig_UMG96RME_ConnCheckHardwareHint(Object spaceholder_for_hardware_index) {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96RME.ConnCheckHardwareHint", spaceholder_for_hardware_index);
    }

    static String DiffMeasConfig_UMG96RME_MinTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96RME.MinTimeUnit");
    }

    private Bundle() {
    }
}
