package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Static helper methods that translate individual IValue readings into their matching
 * legacy Values constants, with tariff and index lookups where a reading depends on them.
 */
public class MapperIValueToValues {
    /** Tariff factory, looked up via the default Lookup */
    private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class); 
    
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
    
}
