/*
 * Static lookup tables describing a device's Modbus register layout. The static initializer first
 * runs fillValueMap, whose putValue calls fill four maps at once: ValueType to specification,
 * Values to the Types carrying it, and both directions between ValueType and register address. It
 * then builds the fixed read ranges and a separate table from register start address to
 * storage-type id, which covers far more addresses than the value maps. Every table is built once
 * at class load and afterwards only read through the static getters.
 */
package de.telranix.pasw.device.prodata.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ValueMap {

  private static final Map<ValueType, ValueSpecification> VALUETYPE_VALSPEC_MAP = new HashMap<>();
  private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();
  private static final Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<>();
  private static final Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<>();
  private static final Set<AddressRange> ADDRESSRANGES;
  private static final Map<Integer, LType> ADDRESS_VALUESIZEID_MAP;

  static {
    fillValueMap();
    // LinkedHashSet keeps the ranges in insertion order, so callers iterate them by ascending
    // address.
    Set<AddressRange> myset = new LinkedHashSet<>();
    // Four blocks of 0x60 registers, e.g. i=1 gives 0x1062 to 0x10C1; since 0x60 is four inputs of
    // 0x18 registers, the blocks together span all sixteen binary inputs and end at 0x1181.
    for (int i = 0; i < 0x004; i++) {
      myset.add(new AddressRange((0x1002 + i * 0x60), (0x1061) + i * 0x60));
    }
    // Covers the sixteen state registers from 0x1182, the analogue block from 0x1192 and the float
    // at 0x11C6, whose second register is 0x11C7.
    myset.add(new AddressRange((0x1182), (0x11c7)));
    ADDRESSRANGES = Collections.unmodifiableSet(myset);

    // Keys are start addresses only; a 32-bit or float value also occupies the next register,
    // which has no entry of its own, so getValueTypeID(0x1005) yields 0.
    Map<Integer, LType> mymap = new HashMap<>();
    mymap.put(0x1000, LType.LTYPE_U32);
    mymap.put(0x1001, LType.LTYPE_U16);
    // Each input's registers start at 0x1002 + i*0x18, so input i=1 begins at 0x101A with its U64
    // counter.
    for (int i = 0; i < 0x010; i++) {
      // binary inputs, 24 registers per input
      mymap.put(0x1002 + i * 0x18, LType.LTYPE_U64);
      mymap.put(0x1004 + i * 0x18, LType.LTYPE_U32);
      mymap.put(0x1006 + i * 0x18, LType.LTYPE_U32);
      mymap.put(0x1008 + i * 0x18, LType.LTYPE_U32);
      mymap.put(0x100a + i * 0x18, LType.LTYPE_FLT);
      mymap.put(0x100c + i * 0x18, LType.LTYPE_FLT);
      mymap.put(0x100e + i * 0x18, LType.LTYPE_U16);
      mymap.put(0x100f + i * 0x18, LType.LTYPE_U16);
      mymap.put(0x1010 + i * 0x18, LType.LTYPE_U16);
      mymap.put(0x1011 + i * 0x18, LType.LTYPE_U16);
      mymap.put(0x1012 + i * 0x18, LType.LTYPE_U32);
      mymap.put(0x1014 + i * 0x18, LType.LTYPE_U32);
      mymap.put(0x1016 + i * 0x18, LType.LTYPE_U32);
      mymap.put(0x1018 + i * 0x18, LType.LTYPE_U32);
      mymap.put((0x1182) + i, LType.LTYPE_U16);                               // binary input state
    }

    for (int i = 0; i < 0x00a; i++) {
      // analogue inputs
      mymap.put(0x1192 + i * 0x002, LType.LTYPE_FLT);
      mymap.put(0x11a6 + i * 0x001, LType.LTYPE_U16);
      mymap.put(0x11b0 + i * 0x001, LType.LTYPE_U16);
      mymap.put(0x11ba + i * 0x001, LType.LTYPE_U16);
    }
    mymap.put(0x11c4, LType.LTYPE_FLT);
    mymap.put(0x11c6, LType.LTYPE_FLT);
    mymap.put(0x1818, LType.LTYPE_U16);
    mymap.put(0x1819, LType.LTYPE_U16);
    mymap.put(0x181a, LType.LTYPE_U16);
    mymap.put(0x181b, LType.LTYPE_U16);
    mymap.put(0x181c, LType.LTYPE_U16);
    mymap.put(0x181d, LType.LTYPE_U16);
    mymap.put(0x181e, LType.LTYPE_U16);
    mymap.put(0x1820, LType.LTYPE_FLT);
    mymap.put(0x1816, LType.LTYPE_U32);

    // Three runs of 128 S16 registers from 0x3000, 0x3080 and 0x3100, plus 128 floats from 0x3180
    // at every second address up to 0x327E.
    for (int i = 0; i < 0x080; i++) {
      mymap.put(0x3000 + i, LType.LTYPE_S16);
      mymap.put(0x3080 + i, LType.LTYPE_S16);
      mymap.put(0x3100 + i, LType.LTYPE_S16);
      mymap.put(0x3180 + 2 * i, LType.LTYPE_FLT);
    }

    mymap.put(0x3400, LType.LTYPE_U16);
    mymap.put(0x3401, LType.LTYPE_U16);
    mymap.put(0x3402, LType.LTYPE_U16);
    mymap.put(0x3403, LType.LTYPE_U16);
    mymap.put(0x3404, LType.LTYPE_U16);
    mymap.put(0x3405, LType.LTYPE_U16);
    mymap.put(0x3406, LType.LTYPE_U16);
    mymap.put(0x3407, LType.LTYPE_U16);
    mymap.put(0x3408, LType.LTYPE_U16);
    // Sixteen floats from 0x340A to 0x3428, eight floats from 0x342A to 0x3438 and eight U16
    // registers from 0x343A to 0x3441.
    for (int i = 0; i < 0x010; i++) {
      mymap.put(0x340a + 2 * i, LType.LTYPE_FLT);
    }
    for (int i = 0; i < 0x008; i++) {
      mymap.put(0x342a + 2 * i, LType.LTYPE_FLT);
    }
    for (int i = 0; i < 0x008; i++) {
      mymap.put(0x343a + i, LType.LTYPE_U16);
    }
    ADDRESS_VALUESIZEID_MAP = Collections.unmodifiableMap(mymap);
  }

  /**
   * Helper class for mapping addresses to their Modbus storage type ID.
   */
  private enum LType {
    LTYPE_U16(2),
    LTYPE_S16(3),
    LTYPE_U32(4),
    LTYPE_S32(5),
    LTYPE_FLT(8),
    LTYPE_U48(0x10),
    LTYPE_S48(0x11),
    LTYPE_U64(0x20),
    LTYPE_S64(0x21);

    /**
     * Id returned by getValueTypeID for addresses mapped to this constant.
     */
    private final int m_ValueId;

    LType(int valueid) {
      m_ValueId = valueid;
    }

    public int getValueId() {
      return m_ValueId;
    }

  }

  private ValueMap() {
  }


  /**
   * Registers what the ValueType maps can reach: five values plus a state per binary input, two
   * temperatures and the analogue input. Input Types are picked by ordinal, so the code relies on
   * sixteen Types constants following one another from Input01.
   */
  private static void fillValueMap() {
    for (int i = 0; i < 0x010; i++) {
      Types type = Types.values()[Types.Input01.ordinal() + i];
      // binary inputs
      putValue(0x1002 + i * 0x18, Values.BinInp_Counter, type, ValueFormat.UInt64);
      putValue(0x1002 + i * 0x18 + 0x004, Values.ActivityTime, type, ValueFormat.UInt32);
      putValue(0x1002 + i * 0x18 + 0x008, Values.BinInp_Frequency, type, ValueFormat.Float);
      putValue(0x1002 + i * 0x18 + 0x014, Values.BinInp_Counter_Tariff1, type, ValueFormat.UInt32);
      putValue(0x1002 + i * 0x18 + 0x016, Values.BinInp_Counter_Tariff2, type, ValueFormat.UInt32);
      putValue(0x1182 + i, Values.BinInp_State, type, ValueFormat.UInt16);
    }

    putValue(0x1194, Values.Temperature, Types.Temp_Extern1, ValueFormat.Float);
    putValue(0x1196, Values.Temperature, Types.Temp_intern, ValueFormat.Float);

    // Scale factor 1000 is stored in the specification; every other entry gets 1.0 through the
    // shorter overload.
    putValue(0x11c4, Values.AnalogueIn, Types.AnalogueIn20mA, ValueFormat.Float, 1000);
  }

  private static void putValue(Integer modbusaddress, Values value, Types type, ValueFormat valueformat) {
    putValue(modbusaddress, value, type, valueformat, 1.0f);
  }


  /**
   * A repeated ValueType or address replaces the earlier entry in the map keyed by it, while the
   * per-Values Types set is an EnumSet, so a duplicate type is ignored there.
   */
  private static void putValue(Integer modbusaddress, Values value, Types type, ValueFormat valueformat, float scalefactor) {
    ValueType vtype = ValueType.valueOf(value, type);
    ValueSpecification valspec = new ValueSpecification(modbusaddress, vtype, valueformat, scalefactor);
    VALUETYPE_VALSPEC_MAP.put(vtype, valspec);
    Set<Types> types = VALUE_MAP.get(value);
    if (types == null) {
      types = EnumSet.noneOf(Types.class);
      VALUE_MAP.put(value, types);
    }
    types.add(type);
    VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
    ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
  }

  public static ValueSpecification  getValueSpecification(ValueType vtype) {
    return VALUETYPE_VALSPEC_MAP.get(vtype);
  }


  public static Map<ValueType, Integer> getModbusAddressMap() {
    return VALUE_ADDRESS_MAP;
  }

  /**
   * Never returns null: an unknown value yields an empty set, and the result is a read-only view.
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
   * Scans every address registered through putValue and keeps those within the inclusive bounds;
   * e.g. 0x1182 to 0x11C7 yields the sixteen input states, both temperatures and the analogue
   * input. Addresses that are only in the storage-type table are not included.
   */
  public static Set<ValueType> getAddressRangeContent(AddressRange addressrange) {
    int startaddress = addressrange.getStartAddress();
    int endaddress = addressrange.getLastAddress();
    Set<ValueType> result = new HashSet<>();
    for (Integer address : ADDRESS_VALUE_MAP.keySet()) {
      if (address >= startaddress && address <= endaddress) {
        ValueType vtype = ADDRESS_VALUE_MAP.get(address);
        result.add(vtype);
      }
    }
    return result;
  }

  /**
   * Returns the min and max addresses of the register ranges used in this device.
   * <p>
   * The {@link #getAddressRangeContent(de.telranix.pasw.device.prodata.modbus.valuemaps.AddressRange)} method
   * can be used to find out what ValueTypes are assigned to which addresses.
   *
   * @return set of address ranges
   */
  public static Set<AddressRange> getAddressRanges() {
    return ADDRESSRANGES;
  }

  /**
   * Returns null for addresses not registered through putValue, including the second register of a
   * multi-register value.
   */
  public static ValueType findValueType(int regaddress) {
    return ADDRESS_VALUE_MAP.get(regaddress);
  }

  public static Integer findRegAddress(ValueType vtype) {
    return VALUE_ADDRESS_MAP.get(vtype);
  }

  /**
   * Returns the value type ID of the register at the given address.
   * <p>
   * @param regaddress an address that needs to be checked
   * @return ValueType ID as int, or 0 if the address is unknown
   *
   */
  public static int getValueTypeID(int regaddress) {
    int result = 0; // assume no type will be found in the LValueType map
    LType ltype = ADDRESS_VALUESIZEID_MAP.get(regaddress);
    if (ltype != null) {
      result = ltype.getValueId();
    }
    return result;
  }
}
