/*
 * Supplies the localized error text for a faulty upgrade file, filling in the module and file
 * names.
 */
package de.telranix.pasw.device.rcm202ab.services.tools.fwupgrade;

import org.openide.util.NbBundle;

class Bundle {

    static String ErrorUpgradeFileUMGRCM202(Object moduleName, Object fileFQDN) {
        return NbBundle.getMessage(Bundle.class, "ErrorUpgradeFileUMGRCM202", moduleName, fileFQDN);
    }

    private Bundle() {
    }
}
