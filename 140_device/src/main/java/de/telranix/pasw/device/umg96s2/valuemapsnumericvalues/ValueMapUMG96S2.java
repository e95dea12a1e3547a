/*
 * Provides the single UMG96S2 value map. It is built eagerly when the class loads by running the
 * builder's fillValueList and passing the helper to the base class. The value-to-types table taken
 * from the same helper is exposed only through read-only views.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValueMapUMG96S2 extends AbstractNumericValueMap<ValueParams>{

    private static final ValueMapUMG96S2 INSTANCE = new ValueMapUMG96S2();

    private final Map<Values, Set<Types>> m_ValueMapInternal;

    private ValueMapUMG96S2() {
        this(new ValueMapBuilderUMG96S2().fillValueList());
    }

    private ValueMapUMG96S2(final ValueMapsHelperExt<ValueParams> maps) {
        super(maps);
        m_ValueMapInternal = maps.getValueMap();
    }

    public static ValueMapUMG96S2 getInstance() {
        return INSTANCE;
    }

    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }

    /**
     * Looks up the types for one value. A value not in the map yields an empty set rather than
     * null.
     */
    public Set<Types> getTypes(final Values value) {
        return Optional.ofNullable(m_ValueMapInternal.get(value))
                .map(Collections::unmodifiableSet)
                .orElseGet(Collections::emptySet);
    }

    /**
     * Read-only view of the map's keys, so it reflects the internal map rather than a snapshot.
     */
    public Set<Values> getValues() {
        return Collections.unmodifiableSet(m_ValueMapInternal.keySet());
    }
}
