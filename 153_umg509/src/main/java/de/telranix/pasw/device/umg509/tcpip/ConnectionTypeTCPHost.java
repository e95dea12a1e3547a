/*
 * Attaches the UMG509 device services to the plain TCP host connection type through its
 * registration hook.
 */
package de.telranix.pasw.device.umg509.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

public class ConnectionTypeTCPHost extends AbstractConnectionTypeTCPHost
{
    @Override
    protected void registerAdditionalServices(IDevice dev)
    {
        // The secure variant makes the same call, so both connection types get the same services.
        ServiceAdderUMG509.addDeviceServices(dev);
    }
}
