/*
 * Resolves localized upgrade text through NetBeans NbBundle, keyed by the Bundle class's
 * resources.
 */
package de.telranix.pasw.database.derby.upgrade;

import org.openide.util.NbBundle;

class Bundle {
    static String UpgradeValueTypeMapping_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeValueTypeMapping.Description");
    }
    private void Bundle() {}
}
