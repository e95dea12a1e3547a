/*
 * Immutable snapshot of one device's S0 mapping: the user values and the mapping parameters, plus
 * a lookup from each mapped value type back to its parameters. The constructor copies both inputs,
 * and the getters hand out read-only views.
 */
package de.telranix.pasw.device.jasic.s0InParams;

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

public class S0MappingHolder {

    private final List<IUserValue> m_UserValues;
    private final Set<MappedValueParams> m_MappedValueParams;
    private final Map<ValueType, MappedValueParams> m_RevertMappingMap;

    public S0MappingHolder(List<IUserValue> userValuesList, Set<MappedValueParams> mappedValueParams) {
        m_UserValues = new ArrayList<>(userValuesList);
        m_MappedValueParams = new HashSet<>(mappedValueParams);
        m_RevertMappingMap = new HashMap<>(mappedValueParams.size());
        // If two parameters share a mapped value type, the one iterated last wins the lookup.
        for (MappedValueParams valueParams : mappedValueParams) {
            m_RevertMappingMap.put(valueParams.getVTypeMapped(), valueParams);
        }
    }

    public List<IUserValue> getUserValues() {
        return Collections.unmodifiableList(m_UserValues);
    }

    public Set<MappedValueParams> getMappedValueParams() {
        return Collections.unmodifiableSet(m_MappedValueParams);
    }

    public MappedValueParams findMappingParams(ValueType vTypeMapped) {
        // Returns null when the value type is not mapped.
        return m_RevertMappingMap.get(vTypeMapped);
    }

}
