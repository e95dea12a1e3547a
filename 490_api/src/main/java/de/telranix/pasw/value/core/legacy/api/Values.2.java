package de.telranix.pasw.value.core.legacy.api;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/**
 * Enum for all coping with values!
 *
 */
@XmlRootElement(name = "values")
@XmlEnum
public enum Values {
  /**
   * The order in which constants are declared matters. isDragIndicator depends on it through
   * EnumSet.range, and every EnumSet built below iterates in declaration order, whatever order the
   * add calls use.
   */
  ;


  /**
   * Returns {@code true} if the value is a drag indicator.
   *
   * @param val value
   * @return {@code true} if the value is a drag indicator, otherwise
   * {@code false}
   */
  private static boolean isDragIndicator(Values val) {
    // The result covers every constant declared from DragIndicator_I_1 to DragIndicator_S_3
    // inclusive, so moving a constant into or out of that span changes the answer. EnumSet.range
    // throws IllegalArgumentException if the first bound is declared after the second. A null
    // argument yields false. A new range set is built on every call.
    return EnumSet.range(DragIndicator_I_1, DragIndicator_S_3).contains(val);
  }

  /**
   * Lazily builds the set of flow and production rate values.
   */
  private static class RatesInitializer extends LazyInitializer<Set<Values>> {

    /**
     * LazyInitializer calls initialize at most once and then returns the cached set to every
     * caller on every thread. A set built here must therefore never be mutated afterwards.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      // An EnumSet keeps one flag per constant, so adding the same constant twice has no effect.
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(GasFlowrate_m3_h);
      set.add(GasFlowrate_l_h);
      set.add(WaterFlowrate_l_h);
      set.add(WaterFlowrate_m3_h);
      set.add(HeatFlowrate_W);
      set.add(CompressedAirFlow_l_h);
      set.add(CompressedAirFlow_m3_h);
      set.add(OilConsumptionRate_l_h);
      set.add(CO2ProductionRate_g_h);
      set.add(CO2ProductionRate_t_h);
      set.add(RadioactiveWasteProduction_g_h);
      set.add(CompressedAirNormFlow_Nm3_h);
      set.add(CoolingWaterFlow_m3_h);
      set.add(HotWaterFlow_m3_h);
      set.add(CoolingLubricantFlow_m3_h);
      set.add(MunicipalWaterFlow_m3_h);
      set.add(DiverseFluidsFlow_m3_h);
      set.add(DiverseGasesNormFlow_Nm3_h);
      set.add(CompressedAirFlowPositive_Nm3_h);
      set.add(CompressedAirFlowNegative_Nm3_h);
      // The set is shared by all callers, so it is wrapped read-only. A caller that tries to add
      // or remove gets UnsupportedOperationException.
      return Collections.unmodifiableSet(set);
    }
  }
  private final static RatesInitializer RATES_INITIALIZER;

  /**
   * Each call returns the same cached, unmodifiable set, which is safe to iterate from several
   * threads.
   */
  public static Set<Values> getRates() {
    try {
      return RATES_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      // ConcurrentException is checked, so it is wrapped to keep the getter free of a throws
      // clause. The initializer shown adds constants only and declares no failure of its own.
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of binary input values.
   */
  private static class BinInputsInitializer extends LazyInitializer<Set<Values>> {

    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(BinInp_State);
      set.add(BinInp_Frequency);
      set.add(BinInp_Counter);
      set.add(BinInp_S0Rate);
      set.add(BinInp_S0Energy);
      set.add(BinInp_S0Energy_Tariff1);
      set.add(BinInp_S0Energy_Tariff2);
      set.add(BinInp_S0Energy_Tariff3);
      set.add(BinInp_S0Energy_Tariff4);
      set.add(BinInp_S0Energy_Tariff5);
      set.add(BinInp_S0Energy_Tariff6);
      set.add(BinInp_S0Energy_Tariff7);
      set.add(BinInp_S0Energy_Tariff8);
      set.add(BinInp_Counter_Tariff1);
      set.add(BinInp_Counter_Tariff2);
      set.add(BinInp_Counter_Tariff3);
      set.add(BinInp_Counter_Tariff4);
      set.add(BinInp_Counter_Tariff5);
      set.add(BinInp_Counter_Tariff6);
      set.add(BinInp_Counter_Tariff7);
      set.add(BinInp_Counter_Tariff8);
      set.add(BinInp_Counter_Intvl);
      set.add(BinInp_Counter_Tariff1_Intvl);
      set.add(BinInp_Counter_Tariff2_Intvl);
      set.add(BinInp_Counter_Tariff3_Intvl);
      set.add(BinInp_Counter_Tariff4_Intvl);
      set.add(BinInp_Counter_Tariff5_Intvl);
      set.add(BinInp_Counter_Tariff6_Intvl);
      set.add(BinInp_Counter_Tariff7_Intvl);
      set.add(BinInp_Counter_Tariff8_Intvl);
      // The interval counter constants added at the end also appear in the interval value set.
      return Collections.unmodifiableSet(set);
    }
  }
  private final static BinInputsInitializer BINPUTES_INITIALIZER;

  public static Set<Values> getBinInputValues() {
    try {
      return BINPUTES_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of interval values.
   */
  private static class IntervalInitializer extends LazyInitializer<Set<Values>> {

    /**
     * This set is built from other lazily built sets. None of the sets it pulls in may call
     * getIntervalValues while being built. A re-entrant call on the same thread finds no cached
     * value yet and calls initialize again, recursing until the stack overflows.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(BinInp_Counter_Intvl);
      set.add(BinInp_Counter_Tariff1_Intvl);
      set.add(BinInp_Counter_Tariff2_Intvl);
      set.add(BinInp_Counter_Tariff3_Intvl);
      set.add(BinInp_Counter_Tariff4_Intvl);
      set.add(BinInp_Counter_Tariff5_Intvl);
      set.add(BinInp_Counter_Tariff6_Intvl);
      set.add(BinInp_Counter_Tariff7_Intvl);
      set.add(BinInp_Counter_Tariff8_Intvl);
      set.add(FrequencyMeasIntvl);
      // Constants that are already present, such as those shared with other interval sets, are
      // merged without duplicates.
      set.addAll(getElectricalEnergyIntervalValues());
      set.addAll(getEnergyIntervalValues());
      set.addAll(getConsumptionIntervalValues());
      return Collections.unmodifiableSet(set);
    }
  }
  private final static IntervalInitializer INTERVAL_INITIALIZER;

  public static Set<Values> getIntervalValues() {
    try {
      return INTERVAL_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of electrical energy interval values.
   */
  private static class ElectricalEnergyIntervalInitializer extends LazyInitializer<Set<Values>> {

    /**
     * This set is pulled into the interval, consumption and energy sets. Any constant added here
     * shows up in all of them.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(ActiveEnergyConsumed_Intvl);
      set.add(ActiveEnergyConsumed_Tariff1_Intvl);
      set.add(ActiveEnergyConsumed_Tariff2_Intvl);
      set.add(ActiveEnergyConsumed_Tariff3_Intvl);
      set.add(ActiveEnergyConsumed_Tariff4_Intvl);
      set.add(ActiveEnergyConsumed_Tariff5_Intvl);
      set.add(ActiveEnergyConsumed_Tariff6_Intvl);
      set.add(ActiveEnergyConsumed_Tariff7_Intvl);
      set.add(ActiveEnergyConsumed_Tariff8_Intvl);
      set.add(ActiveEnergySupplied_Intvl);
      set.add(ActiveEnergySupplied_Tariff1_Intvl);
      set.add(ActiveEnergySupplied_Tariff2_Intvl);
      set.add(ActiveEnergySupplied_Tariff3_Intvl);
      set.add(ActiveEnergySupplied_Tariff4_Intvl);
      set.add(ActiveEnergySupplied_Tariff5_Intvl);
      set.add(ActiveEnergySupplied_Tariff6_Intvl);
      set.add(ActiveEnergySupplied_Tariff7_Intvl);
      set.add(ActiveEnergySupplied_Tariff8_Intvl);
      return Collections.unmodifiableSet(set);
    }
  }
  private final static ElectricalEnergyIntervalInitializer EEI_INITIALIZER;

  public static Set<Values> getElectricalEnergyIntervalValues() {
    try {
      return EEI_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of consumption interval values.
   */
  private static class ConsumptionIntervalInitializer extends LazyInitializer<Set<Values>> {

    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(GasConsumption_m3_Intvl);
      set.add(GasConsumption_l_Intvl);
      set.add(WaterConsumption_l_Intvl);
      set.add(WaterConsumption_m3_Intvl);
      set.add(HeatQuantity_Wh_Intvl);
      set.add(CompressedAir_l_Intvl);
      set.add(CompressedAir_m3_Intvl);
      set.add(CompressedAirNormConsumption_Nm3_Intvl);
      set.add(OilConsumption_l_Intvl);
      set.add(CO2_g_Intvl);
      set.add(CO2_t_Intvl);
      set.add(RadioactiveWaste_g_Intvl);
      set.add(CoolingWaterConsumption_m3_Intvl);
      set.add(CoolingWaterCoolingQuantity_kWh_Intvl);
      set.add(CoolingWaterCoolingQuantity_Intvl);
      set.add(HotWaterConsumption_m3_Intvl);
      set.add(HotWaterHeatQuantity_kWh_Intvl);
      set.add(HotWaterHeatQuantity_Intvl);
      set.add(CoolingLubricantConsumption_m3_Intvl);
      set.add(CoolingLubricantCoolingQuantity_kWh_Intvl);
      set.add(CoolingLubricantCoolingQuantity_Intvl);
      set.add(MunicipalWaterConsumption_m3_Intvl);
      set.add(DiverseFluidsConsumption_m3_Intvl);
      set.add(DiverseGasesNormConsumption_Nm3_Intvl);
      return Collections.unmodifiableSet(set);
    }
  }
  private final static ConsumptionIntervalInitializer CONSUMPTION_INTERVAL_INITIALIZER;

  public static Set<Values> getConsumptionIntervalValues() {
    try {
      return CONSUMPTION_INTERVAL_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of consumption values.
   */
  private static class ConsumptionInitializer extends LazyInitializer<Set<Values>> {

    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      // The consumption set is the widest one here. It pulls in the energy and interval sets, so
      // the chain goes consumption, then energy, then electrical energy intervals. None of those
      // initializers may call getConsumptionValues.
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(WaterConsumption_l);
      set.add(WaterConsumption_m3);
      set.add(GasConsumption_m3);
      set.add(GasConsumption_l);
      set.add(HeatQuantity_Wh);
      set.add(CompressedAir_l);
      set.add(CompressedAir_m3);
      set.add(CompressedAirNormConsumption_Nm3);
      set.add(OilConsumption_l);
      set.add(CO2_g);
      set.add(CO2_t);
      set.add(RadioactiveWaste_g);
      set.add(CoolingWaterConsumption_m3);
      set.add(CoolingWaterCoolingQuantity);
      set.add(CoolingWaterCoolingQuantity_kWh);
      set.add(HotWaterConsumption_m3);
      set.add(HotWaterHeatQuantity);
      set.add(HotWaterHeatQuantity_kWh);
      set.add(CoolingLubricantConsumption_m3);
      set.add(CoolingLubricantCoolingQuantity);
      set.add(CoolingLubricantCoolingQuantity_kWh);
      set.add(MunicipalWaterConsumption_m3);
      set.add(DiverseFluidsConsumption_m3);
      set.add(DiverseGasesNormConsumption_Nm3);
      //Rates
      set.add(GasFlowrate_l_h);
      // Only the rates listed here are part of the consumption set, because getRates() is not
      // merged in. A new rate constant counts as consumption only if it is also added to this
      // list.
      set.add(OilConsumptionRate_l_h);
      set.add(HeatFlowrate_W);
      set.add(CompressedAirFlow_l_h);
      set.add(CompressedAirNormFlow_Nm3_h);
      set.add(WaterFlowrate_l_h);
      set.add(WaterFlowrate_m3_h);
      set.add(MunicipalWaterFlow_m3_h);
      set.add(GasFlowrate_m3_h);
      set.add(CO2ProductionRate_g_h);
      set.add(CO2ProductionRate_t_h);
      set.add(RadioactiveWasteProduction_g_h);

      // These groups overlap. For example, the electrical energy interval values arrive through
      // getEnergyValues and again directly on the next lines. The EnumSet keeps a single entry for
      // each.
      set.addAll(getEnergyConsumptionValues());
      set.addAll(getEnergyValues());
      // This also builds the consumption interval set on first use if nothing has requested it
      // yet.
      set.addAll(getConsumptionIntervalValues());
      set.addAll(getElectricalEnergyIntervalValues());
      set.addAll(getEnergyIntervalValues());
      return Collections.unmodifiableSet(set);
    }
  }
  private final static ConsumptionInitializer CONSUMPTION_INITIALIZER;

  public static Set<Values> getConsumptionValues() {
    try {
      return CONSUMPTION_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of energy values.
   */
  private static class EnergyInitializer extends LazyInitializer<Set<Values>> {

    /**
     * The energy set combines totals with tariffs 1 to 8 for each energy kind. It also merges in
     * the sets returned by getEnergyValuesDouble and getElectricalEnergyIntervalValues, so it
     * holds more than the constants listed directly here.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(ActiveEnergy);
      set.add(ActiveEnergy_Tariff1);
      set.add(ActiveEnergy_Tariff2);
      set.add(ActiveEnergy_Tariff3);
      set.add(ActiveEnergy_Tariff4);
      set.add(ActiveEnergy_Tariff5);
      set.add(ActiveEnergy_Tariff6);
      set.add(ActiveEnergy_Tariff7);
      set.add(ActiveEnergy_Tariff8);
      set.add(ActiveEnergyConsumed);
      set.add(ActiveEnergyConsumed_Tariff1);
      set.add(ActiveEnergyConsumed_Tariff2);
      set.add(ActiveEnergyConsumed_Tariff3);
      set.add(ActiveEnergyConsumed_Tariff4);
      set.add(ActiveEnergyConsumed_Tariff5);
      set.add(ActiveEnergyConsumed_Tariff6);
      set.add(ActiveEnergyConsumed_Tariff7);
      set.add(ActiveEnergyConsumed_Tariff8);
      set.add(ActiveEnergySupplied);
      set.add(ActiveEnergySupplied_Tariff1);
      set.add(ActiveEnergySupplied_Tariff2);
      set.add(ActiveEnergySupplied_Tariff3);
      set.add(ActiveEnergySupplied_Tariff4);
      set.add(ActiveEnergySupplied_Tariff5);
      set.add(ActiveEnergySupplied_Tariff6);
      set.add(ActiveEnergySupplied_Tariff7);
      set.add(ActiveEnergySupplied_Tariff8);
      set.add(ApparentEnergy);
      set.add(ApparentEnergy_Tariff1);
      set.add(ApparentEnergy_Tariff2);
      set.add(ApparentEnergy_Tariff3);
      set.add(ApparentEnergy_Tariff4);
      set.add(ApparentEnergy_Tariff5);
      set.add(ApparentEnergy_Tariff6);
      set.add(ApparentEnergy_Tariff7);
      set.add(ApparentEnergy_Tariff8);
      set.add(ReactiveEnergy);
      set.add(ReactiveEnergy_Tariff1);
      set.add(ReactiveEnergy_Tariff2);
      set.add(ReactiveEnergy_Tariff3);
      set.add(ReactiveEnergy_Tariff4);
      set.add(ReactiveEnergy_Tariff5);
      set.add(ReactiveEnergy_Tariff6);
      set.add(ReactiveEnergy_Tariff7);
      set.add(ReactiveEnergy_Tariff8);
      set.add(ReactiveEnergyCap);
      set.add(ReactiveEnergyCap_Tariff1);
      set.add(ReactiveEnergyCap_Tariff2);
      set.add(ReactiveEnergyCap_Tariff3);
      set.add(ReactiveEnergyCap_Tariff4);
      set.add(ReactiveEnergyCap_Tariff5);
      set.add(ReactiveEnergyCap_Tariff6);
      set.add(ReactiveEnergyCap_Tariff7);
      set.add(ReactiveEnergyCap_Tariff8);
      set.add(ReactiveEnergyInd);
      set.add(ReactiveEnergyInd_Tariff1);
      set.add(ReactiveEnergyInd_Tariff2);
      set.add(ReactiveEnergyInd_Tariff3);
      set.add(ReactiveEnergyInd_Tariff4);
      set.add(ReactiveEnergyInd_Tariff5);
      set.add(ReactiveEnergyInd_Tariff6);
      set.add(ReactiveEnergyInd_Tariff7);
      set.add(ReactiveEnergyInd_Tariff8);
      set.add(ReactiveEnergyIndConsumed);
      set.add(ReactiveEnergyIndConsumed_Tariff1);
      set.add(ReactiveEnergyIndConsumed_Tariff2);
      set.add(ReactiveEnergyIndConsumed_Tariff3);
      set.add(ReactiveEnergyIndConsumed_Tariff4);
      set.add(ReactiveEnergyIndConsumed_Tariff5);
      set.add(ReactiveEnergyIndConsumed_Tariff6);
      set.add(ReactiveEnergyIndConsumed_Tariff7);
      set.add(ReactiveEnergyIndConsumed_Tariff8);
      set.add(ReactiveEnergyIndSupplied);
      set.add(ReactiveEnergyIndSupplied_Tariff1);
      set.add(ReactiveEnergyIndSupplied_Tariff2);
      set.add(ReactiveEnergyIndSupplied_Tariff3);
      set.add(ReactiveEnergyIndSupplied_Tariff4);
      set.add(ReactiveEnergyIndSupplied_Tariff5);
      set.add(ReactiveEnergyIndSupplied_Tariff6);
      set.add(ReactiveEnergyIndSupplied_Tariff7);
      set.add(ReactiveEnergyIndSupplied_Tariff8);
      set.add(ReactiveEnergyCapConsumed);
      set.add(ReactiveEnergyCapConsumed_Tariff1);
      set.add(ReactiveEnergyCapConsumed_Tariff2);
      set.add(ReactiveEnergyCapConsumed_Tariff3);
      set.add(ReactiveEnergyCapConsumed_Tariff4);
      set.add(ReactiveEnergyCapConsumed_Tariff5);
      set.add(ReactiveEnergyCapConsumed_Tariff6);
      set.add(ReactiveEnergyCapConsumed_Tariff7);
      set.add(ReactiveEnergyCapConsumed_Tariff8);
      set.add(ReactiveEnergyCapSupplied);
      set.add(ReactiveEnergyCapSupplied_Tariff1);
      set.add(ReactiveEnergyCapSupplied_Tariff2);
      set.add(ReactiveEnergyCapSupplied_Tariff3);
      set.add(ReactiveEnergyCapSupplied_Tariff4);
      set.add(ReactiveEnergyCapSupplied_Tariff5);
      set.add(ReactiveEnergyCapSupplied_Tariff6);
      set.add(ReactiveEnergyCapSupplied_Tariff7);
      set.add(ReactiveEnergyCapSupplied_Tariff8);
      set.addAll(getEnergyValuesDouble());
      // The energy set includes the electrical energy interval values. Anyone testing membership
      // in getEnergyValues therefore also matches those interval constants.
      set.addAll(getElectricalEnergyIntervalValues());
      return Collections.unmodifiableSet(set);
    }
  }
  private final static EnergyInitializer ENERGY_INITIALIZER;

  /**
   * The first call builds the energy set and the sets it depends on. Later calls return the cached
   * instance.
   */
  public static Set<Values> getEnergyValues() {
    try {
      return ENERGY_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }
}
