/*
 * Sets up services for this connection type: `setupServices` passes the device to
 * `ServiceRegistrator`, which registers the service implementations this device type needs.
 */
package de.telranix.pasw.device.umg800vm.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

public class ConnectionTypeParent extends AbstractBaseTypeConnTypeParent implements IServiceFactory {

    public void setupServices(IDevice device) {
        ServiceRegistrator.registrateDeviceServices(device);
    }
}
