package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects bit coded values together with their parameters and bitpatterns
 *
 */
public class BitValueMapHelper {
    /** Map of the values in this class */
    private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);

    /** the bit value map */
    private final Map<ValueType, BitValueParams> m_ValueParamsMap = new HashMap<>();

    /** The set of all bitpatterns */
    private final Set<BitValueIndex> m_BitPatternSet = new HashSet<>(32);

    /**
     * All three collections start empty and are filled only through putValue.
     */
    public BitValueMapHelper() {

    }

    /**
     * Only the bit pattern set is emptied; the value map and the parameter map keep their entries.
     */
    public void clearBitPatternSet() {
        m_BitPatternSet.clear();
    }

    public Set<BitValueIndex> getBitPatternSet() {
        // The view is read-only but shows later putValue calls and clears.
        return Collections.unmodifiableSet(m_BitPatternSet);
    }

    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(m_ValueMap);
    }

    public Map<ValueType, BitValueParams> getValueParamsMap() {
        return Collections.unmodifiableMap(m_ValueParamsMap);
    }

    /**
     * Adds a single value to this map
     *
     * @param value the value id of the new value
     * @param type the type of the new value
     * @param modbusAddress the modbus data address
     * @param bitPattern the bitpattern of the new value
     * @param addrRange the address range
     */
    public void putValue(Values value, Types type, Integer modbusAddress, Integer bitPattern, AddressRange addrRange) {
        // Adding the same value and type again replaces the parameter entry, leaves the type set
        // as it was, and adds one more bit pattern index.
        ValueType vtype = ValueType.valueOf(value, type);
        putValueToMap(m_ValueMap, value, type);
        m_BitPatternSet.add(new BitValueIndex(bitPattern, vtype));
        addrRange.addValueType(vtype);
        // Null modbusAddress or bitPattern throws NullPointerException while unboxing. Because
        // bitPattern is unboxed at the earlier line, the value map may already have been updated.
        m_ValueParamsMap.put(vtype, new BitValueParams(modbusAddress.intValue(), bitPattern, vtype));
    }

    private void putValueToMap(Map<Values, Set<Types>> valueMap, Values value,
            Types type) {
        // The EnumSet is created when a value gets its first type, so the map never holds an empty
        // set.
        Set<Types> types = valueMap.get(value);
        if(types == null) {
            types = EnumSet.noneOf(Types.class);
            valueMap.put(value, types);
        }
        types.add(type);
    }
}
