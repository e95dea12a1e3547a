/*
 * Static helpers for device value types: a fixed set of value kinds that count for cost,
 * compaction of value-name lists so that indexed entries such as y[0], y[1] collapse into ranges,
 * and resolution of GlobalValue and UserDefined value types through the device's value service.
 * compactArrayList uses getArrayInfo to split each indexed name and addArrayEntry to write each
 * run of indices. The public translateValueType obtains the service, delegates to the private
 * overload and then closes the service. No state is kept between calls.
 */
package de.telranix.pasw.device.tools;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ValueTools {

  private ValueTools() {
  }

  /**
   * Builds a new mutable EnumSet on every call, so a caller may add or remove members without
   * changing what later callers get. It holds the energy, consumption, CO2, waste and BinInp
   * counter kinds, each with the tariff or interval variants listed below; GlobalValue,
   * UserDefined and every other kind are absent.
   */
  public static EnumSet<Values> getCostRelevant() {
    EnumSet<Values> costRelevantSet = EnumSet.noneOf(Values.class);
    costRelevantSet.add(Values.ActiveEnergy);
    costRelevantSet.add(Values.ActiveEnergy_MaxTariff);
    costRelevantSet.add(Values.ActiveEnergy_Tariff1);
    costRelevantSet.add(Values.ActiveEnergy_Tariff2);
    costRelevantSet.add(Values.ActiveEnergy_Tariff3);
    costRelevantSet.add(Values.ActiveEnergy_Tariff4);
    costRelevantSet.add(Values.ActiveEnergy_Tariff5);
    costRelevantSet.add(Values.ActiveEnergy_Tariff6);
    costRelevantSet.add(Values.ActiveEnergy_Tariff7);
    costRelevantSet.add(Values.ActiveEnergy_Tariff8);
    costRelevantSet.add(Values.ActiveEnergyConsumed);
    costRelevantSet.add(Values.ActiveEnergyConsumed_MaxTariff);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff1);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff2);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff3);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff4);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff5);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff6);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff7);
    costRelevantSet.add(Values.ActiveEnergyConsumed_Tariff8);
    costRelevantSet.add(Values.ActiveEnergySupplied);
    costRelevantSet.add(Values.ActiveEnergySupplied_MaxTariff);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff1);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff2);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff3);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff4);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff5);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff6);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff7);
    costRelevantSet.add(Values.ActiveEnergySupplied_Tariff8);
    costRelevantSet.add(Values.ApparentEnergy);
    costRelevantSet.add(Values.ApparentEnergy_MaxTariff);
    costRelevantSet.add(Values.ApparentEnergy_Tariff1);
    costRelevantSet.add(Values.ApparentEnergy_Tariff2);
    costRelevantSet.add(Values.ApparentEnergy_Tariff3);
    costRelevantSet.add(Values.ApparentEnergy_Tariff4);
    costRelevantSet.add(Values.ApparentEnergy_Tariff5);
    costRelevantSet.add(Values.ApparentEnergy_Tariff6);
    costRelevantSet.add(Values.ApparentEnergy_Tariff7);
    costRelevantSet.add(Values.ApparentEnergy_Tariff8);
    costRelevantSet.add(Values.CompressedAir_l);
    costRelevantSet.add(Values.CompressedAir_l_Intvl);
    costRelevantSet.add(Values.CompressedAir_m3);
    costRelevantSet.add(Values.CompressedAir_m3_Intvl);
    costRelevantSet.add(Values.GasConsumption_l);
    costRelevantSet.add(Values.GasConsumption_l_Intvl);
    costRelevantSet.add(Values.GasConsumption_m3);
    costRelevantSet.add(Values.GasConsumption_m3_Intvl);
    costRelevantSet.add(Values.HeatQuantity_Wh);
    costRelevantSet.add(Values.HeatQuantity_Wh_Intvl);
    costRelevantSet.add(Values.WaterConsumption_l);
    costRelevantSet.add(Values.WaterConsumption_l_Intvl);
    costRelevantSet.add(Values.WaterConsumption_m3);
    costRelevantSet.add(Values.WaterConsumption_m3_Intvl);
    costRelevantSet.add(Values.OilConsumption_l);
    costRelevantSet.add(Values.OilConsumption_l_Intvl);
    costRelevantSet.add(Values.CO2_g);
    costRelevantSet.add(Values.CO2_g_Intvl);
    costRelevantSet.add(Values.RadioactiveWaste_g);
    costRelevantSet.add(Values.RadioactiveWaste_g_Intvl);
    costRelevantSet.add(Values.ReactiveEnergy);
    costRelevantSet.add(Values.ReactiveEnergy_MaxTariff);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff1);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff2);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff3);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff4);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff5);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff6);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff7);
    costRelevantSet.add(Values.ReactiveEnergy_Tariff8);
    costRelevantSet.add(Values.ReactiveEnergyCap);
    costRelevantSet.add(Values.ReactiveEnergyCap_MaxTariff);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff1);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff2);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff3);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff4);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff5);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff6);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff7);
    costRelevantSet.add(Values.ReactiveEnergyCap_Tariff8);
    costRelevantSet.add(Values.ReactiveEnergyInd);
    costRelevantSet.add(Values.ReactiveEnergyInd_MaxTariff);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff1);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff2);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff3);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff4);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff5);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff6);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff7);
    costRelevantSet.add(Values.ReactiveEnergyInd_Tariff8);
    costRelevantSet.add(Values.BinInp_Counter);
    costRelevantSet.add(Values.BinInp_Counter_Tariff1);
    costRelevantSet.add(Values.BinInp_Counter_Tariff2);
    costRelevantSet.add(Values.BinInp_Counter_Tariff3);
    costRelevantSet.add(Values.BinInp_Counter_Tariff4);
    costRelevantSet.add(Values.BinInp_Counter_Tariff5);
    costRelevantSet.add(Values.BinInp_Counter_Tariff6);
    costRelevantSet.add(Values.BinInp_Counter_Tariff7);
    costRelevantSet.add(Values.BinInp_Counter_Tariff8);
    costRelevantSet.add(Values.BinInp_S0Energy);
    costRelevantSet.add(Values.BinInp_S0Energy_MaxTariff);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff1);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff2);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff3);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff4);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff5);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff6);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff7);
    costRelevantSet.add(Values.BinInp_S0Energy_Tariff8);
    costRelevantSet.add(Values.BinInp_Counter_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff1_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff2_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff3_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff4_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff5_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff6_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff7_Intvl);
    costRelevantSet.add(Values.BinInp_Counter_Tariff8_Intvl);
    
    return costRelevantSet;
  }
  
  /**
   * Compress a list of all in arrayList, so that the arrays are compressed.
   * Arrays y[0], y[1], y[2], y[3], y[5], y[8] will be compressed to y[0..3], y[5], y[8]
   * @param valueNames
   * @return
   */
  public static Collection<String> compactArrayList(Collection<String> valueNames) {
    // The capacity is only a hint; the result can be shorter than the input because a run of
    // indices merges into one entry.
    List<String> result = new ArrayList<>(valueNames.size());
    // LinkedHashMap keeps array names in the order their first element appears, so output groups
    // follow input order; each TreeSet sorts its indices ascending and drops duplicates, so y[2]
    // listed twice yields a single index.
    Map<String, Set<Integer>> namesMap = new LinkedHashMap<>(100);
    for (String value : valueNames) {
      // Names without '[' go straight into the result during this first pass, so every plain name
      // ends up before every array entry, wherever it stood in the input.
      if (!value.contains("[")) {
        result.add(value);
      } else {
      // it's an array
      // so split it name[index]
      ArrayElements aes = getArrayInfo(value);
      // An index set is created only together with its first index, so no entry in namesMap is
      // ever empty.
      Set<Integer> intSet = namesMap.get(aes.name);
      if (intSet == null) {
        intSet = new TreeSet<>();
        namesMap.put(aes.name, intSet);
      }
      intSet.add(aes.index);
    }
    }
    // Second pass: walks each sorted index set and writes one entry per run of consecutive
    // indices.
    for (Map.Entry<String, Set<Integer>> entry : namesMap.entrySet()) {
      String name = entry.getKey();
      Set<Integer> idxs = entry.getValue();
      // startIdx of -1 means no run is open yet; actIdx holds the last index of the current run.
      int startIdx = -1;
      int actIdx = -1;
      for (int idx : idxs) {
        // A gap ends the current run: for {0,1,2,3,5,8} the step from 3 to 5 writes y[0..3] and
        // opens a run at 5, then 5 to 8 writes y[5] and opens a run at 8.
        if (startIdx >= 0
            && actIdx + 1 != idx) {
          addArrayEntry(name, startIdx, actIdx, result);
          startIdx = idx;
          actIdx = idx;
        } else if (startIdx < 0) {
          // The first index of a name opens its first run.
          startIdx = idx;
          actIdx = startIdx;
        } else {
          // The index follows the previous one directly, so the current run just grows.
          actIdx = idx;
        }
      }
      // add the last section of array
      if (startIdx >= 0) {
        addArrayEntry(name, startIdx, actIdx, result);
      }
    }
    return result;
  }  
  
  /**
   * Translates a GlobalValue or UserDefined type to one it points to.
   * All other values are returned as is.
   * 
   * @param device device providing the value service
   * @param vType value type to translate
   * @return translated value type or the value type
   */
  public static ValueType translateValueType(IDevice device, ValueType vType) {
    ValueType result = vType;
    IDeviceValueService vService = device.getService(IDeviceValueService.class);
    // The service comes from the device and is closed in the finally block even when the lookup
    // throws; in that case the exception propagates and no result is returned.
    try {
      result = translateValueType(vService, vType);
    } finally {
      vService.closeService();
    }
    return result;
  }
  
  /**
   * Translates a GlobalValue or UserDefined value type to one it points to.
   * Uses the value service to resolve the GlobalValue or UserDefined value 
   * types. All other values are returned as is.
   *
   * @param vService value service to resolve the GlobalValue or UserDefined value types
   * @param vType value type to translate
   * @return translated value type or the value type
   */
  private static ValueType translateValueType(IDeviceValueService vService, ValueType vType) {
    // Only one level is resolved: if the stored user value itself has a GlobalValue or UserDefined
    // type, that type is returned as it is.
    ValueType result = vType;
    IUserValue userValue = null;
    if (Values.GlobalValue.equals(vType.getValue())) {
      // The register number of the value type selects which global or user value the service
      // returns.
      userValue = vService.getGlobalValue(vType.getRegisterNumber());
    } else if (Values.UserDefined.equals(vType.getValue())) {
      userValue = vService.getUserValue(vType.getRegisterNumber());
    }
    // When the service finds nothing for that register, the original vType is returned unchanged.
    if (userValue != null) {
      result = userValue.getValueType();
    }
    return result;
  }

  /**
   * Writes one run: a single index becomes name[start], a longer run becomes name[start..end]; for
   * example start 0 and end 3 give y[0..3], while start 5 and end 5 give y[5].
   */
  private static void addArrayEntry(String name, int startIdx, int actIdx, List<String> result) {
    if (actIdx > startIdx) {
      result.add(String.format("%s[%d..%d]", name, startIdx, actIdx));
    } else {
      result.add(String.format("%s[%d]", name, startIdx));
    }
  }

  /**
   * Splits an array definition like name[index] into name and index.
   */
  private static final ArrayElements getArrayInfo(String arrayDef) {
    ArrayElements result = new ArrayElements();
    // Splitting on either bracket turns "y[5]" into ["y", "5"], and any text after ']' is ignored;
    // a non-numeric index throws NumberFormatException, and text with nothing between '[' and ']'
    // leaves no second part, so parts[1] throws ArrayIndexOutOfBoundsException.
    String[] parts = arrayDef.split("\\[|\\]");
    result.name = parts[0];
    result.index = Integer.parseInt(parts[1]);
    return result;
  }

  /**
   * Mutable holder for one parsed name and index, passed from getArrayInfo to compactArrayList.
   */
  private static final class ArrayElements {
    public String name;
    public int index;
  }
}
