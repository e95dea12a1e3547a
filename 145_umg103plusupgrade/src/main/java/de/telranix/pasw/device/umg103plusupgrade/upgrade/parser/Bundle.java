/*
 * Looks up localised messages by key from this package's NetBeans resource bundle, passing
 * arguments to NbBundle for placeholder substitution; the private constructor blocks
 * instantiation.
 */
package de.telranix.pasw.device.umg103plusupgrade.upgrade.parser;

import org.openide.util.NbBundle;

class Bundle {

    static String ErrorUpgradeFileUMG103Plus(Object binaryImage, Object nameOfZipFile) {
        return NbBundle.getMessage(Bundle.class, "ErrorUpgradeFileUMG103Plus", new Object[]{binaryImage, nameOfZipFile});
    }

    static String Upgrade_UMG96PA_FirmwareCoreImageDescr(Object deviceTypeUMG96PA) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.FirmwareCoreImageDescr", new Object[]{deviceTypeUMG96PA});
    }

    private Bundle() {
    }
}
