/*
 * Reports which values, and which types for each value, the device supports. Both queries are
 * delegated to static lookups on ValueMap, and the service keeps no state of its own.
 */
package de.telranix.pasw.device.umg503.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg503.modbus.valuemaps.ValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {

    public ValuesService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<Types> getTypes(final Values value) {
        // The answer for the given value comes straight from ValueMap.
        return ValueMap.getTypes(value);
    }

    @Override
    public Set<Values> getValues() {
        return ValueMap.getValues();
    }
}
