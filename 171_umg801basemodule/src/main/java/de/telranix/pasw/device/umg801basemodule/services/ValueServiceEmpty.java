package de.telranix.pasw.device.umg801basemodule.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * {@link de.telranix.pasw.device.core.service.api.services.IValuesService} that provides no values.
 */
public class ValueServiceEmpty extends BaseService implements IValuesService {

    /**
     * Both getters return immutable empty sets, so callers cannot add to them.
     */
    public ValueServiceEmpty(IDevice device) {
        super(device);
    }

    /**
     * @param value Value to get types for
     * @return Empty Set
     */
    @Override
    public Set<Types> getTypes(Values value) {
        return Collections.emptySet();
    }

    /**
     * @return Empty set.
     */
    @Override
    public Set<Values> getValues() {
        return Collections.emptySet();
    }
}
