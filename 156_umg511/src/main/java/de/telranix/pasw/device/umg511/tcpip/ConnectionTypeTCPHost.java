/*
 * TCP host connection type whose only change to its base class is adding UMG511 services to the
 * device.
 */
package de.telranix.pasw.device.umg511.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg511.serviceadder.ServiceAdderUMG511;

public class ConnectionTypeTCPHost extends AbstractConnectionTypeTCPHost
{
    @Override
    protected void registerAdditionalServices(IDevice device)
    {
        // Same call as the secure variant, so both connection types register identical services.
        ServiceAdderUMG511.addDeviceServices(device);
    }
}
