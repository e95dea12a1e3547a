/*
 * Connection type for a group device attached to a parent; setupServices passes the device to
 * ServiceRegistrator, which installs its services.
 */
package de.telranix.pasw.opcua.impl.groupdevice.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

public class ConnectionTypeParent extends AbstractBaseTypeConnTypeParent implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        ServiceRegistrator.registrateDeviceServices(device);
    }

}
