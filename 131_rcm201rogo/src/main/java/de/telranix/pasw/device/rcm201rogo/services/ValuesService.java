/*
 * Tells the device framework which measured values this device offers and which value types each
 * one has. getValues lists effective current and overcurrent state, and getTypes reports only
 * Overall.
 */
package de.telranix.pasw.device.rcm201rogo.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {
    
    public ValuesService(IDevice device) {
        super(device);
    }
    
    @Override
    public Set<Types> getTypes(Values value) {
        // The argument is ignored, so any value passed in, even one not returned by getValues,
        // gets the single Overall type.
        return Collections.singleton(Types.Overall);
    }
    
    @Override
    public Set<Values> getValues() {
        // A new set is built on every call, so a caller that changes it does not affect later
        // calls.
        return new HashSet<>(Arrays.asList(Values.I_Effective, Values.OverCurrentState));
    }
}
