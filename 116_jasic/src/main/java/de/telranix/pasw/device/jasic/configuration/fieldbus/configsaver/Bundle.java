/*
 * Looks up localized texts for the fieldbus profile loading code through NetBeans NbBundle, with
 * one static accessor per message key, resolved against this package's bundle at call time.
 */
package de.telranix.pasw.device.jasic.configuration.fieldbus.configsaver;

@SuppressWarnings("PMD.CommentRequired")
class Bundle {

    static String Device_FieldbusProfile() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }

    static String FieldBusProfileConfig_TooMuchEntries() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooMuchEntries");
    }

    static String FieldBusProfileConfig_ValueFormat_UnknownValueFormat() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.UnknownValueFormat");
    }

    private Bundle() {
    }
}
