/*
 * Answers which values this device offers and which types each value has. It builds one multimap
 * from the address ranges of two value maps, the register map and the bit register map, using each
 * value type's value as key and its type as entry. The multimap is built lazily and held only
 * through a weak reference, so it can be discarded when memory is needed and rebuilt on the next
 * request.
 */
package de.telranix.pasw.device.umg806.services;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.valuemap.BitValueMap;
import de.telranix.pasw.device.umg806.valuemap.ValueMapNonGeneric;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

public class ValuesServiceNonGeneric extends BaseService implements IValuesService {
    /**
     * Starts empty, so the first call to fetchValueTypes builds the map.
     */
    private WeakReference<Multimap<Values, Types>> m_Values = new WeakReference<>(null);
    /**
     * Serializes the check and rebuild of the weakly held map.
     */
    private final Object m_ValueListLock = new Object();

    public ValuesServiceNonGeneric(IDevice device) {
        super(device);
    }

    /**
     * For every value type in every address range, adds one value-to-type entry to the builder.
     */
    private static void addValueMap(Set<AddressRange> addressRangeContents, ImmutableMultimap.Builder<Values, Types> builder) {
        
        addressRangeContents.stream().forEach((AddressRange addRng)
            -> addRng.getValueTypes().forEach((ValueType vType)
                -> addMapEntry(vType, builder)));
        
    }

    private static void addMapEntry(ValueType vType, ImmutableMultimap.Builder<Values, Types> builder) {
        builder.put(vType.getValue(), vType.getType());
    }

    @Override
    public Set<Types> getTypes(Values value) {
        // Multimap.get returns an empty collection for an unknown value, so the result is then an
        // empty set. Collecting into a set drops duplicate types that both value maps may
        // contribute.
        return Collections.unmodifiableSet(fetchValueTypes().get(value).stream().collect(Collectors.toSet()));
    }

    @Override
    public Set<Values> getValues() {
        return Collections.unmodifiableSet(fetchValueTypes().keySet());
    }

    private Multimap<Values, Types> fetchValueTypes() {

        synchronized (m_ValueListLock) {
            // May be null either before the first load or after the garbage collector has cleared
            // the map.
            Multimap<Values, Types> valueMap = this.m_Values.get();

            if (valueMap == null) {
                valueMap = loadValueTypes();
                // A new weak reference replaces the cleared one; only the returned local variable
                // keeps the map strongly reachable for this call.
                this.m_Values = new WeakReference<>(valueMap);
            }

            return valueMap;
        }
    }

    private Multimap<Values, Types> loadValueTypes() {
        final ImmutableMultimap.Builder<Values, Types> builder
                = ImmutableMultimap.builder();

        // Register entries go in before bit register entries; the builder keeps duplicate
        // value-type pairs, and getTypes later removes them.
        addValueMap(ValueMapNonGeneric.getInstance().getAddressRangeContents(), builder);
        addValueMap(BitValueMap.getInstance().getAddressRangeContents(), builder);
        return builder.build();
    }

}
