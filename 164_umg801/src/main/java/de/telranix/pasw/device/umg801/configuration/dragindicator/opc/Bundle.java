/*
 * Supplies the localized display text for the unselected sync-mode option by looking its key up in
 * this package's message bundle through NbBundle.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator.opc;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Configuration_DragIndicator_SyncMode_Option_Unselected() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.SyncMode.Option.Unselected");
    }

    private Bundle() {
    }
}
