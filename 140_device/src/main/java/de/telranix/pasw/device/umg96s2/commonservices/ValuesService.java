package de.telranix.pasw.device.umg96s2.commonservices;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s2.valuemapsbitvalues.BitValueMapUMG96S2;
import de.telranix.pasw.device.umg96s2.valuemapsnumericvalues.ValueMapUMG96S2;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implementation of {@link IValuesService} creates a map with each supported {@link Values} and the relevant
 * {@link Types}
 *
 *
 */
public class ValuesService extends BaseService implements IValuesService {

    /**
     * Built once at class load from the numeric and the bit value maps. One value may map to
     * several types, and the same pair may occur more than once.
     */
    private static final Multimap<Values, Types> VALUES;
    static {
        final ImmutableMultimap.Builder<Values, Types> builder = ImmutableMultimap.builder();
        addValueMap(ValueMapUMG96S2.getInstance().getAddressRangeContents(), builder);
        addValueMap(BitValueMapUMG96S2.getInstance().getAddressRangeContents(), builder);
        VALUES = builder.build();
    }
    private static void addValueMap(final Set<AddressRange> addressRangeContents,
            final ImmutableMultimap.Builder<Values, Types> builder) {
        // Every value/type pair of every address range is added, duplicates included.
        addressRangeContents.stream().forEach(addRng -> addRng.getValueTypes().forEach(vType -> addMapEntry(vType,
                builder)));
    }

    private static void addMapEntry(final ValueType vType, final ImmutableMultimap.Builder<Values, Types> builder) {
        builder.put(vType.getValue(), vType.getType());
    }

    /**
     * Creates the value map of the device
     * @param device service access to the device
     */
    public ValuesService(final IDevice device) {
        super(device);
    }

    /**
     * Provide the possible {@link Types} for each Value
     * @param value a supported value (see {@link #getValues() })
     * @return a set of supported types (never empty)
     */
    @Override
    public Set<Types> getTypes(final Values value) {
        // Collecting into a set removes duplicate types. A value that is not supported yields an
        // empty set, not null.
        return Collections.unmodifiableSet(VALUES.get(value).stream().collect(Collectors.toSet()));
    }

    /**
     * Get all supported {@link Values}
     * @return set with the values (never empty)
     */
    @Override
    public Set<Values> getValues() {
        // Returns a copy of the key set, so changes to it cannot reach the static map.
        return Collections.unmodifiableSet(VALUES.keySet().stream().collect(Collectors.toSet()));
    }

}
