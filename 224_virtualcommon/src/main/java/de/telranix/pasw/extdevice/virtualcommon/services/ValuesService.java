/*
 * Builds a map from each value to the set of types that the program service's device description
 * declares for it, and answers value and type queries from read-only views of that map. Each
 * public query rebuilds the map first, so answers follow the description current at that moment;
 * without a description the map stays empty.
 */
package de.telranix.pasw.extdevice.virtualcommon.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Delivers available Values
 *
 */
public class ValuesService extends BaseService implements IValuesService, IProgramServiceDependent {

    private Map<Values, Set<Types>> m_ValueTypeMap = null;

    public ValuesService(IDevice device) {
        super(device);
    }

    public Set<Types> getTypes(Values value) {
        fillMap();
        // A value that the description does not declare yields an empty set rather than null.
        return Optional.ofNullable(m_ValueTypeMap.get(value))
                .map(set -> Collections.unmodifiableSet(set))
                .orElseGet(Collections::emptySet);
    }

    public Set<Values> getValues() {
        fillMap();
        return Optional.ofNullable(m_ValueTypeMap.keySet())
                .map(set -> Collections.unmodifiableSet(set))
                .orElseGet(Collections::emptySet);
    }

    private void fillMap() {
        // A fresh map replaces the previous one, so values dropped from the description disappear
        // instead of lingering.
        m_ValueTypeMap = new HashMap<>();
        ProgramService prgService = getDevice().getService(ProgramService.class);
        VirtualDeviceDescription devDesc = prgService.getDeviceDescription();
        if (devDesc != null) {
            for (ValueType vType : devDesc.getValueTypes()) {
                // Two value types sharing one value, say with types A and B, collapse into a
                // single key holding {A, B}.
                Set<Types> types = m_ValueTypeMap.computeIfAbsent(vType.getValue(), value -> new HashSet<>());
                types.add(vType.getType());
            }
        }
    }

}
