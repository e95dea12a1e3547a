package de.telranix.pasw.device.umg512.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnTypeAartesysSecure;
import de.telranix.pasw.device.umg512.serviceadder.ServiceAdderUMG512;

/**
 * Secure connection type of a UMG512 reached through an Aartesys gateway.
 */
public class ConnectionTypeAartesysSecure extends AbstractConnTypeAartesysSecure {

    /**
     * Adds the UMG512 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG512.addDeviceServices(device);
    }

}
