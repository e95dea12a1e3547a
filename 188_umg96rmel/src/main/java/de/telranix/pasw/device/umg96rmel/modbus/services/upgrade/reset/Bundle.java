package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset;

import org.openide.util.NbBundle;

/**
 * Holds only a localized message lookup, so no logger is needed.
 */
@SuppressWarnings("ClassWithoutLogger")
class Bundle
{
    /**
     * @return <i>The given device UMG96RMEL has reported an error during upgrade or reset.</i>
     */
    static String UMG96RMELUpgradeFailed()
    {
        return NbBundle.getMessage(Bundle.class, "UMG96RMELUpgradeFailed");
    }

    /**
     * Private constructor, so only the static accessor is used.
     */
    private Bundle()
    {
    }
}
