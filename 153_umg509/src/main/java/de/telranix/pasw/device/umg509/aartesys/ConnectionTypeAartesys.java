package de.telranix.pasw.device.umg509.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnectionTypeAartesys;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

/**
 * Connection type of a UMG509 reached through an Aartesys gateway.
 */
public class ConnectionTypeAartesys extends AbstractConnectionTypeAartesys {

    /**
     * Adds the UMG509 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG509.addDeviceServices(device);
    }

}
