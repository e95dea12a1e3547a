/*
 * Gives static access to this package's localized hint texts, each looked up by key with NbBundle
 * relative to Bundle.class.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import org.openide.util.NbBundle;

class Bundle
{
    /**
     * @return CSVConnectionComponents_Hint
     */
    static String CSVConnectionComponents_Hint()
    {
        return NbBundle.getMessage(Bundle.class, "CSVConnectionComponents.Hint");
    }

    /**
     * MSCONS
     * @return MSCONSConnectionComponents_Hint
     */
    static String MSCONSConnectionComponents_Hint()
    {
        return NbBundle.getMessage(Bundle.class, "MSCONSConnectionComponents.Hint");
    }

    private Bundle()
    {
    }
}
