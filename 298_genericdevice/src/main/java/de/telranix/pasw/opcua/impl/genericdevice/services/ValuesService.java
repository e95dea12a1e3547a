package de.telranix.pasw.opcua.impl.genericdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * Implementation of the values service.
 * This is a dummy service that returns no types and no values.
 * 
 */
public class ValuesService extends BaseService implements IValuesService {
    public ValuesService(IDevice device) { 
        super(device);
    }
    
    @Override
    public Set<Types> getTypes(Values value) { 
        // Always empty, whatever value is passed.
        return Collections.emptySet();
    }
    
    @Override
    public Set<Values> getValues() { 
        // Always empty, so callers iterating the values do nothing.
        return Collections.emptySet();
    }
}
