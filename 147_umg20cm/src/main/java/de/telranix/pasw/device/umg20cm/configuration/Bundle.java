/*
 * Looks up localized display texts by fixed keys in this package's resource bundle through
 * NbBundle.getMessage, with one static accessor per key, so callers such as the current monitor
 * unit getters get ready strings without handling the keys themselves.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD")
class Bundle {

    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    static String UMG20CM_AnalyzeChannel_NoSourceSelected() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.AnalyzeChannel.NoSourceSelected");
    }

    static String UMG20CM_AnalyzeChannel_OnlyOneAllowed() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.AnalyzeChannel.OnlyOneAllowed");
    }

    static String UMG20CM_AppOhmicResistUnit_MilliOhm() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.AppOhmicResistUnit.MilliOhm");
    }

    static String UMG20CM_ChannelConfig_NotAllowedSelection() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.ChannelConfig.NotAllowedSelection");
    }

    static String UMG20CM_DelayTimeUnit_MilliSeconds() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.DelayTimeUnit.MilliSeconds");
    }

    static String UMG20CM_MeasuringRange_NoInfo() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.MeasuringRange.NoInfo");
    }

    /**
     * The private constructor keeps the class a static holder that cannot be instantiated.
     */
    private Bundle() {
    }
}
