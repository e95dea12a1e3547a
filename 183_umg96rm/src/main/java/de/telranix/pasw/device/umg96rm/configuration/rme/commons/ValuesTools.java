/*
 * Builds, once at class load, a set of value types listed as forbidden and hands it out read-only.
 * The set pairs every S0-mapped value with every digital-input type, then adds each value-and-type
 * pair from the RME module's bit-value map, with duplicates collapsing in the set.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.commons;

import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IBitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ValuesTools
{
    /**
     * Written only by the static initializer, and getForbiddenVTypes wraps it in a new read-only
     * view on each call.
     */
    private static final Set<ValueType> FORBIDDENVALUES;

    static {
        Set<ValueType> forbiddenVTypes = new HashSet<>();
        for ( Values value : S0InCoding.getMappedValues() ) {
            for ( Types type : DigitalInTypes.getTypesDigitalIn() ) {
                forbiddenVTypes.add(ValueType.valueOf(value, type));
            }
        }
        // Each map entry adds one value type per listed type, so a value mapped to two types adds
        // two entries.
        Map<Values, Set<Types>> bitValueMap = getBitValueSpecHelper().getValueMap();
        for ( Map.Entry<Values, Set<Types>> entry : bitValueMap.entrySet() ) {
            for ( Types type : entry.getValue() ) {
                forbiddenVTypes.add(ValueType.valueOf(entry.getKey(),type));
            }
        }
        FORBIDDENVALUES = forbiddenVTypes;
    }

    private ValuesTools()
    {}

    public static Set<ValueType> getForbiddenVTypes()
    {
        return Collections.unmodifiableSet(FORBIDDENVALUES);
    }

    private static IBitValueSpecHelper getBitValueSpecHelper()
    {
        return getModuleHelper().getBitValueSpecHelper();
    }

    private static IModuleHelper getModuleHelper()
    {
        return Modules.MODULE_RME.getModuleHelper();
    }

}
