package de.telranix.pasw.device.umg103.configuration.valuemaps;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lists which subtypes the device offers for a measured quantity: those for which one of the
 * Modbus value maps holds a value id.
 */
public final class ValueSubTypesMap {

    /**
     * The order in which the subtypes are offered, current value first.
     */
    private static final ValueSubType[] SUBTYPES = { ValueSubType.ACTMEASVALUE, ValueSubType.AVGVALUE,
        ValueSubType.MINVALUE, ValueSubType.MAXVALUE, ValueSubType.MAXAVGVALUE };

    private ValueSubTypesMap() {
    }

    /**
     * Returns an empty set for a value type that no map knows.
     */
    public static Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        final Set<ValueSubType> result = new LinkedHashSet<>();
        for (final ValueSubType vsubtype : SUBTYPES) {
            if (ValueIdMap.getModbusAddress(vtype, vsubtype) != null) {
                result.add(vsubtype);
            }
        }
        return Collections.unmodifiableSet(result);
    }
}
