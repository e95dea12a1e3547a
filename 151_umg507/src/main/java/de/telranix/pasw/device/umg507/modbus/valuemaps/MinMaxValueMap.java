/*
 * Merges the address tables of four separate maps, one per min/max kind, into one set of lookups,
 * so a read register can be decoded to its ValueType and kind from one place. The static block
 * runs fillValueMap once. It walks each source map's values and channels, asks that source for the
 * Modbus address, and registers it with putValue into the same four structures MinMaxTimeMap
 * keeps. Queries mirror that class: reverse lookups by address, value and channel listing, and a
 * fixed list of address ranges.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MinMaxValueMap {

    /**
     * Channels seen per value across all four sources, each stored once.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
    private static final Map<MinMaxEnum, Map<ValueType, Integer>> VALUE_ADDRESS_MAP = new HashMap<MinMaxEnum, Map<ValueType, Integer>>();
    /**
     * Keyed by address; if two sources reported the same address, the source copied later owns it,
     * in the order Max, Min, Avg, MaxAvg.
     */
    private static final Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<Integer, ValueType>();
    private static final Map<Integer, MinMaxEnum> ADDRESS_MINMAX_MAP = new HashMap<Integer, MinMaxEnum>();

    static {
        // Runs after the map fields above are assigned, since static initialisers run in textual
        // order.
        fillValueMap();
    }

    private MinMaxValueMap() {
    }

    /**
     * Inner maps for all four kinds are created before copying, because putValue fetches the inner
     * map by kind with no null check.
     */
    private static void fillValueMap() {
        Map<ValueType, Integer> mymap;
        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.Max, mymap);

        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.Min, mymap);

        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.Avg, mymap);

        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.MaxAvg, mymap);

        // Each source is walked value by value and channel by channel, and the address it reports
        // for that pair is stored under that source's kind.
        for ( Values value : MaxValueMap.getValues() ) {
            for ( Types type : MaxValueMap.getTypes(value) ) {
                ValueType vtype = ValueType.valueOf(value, type);
                int address = MaxValueMap.getModbusAddress(vtype);
                putValue(value, type, MinMaxEnum.Max, address);
            }
        }



        for ( Values value : MinValueMap.getValues() ) {
            for ( Types type : MinValueMap.getTypes(value) ) {
                ValueType vtype = ValueType.valueOf(value, type);
                int address = MinValueMap.getModbusAddress(vtype);
                putValue(value, type, MinMaxEnum.Min, address);
            }
        }


        for ( Values value : AvgValueMap.getValues() ) {
            for ( Types type : AvgValueMap.getTypes(value) ) {
                ValueType vtype = ValueType.valueOf(value, type);
                int address = AvgValueMap.getModbusAddress(vtype);
                putValue(value, type, MinMaxEnum.Avg, address);
            }
        }



        for ( Values value : MaxAvgValueMap.getValues() ) {
            for ( Types type : MaxAvgValueMap.getTypes(value) ) {
                ValueType vtype = ValueType.valueOf(value, type);
                int address = MaxAvgValueMap.getModbusAddress(vtype);
                putValue(value, type, MinMaxEnum.MaxAvg, address);
            }
        }

    }

    /**
     * Same steps as in MinMaxTimeMap but without a catch, so any exception here propagates out of
     * the static initialiser and the class fails to initialise.
     */
    private static void putValue(final Values value, final Types type, final MinMaxEnum minMax, final Integer modbusaddress) {
        Set<Types> types = VALUE_MAP.get(value);
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            VALUE_MAP.put(value, types);
        }
        types.add(type);
        ValueType vtype = ValueType.valueOf(value, type);
        VALUE_ADDRESS_MAP.get(minMax).put(vtype, modbusaddress);
        ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
        ADDRESS_MINMAX_MAP.put(modbusaddress, minMax);
    }

    /**
     * Returns null when the address came from none of the four sources.
     */
    public static ValueType getValueType(final Integer address) {
        return ADDRESS_VALUE_MAP.get(address);
    }

    public static MinMaxEnum getMinMax(final Integer address) {
        return ADDRESS_MINMAX_MAP.get(address);
    }

    /**
     * Returns a read-only view of the live set, or an empty set for an unknown value.
     */
    public static Set<Types> getTypes(Values value) {
        Set<Types> myset = VALUE_MAP.get(value);
        if (myset == null) {
            myset = Collections.emptySet();
        }
        return Collections.unmodifiableSet(myset);
    }

    public static Set<Values> getValues() {
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }

    /**
     * Builds a new set on each call; the ranges are fixed here and not derived from the copied
     * addresses, and gaps such as 540..551 and 592..673 are not listed.
     */
    public static Set<AddressRange> getAddressRanges() {
        Set<AddressRange> myset = new HashSet<AddressRange>();
        myset.add(new AddressRange(166, 201));
        myset.add(new AddressRange(202, 233));
        myset.add(new AddressRange(234, 281));
        myset.add(new AddressRange(282, 329));
        myset.add(new AddressRange(330, 373));
        myset.add(new AddressRange(374, 413));
        myset.add(new AddressRange(414, 461));
        myset.add(new AddressRange(462, 509));
        myset.add(new AddressRange(510, 539));
        myset.add(new AddressRange(552, 591));
        myset.add(new AddressRange(674, 679));
        myset.add(new AddressRange(712, 735));
        return myset;
    }
}
