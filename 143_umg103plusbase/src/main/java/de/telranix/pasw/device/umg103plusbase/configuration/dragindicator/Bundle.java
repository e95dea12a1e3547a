/*
 * Resolves the localized display names of the two sync modes from this package's NetBeans resource
 * bundle by key; SyncModeUMG103Plus holds these methods as suppliers.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.dragindicator;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Configuration_DragIndicator_SyncInternal() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.SyncInternal");
    }

    static String DragIndicator_UMG103Plus_SyncModbus() {
        return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG103Plus.SyncModbus");
    }

    private Bundle() {
    }
}
