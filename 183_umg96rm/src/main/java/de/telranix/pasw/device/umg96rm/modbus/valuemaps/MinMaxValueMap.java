/*
 * Merges the max, min, average and max-average maps into one static table from Modbus address to
 * value parameters, built once when the class loads. getValueSpecification looks addresses up in
 * that table, and getAddressRanges collects the four maps' address ranges on each call. The class
 * cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MinMaxValueMap {

    /** memory for the map, this is the lookup table to get to the values */
    private static final Map<Integer, ValueParams> ADDRESS_VALSPEC_MAP;

    static {
        Map<Integer, ValueParams> map = new HashMap<>();
        List<AbstractValueMaps> maps = new ArrayList<>(4);
        maps.add(MaxValueMap.getInstance());
        maps.add(MinValueMap.getInstance());
        maps.add(AvgValueMap.getInstance());
        maps.add(MaxAvgValueMap.getInstance());
        // HashMap.put replaces earlier entries, so when two maps share an address the later one in
        // the order max, min, avg, max-avg wins.
        maps.stream().forEach(valList -> valList.getValueParams().forEach(valParams -> putValue(valParams, map)));
        ADDRESS_VALSPEC_MAP = Collections.unmodifiableMap(map);
    }

    private MinMaxValueMap() {

    }

    private static void putValue(ValueParams valspec, Map<Integer, ValueParams> map) {
        // Imaginary and real parts of voltage and current are left out of the table, so their
        // addresses find no entry.
        switch (valspec.getValueType().getValue()) {
        case U_Img:
        case I_Img:
        case U_Real:
        case I_Real:
            break;
        default:
            map.put(valspec.getModbusAddress(), valspec);
            break;
        }
    }

    public static ValueParams getValueSpecification(Integer address) {
        // Returns null for an address with no entry.
        return ADDRESS_VALSPEC_MAP.get(address);
    }

    public static Set<AddressRange> getAddressRanges() {
        // Each call builds a fresh, modifiable set in the order avg, max, min, max-avg, and ranges
        // that are equal collapse into one.
        Set<AddressRange> myset = new LinkedHashSet<>(4);
        myset.addAll(AvgValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MaxValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MinValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MaxAvgValueMap.getInstance().getAddressRangeContents());
        return myset;
    }
}
