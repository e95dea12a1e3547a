/*
 * Base for plain HTTP connection types that registers device services in a fixed order: the shared
 * IP services first, then the HTTP file service, and finally whatever the subclass adds through
 * registerAdditionalServices. The subclass hook therefore runs after the common services are
 * registered.
 */
package de.telranix.pasw.device.jasic.httpconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection.AbstractBaseConnTypeHTTP;
import de.telranix.pasw.device.jasic.http.FileService;
import de.telranix.pasw.device.jasic.ipconnection.ServiceRegistratorIP;

public abstract class AbstractConnectionTypeHTTP extends AbstractBaseConnTypeHTTP implements IServiceFactory {

    protected abstract void registerAdditionalServices(final IDevice device);

    @Override
    public void setupServices(final IDevice device) {
        ServiceRegistratorIP.getInstance().setUpServices(device);
        device.registerService(IFileService.class, FileService.class);
        registerAdditionalServices(device);
    }

}
