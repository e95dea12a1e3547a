package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Maps IValue instances to legacy Values.
 */
public class MapperIValueToValues {

  /**
   * Resolved once, from the default NetBeans Lookup, when the class is loaded. If no
   * ITariffFactory is registered this is null, and every tariff-dependent method below throws a
   * NullPointerException on its first call. The fixed-constant methods never touch it.
   */
  private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);

  /**
   * Maps every input, including a null v, to Values.OverCurrentState.
   */
  private static Values methodOverCurrentState(IValue v) {
    // ret is still null when the ternary runs, so its check never passes and the right-hand
    // constant is always returned. Every fixed-constant method in this class follows the same
    // pattern, so none of them reads v.
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OverCurrentState));
    return ret;
  }

  private static Values methodOverCurrentDuration(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OverCurrentDuration));
    return ret;
  }

  private static Values methodOverCurrentLimit(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OverCurrentLimit));
    return ret;
  }

  private static Values methodOverCurrentWarnFlag(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OverCurrentWarnFlag));
    return ret;
  }

  private static Values methodOverCurrentStateFlag(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OverCurrentStateFlag));
    return ret;
  }

  private static Values methodOverCurrentAlarmFlag(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OverCurrentAlarmFlag));
    return ret;
  }

  private static Values methodGasConsumptionl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.GasConsumption_l));
    return ret;
  }

  private static Values methodGasConsumptionlIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.GasConsumption_l_Intvl));
    return ret;
  }

  private static Values methodGasFlowratelh(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.GasFlowrate_l_h));
    return ret;
  }

  private static Values methodCompressedAirl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CompressedAir_l));
    return ret;
  }

  private static Values methodCompressedAirlIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CompressedAir_l_Intvl));
    return ret;
  }

  private static Values methodCompressedAirFlowlh(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CompressedAirFlow_l_h));
    return ret;
  }

  private static Values methodWaterConsumptionm3(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WaterConsumption_m3));
    return ret;
  }

  private static Values methodWaterConsumptionm3Intvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WaterConsumption_m3_Intvl));
    return ret;
  }

  private static Values methodWaterFlowratem3h(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WaterFlowrate_m3_h));
    return ret;
  }

  private static Values methodOilConsumptionl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OilConsumption_l));
    return ret;
  }

  private static Values methodOilConsumptionlIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OilConsumption_l_Intvl));
    return ret;
  }

  private static Values methodOilConsumptionRatelh(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.OilConsumptionRate_l_h));
    return ret;
  }

  private static Values methodCO2g(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CO2_g));
    return ret;
  }

  private static Values methodCO2gIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CO2_g_Intvl));
    return ret;
  }

  private static Values methodCO2ProductionRategh(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CO2ProductionRate_g_h));
    return ret;
  }

  private static Values methodRadioactiveWasteg(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.RadioactiveWaste_g));
    return ret;
  }

  private static Values methodRadioactiveWastegIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.RadioactiveWaste_g_Intvl));
    return ret;
  }

  private static Values methodRadioactiveWasteProductiongh(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.RadioactiveWasteProduction_g_h));
    return ret;
  }

  private static Values methodResistance(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.Resistance));
    return ret;
  }

  private static Values methodUnderCurrentWarnFlag(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.UnderCurrentWarnFlag));
    return ret;
  }

  private static Values methodUnderCurrentStateFlag(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.UnderCurrentStateFlag));
    return ret;
  }

  private static Values methodTransformerFaultFlag(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.TransformerFaultFlag));
    return ret;
  }

  private static Values methodIOverload(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.I_Overload));
    return ret;
  }

  private static Values methodBrokenConnectDiffCurrTransf(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.BrokenConnectDiffCurrTransf));
    return ret;
  }

  private static Values methodFrequencyMeasIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.FrequencyMeasIntvl));
    return ret;
  }

  /**
   * Picks the ReactiveEnergyIndConsumed constant for the tariff attached to v. A value without an
   * ITariff uses the tariff from TARIFF_FACTORY.byIndex(0) instead.
   */
  private static Values methodReactiveEnergyIndConsumed(IValue v) {
    Values ret = null;
    // Java evaluates the argument to orElse before the call, so TARIFF_FACTORY.byIndex(0) runs on
    // every call, even when v already carries an ITariff. Optional.of throws if the chosen tariff
    // is null, which can only happen when v has no tariff and byIndex(0) returns null. A null v
    // throws at v.lookup.
    ret = ((ret != null) ? ret : (Values) Optional.of(
            v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
            .map((ITariff t) -> {
              // A tariff without an IIndex tag yields null, not the untariffed base constant.
              Optional<IIndex> posIdx = t.lookup(IIndex.class);
              // When the switch returns null, Optional.map turns it into an empty Optional, so the
              // orElse(null) that follows yields null.
              return posIdx.map((IIndex idx) -> {
                // Index 0 maps to the base constant and 1 to 8 map to the matching _TariffN
                // constant. For example, a tariff whose index is 3 yields
                // ReactiveEnergyIndConsumed_Tariff3.
                switch (idx.getIndex()) {
                  case 0:
                    return Values.ReactiveEnergyIndConsumed;
                  case 1:
                    return Values.ReactiveEnergyIndConsumed_Tariff1;
                  case 2:
                    return Values.ReactiveEnergyIndConsumed_Tariff2;
                  case 3:
                    return Values.ReactiveEnergyIndConsumed_Tariff3;
                  case 4:
                    return Values.ReactiveEnergyIndConsumed_Tariff4;
                  case 5:
                    return Values.ReactiveEnergyIndConsumed_Tariff5;
                  case 6:
                    return Values.ReactiveEnergyIndConsumed_Tariff6;
                  case 7:
                    return Values.ReactiveEnergyIndConsumed_Tariff7;
                  case 8:
                    return Values.ReactiveEnergyIndConsumed_Tariff8;
                  // Any index outside 0 to 8, negative ones included, yields null, so callers must
                  // handle a null result for such tariffs.
                  default:
                    return null;
                }
              }).orElse(null);
            }
            ).orElse(null));
    return ret;
  }

  /**
   * Resolves the tariff as in methodReactiveEnergyIndConsumed, for the ReactiveEnergyCapConsumed
   * family. byIndex(0) is always evaluated, and a value without a tariff falls back to it. A
   * missing IIndex or an index outside 0 to 8 gives null.
   */
  private static Values methodReactiveEnergyCapConsumed(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values) Optional.of(
            v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
            .map((ITariff t) -> {
              Optional<IIndex> posIdx = t.lookup(IIndex.class);
              return posIdx.map((IIndex idx) -> {
                switch (idx.getIndex()) {
                  case 0:
                    return Values.ReactiveEnergyCapConsumed;
                  case 1:
                    return Values.ReactiveEnergyCapConsumed_Tariff1;
                  case 2:
                    return Values.ReactiveEnergyCapConsumed_Tariff2;
                  case 3:
                    return Values.ReactiveEnergyCapConsumed_Tariff3;
                  case 4:
                    return Values.ReactiveEnergyCapConsumed_Tariff4;
                  case 5:
                    return Values.ReactiveEnergyCapConsumed_Tariff5;
                  case 6:
                    return Values.ReactiveEnergyCapConsumed_Tariff6;
                  case 7:
                    return Values.ReactiveEnergyCapConsumed_Tariff7;
                  case 8:
                    return Values.ReactiveEnergyCapConsumed_Tariff8;
                  default:
                    return null;
                }
              }).orElse(null);
            }
            ).orElse(null));
    return ret;
  }

  /**
   * Resolves the tariff as in methodReactiveEnergyIndConsumed, for the ReactiveEnergyIndSupplied
   * family: index 0 gives the base constant and 1 to 8 give _Tariff1 to _Tariff8. Anything else,
   * or a tariff without an IIndex, gives null.
   */
  private static Values methodReactiveEnergyIndSupplied(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values) Optional.of(
            v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
            .map((ITariff t) -> {
              Optional<IIndex> posIdx = t.lookup(IIndex.class);
              return posIdx.map((IIndex idx) -> {
                switch (idx.getIndex()) {
                  case 0:
                    return Values.ReactiveEnergyIndSupplied;
                  case 1:
                    return Values.ReactiveEnergyIndSupplied_Tariff1;
                  case 2:
                    return Values.ReactiveEnergyIndSupplied_Tariff2;
                  case 3:
                    return Values.ReactiveEnergyIndSupplied_Tariff3;
                  case 4:
                    return Values.ReactiveEnergyIndSupplied_Tariff4;
                  case 5:
                    return Values.ReactiveEnergyIndSupplied_Tariff5;
                  case 6:
                    return Values.ReactiveEnergyIndSupplied_Tariff6;
                  case 7:
                    return Values.ReactiveEnergyIndSupplied_Tariff7;
                  case 8:
                    return Values.ReactiveEnergyIndSupplied_Tariff8;
                  default:
                    return null;
                }
              }).orElse(null);
            }
            ).orElse(null));
    return ret;
  }

  /**
   * Resolves the tariff as in methodReactiveEnergyIndConsumed, for the ReactiveEnergyCapSupplied
   * family. A null v throws at v.lookup, and a null TARIFF_FACTORY throws even when v carries a
   * tariff, because byIndex(0) is evaluated eagerly.
   */
  private static Values methodReactiveEnergyCapSupplied(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values) Optional.of(
            v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
            .map((ITariff t) -> {
              Optional<IIndex> posIdx = t.lookup(IIndex.class);
              return posIdx.map((IIndex idx) -> {
                switch (idx.getIndex()) {
                  case 0:
                    return Values.ReactiveEnergyCapSupplied;
                  case 1:
                    return Values.ReactiveEnergyCapSupplied_Tariff1;
                  case 2:
                    return Values.ReactiveEnergyCapSupplied_Tariff2;
                  case 3:
                    return Values.ReactiveEnergyCapSupplied_Tariff3;
                  case 4:
                    return Values.ReactiveEnergyCapSupplied_Tariff4;
                  case 5:
                    return Values.ReactiveEnergyCapSupplied_Tariff5;
                  case 6:
                    return Values.ReactiveEnergyCapSupplied_Tariff6;
                  case 7:
                    return Values.ReactiveEnergyCapSupplied_Tariff7;
                  case 8:
                    return Values.ReactiveEnergyCapSupplied_Tariff8;
                  default:
                    return null;
                }
              }).orElse(null);
            }
            ).orElse(null));
    return ret;
  }

  private static Values methodAirHumidityRel(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AirHumidityRel));
    return ret;
  }

  /**
   * Index 0 maps to ActiveEnergyConsumedMID and 1 to 8 map to ActiveEnergyConsumedMID_Tariff1 to
   * _Tariff8, with the tariff resolved as in methodReactiveEnergyIndConsumed. Unknown indices and
   * tariffs without an IIndex give null.
   */
  private static Values methodActiveEnergyConsumedMID(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values) Optional.of(
            v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
            .map((ITariff t) -> {
              Optional<IIndex> posIdx = t.lookup(IIndex.class);
              return posIdx.map((IIndex idx) -> {
                switch (idx.getIndex()) {
                  case 0:
                    return Values.ActiveEnergyConsumedMID;
                  case 1:
                    return Values.ActiveEnergyConsumedMID_Tariff1;
                  case 2:
                    return Values.ActiveEnergyConsumedMID_Tariff2;
                  case 3:
                    return Values.ActiveEnergyConsumedMID_Tariff3;
                  case 4:
                    return Values.ActiveEnergyConsumedMID_Tariff4;
                  case 5:
                    return Values.ActiveEnergyConsumedMID_Tariff5;
                  case 6:
                    return Values.ActiveEnergyConsumedMID_Tariff6;
                  case 7:
                    return Values.ActiveEnergyConsumedMID_Tariff7;
                  case 8:
                    return Values.ActiveEnergyConsumedMID_Tariff8;
                  default:
                    return null;
                }
              }).orElse(null);
            }
            ).orElse(null));
    return ret;
  }

  /**
   * Resolves the tariff as in methodActiveEnergyConsumedMID, for the supplied direction. For
   * example, tariff index 8 yields ActiveEnergySuppliedMID_Tariff8, while index 9 yields null.
   */
  private static Values methodActiveEnergySuppliedMID(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values) Optional.of(
            v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
            .map((ITariff t) -> {
              Optional<IIndex> posIdx = t.lookup(IIndex.class);
              return posIdx.map((IIndex idx) -> {
                switch (idx.getIndex()) {
                  case 0:
                    return Values.ActiveEnergySuppliedMID;
                  case 1:
                    return Values.ActiveEnergySuppliedMID_Tariff1;
                  case 2:
                    return Values.ActiveEnergySuppliedMID_Tariff2;
                  case 3:
                    return Values.ActiveEnergySuppliedMID_Tariff3;
                  case 4:
                    return Values.ActiveEnergySuppliedMID_Tariff4;
                  case 5:
                    return Values.ActiveEnergySuppliedMID_Tariff5;
                  case 6:
                    return Values.ActiveEnergySuppliedMID_Tariff6;
                  case 7:
                    return Values.ActiveEnergySuppliedMID_Tariff7;
                  case 8:
                    return Values.ActiveEnergySuppliedMID_Tariff8;
                  default:
                    return null;
                }
              }).orElse(null);
            }
            ).orElse(null));
    return ret;
  }

  /**
   * Unlike the tariff-dependent energy methods above, this one never reads the ITariff tag of v.
   * Every input maps to Values.Tariff_Energy, whatever tariff it carries.
   */
  private static Values methodActiveTariffEnergy(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.Tariff_Energy));
    return ret;
  }

  private static Values methodFrequencyIntvl200msec(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.FrequencyIntvl200msec));
    return ret;
  }

  private static Values methodTotalFailureCurrentACDC2kHzTypeB(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.TotalFailureCurrentACDC2kHzTypeB));
    return ret;
  }

  private static Values methodTotalFailureCurrentACDC20kHzTypeBplus(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.TotalFailureCurrentACDC20kHzTypeBplus));
    return ret;
  }

  private static Values methodEffectiveCurrentAC2kHzTypeA(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.EffectiveCurrentAC2kHzTypeA));
    return ret;
  }

  private static Values methodEffectiveCurrentAC20kHz(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.EffectiveCurrentAC20kHz));
    return ret;
  }

  private static Values methodEffectiveCurrentDC(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.EffectiveCurrentDC));
    return ret;
  }

  private static Values methodEffectiveCurrentAC50Hz(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.EffectiveCurrentAC50Hz));
    return ret;
  }

  private static Values methodAlarmLevelCurrentACDC2kHzTypeB(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AlarmLevelCurrentACDC2kHzTypeB));
    return ret;
  }

  private static Values methodWarnLevelCurrentACDC2kHzTypeB(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WarnLevelCurrentACDC2kHzTypeB));
    return ret;
  }

  private static Values methodAlarmLevelCurrentACDC20kHzTypeBplus(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AlarmLevelCurrentACDC20kHzTypeBplus));
    return ret;
  }

  private static Values methodWarnLevelCurrentACDC20kHzTypeBplus(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WarnLevelCurrentACDC20kHzTypeBplus));
    return ret;
  }

  private static Values methodAlarmLevelCurrentAC2kHzTypeA(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AlarmLevelCurrentAC2kHzTypeA));
    return ret;
  }

  private static Values methodWarnLevelCurrentAC2kHzTypeA(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WarnLevelCurrentAC2kHzTypeA));
    return ret;
  }

  private static Values methodAlarmLevelCurrentAC20kHz(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AlarmLevelCurrentAC20kHz));
    return ret;
  }

  private static Values methodWarnLevelCurrentAC20kHz(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WarnLevelCurrentAC20kHz));
    return ret;
  }

  private static Values methodAlarmLevelCurrentDC(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AlarmLevelCurrentDC));
    return ret;
  }

  private static Values methodWarnLevelCurrentDC(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WarnLevelCurrentDC));
    return ret;
  }

  private static Values methodAlarmLevelCurrentAC50Hz(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.AlarmLevelCurrentAC50Hz));
    return ret;
  }

  private static Values methodWarnLevelCurrentAC50Hz(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.WarnLevelCurrentAC50Hz));
    return ret;
  }

  private static Values methodTriggerDelayCurrentMonitoring(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.TriggerDelayCurrentMonitoring));
    return ret;
  }

  private static Values methodReleaseDelayOutput(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.ReleaseDelayOutput));
    return ret;
  }

  private static Values methodCurrentHysteresis(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CurrentHysteresis));
    return ret;
  }

  private static Values methodCompressedAirNormFlowNm3h(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CompressedAirNormFlow_Nm3_h));
    return ret;
  }

  private static Values methodCompressedAirNormConsumptionNm3(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CompressedAirNormConsumption_Nm3));
    return ret;
  }

  private static Values methodCompressedAirNormConsumptionNm3Intvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CompressedAirNormConsumption_Nm3_Intvl));
    return ret;
  }

  private static Values methodCoolingWaterConsumptionm3(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterConsumption_m3));
    return ret;
  }

  private static Values methodCoolingWaterConsumptionm3Intvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterConsumption_m3_Intvl));
    return ret;
  }

  private static Values methodCoolingWaterFlowm3h(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterFlow_m3_h));
    return ret;
  }

  private static Values methodCoolingWaterCoolingPowerkW(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterCoolingPower_kW));
    return ret;
  }

  private static Values methodCoolingWaterCoolingQuantitykWh(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterCoolingQuantity_kWh));
    return ret;
  }

  private static Values methodCoolingWaterCoolingQuantitykWhIntvl(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterCoolingQuantity_kWh_Intvl));
    return ret;
  }

  private static Values methodCoolingWaterFlowTemperatureCelsius(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterFlowTemperature_Celsius));
    return ret;
  }

  private static Values methodCoolingWaterFlowTemperatureKelvin(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterFlowTemperature_Kelvin));
    return ret;
  }

  private static Values methodCoolingWaterFlowTemperatureFahrenheit(IValue v) {
    Values ret = null;
    ret = ((ret != null) ? ret : (Values.CoolingWaterFlowTemperature_Fahrenheit));
    return ret;
  }

}
