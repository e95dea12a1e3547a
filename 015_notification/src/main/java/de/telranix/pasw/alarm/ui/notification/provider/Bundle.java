/*
 * Looks up the localized texts for the notification providers through NbBundle, by key, from the
 * Bundle resource of this package. The methods that take a value pass it as the message argument.
 */
package de.telranix.pasw.alarm.ui.notification.provider;

import org.openide.util.NbBundle;

class Bundle {
    static String Dialog_alarms_message(final java.lang.Object value) {
        return NbBundle.getMessage(Bundle.class, "Dialog.alarms.message", value);
    }

    static String Dialog_alarms_occured() {
        return NbBundle.getMessage(Bundle.class, "Dialog.alarms.occured");
    }

    static String Statusbar_alarms_occured(final java.lang.Object value) {
        return NbBundle.getMessage(Bundle.class, "Statusbar.alarms.occured", value);
    }

    static String Statusbar_alarms_overview() {
        return NbBundle.getMessage(Bundle.class, "Statusbar.alarms.overview");
    }

    private Bundle() {
    }
}
