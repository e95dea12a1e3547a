/*
 * Static accessors that fetch localized names of message types from this package's resource bundle
 * through NbBundle, each reading the key of the form MessageType.<name>.
 */
package de.telranix.pasw.device.messages;

import org.openide.util.NbBundle;

class Bundle {

    static String MessageType_Error() {
        return NbBundle.getMessage(Bundle.class, "MessageType.Error");
    }

    static String MessageType_Informational() {
        return NbBundle.getMessage(Bundle.class, "MessageType.Informational");
    }

    static String MessageType_SoftError() {
        return NbBundle.getMessage(Bundle.class, "MessageType.SoftError");
    }

    static String MessageType_Warning() {
        return NbBundle.getMessage(Bundle.class, "MessageType.Warning");
    }

    private void Bundle() {
    }
}
