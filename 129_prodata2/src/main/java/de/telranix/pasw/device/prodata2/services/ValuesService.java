/*
 * Reports which measurement Values this device offers and for which Types each one is available. A
 * static, read-only multimap is built once at class load by merging the device's value map with
 * the S0-input values. All instances share it, and the instance methods only read it.
 */
package de.telranix.pasw.device.prodata2.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.device.prodata2.valuemaps.ValueMapProData2;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {

    /**
     * Mapping between Values and the Types they are available for
     */
    private static final SetMultimap<Values, Types> VALUE_MAP;

    static {
        HashMultimap<Values, Types> multimap = HashMultimap.create();

        for (Map.Entry<Values, Set<Types>> entry : ValueMapProData2.getValueMap().entrySet()) {
            multimap.putAll(entry.getKey(), entry.getValue());
        }

        // Each S0-mapped value is paired with every S0 input type. Because the multimap stores
        // sets, pairs already added from the value map are not duplicated.
        for (Values value : S0InCoding.getMappedValues()) {
            multimap.putAll(value, S0InputTools.getS0Inputs());
        }

        VALUE_MAP = Multimaps.unmodifiableSetMultimap(multimap);
    }

    public ValuesService(IDevice _device) {
        super(_device);
    }

    public Set<Values> getValues() {
        // The keys of a SetMultimap are only those values that have at least one type, so values
        // with no types never appear here.
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }

    public Set<Types> getTypes(Values _values) {
        Set<Types> types = VALUE_MAP.get(_values);

        // Guava's SetMultimap.get returns an empty view rather than null for an unknown value, so
        // an unknown value ends up in the empty-set branch.
        if (types == null || types.isEmpty()) {
            return Collections.emptySet();
        } else {
            return Collections.unmodifiableSet(types);
        }
    }
}
