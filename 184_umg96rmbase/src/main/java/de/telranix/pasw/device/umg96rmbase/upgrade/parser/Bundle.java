/*
 * Looks up the localized upgrade-file error message by key through NetBeans NbBundle.
 */
package de.telranix.pasw.device.umg96rmbase.upgrade.parser;

import org.openide.util.NbBundle;

class Bundle {
    static String ErrorUpgradeFileUMG96RMEL() {
        return NbBundle.getMessage(Bundle.class, "ErrorUpgradeFileUMG96RMEL");
    }
    private Bundle() {
    }
}
