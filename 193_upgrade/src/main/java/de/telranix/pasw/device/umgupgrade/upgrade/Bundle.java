package de.telranix.pasw.device.umgupgrade.upgrade;

import org.openide.util.NbBundle;

/**
 * Zusammenfassung der Bundle Resourcen
 * 
 */
class Bundle {

    /**
     * Bundle String für "Device.UpgradeFile.FirmwareDateInfoNotAvail"
     * 
     * @return Bundle String "Device.UpgradeFile.FirmwareDateInfoNotAvail"
     */
    static String Device_UpgradeFile_FirmwareDateInfoNotAvail() {
        // NbBundle resolves these keys from Bundle.properties in this package, including locale
        // variants; renaming a key here needs the same change there.
        return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.FirmwareDateInfoNotAvail");
    }

    /**
     * Bundle String für "Device.UpgradeFile.InfoNotAvail"
     * 
     * @return Bundle String "Device.UpgradeFile.InfoNotAvail"
     */
    static String Device_UpgradeFile_InfoNotAvail() {
        return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.InfoNotAvail");
    }

    /**
     * Bundle String für "Device.UpgradeFile.VersionInfoNotAvail"
     * 
     * @return Bundle String "Device.UpgradeFile.VersionInfoNotAvail"
     */
    static String Device_UpgradeFile_VersionInfoNotAvail() {
        return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.VersionInfoNotAvail");
    }

    private void Bundle() {
    }
    
    
}
