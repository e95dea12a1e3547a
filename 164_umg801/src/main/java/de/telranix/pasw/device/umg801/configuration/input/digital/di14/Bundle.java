/*
 * Looks up the localized display name stored under the key Device.DigitalInputs.DI14 in this
 * package's NbBundle resources.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital.di14;

import org.openide.util.NbBundle;

class Bundle
{
    private Bundle() {
    }

    static String Device_DigitalInputs_DI14()
    {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs.DI14");
    }
}
