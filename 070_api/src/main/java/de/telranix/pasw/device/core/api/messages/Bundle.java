/*
 * Provides the localized names of the four message types, each static method reading one key of
 * this package's Bundle.properties through NbBundle; the private constructor blocks instantiation.
 */
package de.telranix.pasw.device.core.api.messages;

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

    private Bundle() {
    }
}
