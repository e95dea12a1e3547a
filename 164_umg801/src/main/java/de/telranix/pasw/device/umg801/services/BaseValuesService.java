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
 * Abstract class for the ValuesService of UMG801.
 * In addition to the {@link IValuesService} implementation methods
 * correspond to a default implementation.
 */
public abstract class BaseValuesService extends BaseService implements IValuesService {

    /**
     * This cache is filled only by getValues(). getTypes answers from whatever the last
     * getValues() call stored.
     */
    private Map<Values, Set<Types>> m_ValuesAndTypes;

    /**
     * Default constructor.<br>
     *
     * @param device  the Device
     */
    public BaseValuesService(final IDevice device) {
        super(device);
        // It starts as an empty map rather than null, so getTypes before getValues returns null
        // instead of throwing.
        m_ValuesAndTypes = Collections.emptyMap();
    }

    /**
     * @inherit description.
     */
    @Override
    public Set<Types> getTypes(Values values) {
        // Returns null for any key missing from the last computed map. This includes every call
        // made before the first getValues().
        return m_ValuesAndTypes.get(values);
    }

    /**
     * @inherit description.<br>
     * Updates the corresponding knowledge of  {@link Values} and {@link Types}
     * to be able to refer to this in particular later.
     */
    @Override
    public Set<Values> getValues() {
        // Each call recomputes the map and replaces the cache.
        m_ValuesAndTypes = this.valuesAndTypes();
        return m_ValuesAndTypes.keySet();
    }

    /**
     * Returns all available specific values provided by the implementation of the respective
     * UMG801 type and their respective types. Must be provided by each implementation.
     * No check is made as to whether this method is called before or after the correspondingly needed
     * information is needed for them. For this it manages the auxiliary data object
     * of this class {@link #m_ValuesAndTypes}
     *
     * @return all available specific values provided by the implementation of the respective
     * UMG801 type and their respective types
     */
    protected abstract Map <Values, Set<Types>> valuesAndTypes();
}
