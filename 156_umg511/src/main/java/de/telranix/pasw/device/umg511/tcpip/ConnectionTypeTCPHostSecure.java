/*
 * Secure variant of the TCP host connection type; it differs from the plain one only in the base
 * class it extends.
 */
package de.telranix.pasw.device.umg511.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg511.serviceadder.ServiceAdderUMG511;

public class ConnectionTypeTCPHostSecure  extends AbstractConnectionTypeTCPHostSecure
{
    @Override
    protected void registerAdditionalServices(IDevice device)
    {
        // The device is passed unchanged to the shared UMG511 service adder.
        ServiceAdderUMG511.addDeviceServices(device);
    }
}
