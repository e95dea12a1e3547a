package de.telranix.pasw.device.prodata2.upgrade.parser;

import org.openide.util.NbBundle;

class Bundle
{

    /**
     * Reads the message for key ErrorUpgradeFileProData2 from this package's Bundle.properties.
     */
    static String ErrorUpgradeFileProData2()
    {
        return NbBundle.getMessage(Bundle.class, "ErrorUpgradeFileProData2");
    }


    /**
     * Verhindert, dass die Klasse instanziiert wird.
     */
    private Bundle()
    {
        // Mache gar nichts
    } // Bundle
} // Bundle
