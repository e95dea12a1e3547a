/*
 * Looks up the localized host label through the NetBeans message bundle.
 */
package de.telranix.pasw.device.umg605us.tcpip;

import org.openide.util.NbBundle;

class Bundle
{
    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {
    }
}
