/*
 * Builds one static lookup from Modbus address to value specification when the class loads,
 * merging the max, min, average and max-of-average maps, and offers that lookup plus a fixed list
 * of address ranges.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Contains addresses for values (min, max, avg) */
public final class MinMaxValueMap {

    private static final Map<Integer, ValueSpecification> ADDRESS_VALSPEC_MAP = new HashMap<Integer, ValueSpecification>();

    static {
        // Runs once at class load, so the map is filled before any lookup.
        fillValueMap();
    }

    private MinMaxValueMap() {
    }

    private static void fillValueMap() {
        // Max-Values
        for (ValueSpecification item : MaxValueMap.getValueSpecifications()) {
            putValue(item);
        }

        // Min-Values
        for (ValueSpecification item : MinValueMap.getValueSpecifications()) {
            putValue(item);
        }

        // Mittelwerte
        for (ValueSpecification item : AvgValueMap.getValueSpecifications()) {
            putValue(item);
        }

        // Maximums der Mittelwerte
        for (ValueSpecification item : MaxAvgValueMap.getValueSpecifications()) {
            putValue(item);
        }
    }

    private static void putValue(ValueSpecification item) {
        // An item whose address is already present replaces the earlier one, so on shared
        // addresses the fill order decides: max-of-average wins over average, min and max.
        ADDRESS_VALSPEC_MAP.put(item.getModbusAddress(), item);
    }

    public static ValueSpecification getValueSpecification(Integer key) {
        // Returns null for an address that no merged map supplied.
        return ADDRESS_VALSPEC_MAP.get(key);
    }

    /**
     * Liefert die gültigen Bereiche der Adressen für MinMaxAvg-Werte aus dem UMG
     * 
     * @return gültigen Adress-Bereiche
     */
    public static Set<AddressRange> getAddressRanges() {
        // A new set per call means callers cannot change shared state, and insertion order keeps
        // the ranges ascending.
        final Set<AddressRange> addressRanges = new LinkedHashSet<AddressRange>();
        addressRanges.add(new AddressRange(0x011A, 0x014B));
        addressRanges.add(new AddressRange(0x014C, 0x0181));
        // Addresses 0x0182 to 0x019B lie between the previous range and this one and are left out.
        addressRanges.add(new AddressRange(0x019C, 0x01B5));
        return addressRanges;
    }
}
