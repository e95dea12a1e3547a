/*
 * Caches a subclass-supplied map from values to their types: getValues rebuilds it and returns its
 * keys, and getTypes reads whatever map the latest getValues call stored.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Base class for value services
 */
public abstract class BaseValueService extends BaseService implements IValuesService {
    /**
     * Empty until getValues first runs, so getTypes returns null for any value before that.
     */
    private Map<Values, Set<Types>> m_ValuesAndTypes = Collections.emptyMap();

    public BaseValueService(IDevice _Device) {
        super(_Device);

    }

    @Override
    public Set<Types> getTypes(Values _Value) {
        return m_ValuesAndTypes.get(_Value);
    }

    @Override
    public Set<Values> getValues() {
        m_ValuesAndTypes = valuesAndTypes();
        return m_ValuesAndTypes.keySet();
    }

    /**
     * Invoked on every getValues call.
     */
    protected abstract Map<Values, Set<Types>> valuesAndTypes();
}
