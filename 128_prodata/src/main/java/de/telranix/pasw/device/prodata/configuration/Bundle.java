/*
 * Looks up localised strings for this package through NetBeans' NbBundle; each static method
 * returns the message for one fixed key from the package's resource bundle.
 */
package de.telranix.pasw.device.prodata.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_ProDate_ThisValueNotAllowed() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ProDate.ThisValueNotAllowed");
    }

    /**
     * Used by AnalogueInputsConfiguration.getDisplayName.
     */
    static String Device_AnalogInput() {
        return NbBundle.getMessage(Bundle.class, "Device.AnalogInput");
    }

    static String Device_CounterPresettings() {
        return NbBundle.getMessage(Bundle.class, "Device.CounterPresettings");
    }

    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    static String Device_TimeSet() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSet");
    }

    static String RecordingConfig4_Prodata_NotSet() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig4.Prodata.NotSet");
    }

    static String TimeSetConfig_UMG96S_TimeDiffUnits() {
        return NbBundle.getMessage(Bundle.class, "TimeSetConfig.UMG96S.TimeDiffUnits");
    }

    private void Bundle() {
    }
}
