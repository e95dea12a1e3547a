/*
 * Secured Aartesys gateway connection type for the UMG605, whose only device-specific step is
 * handing the device to the shared UMG605 service registration.
 */
package de.telranix.pasw.device.umg605.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnTypeAartesysSecure;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

/**
 * Secured connection to a UMG605 through an Aartesys gateway (HTTP).
 */
public class ConnectionTypeAartesysSecure extends AbstractConnTypeAartesysSecure {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG605.addDeviceServices(device);
    }
}
