package de.telranix.pasw.device.umg512.httpconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.httpconnection.AbstractConnectionTypeHTTPSecure;
import de.telranix.pasw.device.umg512.serviceadder.ServiceAdderUMG512;

/**
 * Secure HTTP connection type of a UMG512.
 */
public class ConnectionTypeHTTPSecure extends AbstractConnectionTypeHTTPSecure {

    /**
     * Adds the UMG512 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG512.addDeviceServices(device);
    }

}
