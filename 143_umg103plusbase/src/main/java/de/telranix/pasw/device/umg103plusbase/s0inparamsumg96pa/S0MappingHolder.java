/*
 * Keeps a snapshot of user values and mapped value parameters, plus a reverse index from each
 * mapped value type back to the parameters that produced it.
 */
package de.telranix.pasw.device.umg103plusbase.s0inparamsumg96pa;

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

    public S0MappingHolder(
        final List<IUserValue> userValuesList,
        final Set<MappedValueParams> mappedValueParams
    ) {

        // These are defensive copies: later changes to the caller's list or set are not seen here,
        // and the getters hand out read-only views.
        m_UserValues = new ArrayList<>(userValuesList);
        m_MappedValueParams = new HashSet<>(mappedValueParams);
        m_RevertMappingMap = new HashMap<>(mappedValueParams.size());
        
        mappedValueParams.stream().forEach(
            valueParams -> {
                // If two parameter sets map to the same value type, the one visited last in the
                // set's iteration order wins.
                m_RevertMappingMap.put(valueParams.getVTypeMapped(), valueParams);
            }
        );
    }

    public List<IUserValue> getUserValues() {
        return Collections.unmodifiableList(m_UserValues);
    }

    public Set<MappedValueParams> getMappedValueParams() {
        return Collections.unmodifiableSet(m_MappedValueParams);
    }

    /**
     * Returns null when no parameters map to the given type.
     */
    public MappedValueParams findMappingParamsSource(final ValueType vTypeMapped) {
        return m_RevertMappingMap.get(vTypeMapped);
    }

}
