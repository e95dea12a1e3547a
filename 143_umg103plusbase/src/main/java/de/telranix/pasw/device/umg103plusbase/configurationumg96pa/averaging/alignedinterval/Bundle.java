/*
 * Static accessors for this package's localized texts. Each one calls NbBundle.getMessage with one
 * fixed key, looked up in the resource bundle belonging to this class's package. The private
 * constructor prevents instances, and package-private access keeps use inside this package, as in
 * TimeBaseValue and the configuration's display name.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval;

@SuppressWarnings("all")
class Bundle {

    private Bundle() {
    }

    static String Device_AlignedInterval_AveragingTimes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.AlignedInterval.AveragingTimes");
    }

    static String TimeBaseValue_Timebase10Minutes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase10Minutes");
    }

    static String TimeBaseValue_Timebase15Minutes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase15Minutes");
    }

    static String TimeBaseValue_Timebase1Minute() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase1Minute");
    }

    static String TimeBaseValue_Timebase5Minutes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase5Minutes");
    }
}
