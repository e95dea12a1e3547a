/*
 * Supplies localized message texts for this package: each static method looks up one fixed key
 * through NetBeans NbBundle, which resolves it against the package's Bundle properties for the
 * current locale.
 */
package de.telranix.pasw.device.umg510.tcpip;

import org.openide.util.NbBundle;

/**
 * Method names mirror the property keys, with the dot in each key replaced by an underscore. When
 * adding a text, the key string must match the properties entry exactly.
 */
class Bundle {

    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }

    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }

    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    static String Device_DownloadFile() {
        return NbBundle.getMessage(Bundle.class, "Device.DownloadFile");
    }

    static String Device_KillRecordings() {
        return NbBundle.getMessage(Bundle.class, "Device.KillRecordings");
    }

    static String Device_PrepareForUpgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.PrepareForUpgrade");
    }

    static String Device_RestoreAfterUpgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.RestoreAfterUpgrade");
    }

    static String Device_TransferHomepage() {
        return NbBundle.getMessage(Bundle.class, "Device.TransferHomepage");
    }

    static String Device_TransferUpgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.TransferUpgrade");
    }

    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    static String Device_WaitForBoot() {
        return NbBundle.getMessage(Bundle.class, "Device.WaitForBoot");
    }

    static String Device_WaitForXSec() {
        return NbBundle.getMessage(Bundle.class, "Device.WaitForXSec");
    }

    static String IDisplayService_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "IDisplayService.NotAvail");
    }

    /**
     * The private constructor stops instantiation, so callers use only the static accessors.
     */
    private Bundle() {
    }
}
