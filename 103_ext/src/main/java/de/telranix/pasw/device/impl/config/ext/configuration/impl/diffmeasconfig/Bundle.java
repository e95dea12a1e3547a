/*
 * Looks up localized texts for the differential measurement configuration from this package's
 * NetBeans resource bundle, with one static method per message key.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_DiffMeasConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig");
    }

    /**
     * The argument is handed to NbBundle to fill the placeholder in the message pattern for this
     * key.
     */
    static String Device_DiffMeasConfiguration_StepwiseThresholdSettings_SmallStepValue(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfiguration.StepwiseThresholdSettings.SmallStepValue", arg0);
    }

    static String RME_DiffMeasConfig_DiffCompModeNote_DIFFCOMP_DYNAMIC() {
        return NbBundle.getMessage(Bundle.class, "RME.DiffMeasConfig.DiffCompModeNote_DIFFCOMP_DYNAMIC");
    }

    private Bundle() {
    }

}
