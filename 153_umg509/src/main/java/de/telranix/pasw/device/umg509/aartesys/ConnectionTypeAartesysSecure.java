package de.telranix.pasw.device.umg509.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnTypeAartesysSecure;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

/**
 * Secure connection type of a UMG509 reached through an Aartesys gateway.
 */
public class ConnectionTypeAartesysSecure extends AbstractConnTypeAartesysSecure {

    /**
     * Adds the UMG509 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG509.addDeviceServices(device);
    }

}
