/*
 * Exposes the SWK105 value catalogue through IValuesService by handing both queries straight to
 * the shared ValueList singleton. The device passed to the constructor is only forwarded to
 * BaseService.
 */
package de.telranix.pasw.device.impl.swk105base.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.swk105base.valuelist.ValueList;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Base implementation of IValuesService for SWK105.
 */
public class ValuesService extends BaseService implements IValuesService {
    /**
     * Every service instance shares this one catalogue, whose tables are filled once in
     * ValueList's static initializer.
     */
    private static final ValueList VALUELIST = ValueList.getInstance();

    public ValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        return VALUELIST.getTypes(value);
    }

    @Override
    public Set<Values> getValues() {
        return VALUELIST.getValues();
    }
}
