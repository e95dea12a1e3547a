/*
 * Static accessors that look up localized texts by key in this package's NetBeans resource bundle;
 * the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.extdevice.excelinputdevice.migration;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the value of DI.Migration0to2.NotLicensed
     */
    static String DI_Migration0to2_NotLicensed() {
        return NbBundle.getMessage(Bundle.class, "DI.Migration0to2.NotLicensed");
    }

    /**
     * @return the value of Statusmessage.Upgrade.DI
     */
    static String Statusmessage_Upgrade_DI() {
        return NbBundle.getMessage(Bundle.class, "Statusmessage.Upgrade.DI");
    }

    private Bundle() {
    }
}
