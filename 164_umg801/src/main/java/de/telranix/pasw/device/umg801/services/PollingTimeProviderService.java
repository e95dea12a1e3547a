/*
 * Hands out the polling time provider registered in the root device's lookup. It is looked up
 * again on each getProvider call, so every device in the hierarchy gets the root's provider.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProvider;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProviderHolder;
import de.telranix.pasw.device.impl.base.impl.BaseService;

public class PollingTimeProviderService extends BaseService implements IPollingTimeProviderHolder {

    public PollingTimeProviderService(final IDevice device) {
        super(device);
    }

    public IPollingTimeProvider getProvider() {
        return HierarchicalServiceHelper.getRootDevice(getDevice()).getLookup().lookup(IPollingTimeProvider.class);
    }
}
