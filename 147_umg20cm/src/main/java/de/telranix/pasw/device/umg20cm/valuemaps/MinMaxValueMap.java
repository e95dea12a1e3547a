/*
 * Merges the device's maximum and minimum value maps into one read-only lookup from Modbus address
 * to value parameters, built once when the single instance is created. Entries whose value is
 * U_Real, U_Img, I_Real or I_Img are left out. The address ranges are the union of both maps'
 * ranges.
 */
package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.valuemapsbase.AbstractMinMaxValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MinMaxValueMap extends AbstractMinMaxValueMap {

    /**
     * Creating this instance needs the MaxValueMap and MinValueMap instances, so both are
     * initialized when this class loads.
     */
    private static final MinMaxValueMap INSTANCE = new MinMaxValueMap();

    private final Map<Integer, ValueTypeParams> m_AddressValSpecMap;

    private MinMaxValueMap() {
        Map<Integer, ValueTypeParams> map = new HashMap<>();
        MaxValueMap.getInstance().getValueParams().forEach((valspec) -> {
            putValue(valspec, map);
        });
        // Minimum entries are added after maximum entries, so where both maps use the same
        // address, the minimum entry replaces the maximum one.
        MinValueMap.getInstance().getValueParams().forEach((valspec) -> {
            putValue(valspec, map);
        });
        m_AddressValSpecMap = Collections.unmodifiableMap(map);
    }

    private static void putValue(ValueTypeParams valspec, Map<Integer, ValueTypeParams> map) {
        switch (valspec.getValueType().getValue()) {
            case U_Real:
            case U_Img:
            case I_Real:
            case I_Img:
                break;
            default:
                map.put(valspec.getModbusAddress(), valspec);
                break;
        }
    }

    public static MinMaxValueMap getInstance() {
        return INSTANCE;
    }

    @Override
    public ValueTypeParams getValueSpecification(Integer address) {
        // Returns null for an address that is unmapped or whose entry was excluded.
        return m_AddressValSpecMap.get(address);
    }

    @Override
    public Set<AddressRange<ValueType>> getAddressRanges() {
        // A new set is built on each call. LinkedHashSet keeps the maximum ranges before the
        // minimum ranges and drops any range equal to one already added.
        Set<AddressRange<ValueType>> myset = new LinkedHashSet<>(2);
        myset.addAll(MaxValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MinValueMap.getInstance().getAddressRangeContents());
        return myset;
    }
}
