package de.telranix.pasw.project.ui.devicereload;

import org.openide.util.NbBundle;

/*
 * Localized resources.
 */
class Bundle {
    /**
     * Looks up the DeviceOwnerWarning key in this package's resource bundle. It is used as the
     * title of the device owner warning dialog.
     */
    static String DeviceOwnerWarning() {
        return NbBundle.getMessage(Bundle.class, "DeviceOwnerWarning");
    }
    
    private void Bundle() {
    }
}
