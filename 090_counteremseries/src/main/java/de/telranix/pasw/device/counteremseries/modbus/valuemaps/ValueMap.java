/*
 * Builds fixed lookup tables once, at class load, for reading a meter over Modbus. The tables are
 * a two-way mapping between register addresses and ValueType (a measured quantity paired with a
 * phase or line type), the set of types each device subtype offers for each quantity, and a
 * scaling factor per quantity. The static block fills them through fillValueMap, which calls
 * putValueModbusMap once per register. That method writes both address maps and files the pair
 * under each DeviceSubType allowed to show it, with insertInTypeset creating nested maps on
 * demand. All tables are wrapped read-only before the public static lookups read them.
 */
package de.telranix.pasw.device.counteremseries.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.counteremseries.DeviceSubType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ValueMap {
  
  /**
   * Quantities a counter subtype may expose. putValueModbusMap checks this set to decide which
   * pairs go to COUNTER_THREEPHASE and COUNTER_SINGLEPHASE.
   */
  public static final Set<Values> VALUESINCOUNTER;
  /**
   * This map and ADDRESS2VTYPE are reverse lookups of each other. Both are filled by the same
   * putValueModbusMap call, so they stay consistent only while every address and every ValueType
   * is registered once.
   */
  public static final Map<ValueType, Integer> VTYPE2ADDRESS;
  public static final Map<Integer, ValueType> ADDRESS2VTYPE;
  /**
   * For each device subtype, maps a quantity to the phase or line types that subtype offers. For
   * example, COUNTER_SINGLEPHASE maps PowerActive to {L1} only.
   */
  public static final Map<DeviceSubType, Map<Values, Set<Types>>> VALUETYPES;
  /**
   * Factor per quantity returned by getScaling. Quantities absent here, such as U_Effective,
   * CosPhi or Frequency, fall back to 1.0.
   */
  public static final Map<Values, Float> SCALINGMAP;
  
  static {
    // This must be assigned before fillValueMap runs, because putValueModbusMap reads
    // VALUESINCOUNTER. Moving this block below the call would make it read a still-null field and
    // throw NullPointerException during class initialisation.
    Set<Values> valuesInCounter = new HashSet<>();
    valuesInCounter.add(Values.ActiveEnergyConsumed_Tariff1);
    valuesInCounter.add(Values.ActiveEnergyConsumed_Tariff2);
    valuesInCounter.add(Values.PowerActive);
    valuesInCounter.add(Values.ActiveEnergySupplied_Tariff1);
    valuesInCounter.add(Values.ActiveEnergySupplied_Tariff2);
    valuesInCounter.add(Values.ReactiveEnergyInd_Tariff1);
    valuesInCounter.add(Values.ReactiveEnergyInd_Tariff2);
    valuesInCounter.add(Values.ReactiveEnergyCap_Tariff1);
    valuesInCounter.add(Values.ReactiveEnergyCap_Tariff2);
    valuesInCounter.add(Values.PowerReactive);
    VALUESINCOUNTER = Collections.unmodifiableSet(valuesInCounter);

    // These are filled as plain HashMaps first and then wrapped, so the published fields are
    // read-only views.
    Map<Integer, ValueType> address2ValueType = new HashMap<>();
    Map<ValueType, Integer> valueType2Address = new HashMap<>();
    Map<DeviceSubType, Map<Values, Set<Types>>> valueTypes = new HashMap<>();
    ValueMap.fillValueMap(address2ValueType, valueType2Address, valueTypes);
    ADDRESS2VTYPE = Collections.unmodifiableMap(address2ValueType);
    VTYPE2ADDRESS = Collections.unmodifiableMap(valueType2Address);
    // Wrap the per-device maps so they can't be changed
    for (DeviceSubType deviceType : valueTypes.keySet()) {
      // Replacing the value of an existing key is not a structural change, so this put is allowed
      // while iterating the key set. It turns each inner quantity map into a read-only view.
      valueTypes.put(deviceType, Collections.unmodifiableMap(valueTypes.get(deviceType)));
    }
    VALUETYPES = Collections.unmodifiableMap(valueTypes);

    // Every listed quantity gets the same factor of 1000. PowerApparent has a factor here although
    // it is not in VALUESINCOUNTER.
    Map<Values, Float> map = new HashMap<>();
    map.put(Values.ActiveEnergyConsumed_Tariff1, 1000.0f);
    map.put(Values.ActiveEnergyConsumed_Tariff2, 1000.0f);
    map.put(Values.ActiveEnergySupplied_Tariff1, 1000.0f);
    map.put(Values.ActiveEnergySupplied_Tariff2, 1000.0f);
    map.put(Values.PowerActive, 1000.0f);
    map.put(Values.ReactiveEnergyInd_Tariff1, 1000.0f);
    map.put(Values.ReactiveEnergyInd_Tariff2, 1000.0f);
    map.put(Values.ReactiveEnergyCap_Tariff1, 1000.0f);
    map.put(Values.ReactiveEnergyCap_Tariff2, 1000.0f);
    map.put(Values.PowerReactive, 1000.0f);
    map.put(Values.PowerApparent, 1000.0f);
    SCALINGMAP = Collections.unmodifiableMap(map);
  }
  
  private ValueMap() { // nicht instanziierbar
  }
  
  /**
   * Registers every readable register once, in address order, and a new register needs one line
   * here. Reusing an address or a value/type pair would overwrite the earlier entry in one
   * direction only and leave the two address maps out of step.
   */
  private static void fillValueMap(Map<Integer, ValueType> address2ValueTypeMap, Map<ValueType, Integer> valueType2AddressMap, Map<DeviceSubType, Map<Values, Set<Types>>> valueTypes) {
    // ValueType <--> Modbus-Address
    ValueMap.putValueModbusMap(0x1017, Values.ActiveEnergyConsumed_Tariff1, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    // Within each energy block the L1, L2, L3 and SUM13 registers are 4 addresses apart, e.g.
    // 0x1017, 0x101b, 0x101f, 0x1023.
    ValueMap.putValueModbusMap(0x101b, Values.ActiveEnergyConsumed_Tariff1, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x101f, Values.ActiveEnergyConsumed_Tariff1, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1023, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1027, Values.ActiveEnergyConsumed_Tariff2, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x102b, Values.ActiveEnergyConsumed_Tariff2, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x102f, Values.ActiveEnergyConsumed_Tariff2, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1033, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    // Power registers are only 2 apart, and this block starts 4 after the previous block's last
    // address (0x1033 to 0x1037).
    ValueMap.putValueModbusMap(0x1037, Values.PowerActive, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1039, Values.PowerActive, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x103b, Values.PowerActive, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x103d, Values.PowerActive, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1041, Values.ActiveEnergySupplied_Tariff1, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1045, Values.ActiveEnergySupplied_Tariff1, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1049, Values.ActiveEnergySupplied_Tariff1, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x104d, Values.ActiveEnergySupplied_Tariff1, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1051, Values.ActiveEnergySupplied_Tariff2, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1055, Values.ActiveEnergySupplied_Tariff2, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1059, Values.ActiveEnergySupplied_Tariff2, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x105d, Values.ActiveEnergySupplied_Tariff2, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1061, Values.ReactiveEnergyInd_Tariff1, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1065, Values.ReactiveEnergyInd_Tariff1, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1069, Values.ReactiveEnergyInd_Tariff1, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x106d, Values.ReactiveEnergyInd_Tariff1, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1071, Values.ReactiveEnergyInd_Tariff2, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1075, Values.ReactiveEnergyInd_Tariff2, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1079, Values.ReactiveEnergyInd_Tariff2, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x107d, Values.ReactiveEnergyInd_Tariff2, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1081, Values.ReactiveEnergyCap_Tariff1, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1085, Values.ReactiveEnergyCap_Tariff1, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1089, Values.ReactiveEnergyCap_Tariff1, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x108d, Values.ReactiveEnergyCap_Tariff1, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x1091, Values.ReactiveEnergyCap_Tariff2, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1095, Values.ReactiveEnergyCap_Tariff2, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x1099, Values.ReactiveEnergyCap_Tariff2, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x109d, Values.ReactiveEnergyCap_Tariff2, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x10a1, Values.PowerReactive, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10a3, Values.PowerReactive, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10a5, Values.PowerReactive, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10a7, Values.PowerReactive, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    // Voltage is also registered per line pair (L2L1, L3L2, L1L3) and has no SUM13 entry. Only
    // UNKNOWN and the analyser subtypes receive these, since U_Effective is not in
    // VALUESINCOUNTER.
    ValueMap.putValueModbusMap(0x10ab, Values.U_Effective, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10ad, Values.U_Effective, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10af, Values.U_Effective, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10b1, Values.U_Effective, Types.L2L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10b3, Values.U_Effective, Types.L3L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10b5, Values.U_Effective, Types.L1L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    // Current has only the three phase types and no SUM13 register.
    ValueMap.putValueModbusMap(0x10b7, Values.I_Effective, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10b9, Values.I_Effective, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10bb, Values.I_Effective, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x10bd, Values.PowerApparent, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10bf, Values.PowerApparent, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10c1, Values.PowerApparent, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10c3, Values.PowerApparent, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    
    ValueMap.putValueModbusMap(0x10c7, Values.CosPhi, Types.L1, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10c9, Values.CosPhi, Types.L2, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10cb, Values.CosPhi, Types.L3, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    ValueMap.putValueModbusMap(0x10cd, Values.CosPhi, Types.SUM13, address2ValueTypeMap, valueType2AddressMap, valueTypes);
    // Frequency uses the Overall type, so it reaches ANALYSATOR_SINGLEPHASE only through the
    // explicit Frequency check in putValueModbusMap, not the L1 check.
    ValueMap.putValueModbusMap(0x10cf, Values.Frequency, Types.Overall, address2ValueTypeMap, valueType2AddressMap, valueTypes);
  }
  
  /**
   * Records one register in both address maps, then files the quantity/type pair under each
   * subtype allowed to show it. Example: 0x1039 (PowerActive, L2) goes to UNKNOWN,
   * ANALYSATOR_THREEPHASE and COUNTER_THREEPHASE, but to neither single-phase subtype. 0x10b1
   * (U_Effective, L2L1) goes only to UNKNOWN and ANALYSATOR_THREEPHASE.
   */
  private static void putValueModbusMap(int address, Values value, Types type, Map<Integer, ValueType> address2ValueTypeMap, Map<ValueType, Integer> valueType2AddressMap, Map<DeviceSubType, Map<Values, Set<Types>>> valueTypes) {
    ValueType vType = ValueType.valueOf(value, type);
    address2ValueTypeMap.put(address, vType);
    valueType2AddressMap.put(vType, address);
    
    // UNKNOWN and the three-phase analyser accept every registered pair.
    ValueMap.insertInTypeset(DeviceSubType.UNKNOWN, value, type, valueTypes);
    ValueMap.insertInTypeset(DeviceSubType.ANALYSATOR_THREEPHASE, value, type, valueTypes);
    if (Types.L1.equals(type) || Values.Frequency.equals(value)) {
      ValueMap.insertInTypeset(DeviceSubType.ANALYSATOR_SINGLEPHASE, value, type, valueTypes);
    }
    if (VALUESINCOUNTER.contains(value)) {
      ValueMap.insertInTypeset(DeviceSubType.COUNTER_THREEPHASE, value, type, valueTypes);
    }
    // Single-phase counters need both conditions: a counter quantity and the L1 type.
    if (VALUESINCOUNTER.contains(value) && Types.L1.equals(type)) {
      ValueMap.insertInTypeset(DeviceSubType.COUNTER_SINGLEPHASE, value, type, valueTypes);
    }
    
  }
  
  /**
   * Adds type to the set for value under deviceSubType. The sets are EnumSets, so adding the same
   * type twice has no effect and iteration follows the enum order of Types.
   */
  private static void insertInTypeset(DeviceSubType deviceSubType, Values value, Types type, Map<DeviceSubType, Map<Values, Set<Types>>> valueTypes) {
    // create the map and set on first use
    Map<Values, Set<Types>> deviceMap = valueTypes.get(deviceSubType);
    if (deviceMap == null) {
      deviceMap = new HashMap<>();
      valueTypes.put(deviceSubType, deviceMap);
    }
    
    Set<Types> typesSet = deviceMap.get(value);
    if (typesSet == null) {
      typesSet = EnumSet.noneOf(Types.class);
      deviceMap.put(value, typesSet);
    }
    typesSet.add(type);
  }
  
  /**
   * Returns the read-only quantity-to-types map for a subtype. A subtype that never received a
   * pair gets null.
   */
  public static Map<Values, Set<Types>> getVtypeMap(DeviceSubType subType) {
    return VALUETYPES.get(subType);
  }

  /**
   * Returns null for an address not registered in fillValueMap.
   */
  public static ValueType convertModbusAddress2ValueType(int address) {
    return ADDRESS2VTYPE.get(address);
  }
  
  /**
   * The map returns an Integer that is unboxed to int, so a ValueType without a register throws
   * NullPointerException. Callers must pass a registered type.
   */
  public static int convertValueType2ModbusAddress(ValueType vtype) {
    return VTYPE2ADDRESS.get(vtype);
  }

  /**
   * Looks up the factor by the quantity of vType alone, so all phase types of one quantity share
   * it. Unlisted quantities get 1.0, and vType must not be null.
   */
  public static float getScaling(ValueType vType) {
    Float scaling = SCALINGMAP.get(vType.getValue());
    if(scaling==null){
      scaling = 1.0f;
    }
    return scaling;
  }
  
}
