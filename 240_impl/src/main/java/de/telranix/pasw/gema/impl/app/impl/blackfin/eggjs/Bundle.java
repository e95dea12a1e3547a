/*
 * Supplies the localized error text that egg.js updates attach to their exception, read from
 * NetBeans resource bundles.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs;

import org.openide.util.NbBundle;

class Bundle {
    static String AppManager_Jasic_ErrorUpgradeEggJs() {
        return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.ErrorUpgradeEggJs");
    }

    private Bundle() {
        // avoid instantiation
    }
}
