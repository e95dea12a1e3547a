/*
 * Lazily builds and caches the set of value types the device supports by joining the global value
 * map with the module's value map. Each map pairs a value with its allowed types, and every pair
 * becomes one ValueType. The first get triggers the build, later calls reuse the unmodifiable
 * result, and if loading fails the call logs it and returns an empty set.
 */
package de.telranix.pasw.device.umg96rm.configuration.recording;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

public class SupportedVTypesSupplier implements Supplier<Set<ValueType>> {

    private final LazyInitializer<Set<ValueType>> m_Loader;

    public SupportedVTypesSupplier(Modules module) {
        m_Loader = new LazyInitializer<Set<ValueType>>() {
            @Override
            protected Set<ValueType> initialize() {
                Set<ValueType> vTypes = new HashSet<>();
                vTypes.addAll(getVTypes(ValueMap.getInstance().getValueMap()));
                vTypes.addAll(getVTypes(module.getModuleHelper().getValueSpecHelper().getValueMap()));
                return Collections.unmodifiableSet(vTypes);
            }
        };
    }

    /**
     * A value with an empty type set adds nothing.
     */
    private Set<ValueType> getVTypes(Map<Values, Set<Types>> partialMap) {
        Set<ValueType> vTypes = new HashSet<>();
        for (Map.Entry<Values, Set<Types>> entry : partialMap.entrySet()) {
            for (Types type : entry.getValue()) {
                vTypes.add(ValueType.valueOf(entry.getKey(), type));
            }
        }
        return Collections.unmodifiableSet(vTypes);
    }

    @Override
    public Set<ValueType> get() {
        try {
            return m_Loader.get();
        } catch (ConcurrentException concurExc) {
            // The failure is logged at INFO and that call returns an empty, immutable set instead
            // of throwing.
            Logger.getLogger(SupportedVTypesSupplier.class.getName()).log(Level.INFO, "unexpectedEception occurred", concurExc);
            return Collections.emptySet();
        }
    }

}
