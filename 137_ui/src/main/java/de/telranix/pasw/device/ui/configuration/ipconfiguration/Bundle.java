package de.telranix.pasw.device.ui.configuration.ipconfiguration;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle
{
    /**
     * @return the localized caption for a name server entry
     */
    static String IPConfiguration_NameServer()
    {
        // Looks up the key in the Bundle resources of this package via NbBundle.
        return NbBundle.getMessage(Bundle.class, "IPConfiguration.NameServer");
    }

    /**
     * Holder for static accessors only; not instantiable.
     */
    private Bundle()
    {
    }
}
// CHECKSTYLE:ON
