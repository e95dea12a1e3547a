/*
 * Collects the global values from GlobalValuesReadService together with the mapped values from
 * ValuesMapperService into one list. The read service is kept across calls and replaced once it
 * has become invalid, while the mapper service is obtained and closed on every call.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Service to fetch global values
 */
public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    private GlobalValuesReadService m_GlobalValuesReadService;

    /**
     *
     * @param device    the device
     */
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
        // The read service is closed only once the base close has left this service invalid.
        if (!isValid()) {
            m_GlobalValuesReadService.closeService();
        }
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        // An invalid read service is replaced before use.
        if (!m_GlobalValuesReadService.isValid()) {
            updateServices();
        }
        List<IUserValue> result = new ArrayList<>();
        m_GlobalValuesReadService.getGlobalValues().ifPresent(list -> result.addAll(list));
        fetchMappedValues().ifPresent(list -> result.addAll(list));

        // An empty result is returned as Collections.emptyList(), which cannot be modified, while
        // a non-empty one is a new ArrayList.
        return result.isEmpty() ? Collections.emptyList() : result;
    }

    private Optional<List<IUserValue>> fetchMappedValues() {
        List<IUserValue> result = new ArrayList<>();

        ValuesMapperService valMapSrvc = getDevice().getService(ValuesMapperService.class);

        // Without a mapper service, the result is an empty but present list.
        if (valMapSrvc != null) {
            try {
                result.addAll(valMapSrvc.getUserValues());
            } finally {
                valMapSrvc.closeService();
            }
        }
        return Optional.of(result);
    }
}
