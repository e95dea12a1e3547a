/*
 * Holds the polling value type service taken from the root device's lookup. It is looked up once
 * in the constructor, so a later change in that lookup is not seen by getService.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeServiceHolder;
import de.telranix.pasw.device.impl.base.impl.BaseService;

public class PollingValueTypeServiceHolder extends BaseService implements IPollingValueTypeServiceHolder {

    private final IPollingValueTypeService m_PollingValueTypeService;

    public PollingValueTypeServiceHolder(final IDevice device) {
        super(device);
        // A device without a parent is its own root here, by the same helper used by the other
        // services.
        m_PollingValueTypeService = HierarchicalServiceHelper.getRootDevice(device).getLookup().lookup(IPollingValueTypeService.class);
    }

    public IPollingValueTypeService getService() {
        return m_PollingValueTypeService;
    }
}
