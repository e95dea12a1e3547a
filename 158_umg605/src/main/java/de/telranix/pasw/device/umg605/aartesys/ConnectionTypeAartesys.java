/*
 * Aartesys gateway connection type for the UMG605, whose only device-specific step is handing the
 * device to the shared UMG605 service registration.
 */
package de.telranix.pasw.device.umg605.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnectionTypeAartesys;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

/**
 * Connection to a UMG605 through an Aartesys gateway (HTTP).
 */
public class ConnectionTypeAartesys extends AbstractConnectionTypeAartesys {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG605.addDeviceServices(device);
    }
}
