/*
 * Reports which values and types this device offers, taken from the content service's configured
 * values and mapped to legacy value types. Each call rebuilds the value-to-types map from scratch,
 * so results follow the current configuration without caching. Both getters hand out unmodifiable
 * views.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

public class ValuesService extends BaseService implements IValuesService {
    
    public ValuesService(final IDevice device) {
        super(device);
    }

    private SetMultimap<Values, Types> initConfiguredValues() {
        // A set multimap, so a type listed twice for the same value counts once.
        final SetMultimap<Values, Types> configuredValues = HashMultimap.create();
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        final IContentService service = getDevice().getLookup().lookup(IContentService.class);

        final List<IValue> ivals = service.getValues();
        ivals.stream().forEach((ival) -> {
            Optional<ValueType> valueType = bridge.getValueType(ival);
            assert valueType.isPresent() : "No backport for IValue " + ival;
            final ValueType vt = valueType.get();
            configuredValues.put(vt.getValue(), vt.getType());
        });

        return configuredValues;
    }

    /**
     *
     * @return The (semi-mutable) types available for this value. This returns a
     *         new set every time, but this might be not really necessary...
     */
    public Set<Types> getTypes(final Values value) {
        // The map is local to this call, so the returned view is not shared with other calls.
        final SetMultimap<Values, Types> map = initConfiguredValues();

        final Set<Types> typesSet = map.get(value);
        // HashMultimap.get returns an empty set for an unknown value, so such a value yields an
        // empty set.
        return typesSet == null ? Collections.emptySet() : Collections.unmodifiableSet(typesSet);
    }

    /**
     *
     * @return The (semi-mutable) values available for this device. This returns
     *         a new set every time, but this might be not really necessary...
     */
    public Set<Values> getValues() {
        final SetMultimap<Values, Types> map = initConfiguredValues();

        // keySet holds each configured value once, however many types it has.
        final Set<Values> valuesSet = map.keySet();
        return valuesSet == null ? Collections.emptySet() : Collections.unmodifiableSet(valuesSet);
    }

    @Override
    public void closeService() {
    }

    /**
     * Reports success every time; there is nothing to open, just as closeService does nothing.
     */
    public boolean openService() {
        return true;
    }

}
