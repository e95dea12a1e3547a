/*
 * Static accessors that fetch localized message strings by key through NbBundle, with each key
 * resolved against this class's package.
 */
package de.telranix.pasw.device.umg507.noneconnection;

import org.openide.util.NbBundle;

class Bundle
{
    static String DeviceConfiguration_DeviceNotConnected()
    {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    static String UMG507_ConnectionNotConfigured()
    {
        return NbBundle.getMessage(Bundle.class, "UMG507.ConnectionNotConfigured");
    }

    private void Bundle() {}
}
