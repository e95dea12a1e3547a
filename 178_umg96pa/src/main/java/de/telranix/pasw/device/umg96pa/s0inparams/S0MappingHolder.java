package de.telranix.pasw.device.umg96pa.s0inparams;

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
 * Holds the MapUserValue-objects and the MappingParams.
 */
public class S0MappingHolder {

    /** List of MapUserValue-objects */
    private final List<IUserValue> m_UserValues;

    /** Set of MappingParams. */
    private final Set<MappedValueParams> m_MappedValueParams;

    /** Mapped value type to its source mapping params. */
    private final Map<ValueType, MappedValueParams> m_RevertMappingMap;

    /**
     * Constructor.
     * 
     * @param userValuesList
     *            List of MapUserValue-objects.
     * 
     * @param mappedValueParams
     *            Set of MappingParams.
     */
    public S0MappingHolder(List<IUserValue> userValuesList, Set<MappedValueParams> mappedValueParams) {
        // Both collections are copied, so later changes to the caller's list or set do not reach
        // this holder. A null argument throws NullPointerException.
        m_UserValues = new ArrayList<>(userValuesList);
        m_MappedValueParams = new HashSet<>(mappedValueParams);
        m_RevertMappingMap = new HashMap<>(mappedValueParams.size());
        mappedValueParams.stream( ).forEach(
                valueParams -> {
                    // When several params share one mapped value type, only the one iterated last
                    // is kept, and the passed set decides that order.
                    MappedValueParams params = m_RevertMappingMap.put(valueParams.getVTypeMapped(), valueParams);
                } );
    }

    /**
     * @return List of MapUserValue-objects.
     */
    public List<IUserValue> getUserValues() {
        return Collections.unmodifiableList(m_UserValues);
    }

    /**
     * @return Set of MappingParams.
     */
    public Set<MappedValueParams> getMappedValueParams() {
        return Collections.unmodifiableSet(m_MappedValueParams);
    }

    /**
     * @param vTypeMapped
     *            mapped value type for reversed mapping
     * @return source mapping params
     */
    public MappedValueParams findMappingParamsSource(ValueType vTypeMapped) {
        // Returns null when no params were registered for this mapped type.
        return m_RevertMappingMap.get(vTypeMapped);
    }

}
