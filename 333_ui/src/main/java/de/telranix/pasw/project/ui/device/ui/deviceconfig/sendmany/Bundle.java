/*
 * Looks up this package's localized messages by key through NbBundle, with one static accessor for
 * each message the send-to-many code shows or logs.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmany;

import org.openide.util.NbBundle;

class Bundle {
    static String ConfigurationPanel_SendToDevice() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationPanel.SendToDevice");
    }

    static String ErrorInConfigurationMany() {
        return NbBundle.getMessage(Bundle.class, "ErrorInConfigurationMany");
    }

    static String SendConfigManySendFailure() {
        return NbBundle.getMessage(Bundle.class, "SendConfigManySendFailure");
    }

    private void Bundle() {
    }
}
