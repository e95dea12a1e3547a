package de.telranix.pasw.device.umg96rmel.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmel.valuemaps.BitValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemaps.ValueMapUMG96RMEL;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Service for getting all relevant Values of a device.
 */
public class ValuesService extends BaseService implements IValuesService {

    /**
     * Each entry is a mutable EnumSet owned by this map, so several source maps can add Types to
     * the same value.
     */
    private Map<Values, Set<Types>> m_ValueTypeMap = new EnumMap<>(Values.class);

    /**
     * Constructor.
     */
    public ValuesService(IDevice device) {

        super(device);
        // Both maps are merged. A value present in both gets the union of their Types.
        addValueMap(ValueMapUMG96RMEL.getValueMap(), m_ValueTypeMap);
        addValueMap(BitValueMapUMG96RMEL.getValueMap(), m_ValueTypeMap);
        // put replaces any Types merged for the waveform values above rather than adding to them.
        m_ValueTypeMap.put(Values.waveform_U, EnumSet.of(Types.L1, Types.L2, Types.L3));
        m_ValueTypeMap.put(Values.waveform_I, EnumSet.of(Types.L1, Types.L2, Types.L3));
    }

    private static void addValueMap(final Map<Values, Set<Types>> origMap, Map<Values, Set<Types>> destMap) {

        for (Map.Entry<Values, Set<Types>> entry : origMap.entrySet()) {
            // A new EnumSet is created per key, so the sets of the source map are never modified
            // by addAll.
            Set<Types> types = destMap.get(entry.getKey());
            if (types == null) {
                types = EnumSet.noneOf(Types.class);
                destMap.put(entry.getKey(), types);
            }
            types.addAll(entry.getValue());
        }
    }

    /**
     * Returns for the given Value all possible Types.
     *
     * @param value to check for possible types
     * @return unmodifiableSet with all possible types for given value. returns
     * an unmodifiableEmptySet if none is found.
     */
    @Override
    public Set<Types> getTypes(final Values value) {

        if (null == m_ValueTypeMap || m_ValueTypeMap.isEmpty() || m_ValueTypeMap.get(value) == null) {

            // Also covers a value with no entry, so callers always get a non-null set.
            return Collections.emptySet();
        }

        // This is a read-only view of the stored set.
        return Collections.unmodifiableSet(m_ValueTypeMap.get(value));
    }

    /**
     * Returns all values that are supported by this device.
     *
     * @return unmodifiableSet with all values for given device.
     */
    @Override
    public Set<Values> getValues() {

        if (null == m_ValueTypeMap || m_ValueTypeMap.isEmpty()) {

            return Collections.emptySet();
        }

        // This is a read-only view of the key set, in the declaration order of Values.
        return Collections.unmodifiableSet(m_ValueTypeMap.keySet());
    }
}
