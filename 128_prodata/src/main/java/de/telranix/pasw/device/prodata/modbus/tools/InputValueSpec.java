package de.telranix.pasw.device.prodata.modbus.tools;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueFormat;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Tool class for Mapping between different counter units.
 *
 * A counter slot in the device can be used for multiple different
 * input types. The unit and meaning for this slot is configured globally
 * (i.e. the user can choose from a list of multiple counter units), but
 * it is shared by all counter values. That is, there is just one "class
 * name" for BinInp_Counter, BinInp_Frequency a.s.o. on the device.
 * 
 * This class manages how the  different units are mapped to physical values.
 */
public final class InputValueSpec
{
  
  /**
   * Static lookups only; no instances.
   */
  private InputValueSpec()
  {
    // NOOP
  }
  
  
  //save names of inpvalspecs as constants
  private static final String UNIT_ELECTR_WH = "_Electr_Wh";
  private static final String UNIT_ELECTR_WH_ALT = "WH";
  private static final String UNIT_ELECTR_KWH = "_Electr_kWh";
  private static final String UNIT_ELECTR_KWH_ALT = "KWH";
  private static final String UNIT_GAS_M3 = "_Gas_m^3";
  private static final String UNIT_GAS_L = "_Gas_l";
  private static final String UNIT_WATER_M3 = "_Water_m^3";
  private static final String UNIT_WATER_L = "_Water_l";
  private static final String UNIT_AIR_M3 = "_Air_m^3";
  private static final String UNIT_AIR_L = "_Air_l";
  private static final String UNIT_HEATQUANT_WH = "_Heatq_Wh";
  private static final String UNIT_HEATQUANT_KWH = "_Heatq_kWh";
  private static final String UNIT_OIL_L = "_Oil_l";
  private static final String UNIT_CO2_GRAMM = "_CO2_gramm";
  private static final String UNIT_RADIOACTIVEWASTE_GRAMM = "_RadActW_g";
  
  private static final String UNITSTRING_WH = "Wh";
  private static final String UNITSTRING_KWH = "kWh";
  private static final String UNITSTRING_CUBICMETER = "m^3";
  private static final String UNITSTRING_LITER = "liter";
  private static final String UNITSTRING_GRAMM = "gramm";
  
  
  /** Lookup-Map for unitstring --> InputValueSpecEnum */
  private static final Map<String, InputValueSpecEnum> MAP_UNIT2INPUTVALUESPEC;
  
  /** Lookup-Map for InputValueSpecEnum --> unitstring */
  private static final Map<InputValueSpecEnum, String> MAP_INPUTVALUESPEC2UNIT;
  
  static
  {
    //lookup-maps
    Map<String, InputValueSpecEnum> unit2InputValueSpec = new HashMap<>(InputValueSpecEnum.values().length);
    Map<InputValueSpecEnum, String> inputValueSpec2Unit = new EnumMap<>(InputValueSpecEnum.class);
    
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_ELECTR_WH, InputValueSpecEnum.ELECTRIC_WH);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_ELECTR_KWH, InputValueSpecEnum.ELECTRIC_KWH);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_GAS_M3, InputValueSpecEnum.GAS_M3);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_GAS_L, InputValueSpecEnum.GAS_L);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_WATER_M3, InputValueSpecEnum.WATER_M3);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_WATER_L, InputValueSpecEnum.WATER_L);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_AIR_M3, InputValueSpecEnum.AIR_M3);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_AIR_L, InputValueSpecEnum.AIR_L);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_HEATQUANT_WH, InputValueSpecEnum.HEATQUANT_WH);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_HEATQUANT_KWH, InputValueSpecEnum.HEATQUANT_KWH);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_OIL_L, InputValueSpecEnum.OILCOMSUMPTION_LITER);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_CO2_GRAMM, InputValueSpecEnum.CO2PRODUCTION_GRAMM);
    insertMapEntry(unit2InputValueSpec, inputValueSpec2Unit, UNIT_RADIOACTIVEWASTE_GRAMM, InputValueSpecEnum.RADIOACTIVEWASTE_GRAMM);
    
    //make read-only
    MAP_UNIT2INPUTVALUESPEC = Collections.unmodifiableMap(unit2InputValueSpec);
    MAP_INPUTVALUESPEC2UNIT = Collections.unmodifiableMap(inputValueSpec2Unit);
  }
  
  
  private static void insertMapEntry(Map<String, InputValueSpecEnum> unit2InputValueSpec,
                                     Map<InputValueSpecEnum, String> inputValueSpec2Unit,
                                     String unitstring, InputValueSpecEnum invalspecenum)
  {
    // Both directions are written together. A unit string or enum entered twice overwrites the
    // earlier pair in one map but leaves a stale entry in the other.
    unit2InputValueSpec.put(unitstring, invalspecenum);
    inputValueSpec2Unit.put(invalspecenum, unitstring);
  }
  
  
  /** Map user given (i.e. displayed) unit strings to predefined
   * InputValueSpecEnum entries.
   * 
   * @param unit the user given unit string to be converted into
   *        an InputValueSpecEnum.
   * @return the InputValueSpecEnum that has been associated with the
   *         given unit string, or InputValueSpecEnum.USERDEFINED if no
   *         valid conversion can be made. */
  public static InputValueSpecEnum convertInputunit2InputValuetype(String unit)
  {
    // Case-sensitive and untrimmed, unlike convertCountervtype2Usrvtype. The _ALT strings are not
    // in this map, so "WH" and "KWH" yield USERDEFINED here.
    InputValueSpecEnum tempresult = MAP_UNIT2INPUTVALUESPEC.get(unit);
    return (tempresult == null) ? InputValueSpecEnum.USERDEFINED : tempresult;
  }
  
  
  /** Map value units to user displayed unit strings.
   * 
   * @param inpvalspec the InputValueSpecEnum to be converted to a
   *        user displayed unit string,
   * @return the unit string associated with the given InputValueSpecEnum
   *         or null if no valid conversion can carried out. */
  public static String convertInputValuetype2Inputunit(InputValueSpecEnum inpvalspec)
  {
    // USERDEFINED is never inserted, so it maps to null.
    return MAP_INPUTVALUESPEC2UNIT.get(inpvalspec);
  }
  
  
  
  private static void addBinInputMapping(String mapUnit, Values value, Values intvlValue, Values rateValue, float scaling, Map<String, Map<Values, ValueParams>> counterParams)
  {
    Map<Values, ValueParams> unitparamMap = new EnumMap<>(Values.class);
    // The running total is read as UInt64 and the interval value as UInt32. Both use the plain
    // unit scaling.
    unitparamMap.put(Values.BinInp_Counter,new ValueParams(value, scaling, ValueFormat.UInt64));
    unitparamMap.put(Values.BinInp_Counter_Intvl,new ValueParams(intvlValue, scaling, ValueFormat.UInt32));
    // The rate uses the counter scaling times 3600, the seconds in an hour. For UNIT_ELECTR_KWH
    // that is 1000 * 3600 = 3,600,000; for UNIT_GAS_L it is 0.001 * 3600 = 3.6.
    unitparamMap.put(Values.BinInp_Frequency,new ValueParams(rateValue, scaling * 3600, ValueFormat.Float));
    counterParams.put(mapUnit, unitparamMap);
  }
  
  
  
  /**
   * Keyed by unit string, including the _ALT spellings. The inner map is keyed by counter slot.
   */
  private final static Map<String,Map<Values,ValueParams>> MAP_COUNTERPARAMS;
  
  static
  {
    Map<String,Map<Values,ValueParams>> counterParams = new HashMap<>();
    
    //created mappings
    addBinInputMapping(UNIT_ELECTR_WH, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Intvl, Values.PowerActive, 1, counterParams);
    addBinInputMapping(UNIT_ELECTR_WH_ALT, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Intvl, Values.PowerActive, 1, counterParams);
    addBinInputMapping(UNIT_ELECTR_KWH, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Intvl, Values.PowerActive, 1000, counterParams);
    addBinInputMapping(UNIT_ELECTR_KWH_ALT, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Intvl, Values.PowerActive, 1000, counterParams);
    // Litre pulses feed a cubic-metre value, hence 0.001: 1500 l counts as 1.5 m^3.
    addBinInputMapping(UNIT_GAS_L, Values.GasConsumption_m3, Values.GasConsumption_m3_Intvl, Values.GasFlowrate_m3_h, 0.001f, counterParams);
    addBinInputMapping(UNIT_GAS_M3, Values.GasConsumption_m3, Values.GasConsumption_m3_Intvl, Values.GasFlowrate_m3_h, 1, counterParams);
    addBinInputMapping(UNIT_WATER_L, Values.WaterConsumption_l, Values.WaterConsumption_l_Intvl, Values.WaterFlowrate_l_h, 1, counterParams);
    // Cubic-metre pulses feed a litre value, hence 1000.
    addBinInputMapping(UNIT_WATER_M3, Values.WaterConsumption_l, Values.WaterConsumption_l_Intvl, Values.WaterFlowrate_l_h, 1000, counterParams);
    addBinInputMapping(UNIT_AIR_M3, Values.CompressedAir_m3, Values.CompressedAir_m3_Intvl, Values.CompressedAirFlow_m3_h, 1, counterParams);
    addBinInputMapping(UNIT_AIR_L, Values.CompressedAir_m3, Values.CompressedAir_m3_Intvl, Values.CompressedAirFlow_m3_h, 0.001f, counterParams);
    addBinInputMapping(UNIT_HEATQUANT_WH, Values.HeatQuantity_Wh, Values.HeatQuantity_Wh_Intvl, Values.HeatFlowrate_W, 1, counterParams);
    addBinInputMapping(UNIT_HEATQUANT_KWH, Values.HeatQuantity_Wh, Values.HeatQuantity_Wh_Intvl, Values.HeatFlowrate_W, 1000, counterParams);
    addBinInputMapping(UNIT_OIL_L, Values.OilConsumption_l, Values.OilConsumption_l_Intvl, Values.OilConsumptionRate_l_h, 1, counterParams);
    addBinInputMapping(UNIT_CO2_GRAMM, Values.CO2_g, Values.CO2_g_Intvl, Values.CO2ProductionRate_g_h, 1, counterParams);
    addBinInputMapping(UNIT_RADIOACTIVEWASTE_GRAMM, Values.RadioactiveWaste_g, Values.RadioactiveWaste_g_Intvl, Values.RadioactiveWasteProduction_g_h, 1, counterParams);
    
    //make read-only
    MAP_COUNTERPARAMS = Collections.unmodifiableMap(counterParams);
  }
  
  
  
  /**
   * Must be keyed by the same strings as MAP_COUNTERPARAMS, or a found mapping gets a null device
   * unit.
   */
  private final static Map<String,String> MAP_INPUTVALUESPECUNIT2UNITATDEVICE;
  
  static
  {
    Map<String,String> unitAtDevice = new HashMap<>();
    
    unitAtDevice.put(UNIT_ELECTR_WH, UNITSTRING_WH);
    unitAtDevice.put(UNIT_ELECTR_WH_ALT, UNITSTRING_WH);
    unitAtDevice.put(UNIT_ELECTR_KWH, UNITSTRING_KWH);
    unitAtDevice.put(UNIT_ELECTR_KWH_ALT, UNITSTRING_KWH);
    unitAtDevice.put(UNIT_GAS_L, UNITSTRING_LITER);
    unitAtDevice.put(UNIT_GAS_M3, UNITSTRING_CUBICMETER);
    unitAtDevice.put(UNIT_WATER_L, UNITSTRING_LITER);
    unitAtDevice.put(UNIT_WATER_M3, UNITSTRING_CUBICMETER);
    unitAtDevice.put(UNIT_AIR_L, UNITSTRING_LITER);
    unitAtDevice.put(UNIT_AIR_M3, UNITSTRING_CUBICMETER);
    unitAtDevice.put(UNIT_HEATQUANT_WH, UNITSTRING_WH);
    unitAtDevice.put(UNIT_HEATQUANT_KWH, UNITSTRING_KWH);
    unitAtDevice.put(UNIT_OIL_L, UNITSTRING_LITER);
    unitAtDevice.put(UNIT_CO2_GRAMM, UNITSTRING_GRAMM);
    unitAtDevice.put(UNIT_RADIOACTIVEWASTE_GRAMM, UNITSTRING_GRAMM);
    
    //read-only
    MAP_INPUTVALUESPECUNIT2UNITATDEVICE =  Collections.unmodifiableMap(unitAtDevice);
  }
  
  
  /** Mapping from a s0 input generated / from the device received
   * counter slot unit to a {@link DigitalInParameters} entry
   * needed for internally building the representation for such a slot.
   * 
   * @param ctrunit counter slot unit as received from the device
   * @param ctrscale counter slot scaling factor as received from the device
   * @param ctrvalue counter slot value identification as received from the device
   * @param ctrType counter slot immediate via bus configuration type as received from the device
   * @return a local device representation for a given input counter slot.
   */
  public static DigitalInParameters convertCountervtype2Usrvtype(String ctrunit, float ctrscale, Values ctrvalue, Types ctrType)
  {
    // A null unit becomes "", which no key matches, so the result is then null.
    String unit = ctrunit == null ? "" : ctrunit.trim();
    Map<Values, ValueParams> tempMap = MAP_COUNTERPARAMS.get(unit);
    // Exact match first, then an upper-cased retry. Only the _ALT keys are upper case, so "kWh" or
    // "wh" finds UNIT_ELECTR_KWH_ALT or UNIT_ELECTR_WH_ALT. Mixed-case keys such as "_Electr_kWh"
    // match only exactly, because upper-casing never yields them.
    Map<Values, ValueParams> mymap = tempMap != null ? tempMap : MAP_COUNTERPARAMS.get(unit.toUpperCase());
    
    DigitalInParameters result;
    if (mymap != null)
    {
      // Each inner map holds only BinInp_Counter, BinInp_Counter_Intvl and BinInp_Frequency. Any
      // other ctrvalue yields null.
      ValueParams valueparams = mymap.get(ctrvalue);
      if (valueparams != null)
      {
        // Same two-step lookup as for mymap, so the device unit is found under the same key. Both
        // maps must keep identical key sets.
        String unitatdevice = MAP_INPUTVALUESPECUNIT2UNITATDEVICE.get(unit);
        if (unitatdevice == null)
        {
          unitatdevice = MAP_INPUTVALUESPECUNIT2UNITATDEVICE.get(unit.toUpperCase());
        }
        ValueType valType = ValueType.valueOf(valueparams.getValue(), ctrType);
        result = new DigitalInParameters(valType, valueparams.getScalingFactor(), ctrscale, valueparams.getValueFormat(), unitatdevice);
      }
      else
      {
        result = null;
      }
    }
    else
    {
      result = null;
    }
    // Null when the unit is unknown or ctrvalue is not one of the three counter slots.
    return result;
  }
  
  /** Convenience class for mapping between internal constants used
   * both in modbus and our internal format.
   */
  private static class ValueParams
  {
    private final Values m_Value;
    private final float m_ScalingFactor;
    private final ValueFormat m_ValueFormat;
    
    private ValueParams(Values value, float scalingfactor, ValueFormat vformat)
    {
      super();
      this.m_Value = value;
      this.m_ScalingFactor = scalingfactor;
      this.m_ValueFormat = vformat;
    }
    
    private float getScalingFactor()
    {
      return m_ScalingFactor;
    }
    
    private ValueFormat getValueFormat()
    {
      return m_ValueFormat;
    }
    
    private Values getValue()
    {
      return m_Value;
    }
  }
}
