/*
 * Returns the localized labels of the three sync modes; each method resolves one key through
 * NbBundle.getMessage relative to this class's package, and SyncModeUMG96RME binds them as
 * Suppliers so the text is fetched only when needed.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.dragindicator;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Configuration_DragIndicator_SyncInternal() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.SyncInternal");
    }

    static String DragIndicator_UMG96RME_SyncExternalNeg() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG96RME.SyncExternalNeg");
    }

    static String DragIndicator_UMG96RME_SyncExternalPos() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG96RME.SyncExternalPos");
    }

    private Bundle() {
    }
}
