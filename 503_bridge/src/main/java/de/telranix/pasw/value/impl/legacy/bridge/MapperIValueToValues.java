package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import org.openide.util.Lookup;
import de.telranix.pasw.value.core.api.tag.IIndex;
import static de.telranix.pasw.value.core.legacy.api.Values.*;
import de.telranix.pasw.value.core.api.tag.ITariff;
import java.util.Optional;

/**
 * All members are static, so no instance is needed. The only shared state is the factory resolved
 * at class initialization. Each legacy value name is dispatched to exactly one handler method.
 */
public class MapperIValueToValues {

  /**
   * This is resolved once, when the class is first initialized, from the default lookup. A
   * provider registered after that point is not seen by this final field. Lookup returns null when
   * no ITariffFactory instance is registered at that moment.
   */
  private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);

  /**
   * Maps a value by its name to the matching legacy values; unknown names give null.
   */
  public static Values get(IValue v) {
    // The argument must be non-null, because getName() is called on it without a check. The name
    // is used exactly as returned, suffixes included. "_Intvl" and unit endings such as "_m3" or
    // "_G_US" are never stripped before matching, because each of those forms selects its own case
    // below.
    final String valWithIntvl = v.getName();
    // The name is matched whole, by exact and case-sensitive string equality. "u_effective", or
    // "U_Effective" with a trailing space, matches nothing and falls to the default null. A null
    // name makes this switch throw NullPointerException before any case is tried. Every case
    // returns, so there is no fall-through and the order of the cases never changes the result. A
    // label listed twice does not compile, so each name can have only one handler here.
    switch (valWithIntvl) {
      // The literal name "Unknown" has its own handler, so it is not treated like an unlisted
      // name. Only names absent from this switch reach the default null.
      case "Unknown":
          return methodUnknown(v);
      case "U_Effective":
          return methodUEffective(v);
      case "U_OverAbs":
          return methodUOverAbs(v);
      case "U_OverRel":
          return methodUOverRel(v);
      case "U_UnderAbs":
          return methodUUnderAbs(v);
      case "U_UnderRel":
          return methodUUnderRel(v);
      case "U_CrestFactor":
          return methodUCrestFactor(v);
      case "U_NegativePeak":
          return methodUNegativePeak(v);
      case "U_PositivePeak":
          return methodUPositivePeak(v);
      case "U_PeakPeak":
          return methodUPeakPeak(v);
      case "U_Real":
          return methodUReal(v);
      case "U_Img":
          return methodUImg(v);
      case "U_Fund":
          return methodUFund(v);
      case "U_rcf":
          return methodUrcf(v);
      case "I_Effective":
          return methodIEffective(v);
      case "I_OverAbs":
          return methodIOverAbs(v);
      case "I_OverRel":
          return methodIOverRel(v);
      case "I_UnderAbs":
          return methodIUnderAbs(v);
      case "I_UnderRel":
          return methodIUnderRel(v);
      case "I_CrestFactor":
          return methodICrestFactor(v);
      case "I_NegativePeak":
          return methodINegativePeak(v);
      case "I_PositivePeak":
          return methodIPositivePeak(v);
      case "I_PeakPeak":
          return methodIPeakPeak(v);
      case "I_Real":
          return methodIReal(v);
      case "I_Img":
          return methodIImg(v);
      case "I_Fund":
          return methodIFund(v);
      case "I_rcf":
          return methodIrcf(v);
      case "I_DC":
          return methodIDC(v);
      case "PowerActive":
          return methodPowerActive(v);
      case "PowerApparent":
          return methodPowerApparent(v);
      case "PowerReactive":
          return methodPowerReactive(v);
      case "PowerDistortion":
          return methodPowerDistortion(v);
      case "Frequency":
          return methodFrequency(v);
      case "CosPhi":
          return methodCosPhi(v);
      // Case matters here as everywhere: "Powerfactor" is listed, while "PowerFactor" is not and
      // returns null.
      case "Powerfactor":
          return methodPowerfactor(v);
      case "PhaseAngle":
          return methodPhaseAngle(v);
      case "KFactor":
          return methodKFactor(v);
      // The label must equal the value name character for character, spelling and case included.
      // Changing it here without changing the value names sends those values to the default null.
      case "TotalHarmonicDisturbation_U":
          return methodTotalHarmonicDisturbationU(v);
      case "TotalHarmonicDisturbation_I":
          return methodTotalHarmonicDisturbationI(v);
      case "TotalinterHarmonicDisturbation_U":
          return methodTotalinterHarmonicDisturbationU(v);
      case "TotalinterHarmonicDisturbation_I":
          return methodTotalinterHarmonicDisturbationI(v);
      case "HarmonicCurrent":
          return methodHarmonicCurrent(v);
      case "HarmonicCurrentRelative":
          return methodHarmonicCurrentRelative(v);
      case "HarmonicVoltage":
          return methodHarmonicVoltage(v);
      case "HarmonicVoltageRelative":
          return methodHarmonicVoltageRelative(v);
      case "HarmonicPower":
          return methodHarmonicPower(v);
      case "HarmonicReactivePower":
          return methodHarmonicReactivePower(v);
      case "InterHarmonicCurrent":
          // Handler names do not follow the casing of the keys: "InterHarmonicCurrent" goes to
          // methodinterHarmonicCurrent. Only the string label has to match getName(). The handler
          // name can be changed freely as long as the call is changed with it.
          return methodinterHarmonicCurrent(v);
      case "InterHarmonicCurrentRelative":
          return methodinterHarmonicCurrentRelative(v);
      case "InterHarmonicVoltage":
          return methodinterHarmonicVoltage(v);
      case "InterHarmonicVoltageRelative":
          return methodinterHarmonicVoltageRelative(v);
      case "ActiveEnergy":
          return methodActiveEnergy(v);
      case "ActiveEnergyConsumed":
          return methodActiveEnergyConsumed(v);
      case "ActiveEnergySupplied":
          return methodActiveEnergySupplied(v);
      case "ApparentEnergy":
          return methodApparentEnergy(v);
      case "ReactiveEnergy":
          return methodReactiveEnergy(v);
      case "ReactiveEnergyCap":
          return methodReactiveEnergyCap(v);
      case "ReactiveEnergyInd":
          return methodReactiveEnergyInd(v);
      case "PhaseSeq":
          return methodPhaseSeq(v);
      case "PositivePhaseSeq":
          return methodPositivePhaseSeq(v);
      case "NegativePhaseSeq":
          return methodNegativePhaseSeq(v);
      case "ZeroPhaseSeq":
          return methodZeroPhaseSeq(v);
      case "Unbalance":
          return methodUnbalance(v);
      // These sequence and unbalance names end in "_I", while the unsuffixed forms above are
      // separate keys with their own handlers. A name such as "PositivePhaseSeq_U" is not listed,
      // so it returns null rather than reaching either group.
      case "PositivePhaseSeq_I":
          return methodPositivePhaseSeqI(v);
      case "NegativePhaseSeq_I":
          return methodNegativePhaseSeqI(v);
      case "ZeroPhaseSeq_I":
          return methodZeroPhaseSeqI(v);
      case "Unbalance_I":
          return methodUnbalanceI(v);
      case "FlickerST":
          return methodFlickerST(v);
      case "FlickerLT":
          return methodFlickerLT(v);
      case "FlickerPf5":
          return methodFlickerPf5(v);
      // The "BinInp_" keys match the whole name, so "BinInp_Frequency" is never confused with
      // "Frequency" and "BinInp_Counter" is never confused with "TriggerCount".
      case "BinInp_State":
          return methodBinInpState(v);
      case "BinInp_Frequency":
          return methodBinInpFrequency(v);
      case "BinInp_Counter":
          return methodBinInpCounter(v);
      case "BinInp_S0Rate":
          return methodBinInpS0Rate(v);
      case "BinInp_S0Energy":
          return methodBinInpS0Energy(v);
      case "BinOutput_State":
          return methodBinOutputState(v);
      case "Temperature":
          return methodTemperature(v);
      case "P_rcf":
          return methodPrcf(v);
      case "Q_rcf":
          return methodQrcf(v);
      case "Flag_Ind_Cap":
          return methodFlagIndCap(v);
      case "Dir_Drehfeld":
          return methodDirDrehfeld(v);
      case "Runtime_Wh":
          return methodRuntimeWh(v);
      case "Runtime_Qh":
          return methodRuntimeQh(v);
      case "Harmonics_I":
          return methodHarmonicsI(v);
      case "Harmonics_IRelative":
          return methodHarmonicsIRelative(v);
      case "Harmonics_U":
          return methodHarmonicsU(v);
      case "Harmonics_URelative":
          return methodHarmonicsURelative(v);
      case "Harmonics_P":
          return methodHarmonicsP(v);
      case "Harmonics_Q":
          return methodHarmonicsQ(v);
      case "InterHarmonics_I":
          return methodinterHarmonicsI(v);
      case "InterHarmonics_IRelative":
          return methodinterHarmonicsIRelative(v);
      case "InterHarmonics_U":
          return methodinterHarmonicsU(v);
      case "InterHarmonics_URelative":
          return methodinterHarmonicsURelative(v);
      case "Waveform_U":
          return methodwaveformU(v);
      case "Waveform_I":
          return methodwaveformI(v);
      case "PowerActivefund":
          return methodPowerActivefund(v);
      case "PowerReactivefund":
          return methodPowerReactivefund(v);
      case "PowerApparentfund":
          return methodPowerApparentfund(v);
      case "InterHarmonicPower":
          return methodinterHarmonicPower(v);
      case "InterHarmonicReactivePower":
          return methodinterHarmonicReactivePower(v);
      case "RunTime":
          return methodRunTime(v);
      case "ActivityTime":
          return methodActivityTime(v);
      case "CosPhi_IND_CAP":
          return methodCosPhiINDCAP(v);
      case "AnalogueOut":
          return methodAnalogueOut(v);
      case "OutputStatus":
          return methodOutputStatus(v);
      case "AnalogueIn":
          return methodAnalogueIn(v);
      case "PowerEmax":
          return methodPowerEmax(v);
      case "EmaxTrend":
          return methodEmaxTrend(v);
      case "EmaxInterval":
          return methodEmaxInterval(v);
      case "EmaxResidualInterval":
          return methodEmaxResidualInterval(v);
      case "EmaxIntervalresetType":
          return methodEmaxIntervalresetType(v);
      case "EmaxSwitchOff":
          return methodEmaxSwitchOff(v);
      case "EmaxSetPoint":
          return methodEmaxSetPoint(v);
      case "RunTimeMSek":
          return methodRunTimeMSek(v);
      case "TriggerCount":
          return methodTriggerCount(v);
      case "Marker":
          return methodMarker(v);
      case "RunStatus":
          return methodRunStatus(v);
      case "ParameterAddress":
          return methodParameterAddress(v);
      case "Integrator_Integral":
          return methodIntegratorIntegral(v);
      case "Integrator_Average":
          return methodIntegratorAverage(v);
      case "OperatorResult":
          return methodOperatorResult(v);
      case "EmaxAnalogueOut":
          return methodEmaxAnalogueOut(v);
      case "DataArray":
          return methodDataArray(v);
      case "EmaxMaxValue":
          return methodEmaxMaxValue(v);
      // "Time" matches only the bare name. "RunTime", "RunTimeMSek", "OperatingTime" and
      // "ActivityTime" are separate keys with their own handlers.
      case "Time":
          return methodTime(v);
      case "SerialNumber":
          return methodSerialNumber(v);
      case "FirmwareRelease":
          return methodFirmwareRelease(v);
      case "Runtime_WhVAh":
          return methodRuntimeWhVAh(v);
      case "GasConsumption_m3":
          return methodGasConsumptionm3(v);
      case "GasFlowrate_m3_h":
          return methodGasFlowratem3h(v);
      case "WaterConsumption_l":
          return methodWaterConsumptionl(v);
      case "WaterFlowrate_l_h":
          return methodWaterFlowratelh(v);
      case "HeatQuantity_Wh":
          return methodHeatQuantityWh(v);
      case "FullWaveU":
          return methodFullWaveU(v);
      case "FullWaveI":
          return methodFullWaveI(v);
      case "FullWaveP":
          return methodFullWaveP(v);
      case "FullWaveQ":
          return methodFullWaveQ(v);
      case "U_NeutralPointDisplacement":
          return methodUNeutralPointDisplacement(v);
      // "BinInp_Counter_Intvl" is a key of its own and does not share the "BinInp_Counter"
      // handler. The same holds for every "_Intvl" name in this switch. Each interval variant
      // needs its own case to be mapped at all.
      case "BinInp_Counter_Intvl":
          return methodBinInpCounterIntvl(v);
      case "BinInp_Counter_Active_Intvl":
          return methodBinInpCounterActiveIntvl(v);
      case "ActiveEnergyConsumed_Intvl":
          return methodActiveEnergyConsumedIntvl(v);
      case "GasConsumption_m3_Intvl":
          return methodGasConsumptionm3Intvl(v);
      case "WaterConsumption_l_Intvl":
          return methodWaterConsumptionlIntvl(v);
      case "HeatQuantity_Wh_Intvl":
          return methodHeatQuantityWhIntvl(v);
      case "CompressedAir_m3":
          return methodCompressedAirm3(v);
      case "CompressedAir_m3_Intvl":
          return methodCompressedAirm3Intvl(v);
      case "HeatFlowrate_W":
          return methodHeatFlowrateW(v);
      case "CompressedAirFlow_m3_h":
          return methodCompressedAirFlowm3h(v);
      case "OperatingCycles":
          return methodOperatingCycles(v);
      case "OperatingTime":
          return methodOperatingTime(v);
      case "SwitchStatus":
          return methodSwitchStatus(v);
      case "EmaxMinValue":
          return methodEmaxMinValue(v);
      case "FrequencyNorm":
          return methodFrequencyNorm(v);
      case "Remote":
          return methodRemote(v);
      case "NTP_Diff":
          return methodNTPDiff(v);
      case "NTP_Turnaround":
          return methodNTPTurnaround(v);
      case "NTP_Corr":
          return methodNTPCorr(v);
      case "ActiveTariffW":
          return methodActiveTariffW(v);
      case "ActiveTariffQ":
          return methodActiveTariffQ(v);
      case "TDD":
          return methodTDD(v);
      case "U_Sym_UO":
          return methodUSymUO(v);
      case "I_Violation":
          return methodIViolation(v);
      case "I_ViolationTrans":
          return methodIViolationTrans(v);
      case "U_Violation":
          return methodUViolation(v);
      case "U_ViolationTrans":
          return methodUViolationTrans(v);
      case "OverCurrentState":
          return methodOverCurrentState(v);
      case "OverCurrentDuration":
          return methodOverCurrentDuration(v);
      case "OverCurrentLimit":
          return methodOverCurrentLimit(v);
      case "OverCurrentWarnFlag":
          return methodOverCurrentWarnFlag(v);
      case "OverCurrentStateFlag":
          return methodOverCurrentStateFlag(v);
      case "OverCurrentAlarmFlag":
          return methodOverCurrentAlarmFlag(v);
      // The "_l" and "_m3" forms of the same quantity are separate keys with separate handlers. No
      // unit conversion happens in this switch; it only chooses the handler by the full name.
      case "GasConsumption_l":
          return methodGasConsumptionl(v);
      case "GasConsumption_l_Intvl":
        return methodGasConsumptionlIntvl(v);
      case "GasFlowrate_l_h":
          return methodGasFlowratelh(v);
      case "CompressedAir_l":
          return methodCompressedAirl(v);
      case "CompressedAir_l_Intvl":
        return methodCompressedAirlIntvl(v);
      case "CompressedAirFlow_l_h":
          return methodCompressedAirFlowlh(v);
      case "WaterConsumption_m3":
          return methodWaterConsumptionm3(v);
      case "WaterConsumption_m3_Intvl":
        return methodWaterConsumptionm3Intvl(v);
      case "WaterFlowrate_m3_h":
          return methodWaterFlowratem3h(v);
      case "OilConsumption_l":
          return methodOilConsumptionl(v);
      case "OilConsumption_l_Intvl":
        return methodOilConsumptionlIntvl(v);
      case "OilConsumptionRate_l_h":
          return methodOilConsumptionRatelh(v);
      case "CO2_g":
          return methodCO2g(v);
      case "CO2_g_Intvl":
        return methodCO2gIntvl(v);
      case "CO2ProductionRate_g_h":
          return methodCO2ProductionRategh(v);
      case "RadioactiveWaste_g":
          return methodRadioactiveWasteg(v);
      case "RadioactiveWaste_g_Intvl":
        return methodRadioactiveWastegIntvl(v);
      case "RadioactiveWasteProduction_g_h":
          return methodRadioactiveWasteProductiongh(v);
      case "Resistance":
          return methodResistance(v);
      case "UnderCurrentWarnFlag":
          return methodUnderCurrentWarnFlag(v);
      case "UnderCurrentStateFlag":
          return methodUnderCurrentStateFlag(v);
      case "TransformerFaultFlag":
          return methodTransformerFaultFlag(v);
      case "I_Overload":
          return methodIOverload(v);
      case "BrokenConnectDiffCurrTransf":
          return methodBrokenConnectDiffCurrTransf(v);
      case "FrequencyMeas_Intvl":
          return methodFrequencyMeasIntvl(v);
      case "ReactiveEnergyIndConsumed":
          return methodReactiveEnergyIndConsumed(v);
      case "ReactiveEnergyCapConsumed":
          return methodReactiveEnergyCapConsumed(v);
      case "ReactiveEnergyIndSupplied":
          return methodReactiveEnergyIndSupplied(v);
      case "ReactiveEnergyCapSupplied":
          return methodReactiveEnergyCapSupplied(v);
      case "AirHumidityRel":
          return methodAirHumidityRel(v);
      // "MID" and "MID15min" variants are each their own key. "ActiveEnergyConsumed",
      // "ActiveEnergyConsumed_Intvl", "ActiveEnergyConsumedMID" and "ActiveEnergyConsumedMID15min"
      // go to four different handlers.
      case "ActiveEnergyConsumedMID":
          return methodActiveEnergyConsumedMID(v);
      case "ActiveEnergySuppliedMID":
          return methodActiveEnergySuppliedMID(v);
      case "ActiveTariffEnergy":
          return methodActiveTariffEnergy(v);
      // This name has no underscore before "Intvl", unlike "FrequencyMeas_Intvl". Written with an
      // underscore, it would not match and would return null.
      case "FrequencyIntvl200msec":
          return methodFrequencyIntvl200msec(v);
      case "TotalFailureCurrentACDC2kHzTypeB":
          return methodTotalFailureCurrentACDC2kHzTypeB(v);
      // This key and "TotalFailureCurrentACDC20kHzTypeB" differ only by the trailing "plus".
      // Matching is on the whole string, so neither key catches values meant for the other.
      case "TotalFailureCurrentACDC20kHzTypeBplus":
          return methodTotalFailureCurrentACDC20kHzTypeBplus(v);
      case "EffectiveCurrentAC2kHzTypeA":
          return methodEffectiveCurrentAC2kHzTypeA(v);
      case "EffectiveCurrentAC20kHz":
          return methodEffectiveCurrentAC20kHz(v);
      case "EffectiveCurrentDC":
          return methodEffectiveCurrentDC(v);
      case "EffectiveCurrentAC50Hz":
          return methodEffectiveCurrentAC50Hz(v);
      case "AlarmLevelCurrentACDC2kHzTypeB":
          return methodAlarmLevelCurrentACDC2kHzTypeB(v);
      case "WarnLevelCurrentACDC2kHzTypeB":
          return methodWarnLevelCurrentACDC2kHzTypeB(v);
      case "AlarmLevelCurrentACDC20kHzTypeBplus":
          return methodAlarmLevelCurrentACDC20kHzTypeBplus(v);
      case "WarnLevelCurrentACDC20kHzTypeBplus":
          return methodWarnLevelCurrentACDC20kHzTypeBplus(v);
      case "AlarmLevelCurrentAC2kHzTypeA":
          return methodAlarmLevelCurrentAC2kHzTypeA(v);
      case "WarnLevelCurrentAC2kHzTypeA":
          return methodWarnLevelCurrentAC2kHzTypeA(v);
      case "AlarmLevelCurrentAC20kHz":
          return methodAlarmLevelCurrentAC20kHz(v);
      case "WarnLevelCurrentAC20kHz":
          return methodWarnLevelCurrentAC20kHz(v);
      case "AlarmLevelCurrentDC":
          return methodAlarmLevelCurrentDC(v);
      case "WarnLevelCurrentDC":
          return methodWarnLevelCurrentDC(v);
      case "AlarmLevelCurrentAC50Hz":
          return methodAlarmLevelCurrentAC50Hz(v);
      case "WarnLevelCurrentAC50Hz":
          return methodWarnLevelCurrentAC50Hz(v);
      case "TriggerDelayCurrentMonitoring":
          return methodTriggerDelayCurrentMonitoring(v);
      case "ReleaseDelayOutput":
          return methodReleaseDelayOutput(v);
      case "CurrentHysteresis":
          return methodCurrentHysteresis(v);
      case "CompressedAirNormFlow_Nm3_h":
          return methodCompressedAirNormFlowNm3h(v);
      case "CompressedAirNormConsumption_Nm3":
          return methodCompressedAirNormConsumptionNm3(v);
      case "CompressedAirNormConsumption_Nm3_Intvl":
        return methodCompressedAirNormConsumptionNm3Intvl(v);
      case "CoolingWaterConsumption_m3":
          return methodCoolingWaterConsumptionm3(v);
      case "CoolingWaterConsumption_m3_Intvl":
        return methodCoolingWaterConsumptionm3Intvl(v);
      case "CoolingWaterFlow_m3_h":
          return methodCoolingWaterFlowm3h(v);
      case "CoolingWaterCoolingPower_kW":
          return methodCoolingWaterCoolingPowerkW(v);
      case "CoolingWaterCoolingQuantity_kWh":
          return methodCoolingWaterCoolingQuantitykWh(v);
      case "CoolingWaterCoolingQuantity_kWh_Intvl":
        return methodCoolingWaterCoolingQuantitykWhIntvl(v);
      // The Celsius, Kelvin and Fahrenheit forms are three distinct keys. No conversion between
      // the scales is made here; each value goes to the handler for the scale in its name.
      case "CoolingWaterFlowTemperature_Celsius":
          return methodCoolingWaterFlowTemperatureCelsius(v);
      case "CoolingWaterFlowTemperature_Kelvin":
          return methodCoolingWaterFlowTemperatureKelvin(v);
      case "CoolingWaterFlowTemperature_Fahrenheit":
          return methodCoolingWaterFlowTemperatureFahrenheit(v);
      case "CoolingWaterReturnFlowTemperature_Celsius":
          return methodCoolingWaterReturnFlowTemperatureCelsius(v);
      case "CoolingWaterReturnFlowTemperature_Kelvin":
          return methodCoolingWaterReturnFlowTemperatureKelvin(v);
      case "CoolingWaterReturnFlowTemperature_Fahrenheit":
          return methodCoolingWaterReturnFlowTemperatureFahrenheit(v);
      case "HotWaterConsumption_m3":
          return methodHotWaterConsumptionm3(v);
      case "HotWaterConsumption_m3_Intvl":
        return methodHotWaterConsumptionm3Intvl(v);
      case "HotWaterFlow_m3_h":
          return methodHotWaterFlowm3h(v);
      case "HotWaterHeatingPower_kW":
          return methodHotWaterHeatingPowerkW(v);
      case "HotWaterHeatQuantity_kWh":
          return methodHotWaterHeatQuantitykWh(v);
      case "HotWaterHeatQuantity_kWh_Intvl":
        return methodHotWaterHeatQuantitykWhIntvl(v);
      case "HotWaterFlowTemperature_Celsius":
          return methodHotWaterFlowTemperatureCelsius(v);
      case "HotWaterFlowTemperature_Kelvin":
          return methodHotWaterFlowTemperatureKelvin(v);
      case "HotWaterFlowTemperature_Fahrenheit":
          return methodHotWaterFlowTemperatureFahrenheit(v);
      case "HotWaterReturnFlowTemperature_Celsius":
          return methodHotWaterReturnFlowTemperatureCelsius(v);
      case "HotWaterReturnFlowTemperature_Kelvin":
          return methodHotWaterReturnFlowTemperatureKelvin(v);
      case "HotWaterReturnFlowTemperature_Fahrenheit":
          return methodHotWaterReturnFlowTemperatureFahrenheit(v);
      case "CoolingLubricantConsumption_m3":
          return methodCoolingLubricantConsumptionm3(v);
      case "CoolingLubricantConsumption_m3_Intvl":
        return methodCoolingLubricantConsumptionm3Intvl(v);
      case "CoolingLubricantFlow_m3_h":
          return methodCoolingLubricantFlowm3h(v);
      case "CoolingLubricantCoolingPower_kW":
          return methodCoolingLubricantCoolingPowerkW(v);
      case "CoolingLubricantCoolingQuantity_kWh":
          return methodCoolingLubricantCoolingQuantitykWh(v);
      case "CoolingLubricantCoolingQuantity_kWh_Intvl":
        return methodCoolingLubricantCoolingQuantitykWhIntvl(v);
      case "CoolingLubricantFlowTemperature_Celsius":
          return methodCoolingLubricantFlowTemperatureCelsius(v);
      case "CoolingLubricantFlowTemperature_Kelvin":
          return methodCoolingLubricantFlowTemperatureKelvin(v);
      case "CoolingLubricantFlowTemperature_Fahrenheit":
          return methodCoolingLubricantFlowTemperatureFahrenheit(v);
      case "CoolingLubricantReturnFlowTemperature_Celsius":
          return methodCoolingLubricantReturnFlowTemperatureCelsius(v);
      case "CoolingLubricantReturnFlowTemperature_Kelvin":
          return methodCoolingLubricantReturnFlowTemperatureKelvin(v);
      case "CoolingLubricantReturnFlowTemperature_Fahrenheit":
          return methodCoolingLubricantReturnFlowTemperatureFahrenheit(v);
      case "MunicipalWaterFlow_m3_h":
          return methodMunicipalWaterFlowm3h(v);
      case "MunicipalWaterConsumption_m3":
          return methodMunicipalWaterConsumptionm3(v);
      case "MunicipalWaterConsumption_m3_Intvl":
        return methodMunicipalWaterConsumptionm3Intvl(v);
      case "DiverseFluidsConsumption_m3":
          return methodDiverseFluidsConsumptionm3(v);
      case "DiverseFluidsConsumption_m3_Intvl":
        return methodDiverseFluidsConsumptionm3Intvl(v);
      case "DiverseFluidsFlow_m3_h":
          return methodDiverseFluidsFlowm3h(v);
      case "DiverseGasesNormConsumption_Nm3":
          return methodDiverseGasesNormConsumptionNm3(v);
      case "DiverseGasesNormConsumption_Nm3_Intvl":
        return methodDiverseGasesNormConsumptionNm3Intvl(v);
      case "DiverseGasesNormFlow_Nm3_h":
          return methodDiverseGasesNormFlowNm3h(v);
      case "ExhaustSystemFilterPressureDifference_mbar":
          return methodExhaustSystemFilterPressureDifferencembar(v);
      case "ExhaustSystemFilterPressureDifference_bar":
          return methodExhaustSystemFilterPressureDifferencebar(v);
      case "FlagMID":
          return methodFlagMID(v);
      case "BatteryLowAlarm":
          return methodBatteryLowAlarm(v);
      case "DeviceClockNotSynchronizedState":
          return methodDeviceClockNotSynchronizedState(v);
      case "DeviceClockStoppedState":
          return methodDeviceClockStoppedState(v);
      case "DeviceClockNotSynchronizedWarning":
          return methodDeviceClockNotSynchronizedWarning(v);
      case "DeviceClockNotSynchronizedAlarm":
          return methodDeviceClockNotSynchronizedAlarm(v);
      case "ActiveEnergyConsumedMID15min":
          return methodActiveEnergyConsumedMID15min(v);
      case "ActiveEnergySuppliedMID15min":
          return methodActiveEnergySuppliedMID15min(v);
      case "FlagMID15min":
          return methodFlagMID15min(v);
      // The "Historic" flags are separate keys from the flags without that suffix. A historic
      // value is never routed to the current-state handler.
      case "OverCurrentWarnFlagHistoric":
          return methodOverCurrentWarnFlagHistoric(v);
      case "OverCurrentStateFlagHistoric":
          return methodOverCurrentStateFlagHistoric(v);
      case "OverCurrentAlarmFlagHistoric":
          return methodOverCurrentAlarmFlagHistoric(v);
      case "BrokenConnectDiffCurrTransfHistoric":
          return methodBrokenConnectDiffCurrTransfHistoric(v);
      // This unsuffixed name is distinct from "CoolingWaterCoolingPower_kW". Both are listed and
      // go to different handlers, so removing either one sends its values to null rather than to
      // the other.
      case "CoolingWaterCoolingPower":
          return methodCoolingWaterCoolingPower(v);
      case "CoolingWaterCoolingQuantity":
          return methodCoolingWaterCoolingQuantity(v);
      case "CoolingWaterCoolingQuantity_Intvl":
        return methodCoolingWaterCoolingQuantityIntvl(v);
      case "HotWaterHeatingPower":
          return methodHotWaterHeatingPower(v);
      case "HotWaterHeatQuantity":
          return methodHotWaterHeatQuantity(v);
      case "HotWaterHeatQuantity_Intvl":
        return methodHotWaterHeatQuantityIntvl(v);
      case "CoolingLubricantCoolingPower":
          return methodCoolingLubricantCoolingPower(v);
      case "CoolingLubricantCoolingQuantity":
          return methodCoolingLubricantCoolingQuantity(v);
      case "CoolingLubricantCoolingQuantity_Intvl":
        return methodCoolingLubricantCoolingQuantityIntvl(v);
      case "CalibrationTermYearsRemaining":
          return methodCalibrationTermYearsRemaining(v);
      case "DeviceCoreOnlyState":
          return methodDeviceCoreOnlyState(v);
      case "DeviceBootloaderState":
          return methodDeviceBootloaderState(v);
      case "I_MaxCurrentAcrossPhases":
          return methodIMaxCurrentAcrossPhases(v);
      case "I_PhaseWithMaxCurrent":
          return methodIPhaseWithMaxCurrent(v);
      case "DegreeDayNumber":
          return methodDegreeDayNumber(v);
      case "HeatingDegreeDay":
          return methodHeatingDegreeDay(v);
      case "CoolingWaterValvePosition":
          return methodCoolingWaterValvePosition(v);
      case "CompressedAirPressure":
          return methodCompressedAirPressure(v);
      case "CompressedAirTemperature":
          return methodCompressedAirTemperature(v);
      case "CompressedAirFlowPositive_Nm3_h":
          return methodCompressedAirFlowPositiveNm3h(v);
      case "CompressedAirFlowNegative_Nm3_h":
          return methodCompressedAirFlowNegativeNm3h(v);
      case "CompressedAirQuantityPositive_Nm3":
          return methodCompressedAirQuantityPositiveNm3(v);
      case "CompressedAirQuantityNegative_Nm3":
          return methodCompressedAirQuantityNegativeNm3(v);
      // "Gas_Wh" is independent of the "NaturalGas", "LiquidGas" and "Biogas" keys that follow. A
      // value named for one of those gas kinds never falls back to the generic gas handler.
      case "Gas_Wh":
          return methodGasWh(v);
      case "Gas_Wh_Intvl":
          return methodGasWhIntvl(v);
      case "NaturalGas_Wh":
          return methodNaturalGasWh(v);
      case "NaturalGas_m3":
          return methodNaturalGasm3(v);
      case "NaturalGas_Wh_Intvl":
          return methodNaturalGasWhIntvl(v);
      case "NaturalGas_m3_Intvl":
          return methodNaturalGasm3Intvl(v);
      case "NaturalGasLowGas_Wh":
          return methodNaturalGasLowGasWh(v);
      case "NaturalGasLowGas_m3":
          return methodNaturalGasLowGasm3(v);
      case "NaturalGasHighGas_Wh":
          return methodNaturalGasHighGasWh(v);
      case "NaturalGasHighGas_m3":
          return methodNaturalGasHighGasm3(v);
      case "NaturalGasLowGas_Wh_Intvl":
          return methodNaturalGasLowGasWhIntvl(v);
      case "NaturalGasLowGas_m3_Intvl":
          return methodNaturalGasLowGasm3Intvl(v);
      case "NaturalGasHighGas_Wh_Intvl":
          return methodNaturalGasHighGasWhIntvl(v);
      case "NaturalGasHighGas_m3_Intvl":
          return methodNaturalGasHighGasm3Intvl(v);
      case "Biogas_Wh":
          return methodBiogasWh(v);
      case "Biogas_m3":
          return methodBiogasm3(v);
      case "Biogas_Wh_Intvl":
          return methodBiogasWhIntvl(v);
      case "Biogas_m3_Intvl":
          return methodBiogasm3Intvl(v);
      case "LiquidGas_Wh":
          return methodLiquidGasWh(v);
      case "LiquidGas_l":
          return methodLiquidGasl(v);
      case "LiquidGas_kg":
          return methodLiquidGaskg(v);
      case "LiquidGas_G_UK":
          return methodLiquidGasGUK(v);
      case "LiquidGas_G_US":
          return methodLiquidGasGUS(v);
      case "LiquidGas_Wh_Intvl":
          return methodLiquidGasWhIntvl(v);
      case "LiquidGas_l_Intvl":
          return methodLiquidGaslIntvl(v);
      case "LiquidGas_kg_Intvl":
          return methodLiquidGaskgIntvl(v);
      case "LiquidGas_G_UK_Intvl":
          return methodLiquidGasGUKIntvl(v);
      case "LiquidGas_G_US_Intvl":
          return methodLiquidGasGUSIntvl(v);
      case "DistrictHeating_Wh":
          return methodDistrictHeatingWh(v);
      case "GeothermalEnergy_Wh":
          return methodGeothermalEnergyWh(v);
      // "Cooling" and "Cooling_Intvl" match only those exact names. Longer names such as
      // "CoolingWater_Wh" or "CoolingLubricantFlow_m3_h" have their own cases and are never
      // captured here.
      case "Cooling":
          return methodCooling(v);
      case "DistrictCooling_Wh":
          return methodDistrictCoolingWh(v);
      case "DistrictHeating_Wh_Intvl":
          return methodDistrictHeatingWhIntvl(v);
      case "GeothermalEnergy_Wh_Intvl":
          return methodGeothermalEnergyWhIntvl(v);
      case "Cooling_Intvl":
          return methodCoolingIntvl(v);
      case "DistrictCooling_Wh_Intvl":
          return methodDistrictCoolingWhIntvl(v);
      case "Fuel_Wh":
          return methodFuelWh(v);
      case "Fuel_l":
          return methodFuell(v);
      case "Fuel_G_US":
          return methodFuelGUS(v);
      case "Fuel_G_UK":
          return methodFuelGUK(v);
      case "Fuel_Wh_Intvl":
          return methodFuelWhIntvl(v);
      case "Fuel_l_Intvl":
          return methodFuellIntvl(v);
      case "Fuel_G_US_Intvl":
          return methodFuelGUSIntvl(v);
      case "Fuel_G_UK_Intvl":
          return methodFuelGUKIntvl(v);
      case "Diesel_Wh":
          return methodDieselWh(v);
      case "Diesel_l":
          return methodDiesell(v);
      case "Diesel_G_US":
          return methodDieselGUS(v);
      case "Diesel_G_UK":
          return methodDieselGUK(v);
      case "Diesel_Wh_Intvl":
          return methodDieselWhIntvl(v);
      case "Diesel_l_Intvl":
          return methodDiesellIntvl(v);
      case "Diesel_G_US_Intvl":
          return methodDieselGUSIntvl(v);
      case "Diesel_G_UK_Intvl":
          return methodDieselGUKIntvl(v);
      case "Biodiesel_l":
          return methodBiodiesell(v);
      case "Biodiesel_G_US":
          return methodBiodieselGUS(v);
      case "Biodiesel_Wh":
          return methodBiodieselWh(v);
      case "Biodiesel_G_UK":
          return methodBiodieselGUK(v);
      case "Biodiesel_Wh_Intvl":
          return methodBiodieselWhIntvl(v);
      case "Biodiesel_l_Intvl":
          return methodBiodiesellIntvl(v);
      case "Biodiesel_G_US_Intvl":
          return methodBiodieselGUSIntvl(v);
      case "Biodiesel_G_UK_Intvl":
          return methodBiodieselGUKIntvl(v);
      case "Gasoline_Wh":
          return methodGasolineWh(v);
      case "Gasoline_l":
          return methodGasolinel(v);
      case "Gasoline_G_US":
          return methodGasolineGUS(v);
      case "Gasoline_G_UK":
          return methodGasolineGUK(v);
      case "Gasoline_Wh_Intvl":
          return methodGasolineWhIntvl(v);
      case "Gasoline_l_Intvl":
          return methodGasolinelIntvl(v);
      case "Gasoline_G_US_Intvl":
          return methodGasolineGUSIntvl(v);
      case "Gasoline_G_UK_Intvl":
          return methodGasolineGUKIntvl(v);
      case "Ethanol_Wh":
          return methodEthanolWh(v);
      case "Ethanol_l":
          return methodEthanoll(v);
      case "Ethanol_G_US":
          return methodEthanolGUS(v);
      case "Ethanol_G_UK":
          return methodEthanolGUK(v);
      case "Ethanol_Wh_Intvl":
          return methodEthanolWhIntvl(v);
      case "Ethanol_l_Intvl":
          return methodEthanollIntvl(v);
      case "Ethanol_G_US_Intvl":
          return methodEthanolGUSIntvl(v);
      case "Ethanol_G_UK_Intvl":
          return methodEthanolGUKIntvl(v);
      case "Bioethanol_Wh":
          return methodBioethanolWh(v);
      case "Bioethanol_l":
          return methodBioethanoll(v);
      case "Bioethanol_G_US":
          return methodBioethanolGUS(v);
      case "Bioethanol_G_UK":
          return methodBioethanolGUK(v);
      case "Bioethanol_Wh_Intvl":
          return methodBioethanolWhIntvl(v);
      case "Bioethanol_l_Intvl":
          return methodBioethanollIntvl(v);
      case "Bioethanol_G_US_Intvl":
          return methodBioethanolGUSIntvl(v);
      case "Bioethanol_G_UK_Intvl":
          return methodBioethanolGUKIntvl(v);
      case "Kerosene_Wh":
          return methodKeroseneWh(v);
      case "Kerosene_l":
          return methodKerosenel(v);
      case "Kerosene_G_US":
          return methodKeroseneGUS(v);
      case "Kerosene_G_UK":
          return methodKeroseneGUK(v);
      case "Kerosene_Wh_Intvl":
          return methodKeroseneWhIntvl(v);
      case "Kerosene_l_Intvl":
          return methodKerosenelIntvl(v);
      case "Kerosene_G_US_Intvl":
          return methodKeroseneGUSIntvl(v);
      case "Kerosene_G_UK_Intvl":
          return methodKeroseneGUKIntvl(v);
      case "Hydrogen_Wh":
          return methodHydrogenWh(v);
      case "Hydrogen_l":
          return methodHydrogenl(v);
      case "Hydrogen_m3":
          return methodHydrogenm3(v);
      case "Hydrogen_kg":
          return methodHydrogenkg(v);
      case "Hydrogen_Wh_Intvl":
          return methodHydrogenWhIntvl(v);
      case "Hydrogen_l_Intvl":
          return methodHydrogenlIntvl(v);
      case "Hydrogen_m3_Intvl":
          return methodHydrogenm3Intvl(v);
      case "Hydrogen_kg_Intvl":
          return methodHydrogenkgIntvl(v);
      case "HeatingOil_Wh":
          return methodHeatingOilWh(v);
      case "HeatingOil_l":
          return methodHeatingOill(v);
      case "HeatingOil_G_US":
          return methodHeatingOilGUS(v);
      case "HeatingOil_G_UK":
          return methodHeatingOilGUK(v);
      case "HeatingOil_Wh_Intvl":
          return methodHeatingOilWhIntvl(v);
      case "HeatingOil_l_Intvl":
          return methodHeatingOillIntvl(v);
      case "HeatingOil_G_US_Intvl":
          return methodHeatingOilGUSIntvl(v);
      case "HeatingOil_G_UK_Intvl":
          return methodHeatingOilGUKIntvl(v);
      case "FuelOil_Wh":
          return methodFuelOilWh(v);
      case "FuelOil_l":
          return methodFuelOill(v);
      case "FuelOil_G_US":
          return methodFuelOilGUS(v);
      case "FuelOil_G_UK":
          return methodFuelOilGUK(v);
      case "FuelOil_Wh_Intvl":
          return methodFuelOilWhIntvl(v);
      case "FuelOil_l_Intvl":
          return methodFuelOillIntvl(v);
      case "FuelOil_G_US_Intvl":
          return methodFuelOilGUSIntvl(v);
      case "FuelOil_G_UK_Intvl":
          return methodFuelOilGUKIntvl(v);
      case "LightOil_Wh":
          return methodLightOilWh(v);
      case "LightOil_l":
          return methodLightOill(v);
      case "LightOil_G_US":
          return methodLightOilGUS(v);
      case "LightOil_G_UK":
          return methodLightOilGUK(v);
      case "LightOil_Wh_Intvl":
          return methodLightOilWhIntvl(v);
      case "LightOil_l_Intvl":
          return methodLightOillIntvl(v);
      case "LightOil_G_US_Intvl":
          return methodLightOilGUSIntvl(v);
      case "LightOil_G_UK_Intvl":
          return methodLightOilGUKIntvl(v);
      case "SolidFuel_Wh":
          return methodSolidFuelWh(v);
      case "SolidFuel_kg":
          return methodSolidFuelkg(v);
      case "SolidFuel_Wh_Intvl":
          return methodSolidFuelWhIntvl(v);
      case "SolidFuel_kg_Intvl":
          return methodSolidFuelkgIntvl(v);
      case "BrownCoal_Wh":
          return methodBrownCoalWh(v);
      case "BrownCoal_kg":
          return methodBrownCoalkg(v);
      case "BrownCoal_Wh_Intvl":
          return methodBrownCoalWhIntvl(v);
      case "BrownCoal_kg_Intvl":
          return methodBrownCoalkgIntvl(v);
      case "StoneCoal_Wh":
          return methodStoneCoalWh(v);
      case "StoneCoal_kg":
          return methodStoneCoalkg(v);
      case "StoneCoal_Wh_Intvl":
          return methodStoneCoalWhIntvl(v);
      case "StoneCoal_kg_Intvl":
          return methodStoneCoalkgIntvl(v);
      case "Wood_Wh":
          return methodWoodWh(v);
      case "Wood_kg":
          return methodWoodkg(v);
      case "Wood_Wh_Intvl":
          return methodWoodWhIntvl(v);
      case "Wood_kg_Intvl":
          return methodWoodkgIntvl(v);
      case "WoodPellet_Wh":
          return methodWoodPelletWh(v);
      case "WoodPellet_kg":
          return methodWoodPelletkg(v);
      case "WoodPellet_Wh_Intvl":
          return methodWoodPelletWhIntvl(v);
      case "WoodPellet_kg_Intvl":
          return methodWoodPelletkgIntvl(v);
      case "CompressedAir_Wh":
          return methodCompressedAirWh(v);
      case "CompressedAir_Wh_Intvl":
          return methodCompressedAirWhIntvl(v);
      // "Water_G_US" and "Water_G_UK" have no "_l" or "_m3" counterpart under the bare "Water"
      // prefix in this switch. A name like "Water_l" is therefore not mapped and returns null.
      case "Water_G_US":
          return methodWaterGUS(v);
      case "Water_G_UK":
          return methodWaterGUK(v);
      case "Water_G_US_Intvl":
          return methodWaterGUSIntvl(v);
      case "Water_G_UK_Intvl":
          return methodWaterGUKIntvl(v);
      case "DrinkingWater_l":
          return methodDrinkingWaterl(v);
      case "DrinkingWater_G_US":
          return methodDrinkingWaterGUS(v);
      case "DrinkingWater_G_UK":
          return methodDrinkingWaterGUK(v);
      case "DrinkingWater_m3":
          return methodDrinkingWaterm3(v);
      case "DrinkingWater_l_Intvl":
          return methodDrinkingWaterlIntvl(v);
      case "DrinkingWater_G_US_Intvl":
          return methodDrinkingWaterGUSIntvl(v);
      case "DrinkingWater_G_UK_Intvl":
          return methodDrinkingWaterGUKIntvl(v);
      case "DrinkingWater_m3_Intvl":
          return methodDrinkingWaterm3Intvl(v);
      case "CoolingWater_Wh":
          return methodCoolingWaterWh(v);
      case "CoolingWater_l":
          return methodCoolingWaterl(v);
      case "CoolingWater_G_US":
          return methodCoolingWaterGUS(v);
      case "CoolingWater_G_UK":
          return methodCoolingWaterGUK(v);
      case "CoolingWater_Wh_Intvl":
          return methodCoolingWaterWhIntvl(v);
      case "CoolingWater_l_Intvl":
          return methodCoolingWaterlIntvl(v);
      case "CoolingWater_G_US_Intvl":
          return methodCoolingWaterGUSIntvl(v);
      case "CoolingWater_G_UK_Intvl":
          return methodCoolingWaterGUKIntvl(v);
      case "HotWater_Wh":
          return methodHotWaterWh(v);
      case "HotWater_l":
          return methodHotWaterl(v);
      case "HotWater_G_US":
          return methodHotWaterGUS(v);
      case "HotWater_G_UK":
          return methodHotWaterGUK(v);
      case "HotWater_Wh_Intvl":
          return methodHotWaterWhIntvl(v);
      case "HotWater_l_Intvl":
          return methodHotWaterlIntvl(v);
      case "HotWater_G_US_Intvl":
          return methodHotWaterGUSIntvl(v);
      case "HotWater_G_UK_Intvl":
          return methodHotWaterGUKIntvl(v);
      case "Fluid_Wh":
          return methodFluidWh(v);
      case "Fluid_l":
          return methodFluidl(v);
      case "Fluid_G_US":
          return methodFluidGUS(v);
      case "Fluid_G_UK":
          return methodFluidGUK(v);
      case "Fluid_kg":
          return methodFluidkg(v);
      case "Fluid_Wh_Intvl":
          return methodFluidWhIntvl(v);
      case "Fluid_l_Intvl":
          return methodFluidlIntvl(v);
      case "Fluid_G_US_Intvl":
          return methodFluidGUSIntvl(v);
      case "Fluid_G_UK_Intvl":
          return methodFluidGUKIntvl(v);
      case "Fluid_kg_Intvl":
          return methodFluidkgIntvl(v);
      case "Lubricant_Wh":
          return methodLubricantWh(v);
      case "Lubricant_l":
          return methodLubricantl(v);
      case "Lubricant_G_US":
          return methodLubricantGUS(v);
      case "Lubricant_G_UK":
          return methodLubricantGUK(v);
      case "Lubricant_kg":
          return methodLubricantkg(v);
      case "Lubricant_Wh_Intvl":
          return methodLubricantWhIntvl(v);
      case "Lubricant_l_Intvl":
          return methodLubricantlIntvl(v);
      case "Lubricant_G_US_Intvl":
          return methodLubricantGUSIntvl(v);
      case "Lubricant_G_UK_Intvl":
          return methodLubricantGUKIntvl(v);
      case "Lubricant_kg_Intvl":
          return methodLubricantkgIntvl(v);
      case "CompressedAirFlow_m3_h_Intvl":
          return methodCompressedAirFlowm3hIntvl(v);
      case "ActiveEnergySupplied_Intvl":
          return methodActiveEnergySuppliedIntvl(v);
      // The alarm and status names from here on are plain keys like the measured quantities. Each
      // returns whatever its handler builds, and an unlisted alarm name returns null the same way.
      case "MaximumValueExceeded":
          return methodMaximumValueExceeded(v);
      case "Watchdog":
          return methodWatchdog(v);
      case "EmergencyOff":
          return methodEmergencyOff(v);
      case "DataTransferAlarm":
          return methodDataTransferAlarm(v);
      case "MainMeterAlarm":
          return methodMainMeterAlarm(v);
      case "TCPModuleAlarm":
          return methodTCPModuleAlarm(v);
      case "FileError":
          return methodFileError(v);
      case "BusDeviceAlarm":
          return methodBusDeviceAlarm(v);
      case "EMailSendingAlarm":
          return methodEMailSendingAlarm(v);
      case "SubStationNotConnectedAlarm":
          return methodSubStationNotConnectedAlarm(v);
      case "CarloGavazziAnalinkAlarm":
          return methodCarloGavazziAnalinkAlarm(v);
      case "KNX_EIBAlarm":
          return methodKNXEIBAlarm(v);
      case "FTPClientAlarm":
          return methodFTPClientAlarm(v);
      case "ChargingStationNotConnectedAlarm":
          return methodChargingStationNotConnectedAlarm(v);
      case "SynchronousAlarm":
          return methodSynchronousAlarm(v);
      case "DragIndicatorCurrent":
          return methodDragIndicatorCurrent(v);
      case "DragIndicatorPowerSupply":
          return methodDragIndicatorPowerSupply(v);
      case "DragIndicatorPowerConsumption":
          return methodDragIndicatorPowerConsumption(v);
      case "DragIndicatorPowerApparent":
          return methodDragIndicatorPowerApparent(v);
      // Each kHz step of this TypeB family is its own key, from 3 to 20. A step not listed returns
      // null, even though names on both sides of it are mapped.
      case "TotalFailureCurrentACDC3kHzTypeB":
          return methodTotalFailureCurrentACDC3kHzTypeB(v);
      case "TotalFailureCurrentACDC4kHzTypeB":
          return methodTotalFailureCurrentACDC4kHzTypeB(v);
      case "TotalFailureCurrentACDC5kHzTypeB":
          return methodTotalFailureCurrentACDC5kHzTypeB(v);
      case "TotalFailureCurrentACDC6kHzTypeB":
          return methodTotalFailureCurrentACDC6kHzTypeB(v);
      case "TotalFailureCurrentACDC7kHzTypeB":
          return methodTotalFailureCurrentACDC7kHzTypeB(v);
      case "TotalFailureCurrentACDC8kHzTypeB":
          return methodTotalFailureCurrentACDC8kHzTypeB(v);
      case "TotalFailureCurrentACDC9kHzTypeB":
          return methodTotalFailureCurrentACDC9kHzTypeB(v);
      case "TotalFailureCurrentACDC10kHzTypeB":
          return methodTotalFailureCurrentACDC10kHzTypeB(v);
      case "TotalFailureCurrentACDC11kHzTypeB":
          return methodTotalFailureCurrentACDC11kHzTypeB(v);
      case "TotalFailureCurrentACDC12kHzTypeB":
          return methodTotalFailureCurrentACDC12kHzTypeB(v);
      case "TotalFailureCurrentACDC13kHzTypeB":
          return methodTotalFailureCurrentACDC13kHzTypeB(v);
      case "TotalFailureCurrentACDC14kHzTypeB":
          return methodTotalFailureCurrentACDC14kHzTypeB(v);
      case "TotalFailureCurrentACDC15kHzTypeB":
          return methodTotalFailureCurrentACDC15kHzTypeB(v);
      case "TotalFailureCurrentACDC16kHzTypeB":
          return methodTotalFailureCurrentACDC16kHzTypeB(v);
      case "TotalFailureCurrentACDC17kHzTypeB":
          return methodTotalFailureCurrentACDC17kHzTypeB(v);
      case "TotalFailureCurrentACDC18kHzTypeB":
          return methodTotalFailureCurrentACDC18kHzTypeB(v);
      case "TotalFailureCurrentACDC19kHzTypeB":
          return methodTotalFailureCurrentACDC19kHzTypeB(v);
      case "TotalFailureCurrentACDC20kHzTypeB":
          return methodTotalFailureCurrentACDC20kHzTypeB(v);
      case "U_LNAverage":
          return methodULNAverage(v);
      case "U_LLAverage":
          return methodULLAverage(v);
      case "I_LoadPct":
          return methodILoadPct(v);
      case "I_CurrentsAvg":
          return methodICurrentsAvg(v);
      case "I_LoadPctAvg":
          return methodILoadPctAvg(v);
      case "I_THDAvg":
          return methodITHDAvg(v);
      case "I_TDDAvg":
          return methodITDDAvg(v);
      case "ActiveEventFlags":
          return methodActiveEventFlags(v);
      // This name starts with "Harmonics_I" but is a separate key. Prefixes are never used for
      // matching here, so it never reaches the "Harmonics_I" handler.
      case "Harmonics_I_3kHz_To_20kHz":
          return methodHarmonicsI3kHzTo20kHz(v);
      case "CO2_t":
          return methodCO2t(v);
      case "CO2_t_Intvl":
          return methodCO2tIntvl(v);
      case "CO2ProductionRate_t_h":
          return methodCO2ProductionRateth(v);
      // This key is written "SupraHarmonics_" while the next one is written "Supraharmonic". Each
      // must be matched with its own casing, and neither catches values spelled the other way.
      case "SupraHarmonics_200HzBins_U_Compound":
          return methodsupraHarmonics200HzBinsUCompound(v);
      case "SupraharmonicVoltage200HzBin":
          return methodsupraharmonicVoltage200HzBin(v);
      case "GriddedMeanValueVoltage":
          return methodGriddedMeanValueVoltage(v);
      case "GriddedMeanValueCurrent":
          return methodGriddedMeanValueCurrent(v);
      case "GriddedMeanValuePowerActive":
          return methodGriddedMeanValuePowerActive(v);
      case "GriddedMeanValuePowerReactive":
          return methodGriddedMeanValuePowerReactive(v);
      case "GriddedMeanValuePowerApparent":
          return methodGriddedMeanValuePowerApparent(v);
      case "GriddedMeanValueCosPhi":
          return methodGriddedMeanValueCosPhi(v);
      case "VoltageDetection":
          return methodVoltageDetection(v);
      case "HealthCheckStatus":
          return methodHealthCheckStatus(v);
      case "HealthCheckStatusHistoric":
          return methodHealthCheckStatusHistoric(v);
      case "RatedCurrentExceeded":
          return methodRatedCurrentExceeded(v);
      // Every name not listed above ends here. The caller gets null rather than an exception and
      // has to check for it. A value name added elsewhere without a matching case below is mapped
      // to null with no error.
      default:
        return null;
    }
  }

  /**
   * Every fixed mapping below has the same shape. ret is declared null and tested at once, so the
   * ternary always picks the named constant and the method never returns null. The value parameter
   * is never read, so a null value is accepted. All methods share the IValue to Values signature,
   * including methodHarmonicCurrent, which does use its argument.
   */
  private static Values methodUnknown(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.Unknown : ret;
    return ret;
  }

  /**
   * Voltage group: each method returns its U_ constant whatever value it is given.
   */
  private static Values methodUEffective(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Effective : ret;
    return ret;
  }

  private static Values methodUOverAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_OverAbs : ret;
    return ret;
  }

  private static Values methodUOverRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_OverRel : ret;
    return ret;
  }

  private static Values methodUUnderAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_UnderAbs : ret;
    return ret;
  }

  private static Values methodUUnderRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_UnderRel : ret;
    return ret;
  }

  private static Values methodUCrestFactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_CrestFactor : ret;
    return ret;
  }

  private static Values methodUNegativePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_NegativePeak : ret;
    return ret;
  }

  private static Values methodUPositivePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_PositivePeak : ret;
    return ret;
  }

  private static Values methodUPeakPeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_PeakPeak : ret;
    return ret;
  }

  private static Values methodUReal(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Real : ret;
    return ret;
  }

  private static Values methodUImg(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Img : ret;
    return ret;
  }

  private static Values methodUFund(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Fund : ret;
    return ret;
  }

  /**
   * The lower-case suffix is kept exactly as the constant is spelled in Values.
   */
  private static Values methodUrcf(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_rcf : ret;
    return ret;
  }

  /**
   * The current group repeats the voltage group one to one, with I_ in place of U_. It also adds
   * methodIDC, which has no U_ counterpart here.
   */
  private static Values methodIEffective(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Effective : ret;
    return ret;
  }

  private static Values methodIOverAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_OverAbs : ret;
    return ret;
  }

  private static Values methodIOverRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_OverRel : ret;
    return ret;
  }

  private static Values methodIUnderAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_UnderAbs : ret;
    return ret;
  }

  private static Values methodIUnderRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_UnderRel : ret;
    return ret;
  }

  private static Values methodICrestFactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_CrestFactor : ret;
    return ret;
  }

  private static Values methodINegativePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_NegativePeak : ret;
    return ret;
  }

  private static Values methodIPositivePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_PositivePeak : ret;
    return ret;
  }

  private static Values methodIPeakPeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_PeakPeak : ret;
    return ret;
  }

  private static Values methodIReal(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Real : ret;
    return ret;
  }

  private static Values methodIImg(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Img : ret;
    return ret;
  }

  private static Values methodIFund(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Fund : ret;
    return ret;
  }

  private static Values methodIrcf(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_rcf : ret;
    return ret;
  }

  /**
   * DC is mapped for current only. No method in this class yields a voltage DC constant.
   */
  private static Values methodIDC(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_DC : ret;
    return ret;
  }

  /**
   * From here on, constants are not split by U and I. One method covers each quantity.
   */
  private static Values methodPowerActive(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerActive : ret;
    return ret;
  }

  private static Values methodPowerApparent(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerApparent : ret;
    return ret;
  }

  private static Values methodPowerReactive(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerReactive : ret;
    return ret;
  }

  private static Values methodPowerDistortion(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerDistortion : ret;
    return ret;
  }

  private static Values methodFrequency(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.Frequency : ret;
    return ret;
  }

  private static Values methodCosPhi(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.CosPhi : ret;
    return ret;
  }

  private static Values methodPowerfactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.Powerfactor : ret;
    return ret;
  }

  private static Values methodPhaseAngle(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PhaseAngle : ret;
    return ret;
  }

  private static Values methodKFactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.KFactor : ret;
    return ret;
  }


  private static Values methodTotalHarmonicDisturbationU(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalHarmonicDisturbation_U : ret;
    return ret;
  }

  private static Values methodTotalHarmonicDisturbationI(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalHarmonicDisturbation_I : ret;
    return ret;
  }

  /**
   * These map to the interharmonic totals, which are separate constants from the harmonic totals
   * just above. Keep each pair on its own constant.
   */
  private static Values methodTotalinterHarmonicDisturbationU(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalinterHarmonicDisturbation_U : ret;
    return ret;
  }

  private static Values methodTotalinterHarmonicDisturbationI(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalinterHarmonicDisturbation_I : ret;
    return ret;
  }

  /**
   * The only method here that reads its argument: it picks a Harmonic_I constant from the IIndex
   * tag on value. Unlike the other methods it can return null instead of a constant, so callers
   * must handle a null result.
   */
  private static Values methodHarmonicCurrent(final IValue value) {
    // ret is still null when the ternary below runs, so the lookup branch is always taken.
    Values ret = null;
    // The index tag is one higher than the number of the Harmonic_I constant.
    ret = ret != null ? ret : value.lookup(IIndex.class).map(idx -> {
      // Accepted indexes run from 1 to 201 inclusive. For example, index 1 gives Harmonic_I_0,
      // index 50 gives Harmonic_I_49, and index 201 gives Harmonic_I_200.
      switch (idx.getIndex()) {
      // The cases form one unbroken run with a fixed offset of one. A new Harmonic_I_201 constant
      // would need a matching case 202; skipping a case would send that index to the null below.
      case 1:
        return Values.Harmonic_I_0;
      case 2:
        return Values.Harmonic_I_1;
      case 3:
        return Values.Harmonic_I_2;
      case 4:
        return Values.Harmonic_I_3;
      case 5:
        return Values.Harmonic_I_4;
      case 6:
        return Values.Harmonic_I_5;
      case 7:
        return Values.Harmonic_I_6;
      case 8:
        return Values.Harmonic_I_7;
      case 9:
        return Values.Harmonic_I_8;
      case 10:
        return Values.Harmonic_I_9;
      case 11:
        return Values.Harmonic_I_10;
      case 12:
        return Values.Harmonic_I_11;
      case 13:
        return Values.Harmonic_I_12;
      case 14:
        return Values.Harmonic_I_13;
      case 15:
        return Values.Harmonic_I_14;
      case 16:
        return Values.Harmonic_I_15;
      case 17:
        return Values.Harmonic_I_16;
      case 18:
        return Values.Harmonic_I_17;
      case 19:
        return Values.Harmonic_I_18;
      case 20:
        return Values.Harmonic_I_19;
      case 21:
        return Values.Harmonic_I_20;
      case 22:
        return Values.Harmonic_I_21;
      case 23:
        return Values.Harmonic_I_22;
      case 24:
        return Values.Harmonic_I_23;
      case 25:
        return Values.Harmonic_I_24;
      case 26:
        return Values.Harmonic_I_25;
      case 27:
        return Values.Harmonic_I_26;
      case 28:
        return Values.Harmonic_I_27;
      case 29:
        return Values.Harmonic_I_28;
      case 30:
        return Values.Harmonic_I_29;
      case 31:
        return Values.Harmonic_I_30;
      case 32:
        return Values.Harmonic_I_31;
      case 33:
        return Values.Harmonic_I_32;
      case 34:
        return Values.Harmonic_I_33;
      case 35:
        return Values.Harmonic_I_34;
      case 36:
        return Values.Harmonic_I_35;
      case 37:
        return Values.Harmonic_I_36;
      case 38:
        return Values.Harmonic_I_37;
      case 39:
        return Values.Harmonic_I_38;
      case 40:
        return Values.Harmonic_I_39;
      case 41:
        return Values.Harmonic_I_40;
      case 42:
        return Values.Harmonic_I_41;
      case 43:
        return Values.Harmonic_I_42;
      case 44:
        return Values.Harmonic_I_43;
      case 45:
        return Values.Harmonic_I_44;
      case 46:
        return Values.Harmonic_I_45;
      case 47:
        return Values.Harmonic_I_46;
      case 48:
        return Values.Harmonic_I_47;
      case 49:
        return Values.Harmonic_I_48;
      case 50:
        return Values.Harmonic_I_49;
      case 51:
        return Values.Harmonic_I_50;
      case 52:
        return Values.Harmonic_I_51;
      case 53:
        return Values.Harmonic_I_52;
      case 54:
        return Values.Harmonic_I_53;
      case 55:
        return Values.Harmonic_I_54;
      case 56:
        return Values.Harmonic_I_55;
      case 57:
        return Values.Harmonic_I_56;
      case 58:
        return Values.Harmonic_I_57;
      case 59:
        return Values.Harmonic_I_58;
      case 60:
        return Values.Harmonic_I_59;
      case 61:
        return Values.Harmonic_I_60;
      case 62:
        return Values.Harmonic_I_61;
      case 63:
        return Values.Harmonic_I_62;
      case 64:
        return Values.Harmonic_I_63;
      case 65:
        return Values.Harmonic_I_64;
      case 66:
        return Values.Harmonic_I_65;
      case 67:
        return Values.Harmonic_I_66;
      case 68:
        return Values.Harmonic_I_67;
      case 69:
        return Values.Harmonic_I_68;
      case 70:
        return Values.Harmonic_I_69;
      case 71:
        return Values.Harmonic_I_70;
      case 72:
        return Values.Harmonic_I_71;
      case 73:
        return Values.Harmonic_I_72;
      case 74:
        return Values.Harmonic_I_73;
      case 75:
        return Values.Harmonic_I_74;
      case 76:
        return Values.Harmonic_I_75;
      case 77:
        return Values.Harmonic_I_76;
      case 78:
        return Values.Harmonic_I_77;
      case 79:
        return Values.Harmonic_I_78;
      case 80:
        return Values.Harmonic_I_79;
      case 81:
        return Values.Harmonic_I_80;
      case 82:
        return Values.Harmonic_I_81;
      case 83:
        return Values.Harmonic_I_82;
      case 84:
        return Values.Harmonic_I_83;
      case 85:
        return Values.Harmonic_I_84;
      case 86:
        return Values.Harmonic_I_85;
      case 87:
        return Values.Harmonic_I_86;
      case 88:
        return Values.Harmonic_I_87;
      case 89:
        return Values.Harmonic_I_88;
      case 90:
        return Values.Harmonic_I_89;
      case 91:
        return Values.Harmonic_I_90;
      case 92:
        return Values.Harmonic_I_91;
      case 93:
        return Values.Harmonic_I_92;
      case 94:
        return Values.Harmonic_I_93;
      case 95:
        return Values.Harmonic_I_94;
      case 96:
        return Values.Harmonic_I_95;
      case 97:
        return Values.Harmonic_I_96;
      case 98:
        return Values.Harmonic_I_97;
      case 99:
        return Values.Harmonic_I_98;
      case 100:
        return Values.Harmonic_I_99;
      case 101:
        return Values.Harmonic_I_100;
      case 102:
        return Values.Harmonic_I_101;
      case 103:
        return Values.Harmonic_I_102;
      case 104:
        return Values.Harmonic_I_103;
      case 105:
        return Values.Harmonic_I_104;
      case 106:
        return Values.Harmonic_I_105;
      case 107:
        return Values.Harmonic_I_106;
      case 108:
        return Values.Harmonic_I_107;
      case 109:
        return Values.Harmonic_I_108;
      case 110:
        return Values.Harmonic_I_109;
      case 111:
        return Values.Harmonic_I_110;
      case 112:
        return Values.Harmonic_I_111;
      case 113:
        return Values.Harmonic_I_112;
      case 114:
        return Values.Harmonic_I_113;
      case 115:
        return Values.Harmonic_I_114;
      case 116:
        return Values.Harmonic_I_115;
      case 117:
        return Values.Harmonic_I_116;
      case 118:
        return Values.Harmonic_I_117;
      case 119:
        return Values.Harmonic_I_118;
      case 120:
        return Values.Harmonic_I_119;
      case 121:
        return Values.Harmonic_I_120;
      case 122:
        return Values.Harmonic_I_121;
      case 123:
        return Values.Harmonic_I_122;
      case 124:
        return Values.Harmonic_I_123;
      case 125:
        return Values.Harmonic_I_124;
      case 126:
        return Values.Harmonic_I_125;
      case 127:
        return Values.Harmonic_I_126;
      case 128:
        return Values.Harmonic_I_127;
      case 129:
        return Values.Harmonic_I_128;
      case 130:
        return Values.Harmonic_I_129;
      case 131:
        return Values.Harmonic_I_130;
      case 132:
        return Values.Harmonic_I_131;
      case 133:
        return Values.Harmonic_I_132;
      case 134:
        return Values.Harmonic_I_133;
      case 135:
        return Values.Harmonic_I_134;
      case 136:
        return Values.Harmonic_I_135;
      case 137:
        return Values.Harmonic_I_136;
      case 138:
        return Values.Harmonic_I_137;
      case 139:
        return Values.Harmonic_I_138;
      case 140:
        return Values.Harmonic_I_139;
      case 141:
        return Values.Harmonic_I_140;
      case 142:
        return Values.Harmonic_I_141;
      case 143:
        return Values.Harmonic_I_142;
      case 144:
        return Values.Harmonic_I_143;
      case 145:
        return Values.Harmonic_I_144;
      case 146:
        return Values.Harmonic_I_145;
      case 147:
        return Values.Harmonic_I_146;
      case 148:
        return Values.Harmonic_I_147;
      case 149:
        return Values.Harmonic_I_148;
      case 150:
        return Values.Harmonic_I_149;
      case 151:
        return Values.Harmonic_I_150;
      case 152:
        return Values.Harmonic_I_151;
      case 153:
        return Values.Harmonic_I_152;
      case 154:
        return Values.Harmonic_I_153;
      case 155:
        return Values.Harmonic_I_154;
      case 156:
        return Values.Harmonic_I_155;
      case 157:
        return Values.Harmonic_I_156;
      case 158:
        return Values.Harmonic_I_157;
      case 159:
        return Values.Harmonic_I_158;
      case 160:
        return Values.Harmonic_I_159;
      case 161:
        return Values.Harmonic_I_160;
      case 162:
        return Values.Harmonic_I_161;
      case 163:
        return Values.Harmonic_I_162;
      case 164:
        return Values.Harmonic_I_163;
      case 165:
        return Values.Harmonic_I_164;
      case 166:
        return Values.Harmonic_I_165;
      case 167:
        return Values.Harmonic_I_166;
      case 168:
        return Values.Harmonic_I_167;
      case 169:
        return Values.Harmonic_I_168;
      case 170:
        return Values.Harmonic_I_169;
      case 171:
        return Values.Harmonic_I_170;
      case 172:
        return Values.Harmonic_I_171;
      case 173:
        return Values.Harmonic_I_172;
      case 174:
        return Values.Harmonic_I_173;
      case 175:
        return Values.Harmonic_I_174;
      case 176:
        return Values.Harmonic_I_175;
      case 177:
        return Values.Harmonic_I_176;
      case 178:
        return Values.Harmonic_I_177;
      case 179:
        return Values.Harmonic_I_178;
      case 180:
        return Values.Harmonic_I_179;
      case 181:
        return Values.Harmonic_I_180;
      case 182:
        return Values.Harmonic_I_181;
      case 183:
        return Values.Harmonic_I_182;
      case 184:
        return Values.Harmonic_I_183;
      case 185:
        return Values.Harmonic_I_184;
      case 186:
        return Values.Harmonic_I_185;
      case 187:
        return Values.Harmonic_I_186;
      case 188:
        return Values.Harmonic_I_187;
      case 189:
        return Values.Harmonic_I_188;
      case 190:
        return Values.Harmonic_I_189;
      case 191:
        return Values.Harmonic_I_190;
      case 192:
        return Values.Harmonic_I_191;
      case 193:
        return Values.Harmonic_I_192;
      case 194:
        return Values.Harmonic_I_193;
      case 195:
        return Values.Harmonic_I_194;
      case 196:
        return Values.Harmonic_I_195;
      case 197:
        return Values.Harmonic_I_196;
      case 198:
        return Values.Harmonic_I_197;
      case 199:
        return Values.Harmonic_I_198;
      case 200:
        return Values.Harmonic_I_199;
      case 201:
        return Values.Harmonic_I_200;
      }
      // Reached for 0, negative indexes and anything above 201. The null returned from the lambda
      // leads to a null from orElse, so these indexes give the same result as a missing tag.
      return null;
    }).orElse(null);
    // Null here means either that value has no IIndex tag or that the index is out of range. value
    // itself must not be null, because lookup is called on it directly.
    return ret;
  }

    /**
     * map to: {@link Values#Harmonic_I_rel_0} etc.
     * 
     * @param v value
     * @return the legacy constant for the value's index, or {@code null} if there is none
     */
    @SuppressWarnings({ "checkstyle:CSIgnoreRestOfFile" })
    private static Values methodHarmonicCurrentRelative(IValue v) {
        Values ret = null;
        // The index comes from the IIndex tag carried by v. If v has no such tag, the lookup is
        // empty and the method returns null without entering the switch. A null v fails here
        // before any lookup.
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
            // The index is one-based but the legacy constant suffixes are zero-based, so index n
            // maps to Harmonic_I_rel_(n-1). For example, index 1 gives Harmonic_I_rel_0, index 2
            // gives Harmonic_I_rel_1 and index 201 gives Harmonic_I_rel_200. Any case added or
            // changed must keep this offset of one, or every harmonic is shifted onto its
            // neighbour.
            switch (idx.getIndex()) {
                // Index 0 has no case of its own and falls through to default, so it yields null
                // rather than Harmonic_I_rel_0.
                case 1:
                    return Values.Harmonic_I_rel_0;
                case 2:
                    return Values.Harmonic_I_rel_1;
                case 3:
                    return Values.Harmonic_I_rel_2;
                case 4:
                    return Values.Harmonic_I_rel_3;
                case 5:
                    return Values.Harmonic_I_rel_4;
                case 6:
                    return Values.Harmonic_I_rel_5;
                case 7:
                    return Values.Harmonic_I_rel_6;
                case 8:
                    return Values.Harmonic_I_rel_7;
                case 9:
                    return Values.Harmonic_I_rel_8;
                case 10:
                    return Values.Harmonic_I_rel_9;
                case 11:
                    return Values.Harmonic_I_rel_10;
                case 12:
                    return Values.Harmonic_I_rel_11;
                case 13:
                    return Values.Harmonic_I_rel_12;
                case 14:
                    return Values.Harmonic_I_rel_13;
                case 15:
                    return Values.Harmonic_I_rel_14;
                case 16:
                    return Values.Harmonic_I_rel_15;
                case 17:
                    return Values.Harmonic_I_rel_16;
                case 18:
                    return Values.Harmonic_I_rel_17;
                case 19:
                    return Values.Harmonic_I_rel_18;
                case 20:
                    return Values.Harmonic_I_rel_19;
                case 21:
                    return Values.Harmonic_I_rel_20;
                case 22:
                    return Values.Harmonic_I_rel_21;
                case 23:
                    return Values.Harmonic_I_rel_22;
                case 24:
                    return Values.Harmonic_I_rel_23;
                case 25:
                    return Values.Harmonic_I_rel_24;
                case 26:
                    return Values.Harmonic_I_rel_25;
                case 27:
                    return Values.Harmonic_I_rel_26;
                case 28:
                    return Values.Harmonic_I_rel_27;
                case 29:
                    return Values.Harmonic_I_rel_28;
                case 30:
                    return Values.Harmonic_I_rel_29;
                case 31:
                    return Values.Harmonic_I_rel_30;
                case 32:
                    return Values.Harmonic_I_rel_31;
                case 33:
                    return Values.Harmonic_I_rel_32;
                case 34:
                    return Values.Harmonic_I_rel_33;
                case 35:
                    return Values.Harmonic_I_rel_34;
                case 36:
                    return Values.Harmonic_I_rel_35;
                case 37:
                    return Values.Harmonic_I_rel_36;
                case 38:
                    return Values.Harmonic_I_rel_37;
                case 39:
                    return Values.Harmonic_I_rel_38;
                case 40:
                    return Values.Harmonic_I_rel_39;
                case 41:
                    return Values.Harmonic_I_rel_40;
                case 42:
                    return Values.Harmonic_I_rel_41;
                case 43:
                    return Values.Harmonic_I_rel_42;
                case 44:
                    return Values.Harmonic_I_rel_43;
                case 45:
                    return Values.Harmonic_I_rel_44;
                case 46:
                    return Values.Harmonic_I_rel_45;
                case 47:
                    return Values.Harmonic_I_rel_46;
                case 48:
                    return Values.Harmonic_I_rel_47;
                case 49:
                    return Values.Harmonic_I_rel_48;
                case 50:
                    return Values.Harmonic_I_rel_49;
                case 51:
                    return Values.Harmonic_I_rel_50;
                case 52:
                    return Values.Harmonic_I_rel_51;
                case 53:
                    return Values.Harmonic_I_rel_52;
                case 54:
                    return Values.Harmonic_I_rel_53;
                case 55:
                    return Values.Harmonic_I_rel_54;
                case 56:
                    return Values.Harmonic_I_rel_55;
                case 57:
                    return Values.Harmonic_I_rel_56;
                case 58:
                    return Values.Harmonic_I_rel_57;
                case 59:
                    return Values.Harmonic_I_rel_58;
                case 60:
                    return Values.Harmonic_I_rel_59;
                case 61:
                    return Values.Harmonic_I_rel_60;
                case 62:
                    return Values.Harmonic_I_rel_61;
                case 63:
                    return Values.Harmonic_I_rel_62;
                case 64:
                    return Values.Harmonic_I_rel_63;
                case 65:
                    return Values.Harmonic_I_rel_64;
                case 66:
                    return Values.Harmonic_I_rel_65;
                case 67:
                    return Values.Harmonic_I_rel_66;
                case 68:
                    return Values.Harmonic_I_rel_67;
                case 69:
                    return Values.Harmonic_I_rel_68;
                case 70:
                    return Values.Harmonic_I_rel_69;
                case 71:
                    return Values.Harmonic_I_rel_70;
                case 72:
                    return Values.Harmonic_I_rel_71;
                case 73:
                    return Values.Harmonic_I_rel_72;
                case 74:
                    return Values.Harmonic_I_rel_73;
                case 75:
                    return Values.Harmonic_I_rel_74;
                case 76:
                    return Values.Harmonic_I_rel_75;
                case 77:
                    return Values.Harmonic_I_rel_76;
                case 78:
                    return Values.Harmonic_I_rel_77;
                case 79:
                    return Values.Harmonic_I_rel_78;
                case 80:
                    return Values.Harmonic_I_rel_79;
                case 81:
                    return Values.Harmonic_I_rel_80;
                case 82:
                    return Values.Harmonic_I_rel_81;
                case 83:
                    return Values.Harmonic_I_rel_82;
                case 84:
                    return Values.Harmonic_I_rel_83;
                case 85:
                    return Values.Harmonic_I_rel_84;
                case 86:
                    return Values.Harmonic_I_rel_85;
                case 87:
                    return Values.Harmonic_I_rel_86;
                case 88:
                    return Values.Harmonic_I_rel_87;
                case 89:
                    return Values.Harmonic_I_rel_88;
                case 90:
                    return Values.Harmonic_I_rel_89;
                case 91:
                    return Values.Harmonic_I_rel_90;
                case 92:
                    return Values.Harmonic_I_rel_91;
                case 93:
                    return Values.Harmonic_I_rel_92;
                case 94:
                    return Values.Harmonic_I_rel_93;
                case 95:
                    return Values.Harmonic_I_rel_94;
                case 96:
                    return Values.Harmonic_I_rel_95;
                case 97:
                    return Values.Harmonic_I_rel_96;
                case 98:
                    return Values.Harmonic_I_rel_97;
                case 99:
                    return Values.Harmonic_I_rel_98;
                case 100:
                    return Values.Harmonic_I_rel_99;
                case 101:
                    return Values.Harmonic_I_rel_100;
                case 102:
                    return Values.Harmonic_I_rel_101;
                case 103:
                    return Values.Harmonic_I_rel_102;
                case 104:
                    return Values.Harmonic_I_rel_103;
                case 105:
                    return Values.Harmonic_I_rel_104;
                case 106:
                    return Values.Harmonic_I_rel_105;
                case 107:
                    return Values.Harmonic_I_rel_106;
                case 108:
                    return Values.Harmonic_I_rel_107;
                case 109:
                    return Values.Harmonic_I_rel_108;
                case 110:
                    return Values.Harmonic_I_rel_109;
                case 111:
                    return Values.Harmonic_I_rel_110;
                case 112:
                    return Values.Harmonic_I_rel_111;
                case 113:
                    return Values.Harmonic_I_rel_112;
                case 114:
                    return Values.Harmonic_I_rel_113;
                case 115:
                    return Values.Harmonic_I_rel_114;
                case 116:
                    return Values.Harmonic_I_rel_115;
                case 117:
                    return Values.Harmonic_I_rel_116;
                case 118:
                    return Values.Harmonic_I_rel_117;
                case 119:
                    return Values.Harmonic_I_rel_118;
                case 120:
                    return Values.Harmonic_I_rel_119;
                case 121:
                    return Values.Harmonic_I_rel_120;
                case 122:
                    return Values.Harmonic_I_rel_121;
                case 123:
                    return Values.Harmonic_I_rel_122;
                case 124:
                    return Values.Harmonic_I_rel_123;
                case 125:
                    return Values.Harmonic_I_rel_124;
                case 126:
                    return Values.Harmonic_I_rel_125;
                case 127:
                    return Values.Harmonic_I_rel_126;
                case 128:
                    return Values.Harmonic_I_rel_127;
                case 129:
                    return Values.Harmonic_I_rel_128;
                case 130:
                    return Values.Harmonic_I_rel_129;
                case 131:
                    return Values.Harmonic_I_rel_130;
                case 132:
                    return Values.Harmonic_I_rel_131;
                case 133:
                    return Values.Harmonic_I_rel_132;
                case 134:
                    return Values.Harmonic_I_rel_133;
                case 135:
                    return Values.Harmonic_I_rel_134;
                case 136:
                    return Values.Harmonic_I_rel_135;
                case 137:
                    return Values.Harmonic_I_rel_136;
                case 138:
                    return Values.Harmonic_I_rel_137;
                case 139:
                    return Values.Harmonic_I_rel_138;
                case 140:
                    return Values.Harmonic_I_rel_139;
                case 141:
                    return Values.Harmonic_I_rel_140;
                case 142:
                    return Values.Harmonic_I_rel_141;
                case 143:
                    return Values.Harmonic_I_rel_142;
                case 144:
                    return Values.Harmonic_I_rel_143;
                case 145:
                    return Values.Harmonic_I_rel_144;
                case 146:
                    return Values.Harmonic_I_rel_145;
                case 147:
                    return Values.Harmonic_I_rel_146;
                case 148:
                    return Values.Harmonic_I_rel_147;
                case 149:
                    return Values.Harmonic_I_rel_148;
                case 150:
                    return Values.Harmonic_I_rel_149;
                case 151:
                    return Values.Harmonic_I_rel_150;
                case 152:
                    return Values.Harmonic_I_rel_151;
                case 153:
                    return Values.Harmonic_I_rel_152;
                case 154:
                    return Values.Harmonic_I_rel_153;
                case 155:
                    return Values.Harmonic_I_rel_154;
                case 156:
                    return Values.Harmonic_I_rel_155;
                case 157:
                    return Values.Harmonic_I_rel_156;
                case 158:
                    return Values.Harmonic_I_rel_157;
                case 159:
                    return Values.Harmonic_I_rel_158;
                case 160:
                    return Values.Harmonic_I_rel_159;
                case 161:
                    return Values.Harmonic_I_rel_160;
                case 162:
                    return Values.Harmonic_I_rel_161;
                case 163:
                    return Values.Harmonic_I_rel_162;
                case 164:
                    return Values.Harmonic_I_rel_163;
                case 165:
                    return Values.Harmonic_I_rel_164;
                case 166:
                    return Values.Harmonic_I_rel_165;
                case 167:
                    return Values.Harmonic_I_rel_166;
                case 168:
                    return Values.Harmonic_I_rel_167;
                case 169:
                    return Values.Harmonic_I_rel_168;
                case 170:
                    return Values.Harmonic_I_rel_169;
                case 171:
                    return Values.Harmonic_I_rel_170;
                case 172:
                    return Values.Harmonic_I_rel_171;
                case 173:
                    return Values.Harmonic_I_rel_172;
                case 174:
                    return Values.Harmonic_I_rel_173;
                case 175:
                    return Values.Harmonic_I_rel_174;
                case 176:
                    return Values.Harmonic_I_rel_175;
                case 177:
                    return Values.Harmonic_I_rel_176;
                case 178:
                    return Values.Harmonic_I_rel_177;
                case 179:
                    return Values.Harmonic_I_rel_178;
                case 180:
                    return Values.Harmonic_I_rel_179;
                case 181:
                    return Values.Harmonic_I_rel_180;
                case 182:
                    return Values.Harmonic_I_rel_181;
                case 183:
                    return Values.Harmonic_I_rel_182;
                case 184:
                    return Values.Harmonic_I_rel_183;
                case 185:
                    return Values.Harmonic_I_rel_184;
                case 186:
                    return Values.Harmonic_I_rel_185;
                case 187:
                    return Values.Harmonic_I_rel_186;
                case 188:
                    return Values.Harmonic_I_rel_187;
                case 189:
                    return Values.Harmonic_I_rel_188;
                case 190:
                    return Values.Harmonic_I_rel_189;
                case 191:
                    return Values.Harmonic_I_rel_190;
                case 192:
                    return Values.Harmonic_I_rel_191;
                case 193:
                    return Values.Harmonic_I_rel_192;
                case 194:
                    return Values.Harmonic_I_rel_193;
                case 195:
                    return Values.Harmonic_I_rel_194;
                case 196:
                    return Values.Harmonic_I_rel_195;
                case 197:
                    return Values.Harmonic_I_rel_196;
                case 198:
                    return Values.Harmonic_I_rel_197;
                case 199:
                    return Values.Harmonic_I_rel_198;
                case 200:
                    return Values.Harmonic_I_rel_199;
                case 201:
                    return Values.Harmonic_I_rel_200;
                // Every index outside 1..201, including 0 and negative numbers, has no legacy
                // constant. Returning null from the lambda makes Optional.map produce an empty
                // Optional, so the orElse below turns this into the same null result as a missing
                // index tag.
                default:
                    return null;
            }
        }).orElse(null);
        // A null result has two causes: v carries no IIndex tag, or its index lies outside 1..201.
        // A caller cannot tell these apart from the return value alone.
        return ret;
    }

  // Maps a harmonic voltage index to its matching Values constant; index 1 maps to Harmonic_U_0.
  private static Values methodHarmonicVoltage(IValue v) {
    // ret starts as null, so the conditional on the next line always evaluates the index lookup. A
    // non-null value already held in ret would be returned unchanged instead.
    Values ret = null;
    // If the lookup finds no IIndex, orElse(null) makes the method return null rather than throw.
    // A null v is dereferenced here and throws NullPointerException.
    ret = ret != null ? ret : v.lookup(IIndex.class).map(i -> {
      // Indices map with an offset of one: index n returns Harmonic_U_(n-1), so 2 gives
      // Harmonic_U_1 and 201 gives Harmonic_U_200. Only 1 to 201 have cases, and any added case
      // has to keep the same offset.
      switch (i.getIndex()) {
        // The lowest accepted index is 1. Index 0 and negative indices reach the default branch.
        case 1:
          return Values.Harmonic_U_0;
        case 2:
          return Values.Harmonic_U_1;
        case 3:
          return Values.Harmonic_U_2;
        case 4:
          return Values.Harmonic_U_3;
        case 5:
          return Values.Harmonic_U_4;
        case 6:
          return Values.Harmonic_U_5;
        case 7:
          return Values.Harmonic_U_6;
        case 8:
          return Values.Harmonic_U_7;
        case 9:
          return Values.Harmonic_U_8;
        case 10:
          return Values.Harmonic_U_9;
        case 11:
          return Values.Harmonic_U_10;
        case 12:
          return Values.Harmonic_U_11;
        case 13:
          return Values.Harmonic_U_12;
        case 14:
          return Values.Harmonic_U_13;
        case 15:
          return Values.Harmonic_U_14;
        case 16:
          return Values.Harmonic_U_15;
        case 17:
          return Values.Harmonic_U_16;
        case 18:
          return Values.Harmonic_U_17;
        case 19:
          return Values.Harmonic_U_18;
        case 20:
          return Values.Harmonic_U_19;
        case 21:
          return Values.Harmonic_U_20;
        case 22:
          return Values.Harmonic_U_21;
        case 23:
          return Values.Harmonic_U_22;
        case 24:
          return Values.Harmonic_U_23;
        case 25:
          return Values.Harmonic_U_24;
        case 26:
          return Values.Harmonic_U_25;
        case 27:
          return Values.Harmonic_U_26;
        case 28:
          return Values.Harmonic_U_27;
        case 29:
          return Values.Harmonic_U_28;
        case 30:
          return Values.Harmonic_U_29;
        case 31:
          return Values.Harmonic_U_30;
        case 32:
          return Values.Harmonic_U_31;
        case 33:
          return Values.Harmonic_U_32;
        case 34:
          return Values.Harmonic_U_33;
        case 35:
          return Values.Harmonic_U_34;
        case 36:
          return Values.Harmonic_U_35;
        case 37:
          return Values.Harmonic_U_36;
        case 38:
          return Values.Harmonic_U_37;
        case 39:
          return Values.Harmonic_U_38;
        case 40:
          return Values.Harmonic_U_39;
        case 41:
          return Values.Harmonic_U_40;
        case 42:
          return Values.Harmonic_U_41;
        case 43:
          return Values.Harmonic_U_42;
        case 44:
          return Values.Harmonic_U_43;
        case 45:
          return Values.Harmonic_U_44;
        case 46:
          return Values.Harmonic_U_45;
        case 47:
          return Values.Harmonic_U_46;
        case 48:
          return Values.Harmonic_U_47;
        case 49:
          return Values.Harmonic_U_48;
        case 50:
          return Values.Harmonic_U_49;
        case 51:
          return Values.Harmonic_U_50;
        case 52:
          return Values.Harmonic_U_51;
        case 53:
          return Values.Harmonic_U_52;
        case 54:
          return Values.Harmonic_U_53;
        case 55:
          return Values.Harmonic_U_54;
        case 56:
          return Values.Harmonic_U_55;
        case 57:
          return Values.Harmonic_U_56;
        case 58:
          return Values.Harmonic_U_57;
        case 59:
          return Values.Harmonic_U_58;
        case 60:
          return Values.Harmonic_U_59;
        case 61:
          return Values.Harmonic_U_60;
        case 62:
          return Values.Harmonic_U_61;
        case 63:
          return Values.Harmonic_U_62;
        case 64:
          return Values.Harmonic_U_63;
        case 65:
          return Values.Harmonic_U_64;
        case 66:
          return Values.Harmonic_U_65;
        case 67:
          return Values.Harmonic_U_66;
        case 68:
          return Values.Harmonic_U_67;
        case 69:
          return Values.Harmonic_U_68;
        case 70:
          return Values.Harmonic_U_69;
        case 71:
          return Values.Harmonic_U_70;
        case 72:
          return Values.Harmonic_U_71;
        case 73:
          return Values.Harmonic_U_72;
        case 74:
          return Values.Harmonic_U_73;
        case 75:
          return Values.Harmonic_U_74;
        case 76:
          return Values.Harmonic_U_75;
        case 77:
          return Values.Harmonic_U_76;
        case 78:
          return Values.Harmonic_U_77;
        case 79:
          return Values.Harmonic_U_78;
        case 80:
          return Values.Harmonic_U_79;
        case 81:
          return Values.Harmonic_U_80;
        case 82:
          return Values.Harmonic_U_81;
        case 83:
          return Values.Harmonic_U_82;
        case 84:
          return Values.Harmonic_U_83;
        case 85:
          return Values.Harmonic_U_84;
        case 86:
          return Values.Harmonic_U_85;
        case 87:
          return Values.Harmonic_U_86;
        case 88:
          return Values.Harmonic_U_87;
        case 89:
          return Values.Harmonic_U_88;
        case 90:
          return Values.Harmonic_U_89;
        case 91:
          return Values.Harmonic_U_90;
        case 92:
          return Values.Harmonic_U_91;
        case 93:
          return Values.Harmonic_U_92;
        case 94:
          return Values.Harmonic_U_93;
        case 95:
          return Values.Harmonic_U_94;
        case 96:
          return Values.Harmonic_U_95;
        case 97:
          return Values.Harmonic_U_96;
        case 98:
          return Values.Harmonic_U_97;
        case 99:
          return Values.Harmonic_U_98;
        case 100:
          return Values.Harmonic_U_99;
        case 101:
          return Values.Harmonic_U_100;
        case 102:
          return Values.Harmonic_U_101;
        case 103:
          return Values.Harmonic_U_102;
        case 104:
          return Values.Harmonic_U_103;
        case 105:
          return Values.Harmonic_U_104;
        case 106:
          return Values.Harmonic_U_105;
        case 107:
          return Values.Harmonic_U_106;
        case 108:
          return Values.Harmonic_U_107;
        case 109:
          return Values.Harmonic_U_108;
        case 110:
          return Values.Harmonic_U_109;
        case 111:
          return Values.Harmonic_U_110;
        case 112:
          return Values.Harmonic_U_111;
        case 113:
          return Values.Harmonic_U_112;
        case 114:
          return Values.Harmonic_U_113;
        case 115:
          return Values.Harmonic_U_114;
        case 116:
          return Values.Harmonic_U_115;
        case 117:
          return Values.Harmonic_U_116;
        case 118:
          return Values.Harmonic_U_117;
        case 119:
          return Values.Harmonic_U_118;
        case 120:
          return Values.Harmonic_U_119;
        case 121:
          return Values.Harmonic_U_120;
        case 122:
          return Values.Harmonic_U_121;
        case 123:
          return Values.Harmonic_U_122;
        case 124:
          return Values.Harmonic_U_123;
        case 125:
          return Values.Harmonic_U_124;
        case 126:
          return Values.Harmonic_U_125;
        case 127:
          return Values.Harmonic_U_126;
        case 128:
          return Values.Harmonic_U_127;
        case 129:
          return Values.Harmonic_U_128;
        case 130:
          return Values.Harmonic_U_129;
        case 131:
          return Values.Harmonic_U_130;
        case 132:
          return Values.Harmonic_U_131;
        case 133:
          return Values.Harmonic_U_132;
        case 134:
          return Values.Harmonic_U_133;
        case 135:
          return Values.Harmonic_U_134;
        case 136:
          return Values.Harmonic_U_135;
        case 137:
          return Values.Harmonic_U_136;
        case 138:
          return Values.Harmonic_U_137;
        case 139:
          return Values.Harmonic_U_138;
        case 140:
          return Values.Harmonic_U_139;
        case 141:
          return Values.Harmonic_U_140;
        case 142:
          return Values.Harmonic_U_141;
        case 143:
          return Values.Harmonic_U_142;
        case 144:
          return Values.Harmonic_U_143;
        case 145:
          return Values.Harmonic_U_144;
        case 146:
          return Values.Harmonic_U_145;
        case 147:
          return Values.Harmonic_U_146;
        case 148:
          return Values.Harmonic_U_147;
        case 149:
          return Values.Harmonic_U_148;
        case 150:
          return Values.Harmonic_U_149;
        case 151:
          return Values.Harmonic_U_150;
        case 152:
          return Values.Harmonic_U_151;
        case 153:
          return Values.Harmonic_U_152;
        case 154:
          return Values.Harmonic_U_153;
        case 155:
          return Values.Harmonic_U_154;
        case 156:
          return Values.Harmonic_U_155;
        case 157:
          return Values.Harmonic_U_156;
        case 158:
          return Values.Harmonic_U_157;
        case 159:
          return Values.Harmonic_U_158;
        case 160:
          return Values.Harmonic_U_159;
        case 161:
          return Values.Harmonic_U_160;
        case 162:
          return Values.Harmonic_U_161;
        case 163:
          return Values.Harmonic_U_162;
        case 164:
          return Values.Harmonic_U_163;
        case 165:
          return Values.Harmonic_U_164;
        case 166:
          return Values.Harmonic_U_165;
        case 167:
          return Values.Harmonic_U_166;
        case 168:
          return Values.Harmonic_U_167;
        case 169:
          return Values.Harmonic_U_168;
        case 170:
          return Values.Harmonic_U_169;
        case 171:
          return Values.Harmonic_U_170;
        case 172:
          return Values.Harmonic_U_171;
        case 173:
          return Values.Harmonic_U_172;
        case 174:
          return Values.Harmonic_U_173;
        case 175:
          return Values.Harmonic_U_174;
        case 176:
          return Values.Harmonic_U_175;
        case 177:
          return Values.Harmonic_U_176;
        case 178:
          return Values.Harmonic_U_177;
        case 179:
          return Values.Harmonic_U_178;
        case 180:
          return Values.Harmonic_U_179;
        case 181:
          return Values.Harmonic_U_180;
        case 182:
          return Values.Harmonic_U_181;
        case 183:
          return Values.Harmonic_U_182;
        case 184:
          return Values.Harmonic_U_183;
        case 185:
          return Values.Harmonic_U_184;
        case 186:
          return Values.Harmonic_U_185;
        case 187:
          return Values.Harmonic_U_186;
        case 188:
          return Values.Harmonic_U_187;
        case 189:
          return Values.Harmonic_U_188;
        case 190:
          return Values.Harmonic_U_189;
        case 191:
          return Values.Harmonic_U_190;
        case 192:
          return Values.Harmonic_U_191;
        case 193:
          return Values.Harmonic_U_192;
        case 194:
          return Values.Harmonic_U_193;
        case 195:
          return Values.Harmonic_U_194;
        case 196:
          return Values.Harmonic_U_195;
        case 197:
          return Values.Harmonic_U_196;
        case 198:
          return Values.Harmonic_U_197;
        case 199:
          return Values.Harmonic_U_198;
        case 200:
          return Values.Harmonic_U_199;
        case 201:
          return Values.Harmonic_U_200;
        // Any index outside 1 to 201 makes the mapper return null. Optional.map turns a null
        // result into an empty Optional, so orElse(null) again yields null rather than an
        // exception.
        default:
          return null;
      }
    }).orElse(null);

    // ret is null both when no IIndex was found and when the index has no matching constant. The
    // two cases look the same here, so callers must check for null and cannot tell them apart.
    return ret;
  }

	/**
	 * Returns null in two cases: the value carries no IIndex tag, or its index has no matching
	 * harmonic constant. Callers cannot tell these two cases apart and must handle null.
	 */
	private static Values methodHarmonicVoltageRelative(final IValue value) {
		// result is still null when the ternary below is evaluated, so the IIndex lookup always
		// decides what this method returns.
		Values result = null;

		// Ableitung nach Index
		result =
			result != null ? result : value
				.lookup(IIndex.class)
				.map((idx) -> {
					// The index is one-based and the constant suffix is zero-based, so index n
					// returns Harmonic_U_rel_(n-1). For example, index 1 gives Harmonic_U_rel_0,
					// index 2 gives Harmonic_U_rel_1 and index 201 gives Harmonic_U_rel_200. Keep
					// this offset of one when adding or changing cases.
					switch (idx.getIndex()) {
					// The case labels run from 1 to 201 with no gaps. Removing a case would send
					// that index to default, and it would then come back as null.
					case 1:

						return Values.Harmonic_U_rel_0;

					case 2:

						return Values.Harmonic_U_rel_1;

					case 3:

						return Values.Harmonic_U_rel_2;

					case 4:

						return Values.Harmonic_U_rel_3;

					case 5:

						return Values.Harmonic_U_rel_4;

					case 6:

						return Values.Harmonic_U_rel_5;

					case 7:

						return Values.Harmonic_U_rel_6;

					case 8:

						return Values.Harmonic_U_rel_7;

					case 9:

						return Values.Harmonic_U_rel_8;

					case 10:

						return Values.Harmonic_U_rel_9;

					case 11:

						return Values.Harmonic_U_rel_10;

					case 12:

						return Values.Harmonic_U_rel_11;

					case 13:

						return Values.Harmonic_U_rel_12;

					case 14:

						return Values.Harmonic_U_rel_13;

					case 15:

						return Values.Harmonic_U_rel_14;

					case 16:

						return Values.Harmonic_U_rel_15;

					case 17:

						return Values.Harmonic_U_rel_16;

					case 18:

						return Values.Harmonic_U_rel_17;

					case 19:

						return Values.Harmonic_U_rel_18;

					case 20:

						return Values.Harmonic_U_rel_19;

					case 21:

						return Values.Harmonic_U_rel_20;

					case 22:

						return Values.Harmonic_U_rel_21;

					case 23:

						return Values.Harmonic_U_rel_22;

					case 24:

						return Values.Harmonic_U_rel_23;

					case 25:

						return Values.Harmonic_U_rel_24;

					case 26:

						return Values.Harmonic_U_rel_25;

					case 27:

						return Values.Harmonic_U_rel_26;

					case 28:

						return Values.Harmonic_U_rel_27;

					case 29:

						return Values.Harmonic_U_rel_28;

					case 30:

						return Values.Harmonic_U_rel_29;

					case 31:

						return Values.Harmonic_U_rel_30;

					case 32:

						return Values.Harmonic_U_rel_31;

					case 33:

						return Values.Harmonic_U_rel_32;

					case 34:

						return Values.Harmonic_U_rel_33;

					case 35:

						return Values.Harmonic_U_rel_34;

					case 36:

						return Values.Harmonic_U_rel_35;

					case 37:

						return Values.Harmonic_U_rel_36;

					case 38:

						return Values.Harmonic_U_rel_37;

					case 39:

						return Values.Harmonic_U_rel_38;

					case 40:

						return Values.Harmonic_U_rel_39;

					case 41:

						return Values.Harmonic_U_rel_40;

					case 42:

						return Values.Harmonic_U_rel_41;

					case 43:

						return Values.Harmonic_U_rel_42;

					case 44:

						return Values.Harmonic_U_rel_43;

					case 45:

						return Values.Harmonic_U_rel_44;

					case 46:

						return Values.Harmonic_U_rel_45;

					case 47:

						return Values.Harmonic_U_rel_46;

					case 48:

						return Values.Harmonic_U_rel_47;

					case 49:

						return Values.Harmonic_U_rel_48;

					case 50:

						return Values.Harmonic_U_rel_49;

					case 51:

						return Values.Harmonic_U_rel_50;

					case 52:

						return Values.Harmonic_U_rel_51;

					case 53:

						return Values.Harmonic_U_rel_52;

					case 54:

						return Values.Harmonic_U_rel_53;

					case 55:

						return Values.Harmonic_U_rel_54;

					case 56:

						return Values.Harmonic_U_rel_55;

					case 57:

						return Values.Harmonic_U_rel_56;

					case 58:

						return Values.Harmonic_U_rel_57;

					case 59:

						return Values.Harmonic_U_rel_58;

					case 60:

						return Values.Harmonic_U_rel_59;

					case 61:

						return Values.Harmonic_U_rel_60;

					case 62:

						return Values.Harmonic_U_rel_61;

					case 63:

						return Values.Harmonic_U_rel_62;

					case 64:

						return Values.Harmonic_U_rel_63;

					case 65:

						return Values.Harmonic_U_rel_64;

					case 66:

						return Values.Harmonic_U_rel_65;

					case 67:

						return Values.Harmonic_U_rel_66;

					case 68:

						return Values.Harmonic_U_rel_67;

					case 69:

						return Values.Harmonic_U_rel_68;

					case 70:

						return Values.Harmonic_U_rel_69;

					case 71:

						return Values.Harmonic_U_rel_70;

					case 72:

						return Values.Harmonic_U_rel_71;

					case 73:

						return Values.Harmonic_U_rel_72;

					case 74:

						return Values.Harmonic_U_rel_73;

					case 75:

						return Values.Harmonic_U_rel_74;

					case 76:

						return Values.Harmonic_U_rel_75;

					case 77:

						return Values.Harmonic_U_rel_76;

					case 78:

						return Values.Harmonic_U_rel_77;

					case 79:

						return Values.Harmonic_U_rel_78;

					case 80:

						return Values.Harmonic_U_rel_79;

					case 81:

						return Values.Harmonic_U_rel_80;

					case 82:

						return Values.Harmonic_U_rel_81;

					case 83:

						return Values.Harmonic_U_rel_82;

					case 84:

						return Values.Harmonic_U_rel_83;

					case 85:

						return Values.Harmonic_U_rel_84;

					case 86:

						return Values.Harmonic_U_rel_85;

					case 87:

						return Values.Harmonic_U_rel_86;

					case 88:

						return Values.Harmonic_U_rel_87;

					case 89:

						return Values.Harmonic_U_rel_88;

					case 90:

						return Values.Harmonic_U_rel_89;

					case 91:

						return Values.Harmonic_U_rel_90;

					case 92:

						return Values.Harmonic_U_rel_91;

					case 93:

						return Values.Harmonic_U_rel_92;

					case 94:

						return Values.Harmonic_U_rel_93;

					case 95:

						return Values.Harmonic_U_rel_94;

					case 96:

						return Values.Harmonic_U_rel_95;

					case 97:

						return Values.Harmonic_U_rel_96;

					case 98:

						return Values.Harmonic_U_rel_97;

					case 99:

						return Values.Harmonic_U_rel_98;

					case 100:

						return Values.Harmonic_U_rel_99;

					case 101:

						return Values.Harmonic_U_rel_100;

					case 102:

						return Values.Harmonic_U_rel_101;

					case 103:

						return Values.Harmonic_U_rel_102;

					case 104:

						return Values.Harmonic_U_rel_103;

					case 105:

						return Values.Harmonic_U_rel_104;

					case 106:

						return Values.Harmonic_U_rel_105;

					case 107:

						return Values.Harmonic_U_rel_106;

					case 108:

						return Values.Harmonic_U_rel_107;

					case 109:

						return Values.Harmonic_U_rel_108;

					case 110:

						return Values.Harmonic_U_rel_109;

					case 111:

						return Values.Harmonic_U_rel_110;

					case 112:

						return Values.Harmonic_U_rel_111;

					case 113:

						return Values.Harmonic_U_rel_112;

					case 114:

						return Values.Harmonic_U_rel_113;

					case 115:

						return Values.Harmonic_U_rel_114;

					case 116:

						return Values.Harmonic_U_rel_115;

					case 117:

						return Values.Harmonic_U_rel_116;

					case 118:

						return Values.Harmonic_U_rel_117;

					case 119:

						return Values.Harmonic_U_rel_118;

					case 120:

						return Values.Harmonic_U_rel_119;

					case 121:

						return Values.Harmonic_U_rel_120;

					case 122:

						return Values.Harmonic_U_rel_121;

					case 123:

						return Values.Harmonic_U_rel_122;

					case 124:

						return Values.Harmonic_U_rel_123;

					case 125:

						return Values.Harmonic_U_rel_124;

					case 126:

						return Values.Harmonic_U_rel_125;

					case 127:

						return Values.Harmonic_U_rel_126;

					case 128:

						return Values.Harmonic_U_rel_127;

					case 129:

						return Values.Harmonic_U_rel_128;

					case 130:

						return Values.Harmonic_U_rel_129;

					case 131:

						return Values.Harmonic_U_rel_130;

					case 132:

						return Values.Harmonic_U_rel_131;

					case 133:

						return Values.Harmonic_U_rel_132;

					case 134:

						return Values.Harmonic_U_rel_133;

					case 135:

						return Values.Harmonic_U_rel_134;

					case 136:

						return Values.Harmonic_U_rel_135;

					case 137:

						return Values.Harmonic_U_rel_136;

					case 138:

						return Values.Harmonic_U_rel_137;

					case 139:

						return Values.Harmonic_U_rel_138;

					case 140:

						return Values.Harmonic_U_rel_139;

					case 141:

						return Values.Harmonic_U_rel_140;

					case 142:

						return Values.Harmonic_U_rel_141;

					case 143:

						return Values.Harmonic_U_rel_142;

					case 144:

						return Values.Harmonic_U_rel_143;

					case 145:

						return Values.Harmonic_U_rel_144;

					case 146:

						return Values.Harmonic_U_rel_145;

					case 147:

						return Values.Harmonic_U_rel_146;

					case 148:

						return Values.Harmonic_U_rel_147;

					case 149:

						return Values.Harmonic_U_rel_148;

					case 150:

						return Values.Harmonic_U_rel_149;

					case 151:

						return Values.Harmonic_U_rel_150;

					case 152:

						return Values.Harmonic_U_rel_151;

					case 153:

						return Values.Harmonic_U_rel_152;

					case 154:

						return Values.Harmonic_U_rel_153;

					case 155:

						return Values.Harmonic_U_rel_154;

					case 156:

						return Values.Harmonic_U_rel_155;

					case 157:

						return Values.Harmonic_U_rel_156;

					case 158:

						return Values.Harmonic_U_rel_157;

					case 159:

						return Values.Harmonic_U_rel_158;

					case 160:

						return Values.Harmonic_U_rel_159;

					case 161:

						return Values.Harmonic_U_rel_160;

					case 162:

						return Values.Harmonic_U_rel_161;

					case 163:

						return Values.Harmonic_U_rel_162;

					case 164:

						return Values.Harmonic_U_rel_163;

					case 165:

						return Values.Harmonic_U_rel_164;

					case 166:

						return Values.Harmonic_U_rel_165;

					case 167:

						return Values.Harmonic_U_rel_166;

					case 168:

						return Values.Harmonic_U_rel_167;

					case 169:

						return Values.Harmonic_U_rel_168;

					case 170:

						return Values.Harmonic_U_rel_169;

					case 171:

						return Values.Harmonic_U_rel_170;

					case 172:

						return Values.Harmonic_U_rel_171;

					case 173:

						return Values.Harmonic_U_rel_172;

					case 174:

						return Values.Harmonic_U_rel_173;

					case 175:

						return Values.Harmonic_U_rel_174;

					case 176:

						return Values.Harmonic_U_rel_175;

					case 177:

						return Values.Harmonic_U_rel_176;

					case 178:

						return Values.Harmonic_U_rel_177;

					case 179:

						return Values.Harmonic_U_rel_178;

					case 180:

						return Values.Harmonic_U_rel_179;

					case 181:

						return Values.Harmonic_U_rel_180;

					case 182:

						return Values.Harmonic_U_rel_181;

					case 183:

						return Values.Harmonic_U_rel_182;

					case 184:

						return Values.Harmonic_U_rel_183;

					case 185:

						return Values.Harmonic_U_rel_184;

					case 186:

						return Values.Harmonic_U_rel_185;

					case 187:

						return Values.Harmonic_U_rel_186;

					case 188:

						return Values.Harmonic_U_rel_187;

					case 189:

						return Values.Harmonic_U_rel_188;

					case 190:

						return Values.Harmonic_U_rel_189;

					case 191:

						return Values.Harmonic_U_rel_190;

					case 192:

						return Values.Harmonic_U_rel_191;

					case 193:

						return Values.Harmonic_U_rel_192;

					case 194:

						return Values.Harmonic_U_rel_193;

					case 195:

						return Values.Harmonic_U_rel_194;

					case 196:

						return Values.Harmonic_U_rel_195;

					case 197:

						return Values.Harmonic_U_rel_196;

					case 198:

						return Values.Harmonic_U_rel_197;

					case 199:

						return Values.Harmonic_U_rel_198;

					case 200:

						return Values.Harmonic_U_rel_199;

					// 201 is the highest index mapped. Any higher index, such as 202, returns null
					// unless a case and a matching Harmonic_U_rel constant in Values are added.
					case 201:

						return Values.Harmonic_U_rel_200;

					default:

						// Every index outside 1..201 ends here, including 0 and negative numbers.
						// Optional.map turns this null into an empty Optional, and orElse then
						// yields null, so an unmatched index never throws.
						return null;

					}
				})
				.orElse(null);

		// A null result means no legacy constant matches this value. It is not an error.
		return result;
	}
  /**
   * Resolves the legacy harmonic power constant for a value through its IIndex tag. The result is
   * null when the value carries no IIndex tag, and also when the index has no case below. Callers
   * cannot tell these two cases apart and must handle null either way.
   */
  private static Values methodHarmonicPower(final IValue valueToMap)
  {
    // Starts as null so that every path that finds no match ends with null rather than a default
    // constant.
    Values ret = null;

    // ret is still null at this point, so the lookup always runs. The guard only keeps an earlier
    // non-null result if one is ever assigned before this step.
    ret = ret != null ? ret :
      valueToMap.lookup(IIndex.class).map(idx -> {
        // Tag indices are one-based and the constants are zero-based, so every case subtracts one.
        // For example, index 1 gives Harmonic_P_0, index 50 gives Harmonic_P_49, and index 201
        // gives Harmonic_P_200. Any new case must keep this offset of one, or it will be off by
        // one harmonic.
        switch (idx.getIndex())
        {
          case 1: return Values.Harmonic_P_0;
          case 2: return Values.Harmonic_P_1;
          case 3: return Values.Harmonic_P_2;
          case 4: return Values.Harmonic_P_3;
          case 5: return Values.Harmonic_P_4;
          case 6: return Values.Harmonic_P_5;
          case 7: return Values.Harmonic_P_6;
          case 8: return Values.Harmonic_P_7;
          case 9: return Values.Harmonic_P_8;
          case 10: return Values.Harmonic_P_9;
          case 11: return Values.Harmonic_P_10;
          case 12: return Values.Harmonic_P_11;
          case 13: return Values.Harmonic_P_12;
          case 14: return Values.Harmonic_P_13;
          case 15: return Values.Harmonic_P_14;
          case 16: return Values.Harmonic_P_15;
          case 17: return Values.Harmonic_P_16;
          case 18: return Values.Harmonic_P_17;
          case 19: return Values.Harmonic_P_18;
          case 20: return Values.Harmonic_P_19;
          case 21: return Values.Harmonic_P_20;
          case 22: return Values.Harmonic_P_21;
          case 23: return Values.Harmonic_P_22;
          case 24: return Values.Harmonic_P_23;
          case 25: return Values.Harmonic_P_24;
          case 26: return Values.Harmonic_P_25;
          case 27: return Values.Harmonic_P_26;
          case 28: return Values.Harmonic_P_27;
          case 29: return Values.Harmonic_P_28;
          case 30: return Values.Harmonic_P_29;
          case 31: return Values.Harmonic_P_30;
          case 32: return Values.Harmonic_P_31;
          case 33: return Values.Harmonic_P_32;
          case 34: return Values.Harmonic_P_33;
          case 35: return Values.Harmonic_P_34;
          case 36: return Values.Harmonic_P_35;
          case 37: return Values.Harmonic_P_36;
          case 38: return Values.Harmonic_P_37;
          case 39: return Values.Harmonic_P_38;
          case 40: return Values.Harmonic_P_39;
          case 41: return Values.Harmonic_P_40;
          case 42: return Values.Harmonic_P_41;
          case 43: return Values.Harmonic_P_42;
          case 44: return Values.Harmonic_P_43;
          case 45: return Values.Harmonic_P_44;
          case 46: return Values.Harmonic_P_45;
          case 47: return Values.Harmonic_P_46;
          case 48: return Values.Harmonic_P_47;
          case 49: return Values.Harmonic_P_48;
          case 50: return Values.Harmonic_P_49;
          case 51: return Values.Harmonic_P_50;
          case 52: return Values.Harmonic_P_51;
          case 53: return Values.Harmonic_P_52;
          case 54: return Values.Harmonic_P_53;
          case 55: return Values.Harmonic_P_54;
          case 56: return Values.Harmonic_P_55;
          case 57: return Values.Harmonic_P_56;
          case 58: return Values.Harmonic_P_57;
          case 59: return Values.Harmonic_P_58;
          case 60: return Values.Harmonic_P_59;
          case 61: return Values.Harmonic_P_60;
          case 62: return Values.Harmonic_P_61;
          case 63: return Values.Harmonic_P_62;
          case 64: return Values.Harmonic_P_63;
          case 65: return Values.Harmonic_P_64;
          case 66: return Values.Harmonic_P_65;
          case 67: return Values.Harmonic_P_66;
          case 68: return Values.Harmonic_P_67;
          case 69: return Values.Harmonic_P_68;
          case 70: return Values.Harmonic_P_69;
          case 71: return Values.Harmonic_P_70;
          case 72: return Values.Harmonic_P_71;
          case 73: return Values.Harmonic_P_72;
          case 74: return Values.Harmonic_P_73;
          case 75: return Values.Harmonic_P_74;
          case 76: return Values.Harmonic_P_75;
          case 77: return Values.Harmonic_P_76;
          case 78: return Values.Harmonic_P_77;
          case 79: return Values.Harmonic_P_78;
          case 80: return Values.Harmonic_P_79;
          case 81: return Values.Harmonic_P_80;
          case 82: return Values.Harmonic_P_81;
          case 83: return Values.Harmonic_P_82;
          case 84: return Values.Harmonic_P_83;
          case 85: return Values.Harmonic_P_84;
          case 86: return Values.Harmonic_P_85;
          case 87: return Values.Harmonic_P_86;
          case 88: return Values.Harmonic_P_87;
          case 89: return Values.Harmonic_P_88;
          case 90: return Values.Harmonic_P_89;
          case 91: return Values.Harmonic_P_90;
          case 92: return Values.Harmonic_P_91;
          case 93: return Values.Harmonic_P_92;
          case 94: return Values.Harmonic_P_93;
          case 95: return Values.Harmonic_P_94;
          case 96: return Values.Harmonic_P_95;
          case 97: return Values.Harmonic_P_96;
          case 98: return Values.Harmonic_P_97;
          case 99: return Values.Harmonic_P_98;
          case 100: return Values.Harmonic_P_99;
          case 101: return Values.Harmonic_P_100;
          case 102: return Values.Harmonic_P_101;
          case 103: return Values.Harmonic_P_102;
          case 104: return Values.Harmonic_P_103;
          case 105: return Values.Harmonic_P_104;
          case 106: return Values.Harmonic_P_105;
          case 107: return Values.Harmonic_P_106;
          case 108: return Values.Harmonic_P_107;
          case 109: return Values.Harmonic_P_108;
          case 110: return Values.Harmonic_P_109;
          case 111: return Values.Harmonic_P_110;
          case 112: return Values.Harmonic_P_111;
          case 113: return Values.Harmonic_P_112;
          case 114: return Values.Harmonic_P_113;
          case 115: return Values.Harmonic_P_114;
          case 116: return Values.Harmonic_P_115;
          case 117: return Values.Harmonic_P_116;
          case 118: return Values.Harmonic_P_117;
          case 119: return Values.Harmonic_P_118;
          case 120: return Values.Harmonic_P_119;
          case 121: return Values.Harmonic_P_120;
          case 122: return Values.Harmonic_P_121;
          case 123: return Values.Harmonic_P_122;
          case 124: return Values.Harmonic_P_123;
          case 125: return Values.Harmonic_P_124;
          case 126: return Values.Harmonic_P_125;
          case 127: return Values.Harmonic_P_126;
          case 128: return Values.Harmonic_P_127;
          case 129: return Values.Harmonic_P_128;
          case 130: return Values.Harmonic_P_129;
          case 131: return Values.Harmonic_P_130;
          case 132: return Values.Harmonic_P_131;
          case 133: return Values.Harmonic_P_132;
          case 134: return Values.Harmonic_P_133;
          case 135: return Values.Harmonic_P_134;
          case 136: return Values.Harmonic_P_135;
          case 137: return Values.Harmonic_P_136;
          case 138: return Values.Harmonic_P_137;
          case 139: return Values.Harmonic_P_138;
          case 140: return Values.Harmonic_P_139;
          case 141: return Values.Harmonic_P_140;
          case 142: return Values.Harmonic_P_141;
          case 143: return Values.Harmonic_P_142;
          case 144: return Values.Harmonic_P_143;
          case 145: return Values.Harmonic_P_144;
          case 146: return Values.Harmonic_P_145;
          case 147: return Values.Harmonic_P_146;
          case 148: return Values.Harmonic_P_147;
          case 149: return Values.Harmonic_P_148;
          case 150: return Values.Harmonic_P_149;
          case 151: return Values.Harmonic_P_150;
          case 152: return Values.Harmonic_P_151;
          case 153: return Values.Harmonic_P_152;
          case 154: return Values.Harmonic_P_153;
          case 155: return Values.Harmonic_P_154;
          case 156: return Values.Harmonic_P_155;
          case 157: return Values.Harmonic_P_156;
          case 158: return Values.Harmonic_P_157;
          case 159: return Values.Harmonic_P_158;
          case 160: return Values.Harmonic_P_159;
          case 161: return Values.Harmonic_P_160;
          case 162: return Values.Harmonic_P_161;
          case 163: return Values.Harmonic_P_162;
          case 164: return Values.Harmonic_P_163;
          case 165: return Values.Harmonic_P_164;
          case 166: return Values.Harmonic_P_165;
          case 167: return Values.Harmonic_P_166;
          case 168: return Values.Harmonic_P_167;
          case 169: return Values.Harmonic_P_168;
          case 170: return Values.Harmonic_P_169;
          case 171: return Values.Harmonic_P_170;
          case 172: return Values.Harmonic_P_171;
          case 173: return Values.Harmonic_P_172;
          case 174: return Values.Harmonic_P_173;
          case 175: return Values.Harmonic_P_174;
          case 176: return Values.Harmonic_P_175;
          case 177: return Values.Harmonic_P_176;
          case 178: return Values.Harmonic_P_177;
          case 179: return Values.Harmonic_P_178;
          case 180: return Values.Harmonic_P_179;
          case 181: return Values.Harmonic_P_180;
          case 182: return Values.Harmonic_P_181;
          case 183: return Values.Harmonic_P_182;
          case 184: return Values.Harmonic_P_183;
          case 185: return Values.Harmonic_P_184;
          case 186: return Values.Harmonic_P_185;
          case 187: return Values.Harmonic_P_186;
          case 188: return Values.Harmonic_P_187;
          case 189: return Values.Harmonic_P_188;
          case 190: return Values.Harmonic_P_189;
          case 191: return Values.Harmonic_P_190;
          case 192: return Values.Harmonic_P_191;
          case 193: return Values.Harmonic_P_192;
          case 194: return Values.Harmonic_P_193;
          case 195: return Values.Harmonic_P_194;
          case 196: return Values.Harmonic_P_195;
          case 197: return Values.Harmonic_P_196;
          case 198: return Values.Harmonic_P_197;
          case 199: return Values.Harmonic_P_198;
          case 200: return Values.Harmonic_P_199;
          // 201 is the highest index handled, matching Harmonic_P_200. Larger indices get no
          // constant even if Values defines more.
          case 201: return Values.Harmonic_P_200;
        }

        // Index 0, negative indices and anything above 201 fall through to here. Returning null
        // from the mapper makes Optional.map yield an empty Optional, so orElse(null) below turns
        // the out-of-range case into the same null as a missing tag.
        return null;
      }).orElse(null);

    // May be null, as described above; the method never throws for an unmatched index.
    return ret;
  }

  // Maps the index of a harmonic reactive power value to its legacy Values constant.
  private static Values methodHarmonicReactivePower(final IValue v){

    // This method never throws for an unmapped value and returns null instead, so every caller
    // must check for null before using the result.
    Values ret = null;
    // The result is null both when the value has no IIndex tag and when its index has no matching
    // case. Callers cannot tell these two cases apart from the return value alone.
    ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
      // The switch is offset by one: index n maps to Harmonic_Q_(n-1). For example, index 1 gives
      // Harmonic_Q_0, index 12 gives Harmonic_Q_11, and index 201 gives Harmonic_Q_200. Keep this
      // shift if cases are added or the legacy constants are renumbered.
      switch(idx.getIndex()){
      // The cases must stay contiguous and in step with the Harmonic_Q_ constants. A gap here
      // would silently map that index to null rather than failing at compile time.
      case 1: return Values.Harmonic_Q_0;
      case 2: return Values.Harmonic_Q_1;
      case 3: return Values.Harmonic_Q_2;
      case 4: return Values.Harmonic_Q_3;
      case 5: return Values.Harmonic_Q_4;
      case 6: return Values.Harmonic_Q_5;
      case 7: return Values.Harmonic_Q_6;
      case 8: return Values.Harmonic_Q_7;
      case 9: return Values.Harmonic_Q_8;
      case 10: return Values.Harmonic_Q_9;
      case 11: return Values.Harmonic_Q_10;
      case 12: return Values.Harmonic_Q_11;
      case 13: return Values.Harmonic_Q_12;
      case 14: return Values.Harmonic_Q_13;
      case 15: return Values.Harmonic_Q_14;
      case 16: return Values.Harmonic_Q_15;
      case 17: return Values.Harmonic_Q_16;
      case 18: return Values.Harmonic_Q_17;
      case 19: return Values.Harmonic_Q_18;
      case 20: return Values.Harmonic_Q_19;
      case 21: return Values.Harmonic_Q_20;
      case 22: return Values.Harmonic_Q_21;
      case 23: return Values.Harmonic_Q_22;
      case 24: return Values.Harmonic_Q_23;
      case 25: return Values.Harmonic_Q_24;
      case 26: return Values.Harmonic_Q_25;
      case 27: return Values.Harmonic_Q_26;
      case 28: return Values.Harmonic_Q_27;
      case 29: return Values.Harmonic_Q_28;
      case 30: return Values.Harmonic_Q_29;
      case 31: return Values.Harmonic_Q_30;
      case 32: return Values.Harmonic_Q_31;
      case 33: return Values.Harmonic_Q_32;
      case 34: return Values.Harmonic_Q_33;
      case 35: return Values.Harmonic_Q_34;
      case 36: return Values.Harmonic_Q_35;
      case 37: return Values.Harmonic_Q_36;
      case 38: return Values.Harmonic_Q_37;
      case 39: return Values.Harmonic_Q_38;
      case 40: return Values.Harmonic_Q_39;
      case 41: return Values.Harmonic_Q_40;
      case 42: return Values.Harmonic_Q_41;
      case 43: return Values.Harmonic_Q_42;
      case 44: return Values.Harmonic_Q_43;
      case 45: return Values.Harmonic_Q_44;
      case 46: return Values.Harmonic_Q_45;
      case 47: return Values.Harmonic_Q_46;
      case 48: return Values.Harmonic_Q_47;
      case 49: return Values.Harmonic_Q_48;
      case 50: return Values.Harmonic_Q_49;
      case 51: return Values.Harmonic_Q_50;
      case 52: return Values.Harmonic_Q_51;
      case 53: return Values.Harmonic_Q_52;
      case 54: return Values.Harmonic_Q_53;
      case 55: return Values.Harmonic_Q_54;
      case 56: return Values.Harmonic_Q_55;
      case 57: return Values.Harmonic_Q_56;
      case 58: return Values.Harmonic_Q_57;
      case 59: return Values.Harmonic_Q_58;
      case 60: return Values.Harmonic_Q_59;
      case 61: return Values.Harmonic_Q_60;
      case 62: return Values.Harmonic_Q_61;
      case 63: return Values.Harmonic_Q_62;
      case 64: return Values.Harmonic_Q_63;
      case 65: return Values.Harmonic_Q_64;
      case 66: return Values.Harmonic_Q_65;
      case 67: return Values.Harmonic_Q_66;
      case 68: return Values.Harmonic_Q_67;
      case 69: return Values.Harmonic_Q_68;
      case 70: return Values.Harmonic_Q_69;
      case 71: return Values.Harmonic_Q_70;
      case 72: return Values.Harmonic_Q_71;
      case 73: return Values.Harmonic_Q_72;
      case 74: return Values.Harmonic_Q_73;
      case 75: return Values.Harmonic_Q_74;
      case 76: return Values.Harmonic_Q_75;
      case 77: return Values.Harmonic_Q_76;
      case 78: return Values.Harmonic_Q_77;
      case 79: return Values.Harmonic_Q_78;
      case 80: return Values.Harmonic_Q_79;
      case 81: return Values.Harmonic_Q_80;
      case 82: return Values.Harmonic_Q_81;
      case 83: return Values.Harmonic_Q_82;
      case 84: return Values.Harmonic_Q_83;
      case 85: return Values.Harmonic_Q_84;
      case 86: return Values.Harmonic_Q_85;
      case 87: return Values.Harmonic_Q_86;
      case 88: return Values.Harmonic_Q_87;
      case 89: return Values.Harmonic_Q_88;
      case 90: return Values.Harmonic_Q_89;
      case 91: return Values.Harmonic_Q_90;
      case 92: return Values.Harmonic_Q_91;
      case 93: return Values.Harmonic_Q_92;
      case 94: return Values.Harmonic_Q_93;
      case 95: return Values.Harmonic_Q_94;
      case 96: return Values.Harmonic_Q_95;
      case 97: return Values.Harmonic_Q_96;
      case 98: return Values.Harmonic_Q_97;
      case 99: return Values.Harmonic_Q_98;
      case 100: return Values.Harmonic_Q_99;
      case 101: return Values.Harmonic_Q_100;
      case 102: return Values.Harmonic_Q_101;
      case 103: return Values.Harmonic_Q_102;
      case 104: return Values.Harmonic_Q_103;
      case 105: return Values.Harmonic_Q_104;
      case 106: return Values.Harmonic_Q_105;
      case 107: return Values.Harmonic_Q_106;
      case 108: return Values.Harmonic_Q_107;
      case 109: return Values.Harmonic_Q_108;
      case 110: return Values.Harmonic_Q_109;
      case 111: return Values.Harmonic_Q_110;
      case 112: return Values.Harmonic_Q_111;
      case 113: return Values.Harmonic_Q_112;
      case 114: return Values.Harmonic_Q_113;
      case 115: return Values.Harmonic_Q_114;
      case 116: return Values.Harmonic_Q_115;
      case 117: return Values.Harmonic_Q_116;
      case 118: return Values.Harmonic_Q_117;
      case 119: return Values.Harmonic_Q_118;
      case 120: return Values.Harmonic_Q_119;
      case 121: return Values.Harmonic_Q_120;
      case 122: return Values.Harmonic_Q_121;
      case 123: return Values.Harmonic_Q_122;
      case 124: return Values.Harmonic_Q_123;
      case 125: return Values.Harmonic_Q_124;
      case 126: return Values.Harmonic_Q_125;
      case 127: return Values.Harmonic_Q_126;
      case 128: return Values.Harmonic_Q_127;
      case 129: return Values.Harmonic_Q_128;
      case 130: return Values.Harmonic_Q_129;
      case 131: return Values.Harmonic_Q_130;
      case 132: return Values.Harmonic_Q_131;
      case 133: return Values.Harmonic_Q_132;
      case 134: return Values.Harmonic_Q_133;
      case 135: return Values.Harmonic_Q_134;
      case 136: return Values.Harmonic_Q_135;
      case 137: return Values.Harmonic_Q_136;
      case 138: return Values.Harmonic_Q_137;
      case 139: return Values.Harmonic_Q_138;
      case 140: return Values.Harmonic_Q_139;
      case 141: return Values.Harmonic_Q_140;
      case 142: return Values.Harmonic_Q_141;
      case 143: return Values.Harmonic_Q_142;
      case 144: return Values.Harmonic_Q_143;
      case 145: return Values.Harmonic_Q_144;
      case 146: return Values.Harmonic_Q_145;
      case 147: return Values.Harmonic_Q_146;
      case 148: return Values.Harmonic_Q_147;
      case 149: return Values.Harmonic_Q_148;
      case 150: return Values.Harmonic_Q_149;
      case 151: return Values.Harmonic_Q_150;
      case 152: return Values.Harmonic_Q_151;
      case 153: return Values.Harmonic_Q_152;
      case 154: return Values.Harmonic_Q_153;
      case 155: return Values.Harmonic_Q_154;
      case 156: return Values.Harmonic_Q_155;
      case 157: return Values.Harmonic_Q_156;
      case 158: return Values.Harmonic_Q_157;
      case 159: return Values.Harmonic_Q_158;
      case 160: return Values.Harmonic_Q_159;
      case 161: return Values.Harmonic_Q_160;
      case 162: return Values.Harmonic_Q_161;
      case 163: return Values.Harmonic_Q_162;
      case 164: return Values.Harmonic_Q_163;
      case 165: return Values.Harmonic_Q_164;
      case 166: return Values.Harmonic_Q_165;
      case 167: return Values.Harmonic_Q_166;
      case 168: return Values.Harmonic_Q_167;
      case 169: return Values.Harmonic_Q_168;
      case 170: return Values.Harmonic_Q_169;
      case 171: return Values.Harmonic_Q_170;
      case 172: return Values.Harmonic_Q_171;
      case 173: return Values.Harmonic_Q_172;
      case 174: return Values.Harmonic_Q_173;
      case 175: return Values.Harmonic_Q_174;
      case 176: return Values.Harmonic_Q_175;
      case 177: return Values.Harmonic_Q_176;
      case 178: return Values.Harmonic_Q_177;
      case 179: return Values.Harmonic_Q_178;
      case 180: return Values.Harmonic_Q_179;
      case 181: return Values.Harmonic_Q_180;
      case 182: return Values.Harmonic_Q_181;
      case 183: return Values.Harmonic_Q_182;
      case 184: return Values.Harmonic_Q_183;
      case 185: return Values.Harmonic_Q_184;
      case 186: return Values.Harmonic_Q_185;
      case 187: return Values.Harmonic_Q_186;
      case 188: return Values.Harmonic_Q_187;
      case 189: return Values.Harmonic_Q_188;
      case 190: return Values.Harmonic_Q_189;
      case 191: return Values.Harmonic_Q_190;
      case 192: return Values.Harmonic_Q_191;
      case 193: return Values.Harmonic_Q_192;
      case 194: return Values.Harmonic_Q_193;
      case 195: return Values.Harmonic_Q_194;
      case 196: return Values.Harmonic_Q_195;
      case 197: return Values.Harmonic_Q_196;
      case 198: return Values.Harmonic_Q_197;
      case 199: return Values.Harmonic_Q_198;
      case 200: return Values.Harmonic_Q_199;
      case 201: return Values.Harmonic_Q_200;
      }
      // Any index outside 1 to 201, including 0 and negative numbers, reaches this line and yields
      // null. Because the result comes back out of map as null, the final orElse(null) also
      // returns null for such an index.
      return null;
    }).orElse(null);
    // A non-null result is always one of Harmonic_Q_0 to Harmonic_Q_200. No other Values constant
    // can be returned.
    return ret;
  }

	/**
	 * Maps the index tag of a value to the matching inter-harmonic current constant;
	 * index 1 maps to interHarmonic_I_0, index 201 to interHarmonic_I_200.
	 */
	private static Values methodinterHarmonicCurrent(IValue v) {
		// Starting from null lets the lookup below run on an empty result.
		Values ret = null;
		// ret is still null at this point, so the tag lookup always runs. A value without an
		// IIndex tag yields an empty Optional and ends up as null too. v itself must not be null,
		// because lookup is called on it directly.
		ret = ret != null ? ret :
			v.lookup(IIndex.class).map(idx -> {
// The tag index is one-based and the constant suffix is zero-based, so every case returns the
// constant numbered one below its index; for example, index 42 yields interHarmonic_I_41. Keep
// this offset when adding entries, so the next one would be case 202 returning
// interHarmonic_I_201.
switch (idx.getIndex()) {
	case 1: return interHarmonic_I_0;
	case 2: return interHarmonic_I_1;
	case 3: return interHarmonic_I_2;
	case 4: return interHarmonic_I_3;
	case 5: return interHarmonic_I_4;
	case 6: return interHarmonic_I_5;
	case 7: return interHarmonic_I_6;
	case 8: return interHarmonic_I_7;
	case 9: return interHarmonic_I_8;
	case 10: return interHarmonic_I_9;
	case 11: return interHarmonic_I_10;
	case 12: return interHarmonic_I_11;
	case 13: return interHarmonic_I_12;
	case 14: return interHarmonic_I_13;
	case 15: return interHarmonic_I_14;
	case 16: return interHarmonic_I_15;
	case 17: return interHarmonic_I_16;
	case 18: return interHarmonic_I_17;
	case 19: return interHarmonic_I_18;
	case 20: return interHarmonic_I_19;
	case 21: return interHarmonic_I_20;
	case 22: return interHarmonic_I_21;
	case 23: return interHarmonic_I_22;
	case 24: return interHarmonic_I_23;
	case 25: return interHarmonic_I_24;
	case 26: return interHarmonic_I_25;
	case 27: return interHarmonic_I_26;
	case 28: return interHarmonic_I_27;
	case 29: return interHarmonic_I_28;
	case 30: return interHarmonic_I_29;
	case 31: return interHarmonic_I_30;
	case 32: return interHarmonic_I_31;
	case 33: return interHarmonic_I_32;
	case 34: return interHarmonic_I_33;
	case 35: return interHarmonic_I_34;
	case 36: return interHarmonic_I_35;
	case 37: return interHarmonic_I_36;
	case 38: return interHarmonic_I_37;
	case 39: return interHarmonic_I_38;
	case 40: return interHarmonic_I_39;
	case 41: return interHarmonic_I_40;
	case 42: return interHarmonic_I_41;
	case 43: return interHarmonic_I_42;
	case 44: return interHarmonic_I_43;
	case 45: return interHarmonic_I_44;
	case 46: return interHarmonic_I_45;
	case 47: return interHarmonic_I_46;
	case 48: return interHarmonic_I_47;
	case 49: return interHarmonic_I_48;
	case 50: return interHarmonic_I_49;
	case 51: return interHarmonic_I_50;
	case 52: return interHarmonic_I_51;
	case 53: return interHarmonic_I_52;
	case 54: return interHarmonic_I_53;
	case 55: return interHarmonic_I_54;
	case 56: return interHarmonic_I_55;
	case 57: return interHarmonic_I_56;
	case 58: return interHarmonic_I_57;
	case 59: return interHarmonic_I_58;
	case 60: return interHarmonic_I_59;
	case 61: return interHarmonic_I_60;
	case 62: return interHarmonic_I_61;
	case 63: return interHarmonic_I_62;
	case 64: return interHarmonic_I_63;
	case 65: return interHarmonic_I_64;
	case 66: return interHarmonic_I_65;
	case 67: return interHarmonic_I_66;
	case 68: return interHarmonic_I_67;
	case 69: return interHarmonic_I_68;
	case 70: return interHarmonic_I_69;
	case 71: return interHarmonic_I_70;
	case 72: return interHarmonic_I_71;
	case 73: return interHarmonic_I_72;
	case 74: return interHarmonic_I_73;
	case 75: return interHarmonic_I_74;
	case 76: return interHarmonic_I_75;
	case 77: return interHarmonic_I_76;
	case 78: return interHarmonic_I_77;
	case 79: return interHarmonic_I_78;
	case 80: return interHarmonic_I_79;
	case 81: return interHarmonic_I_80;
	case 82: return interHarmonic_I_81;
	case 83: return interHarmonic_I_82;
	case 84: return interHarmonic_I_83;
	case 85: return interHarmonic_I_84;
	case 86: return interHarmonic_I_85;
	case 87: return interHarmonic_I_86;
	case 88: return interHarmonic_I_87;
	case 89: return interHarmonic_I_88;
	case 90: return interHarmonic_I_89;
	case 91: return interHarmonic_I_90;
	case 92: return interHarmonic_I_91;
	case 93: return interHarmonic_I_92;
	case 94: return interHarmonic_I_93;
	case 95: return interHarmonic_I_94;
	case 96: return interHarmonic_I_95;
	case 97: return interHarmonic_I_96;
	case 98: return interHarmonic_I_97;
	case 99: return interHarmonic_I_98;
	case 100: return interHarmonic_I_99;
	case 101: return interHarmonic_I_100;
	case 102: return interHarmonic_I_101;
	case 103: return interHarmonic_I_102;
	case 104: return interHarmonic_I_103;
	case 105: return interHarmonic_I_104;
	case 106: return interHarmonic_I_105;
	case 107: return interHarmonic_I_106;
	case 108: return interHarmonic_I_107;
	case 109: return interHarmonic_I_108;
	case 110: return interHarmonic_I_109;
	case 111: return interHarmonic_I_110;
	case 112: return interHarmonic_I_111;
	case 113: return interHarmonic_I_112;
	case 114: return interHarmonic_I_113;
	case 115: return interHarmonic_I_114;
	case 116: return interHarmonic_I_115;
	case 117: return interHarmonic_I_116;
	case 118: return interHarmonic_I_117;
	case 119: return interHarmonic_I_118;
	case 120: return interHarmonic_I_119;
	case 121: return interHarmonic_I_120;
	case 122: return interHarmonic_I_121;
	case 123: return interHarmonic_I_122;
	case 124: return interHarmonic_I_123;
	case 125: return interHarmonic_I_124;
	case 126: return interHarmonic_I_125;
	case 127: return interHarmonic_I_126;
	case 128: return interHarmonic_I_127;
	case 129: return interHarmonic_I_128;
	case 130: return interHarmonic_I_129;
	case 131: return interHarmonic_I_130;
	case 132: return interHarmonic_I_131;
	case 133: return interHarmonic_I_132;
	case 134: return interHarmonic_I_133;
	case 135: return interHarmonic_I_134;
	case 136: return interHarmonic_I_135;
	case 137: return interHarmonic_I_136;
	case 138: return interHarmonic_I_137;
	case 139: return interHarmonic_I_138;
	case 140: return interHarmonic_I_139;
	case 141: return interHarmonic_I_140;
	case 142: return interHarmonic_I_141;
	case 143: return interHarmonic_I_142;
	case 144: return interHarmonic_I_143;
	case 145: return interHarmonic_I_144;
	case 146: return interHarmonic_I_145;
	case 147: return interHarmonic_I_146;
	case 148: return interHarmonic_I_147;
	case 149: return interHarmonic_I_148;
	case 150: return interHarmonic_I_149;
	case 151: return interHarmonic_I_150;
	case 152: return interHarmonic_I_151;
	case 153: return interHarmonic_I_152;
	case 154: return interHarmonic_I_153;
	case 155: return interHarmonic_I_154;
	case 156: return interHarmonic_I_155;
	case 157: return interHarmonic_I_156;
	case 158: return interHarmonic_I_157;
	case 159: return interHarmonic_I_158;
	case 160: return interHarmonic_I_159;
	case 161: return interHarmonic_I_160;
	case 162: return interHarmonic_I_161;
	case 163: return interHarmonic_I_162;
	case 164: return interHarmonic_I_163;
	case 165: return interHarmonic_I_164;
	case 166: return interHarmonic_I_165;
	case 167: return interHarmonic_I_166;
	case 168: return interHarmonic_I_167;
	case 169: return interHarmonic_I_168;
	case 170: return interHarmonic_I_169;
	case 171: return interHarmonic_I_170;
	case 172: return interHarmonic_I_171;
	case 173: return interHarmonic_I_172;
	case 174: return interHarmonic_I_173;
	case 175: return interHarmonic_I_174;
	case 176: return interHarmonic_I_175;
	case 177: return interHarmonic_I_176;
	case 178: return interHarmonic_I_177;
	case 179: return interHarmonic_I_178;
	case 180: return interHarmonic_I_179;
	case 181: return interHarmonic_I_180;
	case 182: return interHarmonic_I_181;
	case 183: return interHarmonic_I_182;
	case 184: return interHarmonic_I_183;
	case 185: return interHarmonic_I_184;
	case 186: return interHarmonic_I_185;
	case 187: return interHarmonic_I_186;
	case 188: return interHarmonic_I_187;
	case 189: return interHarmonic_I_188;
	case 190: return interHarmonic_I_189;
	case 191: return interHarmonic_I_190;
	case 192: return interHarmonic_I_191;
	case 193: return interHarmonic_I_192;
	case 194: return interHarmonic_I_193;
	case 195: return interHarmonic_I_194;
	case 196: return interHarmonic_I_195;
	case 197: return interHarmonic_I_196;
	case 198: return interHarmonic_I_197;
	case 199: return interHarmonic_I_198;
	case 200: return interHarmonic_I_199;
	case 201: return interHarmonic_I_200;
	// Index 0, negative indices and anything above 201 land here. Optional.map turns the null
	// result into an empty Optional, so the caller gets null rather than an exception.
	default: return null;
}
			}).orElse(null);
		// A null result means either no index tag or an index outside 1 to 201, and the two cases
		// cannot be told apart here. Callers must handle null.
		return ret;
	}

    // Maps the index of a value to the matching legacy interharmonic relative current constant.
    private static Values methodinterHarmonicCurrentRelative(IValue v){
        // ret starts as null so that a failed lookup, or an index with no matching constant,
        // leaves null as the result.
        Values ret = null;
        // The lookup of the IIndex tag is always evaluated, because ret is still null when this
        // line runs. If the value carries no IIndex tag, the lookup is empty and the method
        // returns null without reaching the switch.
        ret = ret != null ? ret : (                v.lookup(IIndex.class).map(idx -> {
            // The index is 1-based and the constant suffix is 0-based, so index n maps to
            // interHarmonic_I_rel_(n-1). For example, index 1 gives interHarmonic_I_rel_0 and
            // index 201 gives interHarmonic_I_rel_200. Adding or moving a case must keep this
            // one-step offset. Otherwise the value lands on the neighbouring interharmonic without
            // any error.
            switch(idx.getIndex()){
                // Index 1 is the lowest valid index and maps to the 0 suffix. There is no case 0,
                // so index 0 yields null rather than interHarmonic_I_rel_0.
                case 1:
                    return Values.interHarmonic_I_rel_0;
                case 2:
                    return Values.interHarmonic_I_rel_1;
                case 3:
                    return Values.interHarmonic_I_rel_2;
                case 4:
                    return Values.interHarmonic_I_rel_3;
                case 5:
                    return Values.interHarmonic_I_rel_4;
                case 6:
                    return Values.interHarmonic_I_rel_5;
                case 7:
                    return Values.interHarmonic_I_rel_6;
                case 8:
                    return Values.interHarmonic_I_rel_7;
                case 9:
                    return Values.interHarmonic_I_rel_8;
                case 10:
                    return Values.interHarmonic_I_rel_9;
                case 11:
                    return Values.interHarmonic_I_rel_10;
                case 12:
                    return Values.interHarmonic_I_rel_11;
                case 13:
                    return Values.interHarmonic_I_rel_12;
                case 14:
                    return Values.interHarmonic_I_rel_13;
                case 15:
                    return Values.interHarmonic_I_rel_14;
                case 16:
                    return Values.interHarmonic_I_rel_15;
                case 17:
                    return Values.interHarmonic_I_rel_16;
                case 18:
                    return Values.interHarmonic_I_rel_17;
                case 19:
                    return Values.interHarmonic_I_rel_18;
                case 20:
                    return Values.interHarmonic_I_rel_19;
                case 21:
                    return Values.interHarmonic_I_rel_20;
                case 22:
                    return Values.interHarmonic_I_rel_21;
                case 23:
                    return Values.interHarmonic_I_rel_22;
                case 24:
                    return Values.interHarmonic_I_rel_23;
                case 25:
                    return Values.interHarmonic_I_rel_24;
                case 26:
                    return Values.interHarmonic_I_rel_25;
                case 27:
                    return Values.interHarmonic_I_rel_26;
                case 28:
                    return Values.interHarmonic_I_rel_27;
                case 29:
                    return Values.interHarmonic_I_rel_28;
                case 30:
                    return Values.interHarmonic_I_rel_29;
                case 31:
                    return Values.interHarmonic_I_rel_30;
                case 32:
                    return Values.interHarmonic_I_rel_31;
                case 33:
                    return Values.interHarmonic_I_rel_32;
                case 34:
                    return Values.interHarmonic_I_rel_33;
                case 35:
                    return Values.interHarmonic_I_rel_34;
                case 36:
                    return Values.interHarmonic_I_rel_35;
                case 37:
                    return Values.interHarmonic_I_rel_36;
                case 38:
                    return Values.interHarmonic_I_rel_37;
                case 39:
                    return Values.interHarmonic_I_rel_38;
                case 40:
                    return Values.interHarmonic_I_rel_39;
                case 41:
                    return Values.interHarmonic_I_rel_40;
                case 42:
                    return Values.interHarmonic_I_rel_41;
                case 43:
                    return Values.interHarmonic_I_rel_42;
                case 44:
                    return Values.interHarmonic_I_rel_43;
                case 45:
                    return Values.interHarmonic_I_rel_44;
                case 46:
                    return Values.interHarmonic_I_rel_45;
                case 47:
                    return Values.interHarmonic_I_rel_46;
                case 48:
                    return Values.interHarmonic_I_rel_47;
                case 49:
                    return Values.interHarmonic_I_rel_48;
                case 50:
                    return Values.interHarmonic_I_rel_49;
                case 51:
                    return Values.interHarmonic_I_rel_50;
                case 52:
                    return Values.interHarmonic_I_rel_51;
                case 53:
                    return Values.interHarmonic_I_rel_52;
                case 54:
                    return Values.interHarmonic_I_rel_53;
                case 55:
                    return Values.interHarmonic_I_rel_54;
                case 56:
                    return Values.interHarmonic_I_rel_55;
                case 57:
                    return Values.interHarmonic_I_rel_56;
                case 58:
                    return Values.interHarmonic_I_rel_57;
                case 59:
                    return Values.interHarmonic_I_rel_58;
                case 60:
                    return Values.interHarmonic_I_rel_59;
                case 61:
                    return Values.interHarmonic_I_rel_60;
                case 62:
                    return Values.interHarmonic_I_rel_61;
                case 63:
                    return Values.interHarmonic_I_rel_62;
                case 64:
                    return Values.interHarmonic_I_rel_63;
                case 65:
                    return Values.interHarmonic_I_rel_64;
                case 66:
                    return Values.interHarmonic_I_rel_65;
                case 67:
                    return Values.interHarmonic_I_rel_66;
                case 68:
                    return Values.interHarmonic_I_rel_67;
                case 69:
                    return Values.interHarmonic_I_rel_68;
                case 70:
                    return Values.interHarmonic_I_rel_69;
                case 71:
                    return Values.interHarmonic_I_rel_70;
                case 72:
                    return Values.interHarmonic_I_rel_71;
                case 73:
                    return Values.interHarmonic_I_rel_72;
                case 74:
                    return Values.interHarmonic_I_rel_73;
                case 75:
                    return Values.interHarmonic_I_rel_74;
                case 76:
                    return Values.interHarmonic_I_rel_75;
                case 77:
                    return Values.interHarmonic_I_rel_76;
                case 78:
                    return Values.interHarmonic_I_rel_77;
                case 79:
                    return Values.interHarmonic_I_rel_78;
                case 80:
                    return Values.interHarmonic_I_rel_79;
                case 81:
                    return Values.interHarmonic_I_rel_80;
                case 82:
                    return Values.interHarmonic_I_rel_81;
                case 83:
                    return Values.interHarmonic_I_rel_82;
                case 84:
                    return Values.interHarmonic_I_rel_83;
                case 85:
                    return Values.interHarmonic_I_rel_84;
                case 86:
                    return Values.interHarmonic_I_rel_85;
                case 87:
                    return Values.interHarmonic_I_rel_86;
                case 88:
                    return Values.interHarmonic_I_rel_87;
                case 89:
                    return Values.interHarmonic_I_rel_88;
                case 90:
                    return Values.interHarmonic_I_rel_89;
                case 91:
                    return Values.interHarmonic_I_rel_90;
                case 92:
                    return Values.interHarmonic_I_rel_91;
                case 93:
                    return Values.interHarmonic_I_rel_92;
                case 94:
                    return Values.interHarmonic_I_rel_93;
                case 95:
                    return Values.interHarmonic_I_rel_94;
                case 96:
                    return Values.interHarmonic_I_rel_95;
                case 97:
                    return Values.interHarmonic_I_rel_96;
                case 98:
                    return Values.interHarmonic_I_rel_97;
                case 99:
                    return Values.interHarmonic_I_rel_98;
                case 100:
                    return Values.interHarmonic_I_rel_99;
                case 101:
                    return Values.interHarmonic_I_rel_100;
                case 102:
                    return Values.interHarmonic_I_rel_101;
                case 103:
                    return Values.interHarmonic_I_rel_102;
                case 104:
                    return Values.interHarmonic_I_rel_103;
                case 105:
                    return Values.interHarmonic_I_rel_104;
                case 106:
                    return Values.interHarmonic_I_rel_105;
                case 107:
                    return Values.interHarmonic_I_rel_106;
                case 108:
                    return Values.interHarmonic_I_rel_107;
                case 109:
                    return Values.interHarmonic_I_rel_108;
                case 110:
                    return Values.interHarmonic_I_rel_109;
                case 111:
                    return Values.interHarmonic_I_rel_110;
                case 112:
                    return Values.interHarmonic_I_rel_111;
                case 113:
                    return Values.interHarmonic_I_rel_112;
                case 114:
                    return Values.interHarmonic_I_rel_113;
                case 115:
                    return Values.interHarmonic_I_rel_114;
                case 116:
                    return Values.interHarmonic_I_rel_115;
                case 117:
                    return Values.interHarmonic_I_rel_116;
                case 118:
                    return Values.interHarmonic_I_rel_117;
                case 119:
                    return Values.interHarmonic_I_rel_118;
                case 120:
                    return Values.interHarmonic_I_rel_119;
                case 121:
                    return Values.interHarmonic_I_rel_120;
                case 122:
                    return Values.interHarmonic_I_rel_121;
                case 123:
                    return Values.interHarmonic_I_rel_122;
                case 124:
                    return Values.interHarmonic_I_rel_123;
                case 125:
                    return Values.interHarmonic_I_rel_124;
                case 126:
                    return Values.interHarmonic_I_rel_125;
                case 127:
                    return Values.interHarmonic_I_rel_126;
                case 128:
                    return Values.interHarmonic_I_rel_127;
                case 129:
                    return Values.interHarmonic_I_rel_128;
                case 130:
                    return Values.interHarmonic_I_rel_129;
                case 131:
                    return Values.interHarmonic_I_rel_130;
                case 132:
                    return Values.interHarmonic_I_rel_131;
                case 133:
                    return Values.interHarmonic_I_rel_132;
                case 134:
                    return Values.interHarmonic_I_rel_133;
                case 135:
                    return Values.interHarmonic_I_rel_134;
                case 136:
                    return Values.interHarmonic_I_rel_135;
                case 137:
                    return Values.interHarmonic_I_rel_136;
                case 138:
                    return Values.interHarmonic_I_rel_137;
                case 139:
                    return Values.interHarmonic_I_rel_138;
                case 140:
                    return Values.interHarmonic_I_rel_139;
                case 141:
                    return Values.interHarmonic_I_rel_140;
                case 142:
                    return Values.interHarmonic_I_rel_141;
                case 143:
                    return Values.interHarmonic_I_rel_142;
                case 144:
                    return Values.interHarmonic_I_rel_143;
                case 145:
                    return Values.interHarmonic_I_rel_144;
                case 146:
                    return Values.interHarmonic_I_rel_145;
                case 147:
                    return Values.interHarmonic_I_rel_146;
                case 148:
                    return Values.interHarmonic_I_rel_147;
                case 149:
                    return Values.interHarmonic_I_rel_148;
                case 150:
                    return Values.interHarmonic_I_rel_149;
                case 151:
                    return Values.interHarmonic_I_rel_150;
                case 152:
                    return Values.interHarmonic_I_rel_151;
                case 153:
                    return Values.interHarmonic_I_rel_152;
                case 154:
                    return Values.interHarmonic_I_rel_153;
                case 155:
                    return Values.interHarmonic_I_rel_154;
                case 156:
                    return Values.interHarmonic_I_rel_155;
                case 157:
                    return Values.interHarmonic_I_rel_156;
                case 158:
                    return Values.interHarmonic_I_rel_157;
                case 159:
                    return Values.interHarmonic_I_rel_158;
                case 160:
                    return Values.interHarmonic_I_rel_159;
                case 161:
                    return Values.interHarmonic_I_rel_160;
                case 162:
                    return Values.interHarmonic_I_rel_161;
                case 163:
                    return Values.interHarmonic_I_rel_162;
                case 164:
                    return Values.interHarmonic_I_rel_163;
                case 165:
                    return Values.interHarmonic_I_rel_164;
                case 166:
                    return Values.interHarmonic_I_rel_165;
                case 167:
                    return Values.interHarmonic_I_rel_166;
                case 168:
                    return Values.interHarmonic_I_rel_167;
                case 169:
                    return Values.interHarmonic_I_rel_168;
                case 170:
                    return Values.interHarmonic_I_rel_169;
                case 171:
                    return Values.interHarmonic_I_rel_170;
                case 172:
                    return Values.interHarmonic_I_rel_171;
                case 173:
                    return Values.interHarmonic_I_rel_172;
                case 174:
                    return Values.interHarmonic_I_rel_173;
                case 175:
                    return Values.interHarmonic_I_rel_174;
                case 176:
                    return Values.interHarmonic_I_rel_175;
                case 177:
                    return Values.interHarmonic_I_rel_176;
                case 178:
                    return Values.interHarmonic_I_rel_177;
                case 179:
                    return Values.interHarmonic_I_rel_178;
                case 180:
                    return Values.interHarmonic_I_rel_179;
                case 181:
                    return Values.interHarmonic_I_rel_180;
                case 182:
                    return Values.interHarmonic_I_rel_181;
                case 183:
                    return Values.interHarmonic_I_rel_182;
                case 184:
                    return Values.interHarmonic_I_rel_183;
                case 185:
                    return Values.interHarmonic_I_rel_184;
                case 186:
                    return Values.interHarmonic_I_rel_185;
                case 187:
                    return Values.interHarmonic_I_rel_186;
                case 188:
                    return Values.interHarmonic_I_rel_187;
                case 189:
                    return Values.interHarmonic_I_rel_188;
                case 190:
                    return Values.interHarmonic_I_rel_189;
                case 191:
                    return Values.interHarmonic_I_rel_190;
                case 192:
                    return Values.interHarmonic_I_rel_191;
                case 193:
                    return Values.interHarmonic_I_rel_192;
                case 194:
                    return Values.interHarmonic_I_rel_193;
                case 195:
                    return Values.interHarmonic_I_rel_194;
                case 196:
                    return Values.interHarmonic_I_rel_195;
                case 197:
                    return Values.interHarmonic_I_rel_196;
                case 198:
                    return Values.interHarmonic_I_rel_197;
                case 199:
                    return Values.interHarmonic_I_rel_198;
                // Cases 200 and 201 are the last two of the range. Extending the range means
                // adding cases after 201, each still using the n-1 suffix.
                case 200:
                    return Values.interHarmonic_I_rel_199;
                case 201:
                    return Values.interHarmonic_I_rel_200;
                // Any index outside 1 to 201 falls through to here, including 0, negative numbers
                // and 202 or more. Returning null from the mapping function makes the Optional
                // empty. The orElse(null) below then turns that into null, so an out-of-range
                // index ends the same way as a value with no index at all.
                default:
                    return null;
            }
        }).orElse(null));
        // The result is null whenever there is no legacy constant for this value, either because
        // no index tag exists or because the index is out of range. Callers must check for null
        // before using the result as a Values constant.
        return ret;
    }

    // --------------------------------------------------------------------------------------
    // Interharmonics Harmonics U
    // --------------------------------------------------------------------------------------
    private static Values methodinterHarmonicVoltage(IValue iValue) {
        // The result is null unless the value carries an IIndex tag whose index lies in 1..201.
        // Only that tag is consulted, so two values with the same index map to the same legacy
        // constant whatever else they carry.
        Values legacy = null;

        if (legacy == null) {
            // index tag N maps to legacy interharmonic N - 1
            legacy = iValue.lookup(IIndex.class)
                    .map(indexTag -> {
                        // The offset is always exactly one. For example, index 1 gives
                        // interHarmonic_U_0, index 100 gives interHarmonic_U_99, and index 201
                        // gives interHarmonic_U_200.
                        int index = indexTag.getIndex();
                        Values values = null;
                        switch (index) {
                            // Each case assigns its constant and then breaks. Without a break,
                            // control would fall through the following cases and reach the
                            // default, so that index would yield null instead of its own constant.
                            case 1 : values = Values.interHarmonic_U_0; break;
                            case 2 : values = Values.interHarmonic_U_1; break;
                            case 3 : values = Values.interHarmonic_U_2; break;
                            case 4 : values = Values.interHarmonic_U_3; break;
                            case 5 : values = Values.interHarmonic_U_4; break;
                            case 6 : values = Values.interHarmonic_U_5; break;
                            case 7 : values = Values.interHarmonic_U_6; break;
                            case 8 : values = Values.interHarmonic_U_7; break;
                            case 9 : values = Values.interHarmonic_U_8; break;
                            case 10 : values = Values.interHarmonic_U_9; break;
                            case 11 : values = Values.interHarmonic_U_10; break;
                            case 12 : values = Values.interHarmonic_U_11; break;
                            case 13 : values = Values.interHarmonic_U_12; break;
                            case 14 : values = Values.interHarmonic_U_13; break;
                            case 15 : values = Values.interHarmonic_U_14; break;
                            case 16 : values = Values.interHarmonic_U_15; break;
                            case 17 : values = Values.interHarmonic_U_16; break;
                            case 18 : values = Values.interHarmonic_U_17; break;
                            case 19 : values = Values.interHarmonic_U_18; break;
                            case 20 : values = Values.interHarmonic_U_19; break;
                            case 21 : values = Values.interHarmonic_U_20; break;
                            case 22 : values = Values.interHarmonic_U_21; break;
                            case 23 : values = Values.interHarmonic_U_22; break;
                            case 24 : values = Values.interHarmonic_U_23; break;
                            case 25 : values = Values.interHarmonic_U_24; break;
                            case 26 : values = Values.interHarmonic_U_25; break;
                            case 27 : values = Values.interHarmonic_U_26; break;
                            case 28 : values = Values.interHarmonic_U_27; break;
                            case 29 : values = Values.interHarmonic_U_28; break;
                            case 30 : values = Values.interHarmonic_U_29; break;
                            case 31 : values = Values.interHarmonic_U_30; break;
                            case 32 : values = Values.interHarmonic_U_31; break;
                            case 33 : values = Values.interHarmonic_U_32; break;
                            case 34 : values = Values.interHarmonic_U_33; break;
                            case 35 : values = Values.interHarmonic_U_34; break;
                            case 36 : values = Values.interHarmonic_U_35; break;
                            case 37 : values = Values.interHarmonic_U_36; break;
                            case 38 : values = Values.interHarmonic_U_37; break;
                            case 39 : values = Values.interHarmonic_U_38; break;
                            case 40 : values = Values.interHarmonic_U_39; break;
                            case 41 : values = Values.interHarmonic_U_40; break;
                            case 42 : values = Values.interHarmonic_U_41; break;
                            case 43 : values = Values.interHarmonic_U_42; break;
                            case 44 : values = Values.interHarmonic_U_43; break;
                            case 45 : values = Values.interHarmonic_U_44; break;
                            case 46 : values = Values.interHarmonic_U_45; break;
                            case 47 : values = Values.interHarmonic_U_46; break;
                            case 48 : values = Values.interHarmonic_U_47; break;
                            case 49 : values = Values.interHarmonic_U_48; break;
                            case 50 : values = Values.interHarmonic_U_49; break;
                            case 51 : values = Values.interHarmonic_U_50; break;
                            case 52 : values = Values.interHarmonic_U_51; break;
                            case 53 : values = Values.interHarmonic_U_52; break;
                            case 54 : values = Values.interHarmonic_U_53; break;
                            case 55 : values = Values.interHarmonic_U_54; break;
                            case 56 : values = Values.interHarmonic_U_55; break;
                            case 57 : values = Values.interHarmonic_U_56; break;
                            case 58 : values = Values.interHarmonic_U_57; break;
                            case 59 : values = Values.interHarmonic_U_58; break;
                            case 60 : values = Values.interHarmonic_U_59; break;
                            case 61 : values = Values.interHarmonic_U_60; break;
                            case 62 : values = Values.interHarmonic_U_61; break;
                            case 63 : values = Values.interHarmonic_U_62; break;
                            case 64 : values = Values.interHarmonic_U_63; break;
                            case 65 : values = Values.interHarmonic_U_64; break;
                            case 66 : values = Values.interHarmonic_U_65; break;
                            case 67 : values = Values.interHarmonic_U_66; break;
                            case 68 : values = Values.interHarmonic_U_67; break;
                            case 69 : values = Values.interHarmonic_U_68; break;
                            case 70 : values = Values.interHarmonic_U_69; break;
                            case 71 : values = Values.interHarmonic_U_70; break;
                            case 72 : values = Values.interHarmonic_U_71; break;
                            case 73 : values = Values.interHarmonic_U_72; break;
                            case 74 : values = Values.interHarmonic_U_73; break;
                            case 75 : values = Values.interHarmonic_U_74; break;
                            case 76 : values = Values.interHarmonic_U_75; break;
                            case 77 : values = Values.interHarmonic_U_76; break;
                            case 78 : values = Values.interHarmonic_U_77; break;
                            case 79 : values = Values.interHarmonic_U_78; break;
                            case 80 : values = Values.interHarmonic_U_79; break;
                            case 81 : values = Values.interHarmonic_U_80; break;
                            case 82 : values = Values.interHarmonic_U_81; break;
                            case 83 : values = Values.interHarmonic_U_82; break;
                            case 84 : values = Values.interHarmonic_U_83; break;
                            case 85 : values = Values.interHarmonic_U_84; break;
                            case 86 : values = Values.interHarmonic_U_85; break;
                            case 87 : values = Values.interHarmonic_U_86; break;
                            case 88 : values = Values.interHarmonic_U_87; break;
                            case 89 : values = Values.interHarmonic_U_88; break;
                            case 90 : values = Values.interHarmonic_U_89; break;
                            case 91 : values = Values.interHarmonic_U_90; break;
                            case 92 : values = Values.interHarmonic_U_91; break;
                            case 93 : values = Values.interHarmonic_U_92; break;
                            case 94 : values = Values.interHarmonic_U_93; break;
                            case 95 : values = Values.interHarmonic_U_94; break;
                            case 96 : values = Values.interHarmonic_U_95; break;
                            case 97 : values = Values.interHarmonic_U_96; break;
                            case 98 : values = Values.interHarmonic_U_97; break;
                            case 99 : values = Values.interHarmonic_U_98; break;
                            case 100 : values = Values.interHarmonic_U_99; break;
                            case 101 : values = Values.interHarmonic_U_100; break;
                            case 102 : values = Values.interHarmonic_U_101; break;
                            case 103 : values = Values.interHarmonic_U_102; break;
                            case 104 : values = Values.interHarmonic_U_103; break;
                            case 105 : values = Values.interHarmonic_U_104; break;
                            case 106 : values = Values.interHarmonic_U_105; break;
                            case 107 : values = Values.interHarmonic_U_106; break;
                            case 108 : values = Values.interHarmonic_U_107; break;
                            case 109 : values = Values.interHarmonic_U_108; break;
                            case 110 : values = Values.interHarmonic_U_109; break;
                            case 111 : values = Values.interHarmonic_U_110; break;
                            case 112 : values = Values.interHarmonic_U_111; break;
                            case 113 : values = Values.interHarmonic_U_112; break;
                            case 114 : values = Values.interHarmonic_U_113; break;
                            case 115 : values = Values.interHarmonic_U_114; break;
                            case 116 : values = Values.interHarmonic_U_115; break;
                            case 117 : values = Values.interHarmonic_U_116; break;
                            case 118 : values = Values.interHarmonic_U_117; break;
                            case 119 : values = Values.interHarmonic_U_118; break;
                            case 120 : values = Values.interHarmonic_U_119; break;
                            case 121 : values = Values.interHarmonic_U_120; break;
                            case 122 : values = Values.interHarmonic_U_121; break;
                            case 123 : values = Values.interHarmonic_U_122; break;
                            case 124 : values = Values.interHarmonic_U_123; break;
                            case 125 : values = Values.interHarmonic_U_124; break;
                            case 126 : values = Values.interHarmonic_U_125; break;
                            case 127 : values = Values.interHarmonic_U_126; break;
                            case 128 : values = Values.interHarmonic_U_127; break;
                            case 129 : values = Values.interHarmonic_U_128; break;
                            case 130 : values = Values.interHarmonic_U_129; break;
                            case 131 : values = Values.interHarmonic_U_130; break;
                            case 132 : values = Values.interHarmonic_U_131; break;
                            case 133 : values = Values.interHarmonic_U_132; break;
                            case 134 : values = Values.interHarmonic_U_133; break;
                            case 135 : values = Values.interHarmonic_U_134; break;
                            case 136 : values = Values.interHarmonic_U_135; break;
                            case 137 : values = Values.interHarmonic_U_136; break;
                            case 138 : values = Values.interHarmonic_U_137; break;
                            case 139 : values = Values.interHarmonic_U_138; break;
                            case 140 : values = Values.interHarmonic_U_139; break;
                            case 141 : values = Values.interHarmonic_U_140; break;
                            case 142 : values = Values.interHarmonic_U_141; break;
                            case 143 : values = Values.interHarmonic_U_142; break;
                            case 144 : values = Values.interHarmonic_U_143; break;
                            case 145 : values = Values.interHarmonic_U_144; break;
                            case 146 : values = Values.interHarmonic_U_145; break;
                            case 147 : values = Values.interHarmonic_U_146; break;
                            case 148 : values = Values.interHarmonic_U_147; break;
                            case 149 : values = Values.interHarmonic_U_148; break;
                            case 150 : values = Values.interHarmonic_U_149; break;
                            case 151 : values = Values.interHarmonic_U_150; break;
                            case 152 : values = Values.interHarmonic_U_151; break;
                            case 153 : values = Values.interHarmonic_U_152; break;
                            case 154 : values = Values.interHarmonic_U_153; break;
                            case 155 : values = Values.interHarmonic_U_154; break;
                            case 156 : values = Values.interHarmonic_U_155; break;
                            case 157 : values = Values.interHarmonic_U_156; break;
                            case 158 : values = Values.interHarmonic_U_157; break;
                            case 159 : values = Values.interHarmonic_U_158; break;
                            case 160 : values = Values.interHarmonic_U_159; break;
                            case 161 : values = Values.interHarmonic_U_160; break;
                            case 162 : values = Values.interHarmonic_U_161; break;
                            case 163 : values = Values.interHarmonic_U_162; break;
                            case 164 : values = Values.interHarmonic_U_163; break;
                            case 165 : values = Values.interHarmonic_U_164; break;
                            case 166 : values = Values.interHarmonic_U_165; break;
                            case 167 : values = Values.interHarmonic_U_166; break;
                            case 168 : values = Values.interHarmonic_U_167; break;
                            case 169 : values = Values.interHarmonic_U_168; break;
                            case 170 : values = Values.interHarmonic_U_169; break;
                            case 171 : values = Values.interHarmonic_U_170; break;
                            case 172 : values = Values.interHarmonic_U_171; break;
                            case 173 : values = Values.interHarmonic_U_172; break;
                            case 174 : values = Values.interHarmonic_U_173; break;
                            case 175 : values = Values.interHarmonic_U_174; break;
                            case 176 : values = Values.interHarmonic_U_175; break;
                            case 177 : values = Values.interHarmonic_U_176; break;
                            case 178 : values = Values.interHarmonic_U_177; break;
                            case 179 : values = Values.interHarmonic_U_178; break;
                            case 180 : values = Values.interHarmonic_U_179; break;
                            case 181 : values = Values.interHarmonic_U_180; break;
                            case 182 : values = Values.interHarmonic_U_181; break;
                            case 183 : values = Values.interHarmonic_U_182; break;
                            case 184 : values = Values.interHarmonic_U_183; break;
                            case 185 : values = Values.interHarmonic_U_184; break;
                            case 186 : values = Values.interHarmonic_U_185; break;
                            case 187 : values = Values.interHarmonic_U_186; break;
                            case 188 : values = Values.interHarmonic_U_187; break;
                            case 189 : values = Values.interHarmonic_U_188; break;
                            case 190 : values = Values.interHarmonic_U_189; break;
                            case 191 : values = Values.interHarmonic_U_190; break;
                            case 192 : values = Values.interHarmonic_U_191; break;
                            case 193 : values = Values.interHarmonic_U_192; break;
                            case 194 : values = Values.interHarmonic_U_193; break;
                            case 195 : values = Values.interHarmonic_U_194; break;
                            case 196 : values = Values.interHarmonic_U_195; break;
                            case 197 : values = Values.interHarmonic_U_196; break;
                            case 198 : values = Values.interHarmonic_U_197; break;
                            case 199 : values = Values.interHarmonic_U_198; break;
                            case 200 : values = Values.interHarmonic_U_199; break;
                            // This is the top of the table: index 201 maps to interHarmonic_U_200.
                            // The switch therefore covers 201 legacy constants, interHarmonic_U_0
                            // through interHarmonic_U_200, and any higher legacy constant needs
                            // its own case here.
                            case 201 : values = Values.interHarmonic_U_200; break;
                            // Any index below 1 or above 201, including 0 and negative indexes,
                            // ends up here. The null makes the method return null instead of
                            // throwing, so callers must treat null as "no legacy value".
                            default : values = null;
                        }
                        // A null from this lambda leads to the same method result as a value
                        // without an IIndex tag: null after orElse(null).
                        return values;
                    })
                    .orElse(null);
        }

        // This is either null or one of the interHarmonic_U constants; no other Values member can
        // come out of this method.
        return legacy;
    }

	/**
	 * The IIndex here is one-based while the constant suffix is zero-based. Index 1 maps to
	 * interHarmonic_U_rel_0, index 101 to interHarmonic_U_rel_100 and index 201 to
	 * interHarmonic_U_rel_200. Index 0, negative indexes, indexes above 201 and a value without an
	 * IIndex tag all give null.
	 */
	private static Values methodinterHarmonicVoltageRelative(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : value.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()) {
				case 1:
					return Values.interHarmonic_U_rel_0;
				case 2:
					return Values.interHarmonic_U_rel_1;
				case 3:
					return Values.interHarmonic_U_rel_2;
				case 4:
					return Values.interHarmonic_U_rel_3;
				case 5:
					return Values.interHarmonic_U_rel_4;
				case 6:
					return Values.interHarmonic_U_rel_5;
				case 7:
					return Values.interHarmonic_U_rel_6;
				case 8:
					return Values.interHarmonic_U_rel_7;
				case 9:
					return Values.interHarmonic_U_rel_8;
				case 10:
					return Values.interHarmonic_U_rel_9;
				case 11:
					return Values.interHarmonic_U_rel_10;
				case 12:
					return Values.interHarmonic_U_rel_11;
				case 13:
					return Values.interHarmonic_U_rel_12;
				case 14:
					return Values.interHarmonic_U_rel_13;
				case 15:
					return Values.interHarmonic_U_rel_14;
				case 16:
					return Values.interHarmonic_U_rel_15;
				case 17:
					return Values.interHarmonic_U_rel_16;
				case 18:
					return Values.interHarmonic_U_rel_17;
				case 19:
					return Values.interHarmonic_U_rel_18;
				case 20:
					return Values.interHarmonic_U_rel_19;
				case 21:
					return Values.interHarmonic_U_rel_20;
				case 22:
					return Values.interHarmonic_U_rel_21;
				case 23:
					return Values.interHarmonic_U_rel_22;
				case 24:
					return Values.interHarmonic_U_rel_23;
				case 25:
					return Values.interHarmonic_U_rel_24;
				case 26:
					return Values.interHarmonic_U_rel_25;
				case 27:
					return Values.interHarmonic_U_rel_26;
				case 28:
					return Values.interHarmonic_U_rel_27;
				case 29:
					return Values.interHarmonic_U_rel_28;
				case 30:
					return Values.interHarmonic_U_rel_29;
				case 31:
					return Values.interHarmonic_U_rel_30;
				case 32:
					return Values.interHarmonic_U_rel_31;
				case 33:
					return Values.interHarmonic_U_rel_32;
				case 34:
					return Values.interHarmonic_U_rel_33;
				case 35:
					return Values.interHarmonic_U_rel_34;
				case 36:
					return Values.interHarmonic_U_rel_35;
				case 37:
					return Values.interHarmonic_U_rel_36;
				case 38:
					return Values.interHarmonic_U_rel_37;
				case 39:
					return Values.interHarmonic_U_rel_38;
				case 40:
					return Values.interHarmonic_U_rel_39;
				case 41:
					return Values.interHarmonic_U_rel_40;
				case 42:
					return Values.interHarmonic_U_rel_41;
				case 43:
					return Values.interHarmonic_U_rel_42;
				case 44:
					return Values.interHarmonic_U_rel_43;
				case 45:
					return Values.interHarmonic_U_rel_44;
				case 46:
					return Values.interHarmonic_U_rel_45;
				case 47:
					return Values.interHarmonic_U_rel_46;
				case 48:
					return Values.interHarmonic_U_rel_47;
				case 49:
					return Values.interHarmonic_U_rel_48;
				case 50:
					return Values.interHarmonic_U_rel_49;
				case 51:
					return Values.interHarmonic_U_rel_50;
				case 52:
					return Values.interHarmonic_U_rel_51;
				case 53:
					return Values.interHarmonic_U_rel_52;
				case 54:
					return Values.interHarmonic_U_rel_53;
				case 55:
					return Values.interHarmonic_U_rel_54;
				case 56:
					return Values.interHarmonic_U_rel_55;
				case 57:
					return Values.interHarmonic_U_rel_56;
				case 58:
					return Values.interHarmonic_U_rel_57;
				case 59:
					return Values.interHarmonic_U_rel_58;
				case 60:
					return Values.interHarmonic_U_rel_59;
				case 61:
					return Values.interHarmonic_U_rel_60;
				case 62:
					return Values.interHarmonic_U_rel_61;
				case 63:
					return Values.interHarmonic_U_rel_62;
				case 64:
					return Values.interHarmonic_U_rel_63;
				case 65:
					return Values.interHarmonic_U_rel_64;
				case 66:
					return Values.interHarmonic_U_rel_65;
				case 67:
					return Values.interHarmonic_U_rel_66;
				case 68:
					return Values.interHarmonic_U_rel_67;
				case 69:
					return Values.interHarmonic_U_rel_68;
				case 70:
					return Values.interHarmonic_U_rel_69;
				case 71:
					return Values.interHarmonic_U_rel_70;
				case 72:
					return Values.interHarmonic_U_rel_71;
				case 73:
					return Values.interHarmonic_U_rel_72;
				case 74:
					return Values.interHarmonic_U_rel_73;
				case 75:
					return Values.interHarmonic_U_rel_74;
				case 76:
					return Values.interHarmonic_U_rel_75;
				case 77:
					return Values.interHarmonic_U_rel_76;
				case 78:
					return Values.interHarmonic_U_rel_77;
				case 79:
					return Values.interHarmonic_U_rel_78;
				case 80:
					return Values.interHarmonic_U_rel_79;
				case 81:
					return Values.interHarmonic_U_rel_80;
				case 82:
					return Values.interHarmonic_U_rel_81;
				case 83:
					return Values.interHarmonic_U_rel_82;
				case 84:
					return Values.interHarmonic_U_rel_83;
				case 85:
					return Values.interHarmonic_U_rel_84;
				case 86:
					return Values.interHarmonic_U_rel_85;
				case 87:
					return Values.interHarmonic_U_rel_86;
				case 88:
					return Values.interHarmonic_U_rel_87;
				case 89:
					return Values.interHarmonic_U_rel_88;
				case 90:
					return Values.interHarmonic_U_rel_89;
				case 91:
					return Values.interHarmonic_U_rel_90;
				case 92:
					return Values.interHarmonic_U_rel_91;
				case 93:
					return Values.interHarmonic_U_rel_92;
				case 94:
					return Values.interHarmonic_U_rel_93;
				case 95:
					return Values.interHarmonic_U_rel_94;
				case 96:
					return Values.interHarmonic_U_rel_95;
				case 97:
					return Values.interHarmonic_U_rel_96;
				case 98:
					return Values.interHarmonic_U_rel_97;
				case 99:
					return Values.interHarmonic_U_rel_98;
				case 100:
					return Values.interHarmonic_U_rel_99;
				case 101:
					return Values.interHarmonic_U_rel_100;
				case 102:
					return Values.interHarmonic_U_rel_101;
				case 103:
					return Values.interHarmonic_U_rel_102;
				case 104:
					return Values.interHarmonic_U_rel_103;
				case 105:
					return Values.interHarmonic_U_rel_104;
				case 106:
					return Values.interHarmonic_U_rel_105;
				case 107:
					return Values.interHarmonic_U_rel_106;
				case 108:
					return Values.interHarmonic_U_rel_107;
				case 109:
					return Values.interHarmonic_U_rel_108;
				case 110:
					return Values.interHarmonic_U_rel_109;
				case 111:
					return Values.interHarmonic_U_rel_110;
				case 112:
					return Values.interHarmonic_U_rel_111;
				case 113:
					return Values.interHarmonic_U_rel_112;
				case 114:
					return Values.interHarmonic_U_rel_113;
				case 115:
					return Values.interHarmonic_U_rel_114;
				case 116:
					return Values.interHarmonic_U_rel_115;
				case 117:
					return Values.interHarmonic_U_rel_116;
				case 118:
					return Values.interHarmonic_U_rel_117;
				case 119:
					return Values.interHarmonic_U_rel_118;
				case 120:
					return Values.interHarmonic_U_rel_119;
				case 121:
					return Values.interHarmonic_U_rel_120;
				case 122:
					return Values.interHarmonic_U_rel_121;
				case 123:
					return Values.interHarmonic_U_rel_122;
				case 124:
					return Values.interHarmonic_U_rel_123;
				case 125:
					return Values.interHarmonic_U_rel_124;
				case 126:
					return Values.interHarmonic_U_rel_125;
				case 127:
					return Values.interHarmonic_U_rel_126;
				case 128:
					return Values.interHarmonic_U_rel_127;
				case 129:
					return Values.interHarmonic_U_rel_128;
				case 130:
					return Values.interHarmonic_U_rel_129;
				case 131:
					return Values.interHarmonic_U_rel_130;
				case 132:
					return Values.interHarmonic_U_rel_131;
				case 133:
					return Values.interHarmonic_U_rel_132;
				case 134:
					return Values.interHarmonic_U_rel_133;
				case 135:
					return Values.interHarmonic_U_rel_134;
				case 136:
					return Values.interHarmonic_U_rel_135;
				case 137:
					return Values.interHarmonic_U_rel_136;
				case 138:
					return Values.interHarmonic_U_rel_137;
				case 139:
					return Values.interHarmonic_U_rel_138;
				case 140:
					return Values.interHarmonic_U_rel_139;
				case 141:
					return Values.interHarmonic_U_rel_140;
				case 142:
					return Values.interHarmonic_U_rel_141;
				case 143:
					return Values.interHarmonic_U_rel_142;
				case 144:
					return Values.interHarmonic_U_rel_143;
				case 145:
					return Values.interHarmonic_U_rel_144;
				case 146:
					return Values.interHarmonic_U_rel_145;
				case 147:
					return Values.interHarmonic_U_rel_146;
				case 148:
					return Values.interHarmonic_U_rel_147;
				case 149:
					return Values.interHarmonic_U_rel_148;
				case 150:
					return Values.interHarmonic_U_rel_149;
				case 151:
					return Values.interHarmonic_U_rel_150;
				case 152:
					return Values.interHarmonic_U_rel_151;
				case 153:
					return Values.interHarmonic_U_rel_152;
				case 154:
					return Values.interHarmonic_U_rel_153;
				case 155:
					return Values.interHarmonic_U_rel_154;
				case 156:
					return Values.interHarmonic_U_rel_155;
				case 157:
					return Values.interHarmonic_U_rel_156;
				case 158:
					return Values.interHarmonic_U_rel_157;
				case 159:
					return Values.interHarmonic_U_rel_158;
				case 160:
					return Values.interHarmonic_U_rel_159;
				case 161:
					return Values.interHarmonic_U_rel_160;
				case 162:
					return Values.interHarmonic_U_rel_161;
				case 163:
					return Values.interHarmonic_U_rel_162;
				case 164:
					return Values.interHarmonic_U_rel_163;
				case 165:
					return Values.interHarmonic_U_rel_164;
				case 166:
					return Values.interHarmonic_U_rel_165;
				case 167:
					return Values.interHarmonic_U_rel_166;
				case 168:
					return Values.interHarmonic_U_rel_167;
				case 169:
					return Values.interHarmonic_U_rel_168;
				case 170:
					return Values.interHarmonic_U_rel_169;
				case 171:
					return Values.interHarmonic_U_rel_170;
				case 172:
					return Values.interHarmonic_U_rel_171;
				case 173:
					return Values.interHarmonic_U_rel_172;
				case 174:
					return Values.interHarmonic_U_rel_173;
				case 175:
					return Values.interHarmonic_U_rel_174;
				case 176:
					return Values.interHarmonic_U_rel_175;
				case 177:
					return Values.interHarmonic_U_rel_176;
				case 178:
					return Values.interHarmonic_U_rel_177;
				case 179:
					return Values.interHarmonic_U_rel_178;
				case 180:
					return Values.interHarmonic_U_rel_179;
				case 181:
					return Values.interHarmonic_U_rel_180;
				case 182:
					return Values.interHarmonic_U_rel_181;
				case 183:
					return Values.interHarmonic_U_rel_182;
				case 184:
					return Values.interHarmonic_U_rel_183;
				case 185:
					return Values.interHarmonic_U_rel_184;
				case 186:
					return Values.interHarmonic_U_rel_185;
				case 187:
					return Values.interHarmonic_U_rel_186;
				case 188:
					return Values.interHarmonic_U_rel_187;
				case 189:
					return Values.interHarmonic_U_rel_188;
				case 190:
					return Values.interHarmonic_U_rel_189;
				case 191:
					return Values.interHarmonic_U_rel_190;
				case 192:
					return Values.interHarmonic_U_rel_191;
				case 193:
					return Values.interHarmonic_U_rel_192;
				case 194:
					return Values.interHarmonic_U_rel_193;
				case 195:
					return Values.interHarmonic_U_rel_194;
				case 196:
					return Values.interHarmonic_U_rel_195;
				case 197:
					return Values.interHarmonic_U_rel_196;
				case 198:
					return Values.interHarmonic_U_rel_197;
				case 199:
					return Values.interHarmonic_U_rel_198;
				case 200:
					return Values.interHarmonic_U_rel_199;
				case 201:
					return Values.interHarmonic_U_rel_200;
			}
			// A null from the mapping function turns the Optional empty, so an unmatched index
			// ends in the same null result as a missing IIndex tag.
			return null;
		}).orElse(null);
		return ret;
	}

	/**
	 * Unlike the interharmonic mapping, tariff indexes are used as they are. Index 0 selects the
	 * plain ActiveEnergy constant and 1 to 8 select ActiveEnergy_Tariff1 to ActiveEnergy_Tariff8.
	 * A value without an ITariff tag is mapped through the tariff the factory returns for index 0.
	 * Which constant that yields depends on the IIndex that tariff carries.
	 */
	private static Values methodActiveEnergy(IValue value) {
		Values ret = null;
		// orElse evaluates its argument before the lookup result is checked, so
		// TARIFF_FACTORY.byIndex(0) runs on every call, even when the value carries its own
		// ITariff. Optional.of then needs a non-null tariff. If the value has no ITariff and
		// byIndex(0) returns null, this throws NullPointerException instead of yielding null.
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			// The tariff itself must carry an IIndex. Without one the result is null, even though
			// a tariff was found.
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ActiveEnergy;
					case 1:
						return Values.ActiveEnergy_Tariff1;
					case 2:
						return Values.ActiveEnergy_Tariff2;
					case 3:
						return Values.ActiveEnergy_Tariff3;
					case 4:
						return Values.ActiveEnergy_Tariff4;
					case 5:
						return Values.ActiveEnergy_Tariff5;
					case 6:
						return Values.ActiveEnergy_Tariff6;
					case 7:
						return Values.ActiveEnergy_Tariff7;
					case 8:
						return Values.ActiveEnergy_Tariff8;
				}
				// Tariff indexes outside 0 to 8 have no legacy constant here and give null.
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ActiveEnergyConsumed and 1 to 8 give the matching _Tariff constant.
	 * Any other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodActiveEnergyConsumed(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ActiveEnergyConsumed;
					case 1:
						return Values.ActiveEnergyConsumed_Tariff1;
					case 2:
						return Values.ActiveEnergyConsumed_Tariff2;
					case 3:
						return Values.ActiveEnergyConsumed_Tariff3;
					case 4:
						return Values.ActiveEnergyConsumed_Tariff4;
					case 5:
						return Values.ActiveEnergyConsumed_Tariff5;
					case 6:
						return Values.ActiveEnergyConsumed_Tariff6;
					case 7:
						return Values.ActiveEnergyConsumed_Tariff7;
					case 8:
						return Values.ActiveEnergyConsumed_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ActiveEnergySupplied and 1 to 8 give the matching _Tariff constant.
	 * Any other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodActiveEnergySupplied(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ActiveEnergySupplied;
					case 1:
						return Values.ActiveEnergySupplied_Tariff1;
					case 2:
						return Values.ActiveEnergySupplied_Tariff2;
					case 3:
						return Values.ActiveEnergySupplied_Tariff3;
					case 4:
						return Values.ActiveEnergySupplied_Tariff4;
					case 5:
						return Values.ActiveEnergySupplied_Tariff5;
					case 6:
						return Values.ActiveEnergySupplied_Tariff6;
					case 7:
						return Values.ActiveEnergySupplied_Tariff7;
					case 8:
						return Values.ActiveEnergySupplied_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ApparentEnergy and 1 to 8 give the matching _Tariff constant. Any
	 * other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodApparentEnergy(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ApparentEnergy;
					case 1:
						return Values.ApparentEnergy_Tariff1;
					case 2:
						return Values.ApparentEnergy_Tariff2;
					case 3:
						return Values.ApparentEnergy_Tariff3;
					case 4:
						return Values.ApparentEnergy_Tariff4;
					case 5:
						return Values.ApparentEnergy_Tariff5;
					case 6:
						return Values.ApparentEnergy_Tariff6;
					case 7:
						return Values.ApparentEnergy_Tariff7;
					case 8:
						return Values.ApparentEnergy_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ReactiveEnergy and 1 to 8 give the matching _Tariff constant. Any
	 * other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodReactiveEnergy(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ReactiveEnergy;
					case 1:
						return Values.ReactiveEnergy_Tariff1;
					case 2:
						return Values.ReactiveEnergy_Tariff2;
					case 3:
						return Values.ReactiveEnergy_Tariff3;
					case 4:
						return Values.ReactiveEnergy_Tariff4;
					case 5:
						return Values.ReactiveEnergy_Tariff5;
					case 6:
						return Values.ReactiveEnergy_Tariff6;
					case 7:
						return Values.ReactiveEnergy_Tariff7;
					case 8:
						return Values.ReactiveEnergy_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ReactiveEnergyCap and 1 to 8 give the matching _Tariff constant. Any
	 * other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodReactiveEnergyCap(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ReactiveEnergyCap;
					case 1:
						return Values.ReactiveEnergyCap_Tariff1;
					case 2:
						return Values.ReactiveEnergyCap_Tariff2;
					case 3:
						return Values.ReactiveEnergyCap_Tariff3;
					case 4:
						return Values.ReactiveEnergyCap_Tariff4;
					case 5:
						return Values.ReactiveEnergyCap_Tariff5;
					case 6:
						return Values.ReactiveEnergyCap_Tariff6;
					case 7:
						return Values.ReactiveEnergyCap_Tariff7;
					case 8:
						return Values.ReactiveEnergyCap_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}
    
    /**
     * Picks the inductive reactive energy constant for the value's tariff. When the value has no
     * ITariff, it falls back to the tariff with index 0.
     */
    private static Values methodReactiveEnergyInd(IValue v) {
		Values ret = null;
    	// The orElse argument is evaluated on every call, even when the value carries its own
    	// tariff. So TARIFF_FACTORY must be non-null for this method to work at all. When the
    	// value has no tariff, byIndex(0) must not return null, because Optional.of rejects null.
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			// A tariff without an IIndex maps to null, not to the untariffed constant.
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				// Index 0 selects the constant without a tariff suffix, and 1 to 8 select the
    				// matching tariff constant. For example, a tariff with index 3 yields
    				// ReactiveEnergyInd_Tariff3.
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.ReactiveEnergyInd;
    					case 1:
    						return Values.ReactiveEnergyInd_Tariff1;
    					case 2:
    						return Values.ReactiveEnergyInd_Tariff2;
    					case 3:
    						return Values.ReactiveEnergyInd_Tariff3;
    					case 4:
    						return Values.ReactiveEnergyInd_Tariff4;
    					case 5:
    						return Values.ReactiveEnergyInd_Tariff5;
    					case 6:
    						return Values.ReactiveEnergyInd_Tariff6;
    					case 7:
    						return Values.ReactiveEnergyInd_Tariff7;
    					case 8:
    						return Values.ReactiveEnergyInd_Tariff8;
    					// Indexes outside 0 to 8 have no legacy constant, so callers must handle
    					// null.
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    
    /**
     * This method and the other single-constant mappings do not read their argument. ret is still
     * null when tested, so the constant is always returned and the result is never null.
     */
    private static Values methodPhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PhaseSeq : ret;
		return ret;
	}
    private static Values methodPositivePhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PositivePhaseSeq : ret;
		return ret;
	}
    private static Values methodNegativePhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.NegativePhaseSeq : ret;
		return ret;
	}
    private static Values methodZeroPhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.ZeroPhaseSeq : ret;
		return ret;
	}
    private static Values methodUnbalance(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Unbalance : ret;
		return ret;
	}
    private static Values methodPositivePhaseSeqI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PositivePhaseSeq_I : ret;
		return ret;
	}
    private static Values methodNegativePhaseSeqI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.NegativePhaseSeq_I : ret;
		return ret;
	}
    private static Values methodZeroPhaseSeqI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.ZeroPhaseSeq_I : ret;
		return ret;
	}
    private static Values methodUnbalanceI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Unbalance_I : ret;
		return ret;
	}
    private static Values methodFlickerST(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.FlickerST : ret;
		return ret;
	}
    private static Values methodFlickerLT(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.FlickerLT : ret;
		return ret;
	}
    private static Values methodFlickerPf5(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.FlickerPf5 : ret;
		return ret;
	}
    private static Values methodBinInpState(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinInp_State : ret;
		return ret;
	}
    private static Values methodBinInpFrequency(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinInp_Frequency : ret;
		return ret;
	}
    /**
     * Follows the same tariff rule as methodReactiveEnergyInd. Index 0 gives BinInp_Counter and 1
     * to 8 give BinInp_Counter_Tariff1 to BinInp_Counter_Tariff8. Any other index, or a tariff
     * without an IIndex, gives null.
     */
    private static Values methodBinInpCounter(IValue v) {
		Values ret = null;
    	// TARIFF_FACTORY is called eagerly here too, as in methodReactiveEnergyInd, even when the
    	// value supplies its own tariff.
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.BinInp_Counter;
    					case 1:
    						return Values.BinInp_Counter_Tariff1;
    					case 2:
    						return Values.BinInp_Counter_Tariff2;
    					case 3:
    						return Values.BinInp_Counter_Tariff3;
    					case 4:
    						return Values.BinInp_Counter_Tariff4;
    					case 5:
    						return Values.BinInp_Counter_Tariff5;
    					case 6:
    						return Values.BinInp_Counter_Tariff6;
    					case 7:
    						return Values.BinInp_Counter_Tariff7;
    					case 8:
    						return Values.BinInp_Counter_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    /**
     * S0 rate has a single constant, unlike S0 energy, so any tariff on the value is ignored.
     */
    private static Values methodBinInpS0Rate(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinInp_S0Rate : ret;
		return ret;
	}
    /**
     * Follows the same tariff rule for S0 energy. Index 0 gives BinInp_S0Energy, 1 to 8 give the
     * matching tariff constant, and anything else gives null. Only the tariff's index counts; an
     * IIndex on the value itself is not consulted.
     */
    private static Values methodBinInpS0Energy(IValue v) {
		Values ret = null;
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.BinInp_S0Energy;
    					case 1:
    						return Values.BinInp_S0Energy_Tariff1;
    					case 2:
    						return Values.BinInp_S0Energy_Tariff2;
    					case 3:
    						return Values.BinInp_S0Energy_Tariff3;
    					case 4:
    						return Values.BinInp_S0Energy_Tariff4;
    					case 5:
    						return Values.BinInp_S0Energy_Tariff5;
    					case 6:
    						return Values.BinInp_S0Energy_Tariff6;
    					case 7:
    						return Values.BinInp_S0Energy_Tariff7;
    					case 8:
    						return Values.BinInp_S0Energy_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    private static Values methodBinOutputState(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinOutput_State : ret;
		return ret;
	}
    private static Values methodTemperature(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Temperature : ret;
		return ret;
	}
    private static Values methodPrcf(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.P_rcf : ret;
		return ret;
	}
    private static Values methodQrcf(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Q_rcf : ret;
		return ret;
	}
    private static Values methodFlagIndCap(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Flag_Ind_Cap : ret;
		return ret;
	}
    private static Values methodDirDrehfeld(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Dir_Drehfeld : ret;
		return ret;
	}
    /**
     * Follows the same tariff rule for Runtime_Wh and its eight tariff constants, with a default
     * of tariff index 0.
     */
    private static Values methodRuntimeWh(IValue v) {
		Values ret = null;
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.Runtime_Wh;
    					case 1:
    						return Values.Runtime_Wh_Tariff1;
    					case 2:
    						return Values.Runtime_Wh_Tariff2;
    					case 3:
    						return Values.Runtime_Wh_Tariff3;
    					case 4:
    						return Values.Runtime_Wh_Tariff4;
    					case 5:
    						return Values.Runtime_Wh_Tariff5;
    					case 6:
    						return Values.Runtime_Wh_Tariff6;
    					case 7:
    						return Values.Runtime_Wh_Tariff7;
    					case 8:
    						return Values.Runtime_Wh_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    /**
     * Follows the same tariff rule for Runtime_Qh and its eight tariff constants, with a default
     * of tariff index 0.
     */
    private static Values methodRuntimeQh(IValue v) {
		Values ret = null;
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.Runtime_Qh;
    					case 1:
    						return Values.Runtime_Qh_Tariff1;
    					case 2:
    						return Values.Runtime_Qh_Tariff2;
    					case 3:
    						return Values.Runtime_Qh_Tariff3;
    					case 4:
    						return Values.Runtime_Qh_Tariff4;
    					case 5:
    						return Values.Runtime_Qh_Tariff5;
    					case 6:
    						return Values.Runtime_Qh_Tariff6;
    					case 7:
    						return Values.Runtime_Qh_Tariff7;
    					case 8:
    						return Values.Runtime_Qh_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    /**
     * Harmonic values map to one constant whatever harmonic order the value carries. Per-order
     * selection by index exists only for interharmonic power.
     */
    private static Values methodHarmonicsI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_I : ret;
		return ret;
	}
    private static Values methodHarmonicsIRelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_I_rel : ret;
		return ret;
	}
    private static Values methodHarmonicsU(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_U : ret;
		return ret;
	}
    private static Values methodHarmonicsURelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_U_rel : ret;
		return ret;
	}
    private static Values methodHarmonicsP(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_P : ret;
		return ret;
	}
    private static Values methodHarmonicsQ(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_Q : ret;
		return ret;
	}
    /**
     * Interharmonic current and voltage also map to one constant each. Any IIndex on the value is
     * ignored, unlike in methodinterHarmonicPower.
     */
    private static Values methodinterHarmonicsI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_I : ret;
		return ret;
	}
    private static Values methodinterHarmonicsIRelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_I_rel : ret;
		return ret;
	}
    private static Values methodinterHarmonicsU(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_U : ret;
		return ret;
	}
    private static Values methodinterHarmonicsURelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_U_rel : ret;
		return ret;
	}
    private static Values methodwaveformU(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.waveform_U : ret;
		return ret;
	}
    private static Values methodwaveformI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.waveform_I : ret;
		return ret;
	}
    private static Values methodPowerActivefund(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PowerActivefund : ret;
		return ret;
	}
    private static Values methodPowerReactivefund(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PowerReactivefund : ret;
		return ret;
	}
    private static Values methodPowerApparentfund(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PowerApparentfund : ret;
		return ret;
	}
    /**
     * Maps an interharmonic power value by its own IIndex, not by a tariff. The index is one-based
     * while the constant suffix is zero-based. Index 1 gives interHarmonic_P_0, index 50 gives
     * interHarmonic_P_49 and index 100 gives interHarmonic_P_99.
     */
    private static Values methodinterHarmonicPower(IValue v) {
		Values ret = null;
        // Unlike the tariff-based methods, no default index is assumed here. A value lacking an
        // IIndex maps to null.
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()) {
				case 1:
					return Values.interHarmonic_P_0;
				case 2:
					return Values.interHarmonic_P_1;
				case 3:
					return Values.interHarmonic_P_2;
				case 4:
					return Values.interHarmonic_P_3;
				case 5:
					return Values.interHarmonic_P_4;
				case 6:
					return Values.interHarmonic_P_5;
				case 7:
					return Values.interHarmonic_P_6;
				case 8:
					return Values.interHarmonic_P_7;
				case 9:
					return Values.interHarmonic_P_8;
				case 10:
					return Values.interHarmonic_P_9;
				case 11:
					return Values.interHarmonic_P_10;
				case 12:
					return Values.interHarmonic_P_11;
				case 13:
					return Values.interHarmonic_P_12;
				case 14:
					return Values.interHarmonic_P_13;
				case 15:
					return Values.interHarmonic_P_14;
				case 16:
					return Values.interHarmonic_P_15;
				case 17:
					return Values.interHarmonic_P_16;
				case 18:
					return Values.interHarmonic_P_17;
				case 19:
					return Values.interHarmonic_P_18;
				case 20:
					return Values.interHarmonic_P_19;
				case 21:
					return Values.interHarmonic_P_20;
				case 22:
					return Values.interHarmonic_P_21;
				case 23:
					return Values.interHarmonic_P_22;
				case 24:
					return Values.interHarmonic_P_23;
				case 25:
					return Values.interHarmonic_P_24;
				case 26:
					return Values.interHarmonic_P_25;
				case 27:
					return Values.interHarmonic_P_26;
				case 28:
					return Values.interHarmonic_P_27;
				case 29:
					return Values.interHarmonic_P_28;
				case 30:
					return Values.interHarmonic_P_29;
				case 31:
					return Values.interHarmonic_P_30;
				case 32:
					return Values.interHarmonic_P_31;
				case 33:
					return Values.interHarmonic_P_32;
				case 34:
					return Values.interHarmonic_P_33;
				case 35:
					return Values.interHarmonic_P_34;
				case 36:
					return Values.interHarmonic_P_35;
				case 37:
					return Values.interHarmonic_P_36;
				case 38:
					return Values.interHarmonic_P_37;
				case 39:
					return Values.interHarmonic_P_38;
				case 40:
					return Values.interHarmonic_P_39;
				case 41:
					return Values.interHarmonic_P_40;
				case 42:
					return Values.interHarmonic_P_41;
				case 43:
					return Values.interHarmonic_P_42;
				case 44:
					return Values.interHarmonic_P_43;
				case 45:
					return Values.interHarmonic_P_44;
				case 46:
					return Values.interHarmonic_P_45;
				case 47:
					return Values.interHarmonic_P_46;
				case 48:
					return Values.interHarmonic_P_47;
				case 49:
					return Values.interHarmonic_P_48;
				case 50:
					return Values.interHarmonic_P_49;
				case 51:
					return Values.interHarmonic_P_50;
				case 52:
					return Values.interHarmonic_P_51;
				case 53:
					return Values.interHarmonic_P_52;
				case 54:
					return Values.interHarmonic_P_53;
				case 55:
					return Values.interHarmonic_P_54;
				case 56:
					return Values.interHarmonic_P_55;
				case 57:
					return Values.interHarmonic_P_56;
				case 58:
					return Values.interHarmonic_P_57;
				case 59:
					return Values.interHarmonic_P_58;
				case 60:
					return Values.interHarmonic_P_59;
				case 61:
					return Values.interHarmonic_P_60;
				case 62:
					return Values.interHarmonic_P_61;
				case 63:
					return Values.interHarmonic_P_62;
				case 64:
					return Values.interHarmonic_P_63;
				case 65:
					return Values.interHarmonic_P_64;
				case 66:
					return Values.interHarmonic_P_65;
				case 67:
					return Values.interHarmonic_P_66;
				case 68:
					return Values.interHarmonic_P_67;
				case 69:
					return Values.interHarmonic_P_68;
				case 70:
					return Values.interHarmonic_P_69;
				case 71:
					return Values.interHarmonic_P_70;
				case 72:
					return Values.interHarmonic_P_71;
				case 73:
					return Values.interHarmonic_P_72;
				case 74:
					return Values.interHarmonic_P_73;
				case 75:
					return Values.interHarmonic_P_74;
				case 76:
					return Values.interHarmonic_P_75;
				case 77:
					return Values.interHarmonic_P_76;
				case 78:
					return Values.interHarmonic_P_77;
				case 79:
					return Values.interHarmonic_P_78;
				case 80:
					return Values.interHarmonic_P_79;
				case 81:
					return Values.interHarmonic_P_80;
				case 82:
					return Values.interHarmonic_P_81;
				case 83:
					return Values.interHarmonic_P_82;
				case 84:
					return Values.interHarmonic_P_83;
				case 85:
					return Values.interHarmonic_P_84;
				case 86:
					return Values.interHarmonic_P_85;
				case 87:
					return Values.interHarmonic_P_86;
				case 88:
					return Values.interHarmonic_P_87;
				case 89:
					return Values.interHarmonic_P_88;
				case 90:
					return Values.interHarmonic_P_89;
				case 91:
					return Values.interHarmonic_P_90;
				case 92:
					return Values.interHarmonic_P_91;
				case 93:
					return Values.interHarmonic_P_92;
				case 94:
					return Values.interHarmonic_P_93;
				case 95:
					return Values.interHarmonic_P_94;
				case 96:
					return Values.interHarmonic_P_95;
				case 97:
					return Values.interHarmonic_P_96;
				case 98:
					return Values.interHarmonic_P_97;
				case 99:
					return Values.interHarmonic_P_98;
				case 100:
					return Values.interHarmonic_P_99;
				// Index 0, negative indexes and anything above 100 have no legacy constant, so the
				// result is null.
				default:
					return null;
			}
		}).orElse(null);
		return ret;
	}

    /**
     * Reads the IIndex tag directly from the value, not from a tariff tag. Without an IIndex tag
     * the result is null.
     */
    private static Values methodinterHarmonicReactivePower(final IValue v) {
        Values ret = null;
        // index 1 maps to the first inter-harmonic entry (Q_0)
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
                // The constant suffix is always the index minus one: index 50 gives
                // interHarmonic_Q_49 and index 100 gives interHarmonic_Q_99. Index 0, negative
                // indices and indices above 100 match no case.
                switch (idx.getIndex()) {
                    case 1 -> {return Values.interHarmonic_Q_0; }
                    case 2 -> {return Values.interHarmonic_Q_1; }
                    case 3 -> {return Values.interHarmonic_Q_2; }
                    case 4 -> {return Values.interHarmonic_Q_3; }
                    case 5 -> {return Values.interHarmonic_Q_4; }
                    case 6 -> {return Values.interHarmonic_Q_5; }
                    case 7 -> {return Values.interHarmonic_Q_6; }
                    case 8 -> {return Values.interHarmonic_Q_7; }
                    case 9 -> {return Values.interHarmonic_Q_8; }
                    case 10 -> {return Values.interHarmonic_Q_9; }
                    case 11 -> {return Values.interHarmonic_Q_10; }
                    case 12 -> {return Values.interHarmonic_Q_11; }
                    case 13 -> {return Values.interHarmonic_Q_12; }
                    case 14 -> {return Values.interHarmonic_Q_13; }
                    case 15 -> {return Values.interHarmonic_Q_14; }
                    case 16 -> {return Values.interHarmonic_Q_15; }
                    case 17 -> {return Values.interHarmonic_Q_16; }
                    case 18 -> {return Values.interHarmonic_Q_17; }
                    case 19 -> {return Values.interHarmonic_Q_18; }
                    case 20 -> {return Values.interHarmonic_Q_19; }
                    case 21 -> {return Values.interHarmonic_Q_20; }
                    case 22 -> {return Values.interHarmonic_Q_21; }
                    case 23 -> {return Values.interHarmonic_Q_22; }
                    case 24 -> {return Values.interHarmonic_Q_23; }
                    case 25 -> {return Values.interHarmonic_Q_24; }
                    case 26 -> {return Values.interHarmonic_Q_25; }
                    case 27 -> {return Values.interHarmonic_Q_26; }
                    case 28 -> {return Values.interHarmonic_Q_27; }
                    case 29 -> {return Values.interHarmonic_Q_28; }
                    case 30 -> {return Values.interHarmonic_Q_29; }
                    case 31 -> {return Values.interHarmonic_Q_30; }
                    case 32 -> {return Values.interHarmonic_Q_31; }
                    case 33 -> {return Values.interHarmonic_Q_32; }
                    case 34 -> {return Values.interHarmonic_Q_33; }
                    case 35 -> {return Values.interHarmonic_Q_34; }
                    case 36 -> {return Values.interHarmonic_Q_35; }
                    case 37 -> {return Values.interHarmonic_Q_36; }
                    case 38 -> {return Values.interHarmonic_Q_37; }
                    case 39 -> {return Values.interHarmonic_Q_38; }
                    case 40 -> {return Values.interHarmonic_Q_39; }
                    case 41 -> {return Values.interHarmonic_Q_40; }
                    case 42 -> {return Values.interHarmonic_Q_41; }
                    case 43 -> {return Values.interHarmonic_Q_42; }
                    case 44 -> {return Values.interHarmonic_Q_43; }
                    case 45 -> {return Values.interHarmonic_Q_44; }
                    case 46 -> {return Values.interHarmonic_Q_45; }
                    case 47 -> {return Values.interHarmonic_Q_46; }
                    case 48 -> {return Values.interHarmonic_Q_47; }
                    case 49 -> {return Values.interHarmonic_Q_48; }
                    case 50 -> {return Values.interHarmonic_Q_49; }
                    case 51 -> {return Values.interHarmonic_Q_50; }
                    case 52 -> {return Values.interHarmonic_Q_51; }
                    case 53 -> {return Values.interHarmonic_Q_52; }
                    case 54 -> {return Values.interHarmonic_Q_53; }
                    case 55 -> {return Values.interHarmonic_Q_54; }
                    case 56 -> {return Values.interHarmonic_Q_55; }
                    case 57 -> {return Values.interHarmonic_Q_56; }
                    case 58 -> {return Values.interHarmonic_Q_57; }
                    case 59 -> {return Values.interHarmonic_Q_58; }
                    case 60 -> {return Values.interHarmonic_Q_59; }
                    case 61 -> {return Values.interHarmonic_Q_60; }
                    case 62 -> {return Values.interHarmonic_Q_61; }
                    case 63 -> {return Values.interHarmonic_Q_62; }
                    case 64 -> {return Values.interHarmonic_Q_63; }
                    case 65 -> {return Values.interHarmonic_Q_64; }
                    case 66 -> {return Values.interHarmonic_Q_65; }
                    case 67 -> {return Values.interHarmonic_Q_66; }
                    case 68 -> {return Values.interHarmonic_Q_67; }
                    case 69 -> {return Values.interHarmonic_Q_68; }
                    case 70 -> {return Values.interHarmonic_Q_69; }
                    case 71 -> {return Values.interHarmonic_Q_70; }
                    case 72 -> {return Values.interHarmonic_Q_71; }
                    case 73 -> {return Values.interHarmonic_Q_72; }
                    case 74 -> {return Values.interHarmonic_Q_73; }
                    case 75 -> {return Values.interHarmonic_Q_74; }
                    case 76 -> {return Values.interHarmonic_Q_75; }
                    case 77 -> {return Values.interHarmonic_Q_76; }
                    case 78 -> {return Values.interHarmonic_Q_77; }
                    case 79 -> {return Values.interHarmonic_Q_78; }
                    case 80 -> {return Values.interHarmonic_Q_79; }
                    case 81 -> {return Values.interHarmonic_Q_80; }
                    case 82 -> {return Values.interHarmonic_Q_81; }
                    case 83 -> {return Values.interHarmonic_Q_82; }
                    case 84 -> {return Values.interHarmonic_Q_83; }
                    case 85 -> {return Values.interHarmonic_Q_84; }
                    case 86 -> {return Values.interHarmonic_Q_85; }
                    case 87 -> {return Values.interHarmonic_Q_86; }
                    case 88 -> {return Values.interHarmonic_Q_87; }
                    case 89 -> {return Values.interHarmonic_Q_88; }
                    case 90 -> {return Values.interHarmonic_Q_89; }
                    case 91 -> {return Values.interHarmonic_Q_90; }
                    case 92 -> {return Values.interHarmonic_Q_91; }
                    case 93 -> {return Values.interHarmonic_Q_92; }
                    case 94 -> {return Values.interHarmonic_Q_93; }
                    case 95 -> {return Values.interHarmonic_Q_94; }
                    case 96 -> {return Values.interHarmonic_Q_95; }
                    case 97 -> {return Values.interHarmonic_Q_96; }
                    case 98 -> {return Values.interHarmonic_Q_97; }
                    case 99 -> {return Values.interHarmonic_Q_98; }
                    case 100 -> {return Values.interHarmonic_Q_99; }
                }
                // A null returned inside map turns into an empty Optional, so orElse(null) below
                // yields null rather than throwing.
                return null;
            }).orElse(null);
        return ret;
    }

    /**
     * This method ignores its argument and always returns Values.RunTime, because ret is always
     * null when the ternary runs. All the single-constant mappers below follow the same rule. They
     * share the (IValue) -> Values shape of the tag-dependent mappers. The ternary only fills ret
     * if an earlier step left it null; here there is no earlier step.
     */
    private static Values methodRunTime(final IValue v) {
        Values ret = null;
        // Always true, so the constant is returned unconditionally.
        ret = ret == null ? Values.RunTime : ret;
        return ret;
    }

    private static Values methodActivityTime(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.ActivityTime : ret;
        return ret;
    }

    private static Values methodCosPhiINDCAP(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CosPhi_IND_CAP : ret;
        return ret;
    }

    private static Values methodAnalogueOut(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.AnalogueOut : ret;
        return ret;
    }

    private static Values methodOutputStatus(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.OutputStatus : ret;
        return ret;
    }

    private static Values methodAnalogueIn(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.AnalogueIn : ret;
        return ret;
    }

    private static Values methodPowerEmax(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.PowerEmax : ret;
        return ret;
    }

    private static Values methodEmaxTrend(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxTrend : ret;
        return ret;
    }

    private static Values methodEmaxInterval(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxInterval : ret;
        return ret;
    }

    private static Values methodEmaxResidualInterval(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxRestzeit : ret;
        return ret;
    }

    private static Values methodEmaxIntervalresetType(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxIntervalresetType : ret;
        return ret;
    }

    private static Values methodEmaxSwitchOff(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxAbschalt : ret;
        return ret;
    }

    private static Values methodEmaxSetPoint(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxSetPoint : ret;
        return ret;
    }

    private static Values methodRunTimeMSek(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.RunTimeMSek : ret;
        return ret;
    }

    private static Values methodTriggerCount(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TriggerCount : ret;
        return ret;
    }

    private static Values methodMarker(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Marker : ret;
        return ret;
    }

    private static Values methodRunStatus(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.RunStatus : ret;
        return ret;
    }

    private static Values methodParameterAddress(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.ParameterAddress : ret;
        return ret;
    }

    private static Values methodIntegratorIntegral(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Integrator_Integral : ret;
        return ret;
    }

    private static Values methodIntegratorAverage(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Integrator_Average : ret;
        return ret;
    }

    private static Values methodOperatorResult(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.OperatorResult : ret;
        return ret;
    }

    private static Values methodEmaxAnalogueOut(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxAnalogueOut : ret;
        return ret;
    }

    private static Values methodDataArray(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DataArray : ret;
        return ret;
    }

    private static Values methodEmaxMaxValue(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxMaxValue : ret;
        return ret;
    }

    private static Values methodTime(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Time : ret;
        return ret;
    }

    private static Values methodSerialNumber(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SerialNumber : ret;
        return ret;
    }

    private static Values methodFirmwareRelease(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FirmwareRelease : ret;
        return ret;
    }

    /**
     * Maps tariffs 0 to 8 onto the Runtime_WhVAh family. Tariff 0 maps to the constant without a
     * tariff suffix. There is no fallback: a tariff outside 0 to 8, or a tariff tag without an
     * IIndex, yields null.
     */
    private static Values methodRuntimeWhVAh(final IValue v) {
        Values ret = null;
        // a value without a tariff tag is treated as tariff 0
        ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
            // The index comes from the tariff tag's own IIndex, not from an IIndex on the value
            // itself.
            Optional<IIndex> posIdx = t.lookup(IIndex.class);
            return posIdx.map(idx -> {
                switch (idx.getIndex()) {
                    case 0 -> {return Values.Runtime_WhVAh; }
                    case 1 -> {return Values.Runtime_WhVAh_Tariff1; }
                    case 2 -> {return Values.Runtime_WhVAh_Tariff2; }
                    case 3 -> {return Values.Runtime_WhVAh_Tariff3; }
                    case 4 -> {return Values.Runtime_WhVAh_Tariff4; }
                    case 5 -> {return Values.Runtime_WhVAh_Tariff5; }
                    case 6 -> {return Values.Runtime_WhVAh_Tariff6; }
                    case 7 -> {return Values.Runtime_WhVAh_Tariff7; }
                    case 8 -> {return Values.Runtime_WhVAh_Tariff8; }
                }
                // Indices outside 0 to 8 match no case. The null here propagates as the method's
                // result, because this method has no fallback step.
                return null;
            }).orElse(null);
        }).orElse(null);
        return ret;
    }

    private static Values methodGasConsumptionm3(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.GasConsumption_m3 : ret;
        return ret;
    }

    private static Values methodGasFlowratem3h(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.GasFlowrate_m3_h : ret;
        return ret;
    }

    private static Values methodWaterConsumptionl(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WaterConsumption_l : ret;
        return ret;
    }

    private static Values methodWaterFlowratelh(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WaterFlowrate_l_h : ret;
        return ret;
    }

    private static Values methodHeatQuantityWh(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatQuantity_Wh : ret;
        return ret;
    }

    private static Values methodFullWaveU(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FullWaveU : ret;
        return ret;
    }

    private static Values methodFullWaveI(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FullWaveI : ret;
        return ret;
    }

    private static Values methodFullWaveP(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FullWaveP : ret;
        return ret;
    }

    private static Values methodFullWaveQ(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FullWaveQ : ret;
        return ret;
    }

    private static Values methodUNeutralPointDisplacement(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.U_NeutralPointDisplacement : ret;
        return ret;
    }

    /**
     * Only tariffs 5 to 8 have their own constants here. Tariffs 0 to 4, untagged values,
     * out-of-range indices and tariffs without an IIndex all fall through to BinInp_Counter_Intvl.
     * Tariffs 1 to 4 of the same BinInp_Counter_TariffN_Intvl family are produced by
     * methodBinInpCounterActiveIntvl instead.
     */
    private static Values methodBinInpCounterIntvl(final IValue v) {
        Values ret = null;
        // Same tariff resolution as methodRuntimeWhVAh: an untagged value is treated as tariff 0.
        // The same eager default and non-null requirement on byIndex(0) apply.
        ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
            Optional<IIndex> posIdx = t.lookup(IIndex.class);
            return posIdx.map(idx -> {
                switch (idx.getIndex()) {
                    case 5 -> {return Values.BinInp_Counter_Tariff5_Intvl; }
                    case 6 -> {return Values.BinInp_Counter_Tariff6_Intvl; }
                    case 7 -> {return Values.BinInp_Counter_Tariff7_Intvl; }
                    case 8 -> {return Values.BinInp_Counter_Tariff8_Intvl; }
                }
                // Null here is not final. It only signals that the generic interval constant
                // should be applied below.
                return null;
            }).orElse(null);
        }).orElse(null);
        // This fallback runs for every tariff that the switch above left unmatched. So, unlike
        // methodRuntimeWhVAh, this method never returns null once tariff resolution succeeds. For
        // example, tariff 2 gives BinInp_Counter_Intvl.
        ret = ret == null ? Values.BinInp_Counter_Intvl : ret;
        return ret;
    }

    /**
     * Maps tariffs 1 to 4 onto BinInp_Counter_Tariff1_Intvl through BinInp_Counter_Tariff4_Intvl.
     * Together with methodBinInpCounterIntvl, this covers tariffs 1 to 8 of that family.
     */
    private static Values methodBinInpCounterActiveIntvl(final IValue v) {
        Values ret = null;
        // An untagged value resolves to tariff 0, which matches no case here. Such values
        // therefore map to null.
        ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
            Optional<IIndex> posIdx = t.lookup(IIndex.class);
            return posIdx.map(idx -> {
                switch (idx.getIndex()) {
                    case 1 -> {return Values.BinInp_Counter_Tariff1_Intvl; }
                    case 2 -> {return Values.BinInp_Counter_Tariff2_Intvl; }
                    case 3 -> {return Values.BinInp_Counter_Tariff3_Intvl; }
                    case 4 -> {return Values.BinInp_Counter_Tariff4_Intvl; }
                }
                // This null is the final result for any tariff outside 1 to 4.
                return null;
            }).orElse(null);
        }).orElse(null);
        // There is no fallback step. Tariff 0, tariffs 5 and above, and tariffs without an IIndex
        // all return null.
        return ret;
    }

    /**
     * Tariffs 1 to 8 map to ActiveEnergyConsumed_TariffN_Intvl with the same number, for example
     * tariff 3 gives ActiveEnergyConsumed_Tariff3_Intvl. Tariff 0 has no case of its own and is
     * covered by the fallback below.
     */
    private static Values methodActiveEnergyConsumedIntvl(final IValue v) {
        Values ret = null;
        // Untagged values resolve to tariff 0 through the shared default. They therefore reach the
        // fallback rather than null.
        ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
            Optional<IIndex> posIdx = t.lookup(IIndex.class);
            return posIdx.map(idx -> {
                switch (idx.getIndex()) {
                    case 1 -> {return Values.ActiveEnergyConsumed_Tariff1_Intvl; }
                    case 2 -> {return Values.ActiveEnergyConsumed_Tariff2_Intvl; }
                    case 3 -> {return Values.ActiveEnergyConsumed_Tariff3_Intvl; }
                    case 4 -> {return Values.ActiveEnergyConsumed_Tariff4_Intvl; }
                    case 5 -> {return Values.ActiveEnergyConsumed_Tariff5_Intvl; }
                    case 6 -> {return Values.ActiveEnergyConsumed_Tariff6_Intvl; }
                    case 7 -> {return Values.ActiveEnergyConsumed_Tariff7_Intvl; }
                    case 8 -> {return Values.ActiveEnergyConsumed_Tariff8_Intvl; }
                }
                // As in methodBinInpCounterIntvl, this null is replaced by the generic constant in
                // the next step.
                return null;
            }).orElse(null);
        }).orElse(null);
        // Catches tariff 0, untagged values, indices outside 1 to 8 and tariff tags without an
        // IIndex. The method returns null only if tariff resolution itself throws.
        ret = ret == null ? Values.ActiveEnergyConsumed_Intvl : ret;
        return ret;
    }

    private static Values methodGasConsumptionm3Intvl(final IValue v) {
        Values ret = null;
        // Takes no tariff into account. Every value, tagged or not, maps to the same interval
        // constant.
        ret = ret == null ? Values.GasConsumption_m3_Intvl : ret;
        return ret;
    }

    private static Values methodWaterConsumptionlIntvl(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WaterConsumption_l_Intvl : ret;
        return ret;
    }

    private static Values methodHeatQuantityWhIntvl(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatQuantity_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodCompressedAirm3(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CompressedAir_m3 : ret;
        return ret;
    }

    private static Values methodCompressedAirm3Intvl(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CompressedAir_m3_Intvl : ret;
        return ret;
    }

    private static Values methodHeatFlowrateW(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatFlowrate_W : ret;
        return ret;
    }

    private static Values methodCompressedAirFlowm3h(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CompressedAirFlow_m3_h : ret;
        return ret;
    }

    private static Values methodOperatingCycles(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.OperatingCycles : ret;
        return ret;
    }

    private static Values methodOperatingTime(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.OperatingTime : ret;
        return ret;
    }

    private static Values methodSwitchStatus(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SwitchStatus : ret;
        return ret;
    }

    private static Values methodEmaxMinValue(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmaxMinValue : ret;
        return ret;
    }

    private static Values methodFrequencyNorm(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FrequencyNorm : ret;
        return ret;
    }

    private static Values methodRemote(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Remote : ret;
        return ret;
    }

    private static Values methodNTPDiff(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.NTP_Diff : ret;
        return ret;
    }

    private static Values methodNTPTurnaround(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.NTP_Turnaround : ret;
        return ret;
    }

    private static Values methodNTPCorr(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.NTP_Corr : ret;
        return ret;
    }

    private static Values methodActiveTariffW(final IValue v) {
        Values ret = null;
        // The tariff-named constants Tariff_W and Tariff_Q are returned without reading any
        // ITariff tag from the value.
        ret = ret == null ? Values.Tariff_W : ret;
        return ret;
    }

    private static Values methodActiveTariffQ(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Tariff_Q : ret;
        return ret;
    }

    private static Values methodTDD(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TDD : ret;
        return ret;
    }

    private static Values methodUSymUO(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.U_Sym_UO : ret;
        return ret;
    }

    private static Values methodIViolation(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_Violation : ret;
        return ret;
    }

    private static Values methodIViolationTrans(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_ViolationTrans : ret;
        return ret;
    }

    private static Values methodUViolation(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.U_Violation : ret;
        return ret;
    }

    private static Values methodUViolationTrans(final IValue v) {
        Values ret = null;
        ret = ret == null ? Values.U_ViolationTrans : ret;
        return ret;
    }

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
    ret = ((ret != null) ? ret : Optional.of(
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
    ret = ((ret != null) ? ret : Optional.of(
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
    ret = ((ret != null) ? ret : Optional.of(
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
    ret = ((ret != null) ? ret : Optional.of(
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
    ret = ((ret != null) ? ret : Optional.of(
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
    ret = ((ret != null) ? ret : Optional.of(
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
    
    /**
     * Fixed mapping: ret is always null before the ternary, so the constant is always returned and
     * v is never dereferenced. A null v still maps. The methods below that follow this shape
     * behave the same way.
     */
    private static Values methodCoolingWaterReturnFlowTemperatureCelsius(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterReturnFlowTemperature_Celsius : ret;
        return ret;
    }
    
    /**
     * The Kelvin and Fahrenheit variants are separate constants from the Celsius one; the unit is
     * chosen by which method is called, not by the reading.
     */
    private static Values methodCoolingWaterReturnFlowTemperatureKelvin(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterReturnFlowTemperature_Kelvin : ret;
        return ret;
    }
    
    private static Values methodCoolingWaterReturnFlowTemperatureFahrenheit(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterReturnFlowTemperature_Fahrenheit : ret;
        return ret;
    }
    
    /**
     * Hot water mappings: volume, flow, power, heat quantity and temperatures, each unit or
     * interval variant with its own constant.
     */
    private static Values methodHotWaterConsumptionm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterConsumption_m3 : ret;
        return ret;
    }
    
    /**
     * The _Intvl constant is distinct from the running total HotWaterConsumption_m3; swapping them
     * would mix per-interval values into totals.
     */
    private static Values methodHotWaterConsumptionm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterConsumption_m3_Intvl : ret;
        return ret;
    }
    
    private static Values methodHotWaterFlowm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterFlow_m3_h : ret;
        return ret;
    }
    
    private static Values methodHotWaterHeatingPowerkW(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterHeatingPower_kW : ret;
        return ret;
    }
    
    private static Values methodHotWaterHeatQuantitykWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterHeatQuantity_kWh : ret;
        return ret;
    }
    
    private static Values methodHotWaterHeatQuantitykWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterHeatQuantity_kWh_Intvl : ret;
        return ret;
    }
    
    private static Values methodHotWaterFlowTemperatureCelsius(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterFlowTemperature_Celsius : ret;
        return ret;
    }
    
    private static Values methodHotWaterFlowTemperatureKelvin(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterFlowTemperature_Kelvin : ret;
        return ret;
    }
    
    private static Values methodHotWaterFlowTemperatureFahrenheit(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterFlowTemperature_Fahrenheit : ret;
        return ret;
    }
    
    private static Values methodHotWaterReturnFlowTemperatureCelsius(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterReturnFlowTemperature_Celsius : ret;
        return ret;
    }
    
    private static Values methodHotWaterReturnFlowTemperatureKelvin(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterReturnFlowTemperature_Kelvin : ret;
        return ret;
    }
    
    private static Values methodHotWaterReturnFlowTemperatureFahrenheit(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterReturnFlowTemperature_Fahrenheit : ret;
        return ret;
    }
    
    /**
     * Cooling lubricant mappings, mirroring the hot water group unit for unit.
     */
    private static Values methodCoolingLubricantConsumptionm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantConsumption_m3 : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantConsumptionm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantConsumption_m3_Intvl : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantFlowm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantFlow_m3_h : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantCoolingPowerkW(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantCoolingPower_kW : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantCoolingQuantitykWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantCoolingQuantity_kWh : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantCoolingQuantitykWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantCoolingQuantity_kWh_Intvl : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantFlowTemperatureCelsius(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantFlowTemperature_Celsius : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantFlowTemperatureKelvin(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantFlowTemperature_Kelvin : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantFlowTemperatureFahrenheit(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantFlowTemperature_Fahrenheit : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantReturnFlowTemperatureCelsius(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantReturnFlowTemperature_Celsius : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantReturnFlowTemperatureKelvin(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantReturnFlowTemperature_Kelvin : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantReturnFlowTemperatureFahrenheit(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantReturnFlowTemperature_Fahrenheit : ret;
        return ret;
    }
    
    /**
     * Municipal water mappings: flow, total consumption and interval consumption.
     */
    private static Values methodMunicipalWaterFlowm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.MunicipalWaterFlow_m3_h : ret;
        return ret;
    }
    
    private static Values methodMunicipalWaterConsumptionm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.MunicipalWaterConsumption_m3 : ret;
        return ret;
    }
    
    private static Values methodMunicipalWaterConsumptionm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.MunicipalWaterConsumption_m3_Intvl : ret;
        return ret;
    }
    
    /**
     * Diverse fluids mappings, with m3 totals, m3 intervals and m3/h flow.
     */
    private static Values methodDiverseFluidsConsumptionm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DiverseFluidsConsumption_m3 : ret;
        return ret;
    }
    
    private static Values methodDiverseFluidsConsumptionm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DiverseFluidsConsumption_m3_Intvl : ret;
        return ret;
    }
    
    private static Values methodDiverseFluidsFlowm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DiverseFluidsFlow_m3_h : ret;
        return ret;
    }
    
    /**
     * Diverse gases use standard cubic metres (Nm3), separate constants from the m3 fluid ones.
     */
    private static Values methodDiverseGasesNormConsumptionNm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DiverseGasesNormConsumption_Nm3 : ret;
        return ret;
    }
    
    private static Values methodDiverseGasesNormConsumptionNm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DiverseGasesNormConsumption_Nm3_Intvl : ret;
        return ret;
    }
    
    private static Values methodDiverseGasesNormFlowNm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DiverseGasesNormFlow_Nm3_h : ret;
        return ret;
    }
    
    /**
     * mbar and bar are distinct constants; the value itself is not converted here.
     */
    private static Values methodExhaustSystemFilterPressureDifferencembar(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.ExhaustSystemFilterPressureDifference_mbar : ret;
        return ret;
    }
    
    private static Values methodExhaustSystemFilterPressureDifferencebar(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.ExhaustSystemFilterPressureDifference_bar : ret;
        return ret;
    }
    
    /**
     * FlagMID always maps to its constant, regardless of tariff, unlike the MID energy methods
     * further down.
     */
    private static Values methodFlagMID(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.FlagMID : ret;
        return ret;
    }
    
    /**
     * Status and alarm flags map one-to-one with no dependence on the reading.
     */
    private static Values methodBatteryLowAlarm(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.BatteryLowAlarm : ret;
        return ret;
    }
    
    /**
     * The clock not-synchronized state, warning and alarm are three separate constants; each
     * method returns only its own.
     */
    private static Values methodDeviceClockNotSynchronizedState(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DeviceClockNotSynchronizedState : ret;
        return ret;
    }
    
    private static Values methodDeviceClockStoppedState(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DeviceClockStoppedState : ret;
        return ret;
    }
    
    private static Values methodDeviceClockNotSynchronizedWarning(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DeviceClockNotSynchronizedWarning : ret;
        return ret;
    }
    
    private static Values methodDeviceClockNotSynchronizedAlarm(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DeviceClockNotSynchronizedAlarm : ret;
        return ret;
    }
    
    /**
     * Maps a consumed-energy reading to ActiveEnergyConsumedMID15min only when its tariff has
     * index 0. Any other index, or a tariff without an IIndex, gives null, so callers must handle
     * a null result. For example, tariff index 0 gives the constant, and tariff index 1 gives
     * null.
     */
    private static Values methodActiveEnergyConsumedMID15min(IValue v) {
        Values ret = null;
        // ret is always null at this point, so the tariff lookup branch is the one that always
        // runs.
        ret = (ret != null) ? ret: 
            Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
                .map(t->{
                    // The tariff comes from the reading, or from TARIFF_FACTORY.byIndex(0) when
                    // the reading has none. orElse builds that fallback eagerly, so byIndex(0) is
                    // called even when the reading carries its own tariff. A null v throws here,
                    // unlike the fixed mappings.
                    final Optional<IIndex> posIdx = t.lookup(IIndex.class);
                    return posIdx.map(idx -> {
                        // Only index 0 has a legacy constant; adding another case here is what
                        // lets other tariffs map.
                        switch (idx.getIndex()) {
                            case 0:
                                return Values.ActiveEnergyConsumedMID15min;
                            // An unmatched index becomes null rather than an exception, and the
                            // outer orElse(null) passes it through unchanged.
                            default:
                                return null;
                        }
                    }).orElse(null);
                })
                .orElse(null);
        // May be null; see the conditions on the method.
        return ret;
    }
    
    /**
     * Same rules as methodActiveEnergyConsumedMID15min, but index 0 maps to
     * ActiveEnergySuppliedMID15min. Other indices and a missing IIndex give null.
     */
    private static Values methodActiveEnergySuppliedMID15min(IValue v) {
        Values ret = null;
        // The fallback tariff byIndex(0) is resolved even when v has a tariff. The switch below
        // only accepts index 0, so a reading without a tariff maps exactly as if it carried tariff
        // 0.
        ret = (ret != null) ? ret: 
            Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
                .map(t->{
                    final Optional<IIndex> posIdx = t.lookup(IIndex.class);
                    return posIdx.map(idx -> {
                        // Any index other than 0 falls to default and yields null.
                        switch (idx.getIndex()) {
                            case 0:
                                return Values.ActiveEnergySuppliedMID15min;
                            default:
                                return null;
                        }
                    }).orElse(null);
                })
                .orElse(null);
        return ret;
    }
    
    /**
     * FlagMID15min needs no tariff check, unlike the two MID15min energy methods above it.
     */
    private static Values methodFlagMID15min(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.FlagMID15min : ret;
        return ret;
    }
    
    /**
     * Historic over-current flags: warn, state and alarm each map to a distinct constant.
     */
    private static Values methodOverCurrentWarnFlagHistoric(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.OverCurrentWarnFlagHistoric : ret;
        return ret;
    }
    
    private static Values methodOverCurrentStateFlagHistoric(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.OverCurrentStateFlagHistoric : ret;
        return ret;
    }
    
    private static Values methodOverCurrentAlarmFlagHistoric(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.OverCurrentAlarmFlagHistoric : ret;
        return ret;
    }
    
    private static Values methodBrokenConnectDiffCurrTransfHistoric(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.BrokenConnectDiffCurrTransfHistoric : ret;
        return ret;
    }
    
    /**
     * The unit-less constants in this and the following groups (for example
     * CoolingWaterCoolingPower) are separate from the unit-suffixed ones such as
     * CoolingLubricantCoolingPower_kW.
     */
    private static Values methodCoolingWaterCoolingPower(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterCoolingPower : ret;
        return ret;
    }
    
    private static Values methodCoolingWaterCoolingQuantity(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterCoolingQuantity : ret;
        return ret;
    }
    
    private static Values methodCoolingWaterCoolingQuantityIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterCoolingQuantity_Intvl : ret;
        return ret;
    }
    
    /**
     * HotWaterHeatingPower is a different constant from HotWaterHeatingPower_kW mapped earlier;
     * both exist side by side.
     */
    private static Values methodHotWaterHeatingPower(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterHeatingPower : ret;
        return ret;
    }
    
    private static Values methodHotWaterHeatQuantity(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterHeatQuantity : ret;
        return ret;
    }
    
    private static Values methodHotWaterHeatQuantityIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HotWaterHeatQuantity_Intvl : ret;
        return ret;
    }
    
    /**
     * Unit-less cooling lubricant power and quantity, distinct from the _kW and _kWh constants
     * above.
     */
    private static Values methodCoolingLubricantCoolingPower(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantCoolingPower : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantCoolingQuantity(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantCoolingQuantity : ret;
        return ret;
    }
    
    private static Values methodCoolingLubricantCoolingQuantityIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingLubricantCoolingQuantity_Intvl : ret;
        return ret;
    }
    
    /**
     * Device and calibration state values map directly, each to its own constant.
     */
    private static Values methodCalibrationTermYearsRemaining(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CalibrationTermYearsRemaining : ret;
        return ret;
    }
    
    private static Values methodDeviceCoreOnlyState(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DeviceCoreOnlyState : ret;
        return ret;
    }
    
    private static Values methodDeviceBootloaderState(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DeviceBootloaderState : ret;
        return ret;
    }
    
    /**
     * The maximum current and the phase that carries it are separate constants under the I_
     * prefix.
     */
    private static Values methodIMaxCurrentAcrossPhases(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.I_MaxCurrentAcrossPhases : ret;
        return ret;
    }
    
    private static Values methodIPhaseWithMaxCurrent(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.I_PhaseWithMaxCurrent : ret;
        return ret;
    }
    
    /**
     * Degree-day values map directly.
     */
    private static Values methodDegreeDayNumber(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.DegreeDayNumber : ret;
        return ret;
    }
    
    private static Values methodHeatingDegreeDay(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.HeatingDegreeDay : ret;
        return ret;
    }
    
    private static Values methodCoolingWaterValvePosition(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CoolingWaterValvePosition : ret;
        return ret;
    }
    
    /**
     * The compressed air pressure and temperature constants carry no unit suffix.
     */
    private static Values methodCompressedAirPressure(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CompressedAirPressure : ret;
        return ret;
    }
    
    private static Values methodCompressedAirTemperature(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CompressedAirTemperature : ret;
        return ret;
    }
    
    /**
     * Positive and negative flow directions are separate constants; the sign is chosen by the
     * method, not read from v.
     */
    private static Values methodCompressedAirFlowPositiveNm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CompressedAirFlowPositive_Nm3_h : ret;
        return ret;
    }
    
    private static Values methodCompressedAirFlowNegativeNm3h(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CompressedAirFlowNegative_Nm3_h : ret;
        return ret;
    }
    
    private static Values methodCompressedAirQuantityPositiveNm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CompressedAirQuantityPositive_Nm3 : ret;
        return ret;
    }
    
    private static Values methodCompressedAirQuantityNegativeNm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.CompressedAirQuantityNegative_Nm3 : ret;
        return ret;
    }
    
    /**
     * The generic gas energy total and interval are separate from the natural gas constants that
     * follow.
     */
    private static Values methodGasWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.Gas_Wh : ret;
        return ret;
    }
    
    private static Values methodGasWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.Gas_Wh_Intvl : ret;
        return ret;
    }
    
    /**
     * Natural gas in Wh and m3, totals and intervals, each its own constant.
     */
    private static Values methodNaturalGasWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGas_Wh : ret;
        return ret;
    }
    
    private static Values methodNaturalGasm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGas_m3 : ret;
        return ret;
    }
    
    private static Values methodNaturalGasWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGas_Wh_Intvl : ret;
        return ret;
    }
    
    private static Values methodNaturalGasm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGas_m3_Intvl : ret;
        return ret;
    }
    
    /**
     * Low gas and high gas are separate constant families from plain NaturalGas, in both Wh and
     * m3.
     */
    private static Values methodNaturalGasLowGasWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasLowGas_Wh : ret;
        return ret;
    }
    
    private static Values methodNaturalGasLowGasm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasLowGas_m3 : ret;
        return ret;
    }
    
    private static Values methodNaturalGasHighGasWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasHighGas_Wh : ret;
        return ret;
    }
    
    private static Values methodNaturalGasHighGasm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasHighGas_m3 : ret;
        return ret;
    }
    
    private static Values methodNaturalGasLowGasWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasLowGas_Wh_Intvl : ret;
        return ret;
    }
    
    private static Values methodNaturalGasLowGasm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasLowGas_m3_Intvl : ret;
        return ret;
    }
    
    private static Values methodNaturalGasHighGasWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasHighGas_Wh_Intvl : ret;
        return ret;
    }
    
    private static Values methodNaturalGasHighGasm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.NaturalGasHighGas_m3_Intvl : ret;
        return ret;
    }
    
    /**
     * Biogas follows the same Wh and m3, total and interval layout as natural gas.
     */
    private static Values methodBiogasWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.Biogas_Wh : ret;
        return ret;
    }
    
    private static Values methodBiogasm3(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.Biogas_m3 : ret;
        return ret;
    }
    
    private static Values methodBiogasWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.Biogas_Wh_Intvl : ret;
        return ret;
    }
    
    private static Values methodBiogasm3Intvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.Biogas_m3_Intvl : ret;
        return ret;
    }
    
    /**
     * Liquid gas is mapped in Wh, litres, kg and two gallon units (G_UK, G_US); only Wh, l and kg
     * have _Intvl variants here.
     */
    private static Values methodLiquidGasWh(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_Wh : ret;
        return ret;
    }
    
    private static Values methodLiquidGasl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_l : ret;
        return ret;
    }
    
    private static Values methodLiquidGaskg(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_kg : ret;
        return ret;
    }
    
    /**
     * G_UK and G_US are distinct constants; no conversion happens between them.
     */
    private static Values methodLiquidGasGUK(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_G_UK : ret;
        return ret;
    }
    
    private static Values methodLiquidGasGUS(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_G_US : ret;
        return ret;
    }
    
    private static Values methodLiquidGasWhIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_Wh_Intvl : ret;
        return ret;
    }
    
    private static Values methodLiquidGaslIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_l_Intvl : ret;
        return ret;
    }
    
    private static Values methodLiquidGaskgIntvl(IValue v) {
        Values ret = null;
        ret = (ret == null) ? Values.LiquidGas_kg_Intvl : ret;
        return ret;
    }

    /**
     * ret starts null, so the conditional always yields the constant, and v is never read. Unit
     * and interval variant (for example G_UK versus G_UK_Intvl) are fixed by which method is
     * called, not by tags on the value. Every single-constant method below follows this shape and
     * returns the same constant on each call.
     */
    private static Values methodWaterGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Water_G_UK : ret;
        return ret;
    }

    private static Values methodWaterGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Water_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodWaterGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Water_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodDrinkingWaterl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_l : ret;
        return ret;
    }

    private static Values methodDrinkingWaterGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_G_US : ret;
        return ret;
    }

    private static Values methodDrinkingWaterGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_G_UK : ret;
        return ret;
    }

    private static Values methodDrinkingWaterm3(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_m3 : ret;
        return ret;
    }

    private static Values methodDrinkingWaterlIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_l_Intvl : ret;
        return ret;
    }

    private static Values methodDrinkingWaterGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodDrinkingWaterGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodDrinkingWaterm3Intvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DrinkingWater_m3_Intvl : ret;
        return ret;
    }

    private static Values methodCoolingWaterWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_Wh : ret;
        return ret;
    }

    private static Values methodCoolingWaterl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_l : ret;
        return ret;
    }

    private static Values methodCoolingWaterGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_G_US : ret;
        return ret;
    }

    private static Values methodCoolingWaterGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_G_UK : ret;
        return ret;
    }

    private static Values methodCoolingWaterWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodCoolingWaterlIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_l_Intvl : ret;
        return ret;
    }

    private static Values methodCoolingWaterGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodCoolingWaterGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CoolingWater_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodHotWaterWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_Wh : ret;
        return ret;
    }

    private static Values methodHotWaterl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_l : ret;
        return ret;
    }

    private static Values methodHotWaterGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_G_US : ret;
        return ret;
    }

    private static Values methodHotWaterGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_G_UK : ret;
        return ret;
    }

    private static Values methodHotWaterWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodHotWaterlIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_l_Intvl : ret;
        return ret;
    }

    private static Values methodHotWaterGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodHotWaterGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HotWater_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodFluidWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_Wh : ret;
        return ret;
    }

    private static Values methodFluidl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_l : ret;
        return ret;
    }

    private static Values methodFluidGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_G_US : ret;
        return ret;
    }

    private static Values methodFluidGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_G_UK : ret;
        return ret;
    }

    private static Values methodFluidkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_kg : ret;
        return ret;
    }

    private static Values methodFluidWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodFluidlIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_l_Intvl : ret;
        return ret;
    }

    private static Values methodFluidGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodFluidGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodFluidkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fluid_kg_Intvl : ret;
        return ret;
    }

    private static Values methodLubricantWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_Wh : ret;
        return ret;
    }

    private static Values methodLubricantl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_l : ret;
        return ret;
    }

    private static Values methodLubricantGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_G_US : ret;
        return ret;
    }

    private static Values methodLubricantGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_G_UK : ret;
        return ret;
    }

    private static Values methodLubricantkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_kg : ret;
        return ret;
    }

    private static Values methodLubricantWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodLubricantlIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_l_Intvl : ret;
        return ret;
    }

    private static Values methodLubricantGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodLubricantGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodLubricantkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Lubricant_kg_Intvl : ret;
        return ret;
    }

    /**
     * Only the interval variant exists for compressed air flow here, and this method always
     * returns it.
     */
    private static Values methodCompressedAirFlowm3hIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CompressedAirFlow_m3_h_Intvl : ret;
        return ret;
    }

    /**
     * Picks the tariff-specific interval constant from the value's ITariff tag. It falls back to
     * the plain ActiveEnergySupplied_Intvl constant, so this method never returns null.
     */
    private static Values methodActiveEnergySuppliedIntvl(IValue v) {
        // Kept in the same null-then-fallback shape as the constant methods, so the tariff step
        // runs only while ret is still null.
        Values ret = null;
        // Without a tariff tag the tariff of index 0 is used
        ret = ret != null ? ret
                : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
                        .map(t -> {
                            // The tariff number comes from the IIndex tag on the tariff, not on
                            // the value itself. A tariff without an IIndex yields null here and
                            // reaches the fallback below.
                            Optional<IIndex> posIdx = t.lookup(IIndex.class);
                            return posIdx.map(idx -> {
                                // Only indexes 1 through 8 have constants. For example, a tariff
                                // index of 3 gives ActiveEnergySupplied_Tariff3_Intvl.
                                switch (idx.getIndex()) {
                                    case 1:
                                        return Values.ActiveEnergySupplied_Tariff1_Intvl;//Tariff 1-8
                                    case 2:
                                        return Values.ActiveEnergySupplied_Tariff2_Intvl;//Tariff 1-8
                                    case 3:
                                        return Values.ActiveEnergySupplied_Tariff3_Intvl;//Tariff 1-8
                                    case 4:
                                        return Values.ActiveEnergySupplied_Tariff4_Intvl;//Tariff 1-8
                                    case 5:
                                        return Values.ActiveEnergySupplied_Tariff5_Intvl;//Tariff 1-8
                                    case 6:
                                        return Values.ActiveEnergySupplied_Tariff6_Intvl;//Tariff 1-8
                                    case 7:
                                        return Values.ActiveEnergySupplied_Tariff7_Intvl;//Tariff 1-8
                                    case 8:
                                        return Values.ActiveEnergySupplied_Tariff8_Intvl;//Tariff 1-8
                                    // Any index outside 1..8, including 0 and negative values,
                                    // maps to null. The generic interval constant below then takes
                                    // over.
                                    default:
                                        return null;
                                }
                            }).orElse(null);
                        })
                        .orElse(null);
        // This line guarantees a non-null result for every path above: no tariff number, no index
        // on the tariff, or an index out of range.
        ret = ret == null ? Values.ActiveEnergySupplied_Intvl : ret;
        return ret;
    }

    /**
     * The alarm and status methods that follow return one fixed constant each, with no tag lookup,
     * so they cannot return null.
     */
    private static Values methodMaximumValueExceeded(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.MaximumValueExceeded : ret;
        return ret;
    }

    private static Values methodWatchdog(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Watchdog : ret;
        return ret;
    }

    private static Values methodEmergencyOff(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EmergencyOff : ret;
        return ret;
    }

    private static Values methodDataTransferAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DataTransferAlarm : ret;
        return ret;
    }

    private static Values methodMainMeterAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.MainMeterAlarm : ret;
        return ret;
    }

    private static Values methodTCPModuleAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TCPModuleAlarm : ret;
        return ret;
    }

    private static Values methodFileError(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FileError : ret;
        return ret;
    }

    private static Values methodBusDeviceAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.BusDeviceAlarm : ret;
        return ret;
    }

    private static Values methodEMailSendingAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.EMailSendingAlarm : ret;
        return ret;
    }

    private static Values methodSubStationNotConnectedAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SubStationNotConnectedAlarm : ret;
        return ret;
    }

    private static Values methodCarloGavazziAnalinkAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CarloGavazziAnalinkAlarm : ret;
        return ret;
    }

    private static Values methodKNXEIBAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.KNX_EIBAlarm : ret;
        return ret;
    }

    private static Values methodFTPClientAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FTPClientAlarm : ret;
        return ret;
    }

    private static Values methodChargingStationNotConnectedAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.ChargingStationNotConnectedAlarm : ret;
        return ret;
    }

    private static Values methodSynchronousAlarm(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SynchronousAlarm : ret;
        return ret;
    }

    /**
     * Maps the value's IIndex to a drag-indicator current constant for index 1, 2 or 3. Unlike the
     * constant methods, there is no fallback line. A value without an IIndex, or with any other
     * index, makes this return null, and callers must handle that.
     */
    private static Values methodDragIndicatorCurrent(IValue v) {
        Values ret = null;
        // ret is still null at this point, so the lookup always runs.
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
            switch (idx.getIndex()) {
                case 1:
                    return Values.DragIndicator_I_1;
                case 2:
                    return Values.DragIndicator_I_2;
                case 3:
                    return Values.DragIndicator_I_3;
                default:
                    // An index of 0 or above 3 lands here. map then yields an empty Optional, and
                    // orElse returns null.
                    return null;
            }
        })
                .orElse((Values) null);
        // May be null. See the method comment.
        return ret;
    }

    /**
     * Same index rule as methodDragIndicatorCurrent: 1..3 select the supply-power constants, and
     * anything else, or no IIndex tag, returns null.
     */
    private static Values methodDragIndicatorPowerSupply(IValue v) {
        Values ret = null;
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
            switch (idx.getIndex()) {
                case 1:
                    return Values.DragIndicator_P_Supply_1;
                case 2:
                    return Values.DragIndicator_P_Supply_2;
                case 3:
                    return Values.DragIndicator_P_Supply_3;
                default:
                    return null;
            }
        })
                .orElse((Values) null);
        return ret;
    }

    /**
     * Same index rule as methodDragIndicatorCurrent: 1..3 select the consumption-power constants,
     * and anything else, or no IIndex tag, returns null.
     */
    private static Values methodDragIndicatorPowerConsumption(IValue v) {
        Values ret = null;
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
            switch (idx.getIndex()) {
                case 1:
                    return Values.DragIndicator_P_Consumption_1;
                case 2:
                    return Values.DragIndicator_P_Consumption_2;
                case 3:
                    return Values.DragIndicator_P_Consumption_3;
                default:
                    return null;
            }
        })
                .orElse((Values) null);
        return ret;
    }

    /**
     * Same index rule as methodDragIndicatorCurrent: 1..3 select the apparent-power constants, and
     * anything else, or no IIndex tag, returns null.
     */
    private static Values methodDragIndicatorPowerApparent(IValue v) {
        Values ret = null;
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
            switch (idx.getIndex()) {
                case 1:
                    return Values.DragIndicator_S_1;
                case 2:
                    return Values.DragIndicator_S_2;
                case 3:
                    return Values.DragIndicator_S_3;
                default:
                    return null;
            }
        })
                .orElse((Values) null);
        return ret;
    }

    /**
     * One method exists per kHz band, from 3 through 20, each returning a fixed constant. The band
     * is chosen by which method is called; no frequency is read from v.
     */
    private static Values methodTotalFailureCurrentACDC3kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC3kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC4kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC4kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC5kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC5kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC6kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC6kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC7kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC7kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC8kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC8kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC9kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC9kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC10kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC10kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC11kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC11kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC12kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC12kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC13kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC13kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC14kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC14kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC15kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC15kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC16kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC16kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC17kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC17kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC18kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC18kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC19kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC19kHzTypeB : ret;
        return ret;
    }

    private static Values methodTotalFailureCurrentACDC20kHzTypeB(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.TotalFailureCurrentACDC20kHzTypeB : ret;
        return ret;
    }

    private static Values methodULNAverage(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.U_LNAverage : ret;
        return ret;
    }

    private static Values methodULLAverage(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.U_LLAverage : ret;
        return ret;
    }

    private static Values methodILoadPct(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_LoadPct : ret;
        return ret;
    }

    private static Values methodICurrentsAvg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_CurrentsAvg : ret;
        return ret;
    }

    private static Values methodILoadPctAvg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_LoadPctAvg : ret;
        return ret;
    }

    private static Values methodITHDAvg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_THDAvg : ret;
        return ret;
    }

    private static Values methodITDDAvg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.I_TDDAvg : ret;
        return ret;
    }

    private static Values methodActiveEventFlags(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.ActiveEventFlags : ret;
        return ret;
    }

    /**
     * Covers the whole 3 kHz to 20 kHz range as a single constant, separate from the per-band
     * methods above.
     */
    private static Values methodHarmonicsI3kHzTo20kHz(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Harmonics_I_3kHz_To_20kHz : ret;
        return ret;
    }

    private static Values methodCO2t(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CO2_t : ret;
        return ret;
    }

    /**
     * The interval counterpart of methodCO2t. Like the other _Intvl methods, the choice between
     * total and interval is fixed by the method, not taken from the value.
     */
    private static Values methodCO2tIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CO2_t_Intvl : ret;
        return ret;
    }

    private static Values methodCO2ProductionRateth(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CO2ProductionRate_t_h : ret;
        return ret;
    }

    private static Values methodsupraHarmonics200HzBinsUCompound(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.supraHarmonics_200HzBins_U_Compound : ret;
        return ret;
    }
  	/**
  	 * Resolves the supraharmonic voltage bin constant from the IIndex tag of the given value. The
  	 * mapping is a fixed offset: tag index n gives bin n - 1, so index 1 gives
  	 * supraHarmonic_U_200HzBin_0, index 400 gives supraHarmonic_U_200HzBin_399 and index 800 gives
  	 * supraHarmonic_U_200HzBin_799. Only indices 1 to 800 inclusive produce a constant. Index 0,
  	 * any negative index, any index above 800, and a value with no IIndex tag all give null, so
  	 * callers must handle a null result.
  	 */
  	private static Values methodsupraharmonicVoltage200HzBin( IValue v ) {

  		// ret is null at this point, so the lookup in the next expression always runs. The same
  		// null-start and fallback shape is used by every method in this class, which keeps them
  		// interchangeable.
  		Values ret = null;

  		// index n maps to bin n - 1; unknown indices give null
  		ret = ret != null ? ret : v.lookup(IIndex.class 	)
  				.map( x -> {
  						// The tag index is 1-based while the bin suffix is 0-based. Any case added
  						// or edited here must keep the one-step offset, or every value from that
  						// index on would be reported under the neighbouring bin. For example, a
  						// new index 801 belongs with bin 800, not bin 801.
  						switch (x.getIndex()) 	{
  		  					// This is the lowest accepted index. Index 0 does not reach bin 0 but
  		  					// falls through to the default branch and yields null.
  		  					case 1: return Values.supraHarmonic_U_200HzBin_0;
  							case 2: return Values.supraHarmonic_U_200HzBin_1;
  							case 3: return Values.supraHarmonic_U_200HzBin_2;
  							case 4: return Values.supraHarmonic_U_200HzBin_3;
  							case 5: return Values.supraHarmonic_U_200HzBin_4;
  							case 6: return Values.supraHarmonic_U_200HzBin_5;
  							case 7: return Values.supraHarmonic_U_200HzBin_6;
  							case 8: return Values.supraHarmonic_U_200HzBin_7;
  							case 9: return Values.supraHarmonic_U_200HzBin_8;
  							case 10: return Values.supraHarmonic_U_200HzBin_9;
  							case 11: return Values.supraHarmonic_U_200HzBin_10;
  							case 12: return Values.supraHarmonic_U_200HzBin_11;
  							case 13: return Values.supraHarmonic_U_200HzBin_12;
  							case 14: return Values.supraHarmonic_U_200HzBin_13;
  							case 15: return Values.supraHarmonic_U_200HzBin_14;
  							case 16: return Values.supraHarmonic_U_200HzBin_15;
  							case 17: return Values.supraHarmonic_U_200HzBin_16;
  							case 18: return Values.supraHarmonic_U_200HzBin_17;
  							case 19: return Values.supraHarmonic_U_200HzBin_18;
  							case 20: return Values.supraHarmonic_U_200HzBin_19;
  							case 21: return Values.supraHarmonic_U_200HzBin_20;
  							case 22: return Values.supraHarmonic_U_200HzBin_21;
  							case 23: return Values.supraHarmonic_U_200HzBin_22;
  							case 24: return Values.supraHarmonic_U_200HzBin_23;
  							case 25: return Values.supraHarmonic_U_200HzBin_24;
  							case 26: return Values.supraHarmonic_U_200HzBin_25;
  							case 27: return Values.supraHarmonic_U_200HzBin_26;
  							case 28: return Values.supraHarmonic_U_200HzBin_27;
  							case 29: return Values.supraHarmonic_U_200HzBin_28;
  							case 30: return Values.supraHarmonic_U_200HzBin_29;
  							case 31: return Values.supraHarmonic_U_200HzBin_30;
  							case 32: return Values.supraHarmonic_U_200HzBin_31;
  							case 33: return Values.supraHarmonic_U_200HzBin_32;
  							case 34: return Values.supraHarmonic_U_200HzBin_33;
  							case 35: return Values.supraHarmonic_U_200HzBin_34;
  							case 36: return Values.supraHarmonic_U_200HzBin_35;
  							case 37: return Values.supraHarmonic_U_200HzBin_36;
  							case 38: return Values.supraHarmonic_U_200HzBin_37;
  							case 39: return Values.supraHarmonic_U_200HzBin_38;
  							case 40: return Values.supraHarmonic_U_200HzBin_39;
  							case 41: return Values.supraHarmonic_U_200HzBin_40;
  							case 42: return Values.supraHarmonic_U_200HzBin_41;
  							case 43: return Values.supraHarmonic_U_200HzBin_42;
  							case 44: return Values.supraHarmonic_U_200HzBin_43;
  							case 45: return Values.supraHarmonic_U_200HzBin_44;
  							case 46: return Values.supraHarmonic_U_200HzBin_45;
  							case 47: return Values.supraHarmonic_U_200HzBin_46;
  							case 48: return Values.supraHarmonic_U_200HzBin_47;
  							case 49: return Values.supraHarmonic_U_200HzBin_48;
  							case 50: return Values.supraHarmonic_U_200HzBin_49;
  							case 51: return Values.supraHarmonic_U_200HzBin_50;
  							case 52: return Values.supraHarmonic_U_200HzBin_51;
  							case 53: return Values.supraHarmonic_U_200HzBin_52;
  							case 54: return Values.supraHarmonic_U_200HzBin_53;
  							case 55: return Values.supraHarmonic_U_200HzBin_54;
  							case 56: return Values.supraHarmonic_U_200HzBin_55;
  							case 57: return Values.supraHarmonic_U_200HzBin_56;
  							case 58: return Values.supraHarmonic_U_200HzBin_57;
  							case 59: return Values.supraHarmonic_U_200HzBin_58;
  							case 60: return Values.supraHarmonic_U_200HzBin_59;
  							case 61: return Values.supraHarmonic_U_200HzBin_60;
  							case 62: return Values.supraHarmonic_U_200HzBin_61;
  							case 63: return Values.supraHarmonic_U_200HzBin_62;
  							case 64: return Values.supraHarmonic_U_200HzBin_63;
  							case 65: return Values.supraHarmonic_U_200HzBin_64;
  							case 66: return Values.supraHarmonic_U_200HzBin_65;
  							case 67: return Values.supraHarmonic_U_200HzBin_66;
  							case 68: return Values.supraHarmonic_U_200HzBin_67;
  							case 69: return Values.supraHarmonic_U_200HzBin_68;
  							case 70: return Values.supraHarmonic_U_200HzBin_69;
  							case 71: return Values.supraHarmonic_U_200HzBin_70;
  							case 72: return Values.supraHarmonic_U_200HzBin_71;
  							case 73: return Values.supraHarmonic_U_200HzBin_72;
  							case 74: return Values.supraHarmonic_U_200HzBin_73;
  							case 75: return Values.supraHarmonic_U_200HzBin_74;
  							case 76: return Values.supraHarmonic_U_200HzBin_75;
  							case 77: return Values.supraHarmonic_U_200HzBin_76;
  							case 78: return Values.supraHarmonic_U_200HzBin_77;
  							case 79: return Values.supraHarmonic_U_200HzBin_78;
  							case 80: return Values.supraHarmonic_U_200HzBin_79;
  							case 81: return Values.supraHarmonic_U_200HzBin_80;
  							case 82: return Values.supraHarmonic_U_200HzBin_81;
  							case 83: return Values.supraHarmonic_U_200HzBin_82;
  							case 84: return Values.supraHarmonic_U_200HzBin_83;
  							case 85: return Values.supraHarmonic_U_200HzBin_84;
  							case 86: return Values.supraHarmonic_U_200HzBin_85;
  							case 87: return Values.supraHarmonic_U_200HzBin_86;
  							case 88: return Values.supraHarmonic_U_200HzBin_87;
  							case 89: return Values.supraHarmonic_U_200HzBin_88;
  							case 90: return Values.supraHarmonic_U_200HzBin_89;
  							case 91: return Values.supraHarmonic_U_200HzBin_90;
  							case 92: return Values.supraHarmonic_U_200HzBin_91;
  							case 93: return Values.supraHarmonic_U_200HzBin_92;
  							case 94: return Values.supraHarmonic_U_200HzBin_93;
  							case 95: return Values.supraHarmonic_U_200HzBin_94;
  							case 96: return Values.supraHarmonic_U_200HzBin_95;
  							case 97: return Values.supraHarmonic_U_200HzBin_96;
  							case 98: return Values.supraHarmonic_U_200HzBin_97;
  							case 99: return Values.supraHarmonic_U_200HzBin_98;
  							case 100: return Values.supraHarmonic_U_200HzBin_99;
  							case 101: return Values.supraHarmonic_U_200HzBin_100;
  							case 102: return Values.supraHarmonic_U_200HzBin_101;
  							case 103: return Values.supraHarmonic_U_200HzBin_102;
  							case 104: return Values.supraHarmonic_U_200HzBin_103;
  							case 105: return Values.supraHarmonic_U_200HzBin_104;
  							case 106: return Values.supraHarmonic_U_200HzBin_105;
  							case 107: return Values.supraHarmonic_U_200HzBin_106;
  							case 108: return Values.supraHarmonic_U_200HzBin_107;
  							case 109: return Values.supraHarmonic_U_200HzBin_108;
  							case 110: return Values.supraHarmonic_U_200HzBin_109;
  							case 111: return Values.supraHarmonic_U_200HzBin_110;
  							case 112: return Values.supraHarmonic_U_200HzBin_111;
  							case 113: return Values.supraHarmonic_U_200HzBin_112;
  							case 114: return Values.supraHarmonic_U_200HzBin_113;
  							case 115: return Values.supraHarmonic_U_200HzBin_114;
  							case 116: return Values.supraHarmonic_U_200HzBin_115;
  							case 117: return Values.supraHarmonic_U_200HzBin_116;
  							case 118: return Values.supraHarmonic_U_200HzBin_117;
  							case 119: return Values.supraHarmonic_U_200HzBin_118;
  							case 120: return Values.supraHarmonic_U_200HzBin_119;
  							case 121: return Values.supraHarmonic_U_200HzBin_120;
  							case 122: return Values.supraHarmonic_U_200HzBin_121;
  							case 123: return Values.supraHarmonic_U_200HzBin_122;
  							case 124: return Values.supraHarmonic_U_200HzBin_123;
  							case 125: return Values.supraHarmonic_U_200HzBin_124;
  							case 126: return Values.supraHarmonic_U_200HzBin_125;
  							case 127: return Values.supraHarmonic_U_200HzBin_126;
  							case 128: return Values.supraHarmonic_U_200HzBin_127;
  							case 129: return Values.supraHarmonic_U_200HzBin_128;
  							case 130: return Values.supraHarmonic_U_200HzBin_129;
  							case 131: return Values.supraHarmonic_U_200HzBin_130;
  							case 132: return Values.supraHarmonic_U_200HzBin_131;
  							case 133: return Values.supraHarmonic_U_200HzBin_132;
  							case 134: return Values.supraHarmonic_U_200HzBin_133;
  							case 135: return Values.supraHarmonic_U_200HzBin_134;
  							case 136: return Values.supraHarmonic_U_200HzBin_135;
  							case 137: return Values.supraHarmonic_U_200HzBin_136;
  							case 138: return Values.supraHarmonic_U_200HzBin_137;
  							case 139: return Values.supraHarmonic_U_200HzBin_138;
  							case 140: return Values.supraHarmonic_U_200HzBin_139;
  							case 141: return Values.supraHarmonic_U_200HzBin_140;
  							case 142: return Values.supraHarmonic_U_200HzBin_141;
  							case 143: return Values.supraHarmonic_U_200HzBin_142;
  							case 144: return Values.supraHarmonic_U_200HzBin_143;
  							case 145: return Values.supraHarmonic_U_200HzBin_144;
  							case 146: return Values.supraHarmonic_U_200HzBin_145;
  							case 147: return Values.supraHarmonic_U_200HzBin_146;
  							case 148: return Values.supraHarmonic_U_200HzBin_147;
  							case 149: return Values.supraHarmonic_U_200HzBin_148;
  							case 150: return Values.supraHarmonic_U_200HzBin_149;
  							case 151: return Values.supraHarmonic_U_200HzBin_150;
  							case 152: return Values.supraHarmonic_U_200HzBin_151;
  							case 153: return Values.supraHarmonic_U_200HzBin_152;
  							case 154: return Values.supraHarmonic_U_200HzBin_153;
  							case 155: return Values.supraHarmonic_U_200HzBin_154;
  							case 156: return Values.supraHarmonic_U_200HzBin_155;
  							case 157: return Values.supraHarmonic_U_200HzBin_156;
  							case 158: return Values.supraHarmonic_U_200HzBin_157;
  							case 159: return Values.supraHarmonic_U_200HzBin_158;
  							case 160: return Values.supraHarmonic_U_200HzBin_159;
  							case 161: return Values.supraHarmonic_U_200HzBin_160;
  							case 162: return Values.supraHarmonic_U_200HzBin_161;
  							case 163: return Values.supraHarmonic_U_200HzBin_162;
  							case 164: return Values.supraHarmonic_U_200HzBin_163;
  							case 165: return Values.supraHarmonic_U_200HzBin_164;
  							case 166: return Values.supraHarmonic_U_200HzBin_165;
  							case 167: return Values.supraHarmonic_U_200HzBin_166;
  							case 168: return Values.supraHarmonic_U_200HzBin_167;
  							case 169: return Values.supraHarmonic_U_200HzBin_168;
  							case 170: return Values.supraHarmonic_U_200HzBin_169;
  							case 171: return Values.supraHarmonic_U_200HzBin_170;
  							case 172: return Values.supraHarmonic_U_200HzBin_171;
  							case 173: return Values.supraHarmonic_U_200HzBin_172;
  							case 174: return Values.supraHarmonic_U_200HzBin_173;
  							case 175: return Values.supraHarmonic_U_200HzBin_174;
  							case 176: return Values.supraHarmonic_U_200HzBin_175;
  							case 177: return Values.supraHarmonic_U_200HzBin_176;
  							case 178: return Values.supraHarmonic_U_200HzBin_177;
  							case 179: return Values.supraHarmonic_U_200HzBin_178;
  							case 180: return Values.supraHarmonic_U_200HzBin_179;
  							case 181: return Values.supraHarmonic_U_200HzBin_180;
  							case 182: return Values.supraHarmonic_U_200HzBin_181;
  							case 183: return Values.supraHarmonic_U_200HzBin_182;
  							case 184: return Values.supraHarmonic_U_200HzBin_183;
  							case 185: return Values.supraHarmonic_U_200HzBin_184;
  							case 186: return Values.supraHarmonic_U_200HzBin_185;
  							case 187: return Values.supraHarmonic_U_200HzBin_186;
  							case 188: return Values.supraHarmonic_U_200HzBin_187;
  							case 189: return Values.supraHarmonic_U_200HzBin_188;
  							case 190: return Values.supraHarmonic_U_200HzBin_189;
  							case 191: return Values.supraHarmonic_U_200HzBin_190;
  							case 192: return Values.supraHarmonic_U_200HzBin_191;
  							case 193: return Values.supraHarmonic_U_200HzBin_192;
  							case 194: return Values.supraHarmonic_U_200HzBin_193;
  							case 195: return Values.supraHarmonic_U_200HzBin_194;
  							case 196: return Values.supraHarmonic_U_200HzBin_195;
  							case 197: return Values.supraHarmonic_U_200HzBin_196;
  							case 198: return Values.supraHarmonic_U_200HzBin_197;
  							case 199: return Values.supraHarmonic_U_200HzBin_198;
  							case 200: return Values.supraHarmonic_U_200HzBin_199;
  							case 201: return Values.supraHarmonic_U_200HzBin_200;
  							case 202: return Values.supraHarmonic_U_200HzBin_201;
  							case 203: return Values.supraHarmonic_U_200HzBin_202;
  							case 204: return Values.supraHarmonic_U_200HzBin_203;
  							case 205: return Values.supraHarmonic_U_200HzBin_204;
  							case 206: return Values.supraHarmonic_U_200HzBin_205;
  							case 207: return Values.supraHarmonic_U_200HzBin_206;
  							case 208: return Values.supraHarmonic_U_200HzBin_207;
  							case 209: return Values.supraHarmonic_U_200HzBin_208;
  							case 210: return Values.supraHarmonic_U_200HzBin_209;
  							case 211: return Values.supraHarmonic_U_200HzBin_210;
  							case 212: return Values.supraHarmonic_U_200HzBin_211;
  							case 213: return Values.supraHarmonic_U_200HzBin_212;
  							case 214: return Values.supraHarmonic_U_200HzBin_213;
  							case 215: return Values.supraHarmonic_U_200HzBin_214;
  							case 216: return Values.supraHarmonic_U_200HzBin_215;
  							case 217: return Values.supraHarmonic_U_200HzBin_216;
  							case 218: return Values.supraHarmonic_U_200HzBin_217;
  							case 219: return Values.supraHarmonic_U_200HzBin_218;
  							case 220: return Values.supraHarmonic_U_200HzBin_219;
  							case 221: return Values.supraHarmonic_U_200HzBin_220;
  							case 222: return Values.supraHarmonic_U_200HzBin_221;
  							case 223: return Values.supraHarmonic_U_200HzBin_222;
  							case 224: return Values.supraHarmonic_U_200HzBin_223;
  							case 225: return Values.supraHarmonic_U_200HzBin_224;
  							case 226: return Values.supraHarmonic_U_200HzBin_225;
  							case 227: return Values.supraHarmonic_U_200HzBin_226;
  							case 228: return Values.supraHarmonic_U_200HzBin_227;
  							case 229: return Values.supraHarmonic_U_200HzBin_228;
  							case 230: return Values.supraHarmonic_U_200HzBin_229;
  							case 231: return Values.supraHarmonic_U_200HzBin_230;
  							case 232: return Values.supraHarmonic_U_200HzBin_231;
  							case 233: return Values.supraHarmonic_U_200HzBin_232;
  							case 234: return Values.supraHarmonic_U_200HzBin_233;
  							case 235: return Values.supraHarmonic_U_200HzBin_234;
  							case 236: return Values.supraHarmonic_U_200HzBin_235;
  							case 237: return Values.supraHarmonic_U_200HzBin_236;
  							case 238: return Values.supraHarmonic_U_200HzBin_237;
  							case 239: return Values.supraHarmonic_U_200HzBin_238;
  							case 240: return Values.supraHarmonic_U_200HzBin_239;
  							case 241: return Values.supraHarmonic_U_200HzBin_240;
  							case 242: return Values.supraHarmonic_U_200HzBin_241;
  							case 243: return Values.supraHarmonic_U_200HzBin_242;
  							case 244: return Values.supraHarmonic_U_200HzBin_243;
  							case 245: return Values.supraHarmonic_U_200HzBin_244;
  							case 246: return Values.supraHarmonic_U_200HzBin_245;
  							case 247: return Values.supraHarmonic_U_200HzBin_246;
  							case 248: return Values.supraHarmonic_U_200HzBin_247;
  							case 249: return Values.supraHarmonic_U_200HzBin_248;
  							case 250: return Values.supraHarmonic_U_200HzBin_249;
  							case 251: return Values.supraHarmonic_U_200HzBin_250;
  							case 252: return Values.supraHarmonic_U_200HzBin_251;
  							case 253: return Values.supraHarmonic_U_200HzBin_252;
  							case 254: return Values.supraHarmonic_U_200HzBin_253;
  							case 255: return Values.supraHarmonic_U_200HzBin_254;
  							case 256: return Values.supraHarmonic_U_200HzBin_255;
  							case 257: return Values.supraHarmonic_U_200HzBin_256;
  							case 258: return Values.supraHarmonic_U_200HzBin_257;
  							case 259: return Values.supraHarmonic_U_200HzBin_258;
  							case 260: return Values.supraHarmonic_U_200HzBin_259;
  							case 261: return Values.supraHarmonic_U_200HzBin_260;
  							case 262: return Values.supraHarmonic_U_200HzBin_261;
  							case 263: return Values.supraHarmonic_U_200HzBin_262;
  							case 264: return Values.supraHarmonic_U_200HzBin_263;
  							case 265: return Values.supraHarmonic_U_200HzBin_264;
  							case 266: return Values.supraHarmonic_U_200HzBin_265;
  							case 267: return Values.supraHarmonic_U_200HzBin_266;
  							case 268: return Values.supraHarmonic_U_200HzBin_267;
  							case 269: return Values.supraHarmonic_U_200HzBin_268;
  							case 270: return Values.supraHarmonic_U_200HzBin_269;
  							case 271: return Values.supraHarmonic_U_200HzBin_270;
  							case 272: return Values.supraHarmonic_U_200HzBin_271;
  							case 273: return Values.supraHarmonic_U_200HzBin_272;
  							case 274: return Values.supraHarmonic_U_200HzBin_273;
  							case 275: return Values.supraHarmonic_U_200HzBin_274;
  							case 276: return Values.supraHarmonic_U_200HzBin_275;
  							case 277: return Values.supraHarmonic_U_200HzBin_276;
  							case 278: return Values.supraHarmonic_U_200HzBin_277;
  							case 279: return Values.supraHarmonic_U_200HzBin_278;
  							case 280: return Values.supraHarmonic_U_200HzBin_279;
  							case 281: return Values.supraHarmonic_U_200HzBin_280;
  							case 282: return Values.supraHarmonic_U_200HzBin_281;
  							case 283: return Values.supraHarmonic_U_200HzBin_282;
  							case 284: return Values.supraHarmonic_U_200HzBin_283;
  							case 285: return Values.supraHarmonic_U_200HzBin_284;
  							case 286: return Values.supraHarmonic_U_200HzBin_285;
  							case 287: return Values.supraHarmonic_U_200HzBin_286;
  							case 288: return Values.supraHarmonic_U_200HzBin_287;
  							case 289: return Values.supraHarmonic_U_200HzBin_288;
  							case 290: return Values.supraHarmonic_U_200HzBin_289;
  							case 291: return Values.supraHarmonic_U_200HzBin_290;
  							case 292: return Values.supraHarmonic_U_200HzBin_291;
  							case 293: return Values.supraHarmonic_U_200HzBin_292;
  							case 294: return Values.supraHarmonic_U_200HzBin_293;
  							case 295: return Values.supraHarmonic_U_200HzBin_294;
  							case 296: return Values.supraHarmonic_U_200HzBin_295;
  							case 297: return Values.supraHarmonic_U_200HzBin_296;
  							case 298: return Values.supraHarmonic_U_200HzBin_297;
  							case 299: return Values.supraHarmonic_U_200HzBin_298;
  							case 300: return Values.supraHarmonic_U_200HzBin_299;
  							case 301: return Values.supraHarmonic_U_200HzBin_300;
  							case 302: return Values.supraHarmonic_U_200HzBin_301;
  							case 303: return Values.supraHarmonic_U_200HzBin_302;
  							case 304: return Values.supraHarmonic_U_200HzBin_303;
  							case 305: return Values.supraHarmonic_U_200HzBin_304;
  							case 306: return Values.supraHarmonic_U_200HzBin_305;
  							case 307: return Values.supraHarmonic_U_200HzBin_306;
  							case 308: return Values.supraHarmonic_U_200HzBin_307;
  							case 309: return Values.supraHarmonic_U_200HzBin_308;
  							case 310: return Values.supraHarmonic_U_200HzBin_309;
  							case 311: return Values.supraHarmonic_U_200HzBin_310;
  							case 312: return Values.supraHarmonic_U_200HzBin_311;
  							case 313: return Values.supraHarmonic_U_200HzBin_312;
  							case 314: return Values.supraHarmonic_U_200HzBin_313;
  							case 315: return Values.supraHarmonic_U_200HzBin_314;
  							case 316: return Values.supraHarmonic_U_200HzBin_315;
  							case 317: return Values.supraHarmonic_U_200HzBin_316;
  							case 318: return Values.supraHarmonic_U_200HzBin_317;
  							case 319: return Values.supraHarmonic_U_200HzBin_318;
  							case 320: return Values.supraHarmonic_U_200HzBin_319;
  							case 321: return Values.supraHarmonic_U_200HzBin_320;
  							case 322: return Values.supraHarmonic_U_200HzBin_321;
  							case 323: return Values.supraHarmonic_U_200HzBin_322;
  							case 324: return Values.supraHarmonic_U_200HzBin_323;
  							case 325: return Values.supraHarmonic_U_200HzBin_324;
  							case 326: return Values.supraHarmonic_U_200HzBin_325;
  							case 327: return Values.supraHarmonic_U_200HzBin_326;
  							case 328: return Values.supraHarmonic_U_200HzBin_327;
  							case 329: return Values.supraHarmonic_U_200HzBin_328;
  							case 330: return Values.supraHarmonic_U_200HzBin_329;
  							case 331: return Values.supraHarmonic_U_200HzBin_330;
  							case 332: return Values.supraHarmonic_U_200HzBin_331;
  							case 333: return Values.supraHarmonic_U_200HzBin_332;
  							case 334: return Values.supraHarmonic_U_200HzBin_333;
  							case 335: return Values.supraHarmonic_U_200HzBin_334;
  							case 336: return Values.supraHarmonic_U_200HzBin_335;
  							case 337: return Values.supraHarmonic_U_200HzBin_336;
  							case 338: return Values.supraHarmonic_U_200HzBin_337;
  							case 339: return Values.supraHarmonic_U_200HzBin_338;
  							case 340: return Values.supraHarmonic_U_200HzBin_339;
  							case 341: return Values.supraHarmonic_U_200HzBin_340;
  							case 342: return Values.supraHarmonic_U_200HzBin_341;
  							case 343: return Values.supraHarmonic_U_200HzBin_342;
  							case 344: return Values.supraHarmonic_U_200HzBin_343;
  							case 345: return Values.supraHarmonic_U_200HzBin_344;
  							case 346: return Values.supraHarmonic_U_200HzBin_345;
  							case 347: return Values.supraHarmonic_U_200HzBin_346;
  							case 348: return Values.supraHarmonic_U_200HzBin_347;
  							case 349: return Values.supraHarmonic_U_200HzBin_348;
  							case 350: return Values.supraHarmonic_U_200HzBin_349;
  							case 351: return Values.supraHarmonic_U_200HzBin_350;
  							case 352: return Values.supraHarmonic_U_200HzBin_351;
  							case 353: return Values.supraHarmonic_U_200HzBin_352;
  							case 354: return Values.supraHarmonic_U_200HzBin_353;
  							case 355: return Values.supraHarmonic_U_200HzBin_354;
  							case 356: return Values.supraHarmonic_U_200HzBin_355;
  							case 357: return Values.supraHarmonic_U_200HzBin_356;
  							case 358: return Values.supraHarmonic_U_200HzBin_357;
  							case 359: return Values.supraHarmonic_U_200HzBin_358;
  							case 360: return Values.supraHarmonic_U_200HzBin_359;
  							case 361: return Values.supraHarmonic_U_200HzBin_360;
  							case 362: return Values.supraHarmonic_U_200HzBin_361;
  							case 363: return Values.supraHarmonic_U_200HzBin_362;
  							case 364: return Values.supraHarmonic_U_200HzBin_363;
  							case 365: return Values.supraHarmonic_U_200HzBin_364;
  							case 366: return Values.supraHarmonic_U_200HzBin_365;
  							case 367: return Values.supraHarmonic_U_200HzBin_366;
  							case 368: return Values.supraHarmonic_U_200HzBin_367;
  							case 369: return Values.supraHarmonic_U_200HzBin_368;
  							case 370: return Values.supraHarmonic_U_200HzBin_369;
  							case 371: return Values.supraHarmonic_U_200HzBin_370;
  							case 372: return Values.supraHarmonic_U_200HzBin_371;
  							case 373: return Values.supraHarmonic_U_200HzBin_372;
  							case 374: return Values.supraHarmonic_U_200HzBin_373;
  							case 375: return Values.supraHarmonic_U_200HzBin_374;
  							case 376: return Values.supraHarmonic_U_200HzBin_375;
  							case 377: return Values.supraHarmonic_U_200HzBin_376;
  							case 378: return Values.supraHarmonic_U_200HzBin_377;
  							case 379: return Values.supraHarmonic_U_200HzBin_378;
  							case 380: return Values.supraHarmonic_U_200HzBin_379;
  							case 381: return Values.supraHarmonic_U_200HzBin_380;
  							case 382: return Values.supraHarmonic_U_200HzBin_381;
  							case 383: return Values.supraHarmonic_U_200HzBin_382;
  							case 384: return Values.supraHarmonic_U_200HzBin_383;
  							case 385: return Values.supraHarmonic_U_200HzBin_384;
  							case 386: return Values.supraHarmonic_U_200HzBin_385;
  							case 387: return Values.supraHarmonic_U_200HzBin_386;
  							case 388: return Values.supraHarmonic_U_200HzBin_387;
  							case 389: return Values.supraHarmonic_U_200HzBin_388;
  							case 390: return Values.supraHarmonic_U_200HzBin_389;
  							case 391: return Values.supraHarmonic_U_200HzBin_390;
  							case 392: return Values.supraHarmonic_U_200HzBin_391;
  							case 393: return Values.supraHarmonic_U_200HzBin_392;
  							case 394: return Values.supraHarmonic_U_200HzBin_393;
  							case 395: return Values.supraHarmonic_U_200HzBin_394;
  							case 396: return Values.supraHarmonic_U_200HzBin_395;
  							case 397: return Values.supraHarmonic_U_200HzBin_396;
  							case 398: return Values.supraHarmonic_U_200HzBin_397;
  							case 399: return Values.supraHarmonic_U_200HzBin_398;
  							case 400: return Values.supraHarmonic_U_200HzBin_399;
  							case 401: return Values.supraHarmonic_U_200HzBin_400;
  							case 402: return Values.supraHarmonic_U_200HzBin_401;
  							case 403: return Values.supraHarmonic_U_200HzBin_402;
  							case 404: return Values.supraHarmonic_U_200HzBin_403;
  							case 405: return Values.supraHarmonic_U_200HzBin_404;
  							case 406: return Values.supraHarmonic_U_200HzBin_405;
  							case 407: return Values.supraHarmonic_U_200HzBin_406;
  							case 408: return Values.supraHarmonic_U_200HzBin_407;
  							case 409: return Values.supraHarmonic_U_200HzBin_408;
  							case 410: return Values.supraHarmonic_U_200HzBin_409;
  							case 411: return Values.supraHarmonic_U_200HzBin_410;
  							case 412: return Values.supraHarmonic_U_200HzBin_411;
  							case 413: return Values.supraHarmonic_U_200HzBin_412;
  							case 414: return Values.supraHarmonic_U_200HzBin_413;
  							case 415: return Values.supraHarmonic_U_200HzBin_414;
  							case 416: return Values.supraHarmonic_U_200HzBin_415;
  							case 417: return Values.supraHarmonic_U_200HzBin_416;
  							case 418: return Values.supraHarmonic_U_200HzBin_417;
  							case 419: return Values.supraHarmonic_U_200HzBin_418;
  							case 420: return Values.supraHarmonic_U_200HzBin_419;
  							case 421: return Values.supraHarmonic_U_200HzBin_420;
  							case 422: return Values.supraHarmonic_U_200HzBin_421;
  							case 423: return Values.supraHarmonic_U_200HzBin_422;
  							case 424: return Values.supraHarmonic_U_200HzBin_423;
  							case 425: return Values.supraHarmonic_U_200HzBin_424;
  							case 426: return Values.supraHarmonic_U_200HzBin_425;
  							case 427: return Values.supraHarmonic_U_200HzBin_426;
  							case 428: return Values.supraHarmonic_U_200HzBin_427;
  							case 429: return Values.supraHarmonic_U_200HzBin_428;
  							case 430: return Values.supraHarmonic_U_200HzBin_429;
  							case 431: return Values.supraHarmonic_U_200HzBin_430;
  							case 432: return Values.supraHarmonic_U_200HzBin_431;
  							case 433: return Values.supraHarmonic_U_200HzBin_432;
  							case 434: return Values.supraHarmonic_U_200HzBin_433;
  							case 435: return Values.supraHarmonic_U_200HzBin_434;
  							case 436: return Values.supraHarmonic_U_200HzBin_435;
  							case 437: return Values.supraHarmonic_U_200HzBin_436;
  							case 438: return Values.supraHarmonic_U_200HzBin_437;
  							case 439: return Values.supraHarmonic_U_200HzBin_438;
  							case 440: return Values.supraHarmonic_U_200HzBin_439;
  							case 441: return Values.supraHarmonic_U_200HzBin_440;
  							case 442: return Values.supraHarmonic_U_200HzBin_441;
  							case 443: return Values.supraHarmonic_U_200HzBin_442;
  							case 444: return Values.supraHarmonic_U_200HzBin_443;
  							case 445: return Values.supraHarmonic_U_200HzBin_444;
  							case 446: return Values.supraHarmonic_U_200HzBin_445;
  							case 447: return Values.supraHarmonic_U_200HzBin_446;
  							case 448: return Values.supraHarmonic_U_200HzBin_447;
  							case 449: return Values.supraHarmonic_U_200HzBin_448;
  							case 450: return Values.supraHarmonic_U_200HzBin_449;
  							case 451: return Values.supraHarmonic_U_200HzBin_450;
  							case 452: return Values.supraHarmonic_U_200HzBin_451;
  							case 453: return Values.supraHarmonic_U_200HzBin_452;
  							case 454: return Values.supraHarmonic_U_200HzBin_453;
  							case 455: return Values.supraHarmonic_U_200HzBin_454;
  							case 456: return Values.supraHarmonic_U_200HzBin_455;
  							case 457: return Values.supraHarmonic_U_200HzBin_456;
  							case 458: return Values.supraHarmonic_U_200HzBin_457;
  							case 459: return Values.supraHarmonic_U_200HzBin_458;
  							case 460: return Values.supraHarmonic_U_200HzBin_459;
  							case 461: return Values.supraHarmonic_U_200HzBin_460;
  							case 462: return Values.supraHarmonic_U_200HzBin_461;
  							case 463: return Values.supraHarmonic_U_200HzBin_462;
  							case 464: return Values.supraHarmonic_U_200HzBin_463;
  							case 465: return Values.supraHarmonic_U_200HzBin_464;
  							case 466: return Values.supraHarmonic_U_200HzBin_465;
  							case 467: return Values.supraHarmonic_U_200HzBin_466;
  							case 468: return Values.supraHarmonic_U_200HzBin_467;
  							case 469: return Values.supraHarmonic_U_200HzBin_468;
  							case 470: return Values.supraHarmonic_U_200HzBin_469;
  							case 471: return Values.supraHarmonic_U_200HzBin_470;
  							case 472: return Values.supraHarmonic_U_200HzBin_471;
  							case 473: return Values.supraHarmonic_U_200HzBin_472;
  							case 474: return Values.supraHarmonic_U_200HzBin_473;
  							case 475: return Values.supraHarmonic_U_200HzBin_474;
  							case 476: return Values.supraHarmonic_U_200HzBin_475;
  							case 477: return Values.supraHarmonic_U_200HzBin_476;
  							case 478: return Values.supraHarmonic_U_200HzBin_477;
  							case 479: return Values.supraHarmonic_U_200HzBin_478;
  							case 480: return Values.supraHarmonic_U_200HzBin_479;
  							case 481: return Values.supraHarmonic_U_200HzBin_480;
  							case 482: return Values.supraHarmonic_U_200HzBin_481;
  							case 483: return Values.supraHarmonic_U_200HzBin_482;
  							case 484: return Values.supraHarmonic_U_200HzBin_483;
  							case 485: return Values.supraHarmonic_U_200HzBin_484;
  							case 486: return Values.supraHarmonic_U_200HzBin_485;
  							case 487: return Values.supraHarmonic_U_200HzBin_486;
  							case 488: return Values.supraHarmonic_U_200HzBin_487;
  							case 489: return Values.supraHarmonic_U_200HzBin_488;
  							case 490: return Values.supraHarmonic_U_200HzBin_489;
  							case 491: return Values.supraHarmonic_U_200HzBin_490;
  							case 492: return Values.supraHarmonic_U_200HzBin_491;
  							case 493: return Values.supraHarmonic_U_200HzBin_492;
  							case 494: return Values.supraHarmonic_U_200HzBin_493;
  							case 495: return Values.supraHarmonic_U_200HzBin_494;
  							case 496: return Values.supraHarmonic_U_200HzBin_495;
  							case 497: return Values.supraHarmonic_U_200HzBin_496;
  							case 498: return Values.supraHarmonic_U_200HzBin_497;
  							case 499: return Values.supraHarmonic_U_200HzBin_498;
  							case 500: return Values.supraHarmonic_U_200HzBin_499;
  							case 501: return Values.supraHarmonic_U_200HzBin_500;
  							case 502: return Values.supraHarmonic_U_200HzBin_501;
  							case 503: return Values.supraHarmonic_U_200HzBin_502;
  							case 504: return Values.supraHarmonic_U_200HzBin_503;
  							case 505: return Values.supraHarmonic_U_200HzBin_504;
  							case 506: return Values.supraHarmonic_U_200HzBin_505;
  							case 507: return Values.supraHarmonic_U_200HzBin_506;
  							case 508: return Values.supraHarmonic_U_200HzBin_507;
  							case 509: return Values.supraHarmonic_U_200HzBin_508;
  							case 510: return Values.supraHarmonic_U_200HzBin_509;
  							case 511: return Values.supraHarmonic_U_200HzBin_510;
  							case 512: return Values.supraHarmonic_U_200HzBin_511;
  							case 513: return Values.supraHarmonic_U_200HzBin_512;
  							case 514: return Values.supraHarmonic_U_200HzBin_513;
  							case 515: return Values.supraHarmonic_U_200HzBin_514;
  							case 516: return Values.supraHarmonic_U_200HzBin_515;
  							case 517: return Values.supraHarmonic_U_200HzBin_516;
  							case 518: return Values.supraHarmonic_U_200HzBin_517;
  							case 519: return Values.supraHarmonic_U_200HzBin_518;
  							case 520: return Values.supraHarmonic_U_200HzBin_519;
  							case 521: return Values.supraHarmonic_U_200HzBin_520;
  							case 522: return Values.supraHarmonic_U_200HzBin_521;
  							case 523: return Values.supraHarmonic_U_200HzBin_522;
  							case 524: return Values.supraHarmonic_U_200HzBin_523;
  							case 525: return Values.supraHarmonic_U_200HzBin_524;
  							case 526: return Values.supraHarmonic_U_200HzBin_525;
  							case 527: return Values.supraHarmonic_U_200HzBin_526;
  							case 528: return Values.supraHarmonic_U_200HzBin_527;
  							case 529: return Values.supraHarmonic_U_200HzBin_528;
  							case 530: return Values.supraHarmonic_U_200HzBin_529;
  							case 531: return Values.supraHarmonic_U_200HzBin_530;
  							case 532: return Values.supraHarmonic_U_200HzBin_531;
  							case 533: return Values.supraHarmonic_U_200HzBin_532;
  							case 534: return Values.supraHarmonic_U_200HzBin_533;
  							case 535: return Values.supraHarmonic_U_200HzBin_534;
  							case 536: return Values.supraHarmonic_U_200HzBin_535;
  							case 537: return Values.supraHarmonic_U_200HzBin_536;
  							case 538: return Values.supraHarmonic_U_200HzBin_537;
  							case 539: return Values.supraHarmonic_U_200HzBin_538;
  							case 540: return Values.supraHarmonic_U_200HzBin_539;
  							case 541: return Values.supraHarmonic_U_200HzBin_540;
  							case 542: return Values.supraHarmonic_U_200HzBin_541;
  							case 543: return Values.supraHarmonic_U_200HzBin_542;
  							case 544: return Values.supraHarmonic_U_200HzBin_543;
  							case 545: return Values.supraHarmonic_U_200HzBin_544;
  							case 546: return Values.supraHarmonic_U_200HzBin_545;
  							case 547: return Values.supraHarmonic_U_200HzBin_546;
  							case 548: return Values.supraHarmonic_U_200HzBin_547;
  							case 549: return Values.supraHarmonic_U_200HzBin_548;
  							case 550: return Values.supraHarmonic_U_200HzBin_549;
  							case 551: return Values.supraHarmonic_U_200HzBin_550;
  							case 552: return Values.supraHarmonic_U_200HzBin_551;
  							case 553: return Values.supraHarmonic_U_200HzBin_552;
  							case 554: return Values.supraHarmonic_U_200HzBin_553;
  							case 555: return Values.supraHarmonic_U_200HzBin_554;
  							case 556: return Values.supraHarmonic_U_200HzBin_555;
  							case 557: return Values.supraHarmonic_U_200HzBin_556;
  							case 558: return Values.supraHarmonic_U_200HzBin_557;
  							case 559: return Values.supraHarmonic_U_200HzBin_558;
  							case 560: return Values.supraHarmonic_U_200HzBin_559;
  							case 561: return Values.supraHarmonic_U_200HzBin_560;
  							case 562: return Values.supraHarmonic_U_200HzBin_561;
  							case 563: return Values.supraHarmonic_U_200HzBin_562;
  							case 564: return Values.supraHarmonic_U_200HzBin_563;
  							case 565: return Values.supraHarmonic_U_200HzBin_564;
  							case 566: return Values.supraHarmonic_U_200HzBin_565;
  							case 567: return Values.supraHarmonic_U_200HzBin_566;
  							case 568: return Values.supraHarmonic_U_200HzBin_567;
  							case 569: return Values.supraHarmonic_U_200HzBin_568;
  							case 570: return Values.supraHarmonic_U_200HzBin_569;
  							case 571: return Values.supraHarmonic_U_200HzBin_570;
  							case 572: return Values.supraHarmonic_U_200HzBin_571;
  							case 573: return Values.supraHarmonic_U_200HzBin_572;
  							case 574: return Values.supraHarmonic_U_200HzBin_573;
  							case 575: return Values.supraHarmonic_U_200HzBin_574;
  							case 576: return Values.supraHarmonic_U_200HzBin_575;
  							case 577: return Values.supraHarmonic_U_200HzBin_576;
  							case 578: return Values.supraHarmonic_U_200HzBin_577;
  							case 579: return Values.supraHarmonic_U_200HzBin_578;
  							case 580: return Values.supraHarmonic_U_200HzBin_579;
  							case 581: return Values.supraHarmonic_U_200HzBin_580;
  							case 582: return Values.supraHarmonic_U_200HzBin_581;
  							case 583: return Values.supraHarmonic_U_200HzBin_582;
  							case 584: return Values.supraHarmonic_U_200HzBin_583;
  							case 585: return Values.supraHarmonic_U_200HzBin_584;
  							case 586: return Values.supraHarmonic_U_200HzBin_585;
  							case 587: return Values.supraHarmonic_U_200HzBin_586;
  							case 588: return Values.supraHarmonic_U_200HzBin_587;
  							case 589: return Values.supraHarmonic_U_200HzBin_588;
  							case 590: return Values.supraHarmonic_U_200HzBin_589;
  							case 591: return Values.supraHarmonic_U_200HzBin_590;
  							case 592: return Values.supraHarmonic_U_200HzBin_591;
  							case 593: return Values.supraHarmonic_U_200HzBin_592;
  							case 594: return Values.supraHarmonic_U_200HzBin_593;
  							case 595: return Values.supraHarmonic_U_200HzBin_594;
  							case 596: return Values.supraHarmonic_U_200HzBin_595;
  							case 597: return Values.supraHarmonic_U_200HzBin_596;
  							case 598: return Values.supraHarmonic_U_200HzBin_597;
  							case 599: return Values.supraHarmonic_U_200HzBin_598;
  							case 600: return Values.supraHarmonic_U_200HzBin_599;
  							case 601: return Values.supraHarmonic_U_200HzBin_600;
  							case 602: return Values.supraHarmonic_U_200HzBin_601;
  							case 603: return Values.supraHarmonic_U_200HzBin_602;
  							case 604: return Values.supraHarmonic_U_200HzBin_603;
  							case 605: return Values.supraHarmonic_U_200HzBin_604;
  							case 606: return Values.supraHarmonic_U_200HzBin_605;
  							case 607: return Values.supraHarmonic_U_200HzBin_606;
  							case 608: return Values.supraHarmonic_U_200HzBin_607;
  							case 609: return Values.supraHarmonic_U_200HzBin_608;
  							case 610: return Values.supraHarmonic_U_200HzBin_609;
  							case 611: return Values.supraHarmonic_U_200HzBin_610;
  							case 612: return Values.supraHarmonic_U_200HzBin_611;
  							case 613: return Values.supraHarmonic_U_200HzBin_612;
  							case 614: return Values.supraHarmonic_U_200HzBin_613;
  							case 615: return Values.supraHarmonic_U_200HzBin_614;
  							case 616: return Values.supraHarmonic_U_200HzBin_615;
  							case 617: return Values.supraHarmonic_U_200HzBin_616;
  							case 618: return Values.supraHarmonic_U_200HzBin_617;
  							case 619: return Values.supraHarmonic_U_200HzBin_618;
  							case 620: return Values.supraHarmonic_U_200HzBin_619;
  							case 621: return Values.supraHarmonic_U_200HzBin_620;
  							case 622: return Values.supraHarmonic_U_200HzBin_621;
  							case 623: return Values.supraHarmonic_U_200HzBin_622;
  							case 624: return Values.supraHarmonic_U_200HzBin_623;
  							case 625: return Values.supraHarmonic_U_200HzBin_624;
  							case 626: return Values.supraHarmonic_U_200HzBin_625;
  							case 627: return Values.supraHarmonic_U_200HzBin_626;
  							case 628: return Values.supraHarmonic_U_200HzBin_627;
  							case 629: return Values.supraHarmonic_U_200HzBin_628;
  							case 630: return Values.supraHarmonic_U_200HzBin_629;
  							case 631: return Values.supraHarmonic_U_200HzBin_630;
  							case 632: return Values.supraHarmonic_U_200HzBin_631;
  							case 633: return Values.supraHarmonic_U_200HzBin_632;
  							case 634: return Values.supraHarmonic_U_200HzBin_633;
  							case 635: return Values.supraHarmonic_U_200HzBin_634;
  							case 636: return Values.supraHarmonic_U_200HzBin_635;
  							case 637: return Values.supraHarmonic_U_200HzBin_636;
  							case 638: return Values.supraHarmonic_U_200HzBin_637;
  							case 639: return Values.supraHarmonic_U_200HzBin_638;
  							case 640: return Values.supraHarmonic_U_200HzBin_639;
  							case 641: return Values.supraHarmonic_U_200HzBin_640;
  							case 642: return Values.supraHarmonic_U_200HzBin_641;
  							case 643: return Values.supraHarmonic_U_200HzBin_642;
  							case 644: return Values.supraHarmonic_U_200HzBin_643;
  							case 645: return Values.supraHarmonic_U_200HzBin_644;
  							case 646: return Values.supraHarmonic_U_200HzBin_645;
  							case 647: return Values.supraHarmonic_U_200HzBin_646;
  							case 648: return Values.supraHarmonic_U_200HzBin_647;
  							case 649: return Values.supraHarmonic_U_200HzBin_648;
  							case 650: return Values.supraHarmonic_U_200HzBin_649;
  							case 651: return Values.supraHarmonic_U_200HzBin_650;
  							case 652: return Values.supraHarmonic_U_200HzBin_651;
  							case 653: return Values.supraHarmonic_U_200HzBin_652;
  							case 654: return Values.supraHarmonic_U_200HzBin_653;
  							case 655: return Values.supraHarmonic_U_200HzBin_654;
  							case 656: return Values.supraHarmonic_U_200HzBin_655;
  							case 657: return Values.supraHarmonic_U_200HzBin_656;
  							case 658: return Values.supraHarmonic_U_200HzBin_657;
  							case 659: return Values.supraHarmonic_U_200HzBin_658;
  							case 660: return Values.supraHarmonic_U_200HzBin_659;
  							case 661: return Values.supraHarmonic_U_200HzBin_660;
  							case 662: return Values.supraHarmonic_U_200HzBin_661;
  							case 663: return Values.supraHarmonic_U_200HzBin_662;
  							case 664: return Values.supraHarmonic_U_200HzBin_663;
  							case 665: return Values.supraHarmonic_U_200HzBin_664;
  							case 666: return Values.supraHarmonic_U_200HzBin_665;
  							case 667: return Values.supraHarmonic_U_200HzBin_666;
  							case 668: return Values.supraHarmonic_U_200HzBin_667;
  							case 669: return Values.supraHarmonic_U_200HzBin_668;
  							case 670: return Values.supraHarmonic_U_200HzBin_669;
  							case 671: return Values.supraHarmonic_U_200HzBin_670;
  							case 672: return Values.supraHarmonic_U_200HzBin_671;
  							case 673: return Values.supraHarmonic_U_200HzBin_672;
  							case 674: return Values.supraHarmonic_U_200HzBin_673;
  							case 675: return Values.supraHarmonic_U_200HzBin_674;
  							case 676: return Values.supraHarmonic_U_200HzBin_675;
  							case 677: return Values.supraHarmonic_U_200HzBin_676;
  							case 678: return Values.supraHarmonic_U_200HzBin_677;
  							case 679: return Values.supraHarmonic_U_200HzBin_678;
  							case 680: return Values.supraHarmonic_U_200HzBin_679;
  							case 681: return Values.supraHarmonic_U_200HzBin_680;
  							case 682: return Values.supraHarmonic_U_200HzBin_681;
  							case 683: return Values.supraHarmonic_U_200HzBin_682;
  							case 684: return Values.supraHarmonic_U_200HzBin_683;
  							case 685: return Values.supraHarmonic_U_200HzBin_684;
  							case 686: return Values.supraHarmonic_U_200HzBin_685;
  							case 687: return Values.supraHarmonic_U_200HzBin_686;
  							case 688: return Values.supraHarmonic_U_200HzBin_687;
  							case 689: return Values.supraHarmonic_U_200HzBin_688;
  							case 690: return Values.supraHarmonic_U_200HzBin_689;
  							case 691: return Values.supraHarmonic_U_200HzBin_690;
  							case 692: return Values.supraHarmonic_U_200HzBin_691;
  							case 693: return Values.supraHarmonic_U_200HzBin_692;
  							case 694: return Values.supraHarmonic_U_200HzBin_693;
  							case 695: return Values.supraHarmonic_U_200HzBin_694;
  							case 696: return Values.supraHarmonic_U_200HzBin_695;
  							case 697: return Values.supraHarmonic_U_200HzBin_696;
  							case 698: return Values.supraHarmonic_U_200HzBin_697;
  							case 699: return Values.supraHarmonic_U_200HzBin_698;
  							case 700: return Values.supraHarmonic_U_200HzBin_699;
  							case 701: return Values.supraHarmonic_U_200HzBin_700;
  							case 702: return Values.supraHarmonic_U_200HzBin_701;
  							case 703: return Values.supraHarmonic_U_200HzBin_702;
  							case 704: return Values.supraHarmonic_U_200HzBin_703;
  							case 705: return Values.supraHarmonic_U_200HzBin_704;
  							case 706: return Values.supraHarmonic_U_200HzBin_705;
  							case 707: return Values.supraHarmonic_U_200HzBin_706;
  							case 708: return Values.supraHarmonic_U_200HzBin_707;
  							case 709: return Values.supraHarmonic_U_200HzBin_708;
  							case 710: return Values.supraHarmonic_U_200HzBin_709;
  							case 711: return Values.supraHarmonic_U_200HzBin_710;
  							case 712: return Values.supraHarmonic_U_200HzBin_711;
  							case 713: return Values.supraHarmonic_U_200HzBin_712;
  							case 714: return Values.supraHarmonic_U_200HzBin_713;
  							case 715: return Values.supraHarmonic_U_200HzBin_714;
  							case 716: return Values.supraHarmonic_U_200HzBin_715;
  							case 717: return Values.supraHarmonic_U_200HzBin_716;
  							case 718: return Values.supraHarmonic_U_200HzBin_717;
  							case 719: return Values.supraHarmonic_U_200HzBin_718;
  							case 720: return Values.supraHarmonic_U_200HzBin_719;
  							case 721: return Values.supraHarmonic_U_200HzBin_720;
  							case 722: return Values.supraHarmonic_U_200HzBin_721;
  							case 723: return Values.supraHarmonic_U_200HzBin_722;
  							case 724: return Values.supraHarmonic_U_200HzBin_723;
  							case 725: return Values.supraHarmonic_U_200HzBin_724;
  							case 726: return Values.supraHarmonic_U_200HzBin_725;
  							case 727: return Values.supraHarmonic_U_200HzBin_726;
  							case 728: return Values.supraHarmonic_U_200HzBin_727;
  							case 729: return Values.supraHarmonic_U_200HzBin_728;
  							case 730: return Values.supraHarmonic_U_200HzBin_729;
  							case 731: return Values.supraHarmonic_U_200HzBin_730;
  							case 732: return Values.supraHarmonic_U_200HzBin_731;
  							case 733: return Values.supraHarmonic_U_200HzBin_732;
  							case 734: return Values.supraHarmonic_U_200HzBin_733;
  							case 735: return Values.supraHarmonic_U_200HzBin_734;
  							case 736: return Values.supraHarmonic_U_200HzBin_735;
  							case 737: return Values.supraHarmonic_U_200HzBin_736;
  							case 738: return Values.supraHarmonic_U_200HzBin_737;
  							case 739: return Values.supraHarmonic_U_200HzBin_738;
  							case 740: return Values.supraHarmonic_U_200HzBin_739;
  							case 741: return Values.supraHarmonic_U_200HzBin_740;
  							case 742: return Values.supraHarmonic_U_200HzBin_741;
  							case 743: return Values.supraHarmonic_U_200HzBin_742;
  							case 744: return Values.supraHarmonic_U_200HzBin_743;
  							case 745: return Values.supraHarmonic_U_200HzBin_744;
  							case 746: return Values.supraHarmonic_U_200HzBin_745;
  							case 747: return Values.supraHarmonic_U_200HzBin_746;
  							case 748: return Values.supraHarmonic_U_200HzBin_747;
  							case 749: return Values.supraHarmonic_U_200HzBin_748;
  							case 750: return Values.supraHarmonic_U_200HzBin_749;
  							case 751: return Values.supraHarmonic_U_200HzBin_750;
  							case 752: return Values.supraHarmonic_U_200HzBin_751;
  							case 753: return Values.supraHarmonic_U_200HzBin_752;
  							case 754: return Values.supraHarmonic_U_200HzBin_753;
  							case 755: return Values.supraHarmonic_U_200HzBin_754;
  							case 756: return Values.supraHarmonic_U_200HzBin_755;
  							case 757: return Values.supraHarmonic_U_200HzBin_756;
  							case 758: return Values.supraHarmonic_U_200HzBin_757;
  							case 759: return Values.supraHarmonic_U_200HzBin_758;
  							case 760: return Values.supraHarmonic_U_200HzBin_759;
  							case 761: return Values.supraHarmonic_U_200HzBin_760;
  							case 762: return Values.supraHarmonic_U_200HzBin_761;
  							case 763: return Values.supraHarmonic_U_200HzBin_762;
  							case 764: return Values.supraHarmonic_U_200HzBin_763;
  							case 765: return Values.supraHarmonic_U_200HzBin_764;
  							case 766: return Values.supraHarmonic_U_200HzBin_765;
  							case 767: return Values.supraHarmonic_U_200HzBin_766;
  							case 768: return Values.supraHarmonic_U_200HzBin_767;
  							case 769: return Values.supraHarmonic_U_200HzBin_768;
  							case 770: return Values.supraHarmonic_U_200HzBin_769;
  							case 771: return Values.supraHarmonic_U_200HzBin_770;
  							case 772: return Values.supraHarmonic_U_200HzBin_771;
  							case 773: return Values.supraHarmonic_U_200HzBin_772;
  							case 774: return Values.supraHarmonic_U_200HzBin_773;
  							case 775: return Values.supraHarmonic_U_200HzBin_774;
  							case 776: return Values.supraHarmonic_U_200HzBin_775;
  							case 777: return Values.supraHarmonic_U_200HzBin_776;
  							case 778: return Values.supraHarmonic_U_200HzBin_777;
  							case 779: return Values.supraHarmonic_U_200HzBin_778;
  							case 780: return Values.supraHarmonic_U_200HzBin_779;
  							case 781: return Values.supraHarmonic_U_200HzBin_780;
  							case 782: return Values.supraHarmonic_U_200HzBin_781;
  							case 783: return Values.supraHarmonic_U_200HzBin_782;
  							case 784: return Values.supraHarmonic_U_200HzBin_783;
  							case 785: return Values.supraHarmonic_U_200HzBin_784;
  							case 786: return Values.supraHarmonic_U_200HzBin_785;
  							case 787: return Values.supraHarmonic_U_200HzBin_786;
  							case 788: return Values.supraHarmonic_U_200HzBin_787;
  							case 789: return Values.supraHarmonic_U_200HzBin_788;
  							case 790: return Values.supraHarmonic_U_200HzBin_789;
  							case 791: return Values.supraHarmonic_U_200HzBin_790;
  							case 792: return Values.supraHarmonic_U_200HzBin_791;
  							case 793: return Values.supraHarmonic_U_200HzBin_792;
  							case 794: return Values.supraHarmonic_U_200HzBin_793;
  							case 795: return Values.supraHarmonic_U_200HzBin_794;
  							case 796: return Values.supraHarmonic_U_200HzBin_795;
  							case 797: return Values.supraHarmonic_U_200HzBin_796;
  							case 798: return Values.supraHarmonic_U_200HzBin_797;
  							case 799: return Values.supraHarmonic_U_200HzBin_798;
  							// This is the highest accepted index, giving the last bin, 799. Index
  							// 801 and above fall to the default branch, so raising the bin count
  							// means adding cases here as well as the matching constants.
  							case 800: return Values.supraHarmonic_U_200HzBin_799;
  		  				    // This branch covers every index outside 1 to 800. Returning null from
  		  				    // inside the mapping lambda leaves the lookup result empty, so the
  		  				    // orElse below turns it into null. A value whose tag is out of range
  		  				    // therefore looks exactly the same to the caller as a value with no
  		  				    // IIndex tag at all.
  		  				    default:
  		  				    	return null;
  		  				}
  				} ).orElse( null );
  		// The result is null when no tag is present or the index is outside 1 to 800; otherwise it
  		// is one of the 800 bin constants.
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValueVoltage. The result does not depend on v or its tags, and
  	 * it is never null.
  	 */
  	private static Values methodGriddedMeanValueVoltage( IValue v ) {

  		Values ret = null;

  		// ret is always null here, so this assignment always selects the constant. A check placed
  		// before this line that sets ret would take precedence over the constant.
  		ret = ret == null ? Values.GriddedMeanValueVoltage : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValueCurrent. The result does not depend on v or its tags, and
  	 * it is never null.
  	 */
  	private static Values methodGriddedMeanValueCurrent( IValue v ) {

  		Values ret = null;

  		// ret is always null here, so the constant is always chosen. Any earlier assignment to ret
  		// would win over it.
  		ret = ret == null ? Values.GriddedMeanValueCurrent : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValuePowerActive, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValuePowerActive( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValuePowerActive : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValuePowerReactive, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValuePowerReactive( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValuePowerReactive : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValuePowerApparent, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValuePowerApparent( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValuePowerApparent : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValueCosPhi, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValueCosPhi( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValueCosPhi : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to VoltageDetection, regardless of v, and never returns null.
  	 */
  	private static Values methodVoltageDetection( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.VoltageDetection : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to HealthCheckStatus, regardless of v, and never returns null. This method is
  	 * kept separate from the historic variant below, so the two constants stay distinct.
  	 */
  	private static Values methodHealthCheckStatus( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.HealthCheckStatus : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to HealthCheckStatusHistoric, regardless of v, and never returns null. It
  	 * returns a different constant from the method above, even though both have the same shape.
  	 */
  	private static Values methodHealthCheckStatusHistoric( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.HealthCheckStatusHistoric : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to RatedCurrentExceeded, regardless of v, and never returns null.
  	 */
  	private static Values methodRatedCurrentExceeded( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.RatedCurrentExceeded : ret ;
  		return ret;
  	}

    private static Values methodBiodieselGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_G_UK : ret;
        return ret;
    }

    private static Values methodBiodieselGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodBiodieselGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_G_US : ret;
        return ret;
    }

    private static Values methodBiodieselGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodBiodieselWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_Wh : ret;
        return ret;
    }

    private static Values methodBiodieselWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodBiodiesell(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_l : ret;
        return ret;
    }

    private static Values methodBiodiesellIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Biodiesel_l_Intvl : ret;
        return ret;
    }

    private static Values methodBioethanolGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_G_UK : ret;
        return ret;
    }

    private static Values methodBioethanolGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodBioethanolGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_G_US : ret;
        return ret;
    }

    private static Values methodBioethanolGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodBioethanolWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_Wh : ret;
        return ret;
    }

    private static Values methodBioethanolWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodBioethanoll(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_l : ret;
        return ret;
    }

    private static Values methodBioethanollIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Bioethanol_l_Intvl : ret;
        return ret;
    }

    private static Values methodBrownCoalWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.BrownCoal_Wh : ret;
        return ret;
    }

    private static Values methodBrownCoalWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.BrownCoal_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodBrownCoalkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.BrownCoal_kg : ret;
        return ret;
    }

    private static Values methodBrownCoalkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.BrownCoal_kg_Intvl : ret;
        return ret;
    }

    private static Values methodCompressedAirWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CompressedAir_Wh : ret;
        return ret;
    }

    private static Values methodCompressedAirWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.CompressedAir_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodCooling(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Cooling : ret;
        return ret;
    }

    private static Values methodCoolingIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Cooling_Intvl : ret;
        return ret;
    }

    private static Values methodDieselGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_G_UK : ret;
        return ret;
    }

    private static Values methodDieselGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodDieselGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_G_US : ret;
        return ret;
    }

    private static Values methodDieselGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodDieselWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_Wh : ret;
        return ret;
    }

    private static Values methodDieselWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodDiesell(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_l : ret;
        return ret;
    }

    private static Values methodDiesellIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Diesel_l_Intvl : ret;
        return ret;
    }

    private static Values methodDistrictCoolingWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DistrictCooling_Wh : ret;
        return ret;
    }

    private static Values methodDistrictCoolingWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DistrictCooling_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodDistrictHeatingWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DistrictHeating_Wh : ret;
        return ret;
    }

    private static Values methodDistrictHeatingWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.DistrictHeating_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodEthanolGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_G_UK : ret;
        return ret;
    }

    private static Values methodEthanolGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodEthanolGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_G_US : ret;
        return ret;
    }

    private static Values methodEthanolGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodEthanolWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_Wh : ret;
        return ret;
    }

    private static Values methodEthanolWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodEthanoll(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_l : ret;
        return ret;
    }

    private static Values methodEthanollIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Ethanol_l_Intvl : ret;
        return ret;
    }

    private static Values methodFuelGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_G_UK : ret;
        return ret;
    }

    private static Values methodFuelGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodFuelGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_G_US : ret;
        return ret;
    }

    private static Values methodFuelGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodFuelOilGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_G_UK : ret;
        return ret;
    }

    private static Values methodFuelOilGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodFuelOilGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_G_US : ret;
        return ret;
    }

    private static Values methodFuelOilGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodFuelOilWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_Wh : ret;
        return ret;
    }

    private static Values methodFuelOilWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodFuelOill(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_l : ret;
        return ret;
    }

    private static Values methodFuelOillIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.FuelOil_l_Intvl : ret;
        return ret;
    }

    private static Values methodFuelWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_Wh : ret;
        return ret;
    }

    private static Values methodFuelWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodFuell(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_l : ret;
        return ret;
    }

    private static Values methodFuellIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Fuel_l_Intvl : ret;
        return ret;
    }

    private static Values methodGasolineGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_G_UK : ret;
        return ret;
    }

    private static Values methodGasolineGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodGasolineGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_G_US : ret;
        return ret;
    }

    private static Values methodGasolineGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodGasolineWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_Wh : ret;
        return ret;
    }

    private static Values methodGasolineWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodGasolinel(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_l : ret;
        return ret;
    }

    private static Values methodGasolinelIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Gasoline_l_Intvl : ret;
        return ret;
    }

    private static Values methodGeothermalEnergyWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.GeothermalEnergy_Wh : ret;
        return ret;
    }

    private static Values methodGeothermalEnergyWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.GeothermalEnergy_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodHeatingOilGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_G_UK : ret;
        return ret;
    }

    private static Values methodHeatingOilGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodHeatingOilGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_G_US : ret;
        return ret;
    }

    private static Values methodHeatingOilGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodHeatingOilWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_Wh : ret;
        return ret;
    }

    private static Values methodHeatingOilWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodHeatingOill(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_l : ret;
        return ret;
    }

    private static Values methodHeatingOillIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.HeatingOil_l_Intvl : ret;
        return ret;
    }

    private static Values methodHydrogenWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_Wh : ret;
        return ret;
    }

    private static Values methodHydrogenWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodHydrogenkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_kg : ret;
        return ret;
    }

    private static Values methodHydrogenkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_kg_Intvl : ret;
        return ret;
    }

    private static Values methodHydrogenl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_l : ret;
        return ret;
    }

    private static Values methodHydrogenlIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_l_Intvl : ret;
        return ret;
    }

    private static Values methodHydrogenm3(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_m3 : ret;
        return ret;
    }

    private static Values methodHydrogenm3Intvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Hydrogen_m3_Intvl : ret;
        return ret;
    }

    private static Values methodKeroseneGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_G_UK : ret;
        return ret;
    }

    private static Values methodKeroseneGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodKeroseneGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_G_US : ret;
        return ret;
    }

    private static Values methodKeroseneGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodKeroseneWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_Wh : ret;
        return ret;
    }

    private static Values methodKeroseneWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodKerosenel(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_l : ret;
        return ret;
    }

    private static Values methodKerosenelIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Kerosene_l_Intvl : ret;
        return ret;
    }

    private static Values methodLightOilGUK(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_G_UK : ret;
        return ret;
    }

    private static Values methodLightOilGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodLightOilGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_G_US : ret;
        return ret;
    }

    private static Values methodLightOilGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodLightOilWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_Wh : ret;
        return ret;
    }

    private static Values methodLightOilWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodLightOill(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_l : ret;
        return ret;
    }

    private static Values methodLightOillIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LightOil_l_Intvl : ret;
        return ret;
    }

    private static Values methodLiquidGasGUKIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LiquidGas_G_UK_Intvl : ret;
        return ret;
    }

    private static Values methodLiquidGasGUSIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.LiquidGas_G_US_Intvl : ret;
        return ret;
    }

    private static Values methodSolidFuelWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SolidFuel_Wh : ret;
        return ret;
    }

    private static Values methodSolidFuelWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SolidFuel_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodSolidFuelkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SolidFuel_kg : ret;
        return ret;
    }

    private static Values methodSolidFuelkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.SolidFuel_kg_Intvl : ret;
        return ret;
    }

    private static Values methodStoneCoalWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.StoneCoal_Wh : ret;
        return ret;
    }

    private static Values methodStoneCoalWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.StoneCoal_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodStoneCoalkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.StoneCoal_kg : ret;
        return ret;
    }

    private static Values methodStoneCoalkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.StoneCoal_kg_Intvl : ret;
        return ret;
    }

    private static Values methodWaterGUS(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Water_G_US : ret;
        return ret;
    }

    private static Values methodWoodPelletWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WoodPellet_Wh : ret;
        return ret;
    }

    private static Values methodWoodPelletWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WoodPellet_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodWoodPelletkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WoodPellet_kg : ret;
        return ret;
    }

    private static Values methodWoodPelletkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.WoodPellet_kg_Intvl : ret;
        return ret;
    }

    private static Values methodWoodWh(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Wood_Wh : ret;
        return ret;
    }

    private static Values methodWoodWhIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Wood_Wh_Intvl : ret;
        return ret;
    }

    private static Values methodWoodkg(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Wood_kg : ret;
        return ret;
    }

    private static Values methodWoodkgIntvl(IValue v) {
        Values ret = null;
        ret = ret == null ? Values.Wood_kg_Intvl : ret;
        return ret;
    }
}
