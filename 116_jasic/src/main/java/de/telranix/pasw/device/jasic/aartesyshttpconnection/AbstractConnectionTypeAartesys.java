/*
 * Plain Aartesys HTTP connection type that sets up a device's services in a fixed order. The
 * shared IP services come first, then the Aartesys FileService as IFileService, and last whatever
 * the subclass adds in registerAdditionalServices.
 */
package de.telranix.pasw.device.jasic.aartesyshttpconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyshttp.AbstractBaseConnTypeAartesysHttp;
import de.telranix.pasw.device.jasic.aartesys.FileService;
import de.telranix.pasw.device.jasic.ipconnection.ServiceRegistratorIP;

public abstract class AbstractConnectionTypeAartesys extends AbstractBaseConnTypeAartesysHttp implements IServiceFactory {

    protected abstract void registerAdditionalServices(IDevice device);

    @Override
    public void setupServices(IDevice device) {
        ServiceRegistratorIP.getInstance().setUpServices(device);
        // register file service
        device.registerService(IFileService.class, FileService.class);
        // The subclass hook runs last, after the IP and file services are registered.
        registerAdditionalServices(device);
    }

}
