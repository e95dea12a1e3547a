/*
 * Fetches the localized COM port label through the NetBeans NbBundle message lookup.
 */
package de.telranix.pasw.device.umg96rm.modbus.usb;

import org.openide.util.NbBundle;

class Bundle
{

    static String Device_ComPort()
    {
        // The key is looked up in this package's Bundle resource.
        return NbBundle.getMessage(Bundle.class,"Device.ComPort");
    }

    private void Bundle()
    {
    }
}
