package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Singleton main value map. It also keeps the builder's value-to-types map for lookups.
 */
public class ValueMapUMG96PA extends AbstractNumericValueMap<ValueParams> {
    private static final ValueMapUMG96PA INSTANCE = new ValueMapUMG96PA ();
    /**
     * Callers get only unmodifiable views of this map, so they cannot change it through the
     * getters.
     */
    private final Map<Values, Set<Types>> m_ValueMapInternal;

    private ValueMapUMG96PA () {
        this(new ValueMapBuilderUMG96PA().fillValueList());
    }

    /**
     * A separate constructor lets the same helper feed both the superclass and the value-to-types
     * map.
     */
    private ValueMapUMG96PA (final ValueMapsHelperExt<ValueParams> maps) {
        super(maps);
        m_ValueMapInternal = maps.getValueMap();
    }

    public static ValueMapUMG96PA getInstance () {
        return INSTANCE;
    }

    /**
     * get a map containing all types associated with a value.
     * @return The map
     */
    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }

    /**
     * returns the entrys for a specific value ( if avaible ). If no key found, empty set is returned
     * note: set shouldnt be manipulated
     * @param value the value to look up
     * @return the types set or empty set
     */
    public Set<Types> getTypes(final Values value) {
        // A value with no entry yields an empty set, never null.
        return Optional.ofNullable(m_ValueMapInternal.get(value)).map(Collections::unmodifiableSet).orElseGet(Collections::emptySet);
    }

    /**
     * returns all avaible value keys
     * @return the value keys
     */
    public Set<Values> getValues () {
        return Collections.unmodifiableSet(m_ValueMapInternal.keySet());
    }
}
