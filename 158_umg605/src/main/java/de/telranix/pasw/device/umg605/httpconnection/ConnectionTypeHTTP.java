/*
 * Plain HTTP connection type for the UMG605, whose only device-specific step is handing the device
 * to the shared UMG605 service registration.
 */
package de.telranix.pasw.device.umg605.httpconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.httpconnection.AbstractConnectionTypeHTTP;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

/**
 * HTTP connection to a UMG605.
 */
public class ConnectionTypeHTTP extends AbstractConnectionTypeHTTP {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG605.addDeviceServices(device);
    }
}
