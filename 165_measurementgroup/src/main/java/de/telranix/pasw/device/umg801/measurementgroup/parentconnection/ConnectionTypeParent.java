/*
 * Connection type for a measurement group below a parent device; as service factory, it leaves all
 * service setup for a device to ServiceRegistrator.
 */
package de.telranix.pasw.device.umg801.measurementgroup.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

public class ConnectionTypeParent extends AbstractBaseTypeConnTypeParent implements IServiceFactory
{
    @Override
    public void setupServices(IDevice d)
    {
        // The values service is always registered; the cache, polling and online data services are
        // registered only when a connectable root device exists above.
        ServiceRegistrator.registerDeviceServices(d);
    }
}
