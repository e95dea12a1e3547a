/*
 * Concrete HTTPS connection type that adds service setup. One static registrator, built once
 * around ServiceRegistrator.getInstance(), is shared by all instances and applied to whichever
 * device setupServices receives.
 */
package de.telranix.pasw.device.pqa.httpconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.pqa.services.ServiceRegistrator;

public class ConnectionTypeHTTPS extends BaseConnectionTypeHTTPS implements IServiceFactory {
    
    protected static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance()).build();
    
    @Override
    public void setupServices(final IDevice device) {
        // Only the device is handed to the shared registrator; none of this connection's own
        // settings are passed along.
        SERVICE_REGISTRATOR.setUpServices(device);
    }
    
}
