/*
 * Registers UMG509 device services for the secure TCP host type; only the parent class differs
 * from the plain variant.
 */
package de.telranix.pasw.device.umg509.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

public class ConnectionTypeTCPHostSecure extends AbstractConnectionTypeTCPHostSecure
{
    @Override
    protected void registerAdditionalServices(IDevice dev)
    {
        // Both types call this one adder, so a change there reaches both.
        ServiceAdderUMG509.addDeviceServices(dev);
    }
}
