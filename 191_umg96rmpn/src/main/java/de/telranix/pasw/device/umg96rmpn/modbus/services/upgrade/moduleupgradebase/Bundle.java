/*
 * Looks up localized upgrade error texts by key from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgradebase;

import org.openide.util.NbBundle;

// helper class for translationmechanism
class Bundle
{
    static String UMG96RMPN_UpgradeFailed ()
    {
        return NbBundle.getMessage (Bundle.class, "UMG96RMPN.UpgradeFailed");
    }

    private Bundle()
    {
    }
}
