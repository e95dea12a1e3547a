/*
 * Gathers the value specifications published by the max, min, average and max-average maps into
 * one lookup keyed by Modbus address, filled once when the class loads. Callers resolve a polled
 * address to its specification and take the fixed list of address ranges to scan.
 */
package de.telranix.pasw.device.umg103.modbus.valuemaps;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * map of min/max values for the modbus interface
 *
 */
public final class MinMaxValueMap {

    private static final Map<Integer, ValueSpecification> ADDRESS_VALSPEC_MAP = new HashMap<Integer, ValueSpecification>();

    static {
        fillValueMap();
    }

    private MinMaxValueMap() {
    }

    private static void fillValueMap() {

        // Maps are merged in this order and put replaces on a repeated address, so a later map
        // wins any collision.
        for (final ValueSpecification valspec : MaxValueMap.getValueSpecifications()) {
            putValue(valspec);
        }

        for (final ValueSpecification valspec : MinValueMap.getValueSpecifications()) {
            putValue(valspec);
        }

        for (final ValueSpecification valspec : AvgValueMap.getValueSpecifications()) {
            putValue(valspec);
        }

        for (final ValueSpecification valspec : MaxAvgValueMap.getValueSpecifications()) {
            putValue(valspec);
        }

    }

    /**
     * Keys on the specification's own address, so the specification alone decides where it is
     * filed.
     */
    private static void putValue(final ValueSpecification valspec) {
        ADDRESS_VALSPEC_MAP.put(valspec.getModbusAddress(), valspec);
    }

    /**
     * get mapped value specification of a given address
     * 
     * @param address
     *            (= key)
     * @return the value specification (= value)
     */
    public static ValueSpecification getValueSpecification(Integer address) {
        // Yields null for an address that no merged map defines.
        return ADDRESS_VALSPEC_MAP.get(address);
    }

    /**
     * generates a list of available Address Ranges
     */
    public static Set<AddressRange> getAddressRanges() {
        // LinkedHashSet keeps the ranges in the order added; the last two span the min map's
        // addresses 0x0fa0 to 0x100e.
        Set<AddressRange> myset = new LinkedHashSet<AddressRange>();
        myset.add(new AddressRange(0x07d0, 0x0809));
        myset.add(new AddressRange(0x080a, 0x083d));
        myset.add(new AddressRange(0x083e, 0x0871));
        myset.add(new AddressRange(0x0872, 0x08a5));
        myset.add(new AddressRange(0x08a6, 0x08c7));

        myset.add(new AddressRange(0x0bb8, 0x0bf1));
        myset.add(new AddressRange(0x0bf2, 0x0c25));
        myset.add(new AddressRange(0x0c26, 0x0c59));
        myset.add(new AddressRange(0x0c5a, 0x0c8d));
        myset.add(new AddressRange(0x0c8e, 0x0cbf));

        myset.add(new AddressRange(0x0fa0, 0x0fcd));
        myset.add(new AddressRange(0x0fce, 0x100f));
        return myset;
    }

}
