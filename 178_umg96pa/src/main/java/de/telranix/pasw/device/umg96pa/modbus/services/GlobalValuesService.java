/*
 * Exposes the device's global user values by delegating to an IS0InValuesMapperService that is
 * fetched from the device at construction. The delegate is fetched again whenever it reports
 * itself invalid. It is closed and cleared when this service closes and has become invalid.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;

import java.util.Collections;
import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    private IS0InValuesMapperService m_ValuesMapperService = null;

    public GlobalValuesService(IDevice device) {
        super(device);
        updateServices();
    }

    private void updateServices() {
        m_ValuesMapperService = getDevice().getService(IS0InValuesMapperService.class);
    }

    @Override
    public void closeService() {
        super.closeService();
        // After the base close, the delegate is closed and cleared only if this service is no
        // longer valid.
        if (!isValid()) {
            m_ValuesMapperService.closeService();
            m_ValuesMapperService = null;
        }
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        // A stale delegate is replaced before use by fetching the service from the device again.
        if (!m_ValuesMapperService.isValid()) {
            updateServices();
        }
        List<IUserValue> globalValues = m_ValuesMapperService.getUserValues();
        // A null list becomes an empty list. Otherwise the caller gets a read-only view, which
        // still reflects later changes to the mapper's own list.
        return globalValues == null ? Collections.emptyList() : Collections.unmodifiableList(globalValues);
    }

}
