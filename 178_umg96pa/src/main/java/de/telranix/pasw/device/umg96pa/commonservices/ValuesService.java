/*
 * Builds, on demand, the table of measurable values and the data types each value can be read as
 * for this device, and answers lookups against it. fetchValueTypes returns the cached multimap
 * held through a weak reference, and rebuilds it through loadValueTypes under a lock once the
 * garbage collector has cleared it. loadValueTypes merges three sources into one immutable
 * multimap: the numeric value map chosen by device module and firmware release (or the default
 * map), the bit value map, and the S0-mapped values paired with every S0 input type. getTypes and
 * getValues copy results into fresh unmodifiable sets, so callers never hold the cached map
 * itself.
 */
package de.telranix.pasw.device.umg96pa.commonservices;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg96pa.modbus.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;
import de.telranix.pasw.device.umg96pa.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ValuesService extends BaseService implements IValuesService {

    /**
     * stores values and their assigned types.
     */
    private WeakReference<Multimap<Values, Types>> m_Values = new WeakReference<>(null);
    /**
     * Guards both reading and replacing m_Values, so concurrent callers wait for a single load
     * instead of each building its own map.
     */
    private final Object                           m_ValueListLock = new Object();

    public ValuesService(final IDevice device) {
        super(device);
    }

    /**
     * Adds one entry per value type of every address range; a value listed in several ranges
     * simply gains more types.
     */
    private static void addValueMap(final Set<AddressRange> addressRangeContents, final ImmutableMultimap.Builder<Values, Types> builder) {
        addressRangeContents.stream()
                            .forEach(addRng -> addRng.getValueTypes()
                                                     .forEach(vType -> addMapEntry(vType, builder)));
    }

    private static void addValueToMapEntry(final Values value, final List<Types> types, final ImmutableMultimap.Builder<Values, Types> builder) {
        // Pairs one value with each given type; an empty type list adds nothing for that value.
        types.forEach(type -> addMapEntry(ValueType.valueOf(value, type), builder));
    }

    private static void addMapEntry(final ValueType vType, final ImmutableMultimap.Builder<Values, Types> builder) {
        builder.put(vType.getValue(), vType.getType());
    }

    /**
     * A value absent from the map yields an empty set, not null; duplicate value/type pairs from
     * different sources collapse to one type in the set.
     */
    public Set<Types> getTypes(final Values value) {
        return Collections.unmodifiableSet(fetchValueTypes().get(value)
                                                            .stream()
                                                            .collect(Collectors.toSet()));
    }

    public Set<Values> getValues() {
        return Collections.unmodifiableSet(fetchValueTypes().keySet()
                                                            .stream()
                                                            .collect(Collectors.toSet()));
    }

    private Multimap<Values, Types> fetchValueTypes() {
        synchronized (m_ValueListLock) {
            Multimap<Values, Types> valueMap = m_Values.get();
            // A null here means either the first call or that the weak reference was cleared, and
            // both cases reload.
            if (valueMap == null) {
                valueMap = loadValueTypes();
                m_Values = new WeakReference<>(valueMap);
            }
            
            return valueMap;
        }
    }

    private Multimap<Values, Types> loadValueTypes() {
        final Optional<IDeviceModule> deviceModuleOpt = DeviceModuleTools.evaluateDeviceModule(getDevice());
        final Optional<Float> fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice());
        // Falls back to the default numeric map when no map matches the detected module and
        // firmware, including when either is unknown.
        final INumericValueMap<ValueParams> valueMapTemp   = ValueMapResolver.getInstance().getValueMapForDeviceType(deviceModuleOpt, fwRelease)
                                                                             .orElseGet(ValueMapResolver.getInstance()::getDefaultValueMap);
        final ImmutableMultimap.Builder<Values, Types>     builder        = ImmutableMultimap.builder();

        addValueMap(valueMapTemp.getAddressRangeContents(), builder);
        addValueMap(BitValueMapUMG96PA.getInstance()
                                      .getAddressRangeContents(),
                    builder);

        // Every S0-mapped value is paired with every S0 input type, so two values and three inputs
        // give six entries.
        S0InCoding.getMappedValues()
                  .stream()
                  .forEach(value -> addValueToMapEntry(value, S0InputTools.getS0Inputs(), builder));

        return builder.build();
    }
}
