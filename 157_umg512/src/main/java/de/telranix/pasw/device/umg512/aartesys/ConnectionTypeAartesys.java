package de.telranix.pasw.device.umg512.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnectionTypeAartesys;
import de.telranix.pasw.device.umg512.serviceadder.ServiceAdderUMG512;

/**
 * Connection type of a UMG512 reached through an Aartesys gateway.
 */
public class ConnectionTypeAartesys extends AbstractConnectionTypeAartesys {

    /**
     * Adds the UMG512 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG512.addDeviceServices(device);
    }

}
