/*
 * Answers which values exist and which types each value has by delegating to the static ValueMap,
 * without any device I/O.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg505.modbus.valuemaps.ValueMap;

import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {
    
    public ValuesService(IDevice _device) {
        super(_device);
    }

    @Override
    public Set<Types> getTypes(Values _value) {
        // The result comes straight from ValueMap for the given value.
        return ValueMap.getTypes(_value);
    }

    @Override
    public Set<Values> getValues() {
        return ValueMap.getValues();
    }

}
