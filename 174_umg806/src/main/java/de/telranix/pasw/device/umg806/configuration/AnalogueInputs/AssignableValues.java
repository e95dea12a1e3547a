/*
 * Supplies the fixed, ordered list of measured values that an analogue input may be assigned, as
 * one shared immutable list.
 */
package de.telranix.pasw.device.umg806.configuration.AnalogueInputs;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

public class AssignableValues {

  /**
   * ImmutableList keeps these seventeen entries in the listed order and rejects modification, so
   * every caller of values() sees the same list.
   */
  private static List<Values> VALUES = ImmutableList.<Values>builder()
      .add(Values.CO2ProductionRate_g_h)
      .add(Values.CompressedAirFlow_l_h)
      .add(Values.CompressedAirFlow_m3_h)
      .add(Values.CompressedAirNormFlow_Nm3_h)
      .add(Values.CoolingLubricantFlow_m3_h)
      .add(Values.CoolingWaterFlow_m3_h)
      .add(Values.DiverseFluidsFlow_m3_h)
      .add(Values.DiverseGasesNormFlow_Nm3_h)
      .add(Values.GasFlowrate_l_h)
      .add(Values.GasFlowrate_m3_h)
      .add(Values.HeatFlowrate_W)
      .add(Values.HotWaterFlow_m3_h)
      .add(Values.MunicipalWaterFlow_m3_h)
      .add(Values.OilConsumptionRate_l_h)
      .add(Values.RadioactiveWasteProduction_g_h)
      .add(Values.WaterFlowrate_l_h)
      .add(Values.WaterFlowrate_m3_h)
      .build();

  public static List<Values> values() {
    return VALUES;
  }

}
