/*
 * Looks up localized display texts by key through NetBeans NbBundle, from the resource bundle of
 * this package. Each key has its own static method.
 */
package de.telranix.pasw.device.umg103plus.configuration.dragindicator;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Configuration_DragIndicator_SyncInternal() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.SyncInternal");
    }

    static String DragIndicator_UMG103Plus_SyncModbus() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG103Plus.SyncModbus");
    }

    private void Bundle() {}
}
