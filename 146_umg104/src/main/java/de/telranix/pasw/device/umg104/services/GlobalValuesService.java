/*
 * Supplies the device's global user values by fetching its ValuesMapperService, copying the values
 * that service returns and closing it again; getGlobalValues turns an empty copy into an immutable
 * empty list.
 */
package de.telranix.pasw.device.umg104.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    public GlobalValuesService(IDevice device) {
        super(device);
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        List<IUserValue> result = new ArrayList<>();
        List<IUserValue> mappedValues = fetchMappedValues();
        if (mappedValues != null) result.addAll(mappedValues);
        // An empty result becomes Collections.emptyList(), which callers cannot modify, while a
        // non-empty one stays a mutable ArrayList.
        return result != null && !result.isEmpty() ? result : Collections.emptyList();
    }

    private List<IUserValue> fetchMappedValues(){
        List<IUserValue> result = new ArrayList<>();
        ValuesMapperService valMapSrvc = getDevice().getService(ValuesMapperService.class);
        if (valMapSrvc != null) {
            try {
                result.addAll(valMapSrvc.getUserValues());
            } finally {
                // Closing in finally releases the mapper service even when getUserValues throws;
                // with no service registered, the list stays empty.
                valMapSrvc.closeService();
            }
        }
        return result;
    }
}
