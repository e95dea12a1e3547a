/*
 * Looks up two localized titles by key from this package's resource bundle through
 * NbBundle.getMessage, reading the value on each call.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import org.openide.util.NbBundle;

class Bundle {
    static String CTL_CollectorReceiverAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_CollectorReceiverAction");
    }

    static String CTL_CollectorReceiverTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_CollectorReceiverTopComponent");
    }

    private void Bundle() {
    }
}
