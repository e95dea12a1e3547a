/*
 * Looks up the localized ErrorUpgradeFileUMG20CM message through NetBeans NbBundle for this
 * package.
 */
package de.telranix.pasw.device.umg20cm.upgrade.parser;

import org.openide.util.NbBundle;

class Bundle {
    static String ErrorUpgradeFileUMG20CM() {
        return NbBundle.getMessage(Bundle.class, "ErrorUpgradeFileUMG20CM");
    }

    private Bundle() {
    }
}
