package de.telranix.pasw.device.prodata2.s0inparams;

import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Container holding settings for S0-mappings. The settings have to be retrieved
 * beforehand.
 */
public class S0MappingHolder {

    /**
     * values set by the user - for making those persistent with the mapping
     * params
     */
    private final List<IUserValue> m_UserValues;

    /**
     * Mapping params for all values originally measured by S0-inputs
     */
    private final Set<MappedValueParams> m_MappedValueParams;
    /**
     * Mapping params associated with the values measured by their S0-inputs
     */
    private final Map<ValueType, MappedValueParams> m_RevertMappingMap;

    /**
     * Creates an S0-Mapping-info object storing maps from mapped ValueTypes to
     * originally measured ValueTypes and ValueTypes to correspondent
     * MappedValueParams.
     *
     * @param userValuesList list of userValues associated with the mapped value, used
     * when making the mapping persistent
     * @param mappedValueParams Parameter settings for the measured configured
     * S0-values (over some modbus-service)
     */
    public S0MappingHolder(List<IUserValue> userValuesList,
                           Set<MappedValueParams> mappedValueParams) {
        // Both collections are copied, so later changes to the caller's list or set do not alter
        // this holder.
        m_UserValues = new ArrayList<>(userValuesList);
        m_MappedValueParams = new HashSet<>(mappedValueParams);
        m_RevertMappingMap = new HashMap<>(mappedValueParams.size());
        for (MappedValueParams valueParams : mappedValueParams) {
            // Keyed by the mapped ValueType. If two params share a mapped type, the one iterated
            // last replaces the earlier one.
            m_RevertMappingMap.put(valueParams.getVTypeMapped(), valueParams);
        }
    }

    public List<IUserValue> getUserValues() {
        // Read-only view over the internal copy.
        return Collections.unmodifiableList(m_UserValues);
    }

    public Set<MappedValueParams> getMappedValueParams() {
        return Collections.unmodifiableSet(m_MappedValueParams);
    }

    /**
     * Returns null when no param has vTypeMapped as its mapped type.
     */
    public MappedValueParams findMappingParams(ValueType vTypeMapped) {
        return m_RevertMappingMap.get(vTypeMapped);
    }
}
