/*
 * Builds, once at class load, a fixed table that links each quantity and its phase or channel to a
 * Modbus register address, a scale factor and value formats, and answers lookups in both
 * directions. The static block fills seven parallel static maps through putValue, and the public
 * getters only read them afterwards. Each registered address lies below 1000, so each also gets a
 * second address 1000 higher with a UInt16 format beside its Float format, and both addresses
 * resolve back to the same ValueType.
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

public final class MinValueMap {
    /**
     * Groups registered types under their quantity; each set is an EnumSet, so getTypes iterates
     * in the enum's declaration order.
     */
    private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();
    private final static Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<>();
    /**
     * Holds primary and alternative addresses alike, so it has up to twice as many keys as
     * VALUE_ADDRESS_MAP; getValueType and getAddressRange both read it.
     */
    private final static Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<>();
    private final static Map<ValueType, Float> VALUE_SCALEFACTOR_MAP = new HashMap<>();
    private final static Map<ValueType, ValueFormat> VALUE_VALUEFORMAT_MAP = new HashMap<>();
    private final static Map<ValueType, Integer> VALUE_ALTERNATIVEADDRESS_MAP = new HashMap<>();
    private final static Map<ValueType, ValueFormat> VALUE_ALTERNATIVEVALUEFORMAT_MAP = new HashMap<>();
    
    static {
        // Works only because the map fields above are initialised first: static initialisers run
        // in textual order, so moving this block above them would meet null maps.
        fillValueMap();
    }
    
    private MinValueMap() {
    }
    
    /**
     * Every address here is below 1000, so U_Effective L1 at 510, for example, also gets
     * alternative address 1510 read as UInt16.
     */
    private static void fillValueMap() {
        //Float-Values
        putValue(Values.U_Effective, Types.L1, 510, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.U_Effective, Types.L2, 512, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.U_Effective, Types.L3, 514, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.U_Effective, Types.L2L1, 516, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.U_Effective, Types.L3L2, 518, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.U_Effective, Types.L1L3, 520, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.CosPhi_IND_CAP, Types.L1, 522, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.CosPhi_IND_CAP, Types.L2, 524, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.CosPhi_IND_CAP, Types.L3, 526, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.CosPhi_IND_CAP, Types.SUM13, 528, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.Frequency, Types.Overall, 530, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.NegativePhaseSeq, Types.Overall, 532, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.PositivePhaseSeq, Types.Overall, 534, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.ZeroPhaseSeq, Types.Overall, 536, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.Unbalance, Types.Overall, 538, ValueFormat.Float, ValueFormat.UInt16);
        
        //temperature
        putValue(Values.Temperature, Types.Temp_intern, 588, ValueFormat.Float, ValueFormat.UInt16);
        putValue(Values.Temperature, Types.Temp_Extern1, 590, ValueFormat.Float, ValueFormat.UInt16);        
        
        // Analogue values
        putValue(Values.AnalogueIn, Types.AnalogueIn20mA, 678, ValueFormat.Float, ValueFormat.UInt16);

    }
    
    /**
     * Uses scale factor 1.0 and derives an alternative address only for primaries in 0..999: 678
     * gives 1678, while an address of 1000 or more gets neither an alternative address nor an
     * alternative format.
     */
    private static void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat, ValueFormat alternativevalueformat) {
        if ((modbusaddress >= 0) && (modbusaddress < 1000)) {
            putValue(value, type, 1.0f, modbusaddress, valueformat, modbusaddress + 1000, alternativevalueformat);
        } else {
            putValue(value, type, 1.0f, modbusaddress, valueformat, null, null);
        }
    }
    
    /**
     * Fills every map for one value/type pair; an address already present in ADDRESS_VALUE_MAP is
     * taken over by the new ValueType.
     */
    private static void putValue(Values value, Types type, float scalefactor, Integer modbusaddress, ValueFormat valueformat, Integer alternativeaddress, ValueFormat alternativevalueformat) {
        // The type set is created on first use, so a quantity shows up in getValues only once a
        // type has been registered for it.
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
     * Primary and alternative addresses both resolve, so 510 and 1510 give the same ValueType; an
     * unregistered address gives null.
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
     * Never returns null: a quantity with no registrations yields an empty read-only set.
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
     * Checks every registered address against an inclusive range; because an alternative address
     * maps to the same ValueType and the result is a set, 500 to 2000 still lists each pair once,
     * and 510 to 520 yields the six U_Effective pairs.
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
