/*
 * Exposes the device's global user values by delegating to the device's ValuesMapperService. It
 * obtains that service at construction and fetches it again whenever the held instance reports
 * itself invalid.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Collections;
import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    private ValuesMapperService m_ValuesMapperService = null;

    /**
     * Constructor.
     */
    public GlobalValuesService(IDevice device) {
        super(device);
        updateServices();
    }

    private void updateServices() {
        m_ValuesMapperService = getDevice().getService(ValuesMapperService.class);
    }

    @Override
    public void closeService() {
        super.closeService();
        // The mapper is released together with this service only when this service reports itself
        // invalid after closing.
        if (!isValid()) {
            m_ValuesMapperService.closeService();
            m_ValuesMapperService = null;
        }
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        if (!m_ValuesMapperService.isValid()) {
            updateServices();
        }
        final List<IUserValue> globalValues = m_ValuesMapperService.getUserValues();
        // A null list from the mapper becomes an empty list, and otherwise callers get a read-only
        // view.
        return globalValues == null ? Collections.<IUserValue>emptyList() : Collections.unmodifiableList(globalValues);
    }
}
