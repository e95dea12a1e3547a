/*
 * Builds, once at class load, a fixed table for three device-wide readings, each a single UInt32
 * register with scale factor 1.0, and answers lookups from value/type pair to address and format
 * and back. The static block fills the static maps through putValue, and the public getters only
 * read them afterwards. No entry gets an alternative address or format, so the alternative getters
 * return null for every registered pair.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SpecValueMap {
    private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();
    private final static Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<>();
    private final static Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<>();
    private final static Map<ValueType, Float> VALUE_SCALEFACTOR_MAP = new HashMap<>();
    private final static Map<ValueType, ValueFormat> VALUE_VALUEFORMAT_MAP = new HashMap<>();
    private final static Map<ValueType, Integer> VALUE_ALTERNATIVEADDRESS_MAP = new HashMap<>();
    private final static Map<ValueType, ValueFormat> VALUE_ALTERNATIVEVALUEFORMAT_MAP = new HashMap<>();
    
    static {
        // Relies on the map fields above being initialised first, since static initialisers run in
        // textual order.
        fillValueMap();
    }
    
    private SpecValueMap() {
    }
    
    /**
     * All three readings use Types.Overall, so getTypes returns a one-element set for each of
     * them.
     */
    private static void fillValueMap() {
        //All others
        putValue(Values.Time,Types.Overall,   3555, ValueFormat.UInt32);
        putValue(Values.SerialNumber,Types.Overall, 7187, ValueFormat.UInt32);
        putValue(Values.FirmwareRelease,Types.Overall,   7189, ValueFormat.UInt32);
    }
    
    /**
     * Passes null for both alternatives, so no second address enters ADDRESS_VALUE_MAP and neither
     * alternative map is filled.
     */
    private static void putValue(Values value, Types type, int modbusaddress, ValueFormat valueformat) {
        putValue(value, type, 1.0f, modbusaddress, valueformat, null,null);
    }

    /**
     * Records the pair in every map; a later registration on the same address replaces the
     * ValueType that address resolves to.
     */
    private static void putValue(Values value, Types type, float scalefactor, Integer modbusaddress, ValueFormat valueformat, Integer alternativeaddress, ValueFormat alternativevalueformat) {
        Set<Types> types = VALUE_MAP.get(value);
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            VALUE_MAP.put(value, types);
        }
        types.add(type);
        ValueType vtype = ValueType.valueOf(value, type);
        VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
        ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
        VALUE_SCALEFACTOR_MAP.put(vtype, scalefactor);
        VALUE_VALUEFORMAT_MAP.put(vtype, valueformat);
        if (alternativeaddress != null) {
            ADDRESS_VALUE_MAP.put(alternativeaddress, vtype);
            VALUE_ALTERNATIVEADDRESS_MAP.put(vtype, alternativeaddress);            
        }
        if (alternativevalueformat != null) {
            VALUE_ALTERNATIVEVALUEFORMAT_MAP.put(vtype, alternativevalueformat);
        }
    }

    /**
     * Returns the internal map itself, not a copy or an unmodifiable view.
     */
    public static Map<ValueType, Integer> getModbusAddressMap() {
        return VALUE_ADDRESS_MAP;
    }
    
    public static Integer getModbusAddress(ValueType vtype) {
        return VALUE_ADDRESS_MAP.get(vtype);
    }
    
    public static Integer getAlternativeModbusAddress(ValueType vtype) {
        return VALUE_ALTERNATIVEADDRESS_MAP.get(vtype);
    }    
    
    /**
     * Only 3555, 7187 and 7189 resolve; any other address gives null.
     */
    public static ValueType getValueType(Integer address) {
        return ADDRESS_VALUE_MAP.get(address);
    }
    
    public static Float getScaleFactor(ValueType vtype) {
        return VALUE_SCALEFACTOR_MAP.get(vtype);
    }
    
    public static ValueFormat getValueFormat(ValueType vtype) {
        return VALUE_VALUEFORMAT_MAP.get(vtype);
    }
    
    public static ValueFormat getAlternativeValueFormat(ValueType vtype) {
        return VALUE_ALTERNATIVEVALUEFORMAT_MAP.get(vtype);
    }    
    
    /**
     * Never returns null: an unregistered quantity yields an empty read-only set.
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
     * Both bounds are inclusive: 7187 to 7190 yields SerialNumber and FirmwareRelease, and 3000 to
     * 4000 yields only Time.
     */
    public static Set<ValueType> getAddressRange(int startaddress, int endaddress) {
        Set<ValueType> result = new HashSet<>();
        for (Integer address : ADDRESS_VALUE_MAP.keySet()) {
            if ((address >= startaddress) && (address <= endaddress)) {
                ValueType vtype = ADDRESS_VALUE_MAP.get(address);
                result.add(vtype);
            }
        }
        return result;
    }
}
