package de.telranix.pasw.device.umg96rm.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class BaseValuesService
    extends BaseService
    implements IValuesService
{
    public BaseValuesService(IDevice parent)
    {
        super(parent);
    }


    /**
     * Synchronized like getTypes, so both read fetchVTypeMap under the same lock. A null map gives
     * an empty set. The key set is wrapped read-only but still reflects later map changes.
     */
    @Override
    public synchronized Set<Values> getValues()
    {
        // schütze Ergebnismenge gegen Änderung
        return Optional.ofNullable(fetchVTypeMap())
                .map(t -> t.keySet()).map( valueSet -> Collections.unmodifiableSet(valueSet))
                .orElse(Collections.emptySet());
    }


    /**
     * A null map and a value without an entry both give an empty set, never null.
     */
    @Override
    public synchronized Set<Types> getTypes(Values value)
    {
        // schütze Ergebnismenge gegen Änderung
        return Optional.ofNullable(fetchVTypeMap())
                .map(t -> t.get(value)) .map( typeSet -> Collections.unmodifiableSet(typeSet))
                .orElse(Collections.emptySet());
    }


    /**
     * Subklassen liefern hier die Zuordnung der Messgrößen zu den
     * vom Gerät bekannten Typangaben.
     * @return Map von Values auf Menge von Types, ggf. null
     */
    protected abstract Map<Values, Set<Types>> fetchVTypeMap();
}
