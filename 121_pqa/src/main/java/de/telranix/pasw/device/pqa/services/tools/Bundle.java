/*
 * Supplies the localized texts for the UMG150PQA firmware upgrade through NetBeans NbBundle. Each
 * method passes one fixed key, with Bundle.class as the anchor, so the text is read from the
 * resource bundle of this class's package.
 */
package de.telranix.pasw.device.pqa.services.tools;

import org.openide.util.NbBundle;

/**
 * Provides access to the values of the resource bundle for the UMG150PQA module.
 * 
 */
class Bundle {

    static String Device_UMG150PQA_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG150PQA.Upgrade");
    }
    static String Device_UMG150PQA_Upgrade_FetchDeviceConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG150PQA.Upgrade.FetchDeviceConfig");
    }
    static String Device_UMG150PQA_Upgrade_Finalizing() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG150PQA.Upgrade.Finalizing");
    }
    static String Device_UMG150PQA_Upgrade_Installing() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG150PQA.Upgrade.Installing");
    }
    static String Device_UMG150PQA_Upgrade_Reconnect() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG150PQA.Upgrade.Reconnect");
    }
    static String Device_UMG150PQA_Upgrade_Upload() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG150PQA.Upgrade.Upload");
    }
    /**
     * The two arguments fill the message placeholders in order. ImageParser passes an entry name
     * first and the enclosing archive or entry name second.
     */
    static String ErrorUpgradeFileUMG150PQA(Object arg0, Object arg1) {
        return NbBundle.getMessage(Bundle.class, "ErrorUpgradeFileUMG150PQA", arg0, arg1);
    }

    /**
     * Private so the class is only used through its static methods.
     */
    private Bundle() {
    }
}
