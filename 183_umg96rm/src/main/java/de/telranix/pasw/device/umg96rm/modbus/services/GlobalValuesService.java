/*
 * Exposes the device's global values through IGlobalValuesService by delegating to the
 * GlobalValuesReadService registered on the same device. The delegate is looked up again whenever
 * it has become invalid, and a null list is turned into an empty one. Closing this service also
 * closes the delegate once this service is no longer valid.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Collections;
import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    private GlobalValuesReadService m_GlobalValuesReadService;

    public GlobalValuesService(IDevice device) {
        super(device);
        updateServices();
    }

    private void updateServices() {
        m_GlobalValuesReadService = getDevice().getService(GlobalValuesReadService.class);
    }

    @Override
    public void closeService() {
        super.closeService();
        if (!isValid()) {
            m_GlobalValuesReadService.closeService();
        }
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        if (!m_GlobalValuesReadService.isValid()) {
            updateServices();
        }
        final List<IUserValue> globalValues = m_GlobalValuesReadService.getGlobalValues();
        return (globalValues == null) ? Collections.emptyList() : globalValues;
    }

}
