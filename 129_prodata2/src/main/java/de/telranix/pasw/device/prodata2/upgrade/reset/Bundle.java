/*
 * Supplies a localized message for this package by looking up its key through NbBundle.
 */
package de.telranix.pasw.device.prodata2.upgrade.reset;

import org.openide.util.NbBundle;

class Bundle
{

    static String ProData2UpgradeFailed()
    {
        return NbBundle.getMessage(Bundle.class, "ProData2UpgradeFailed");
    }


    private Bundle()
    {
    }
}
