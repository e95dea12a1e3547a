package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Maps values to legacy Values constants.
 */
public class MapperIValueToValues {
    /**
     * Resolved once when the class loads. Lookup returns null when no ITariffFactory is
     * registered, and only methodActiveEnergySuppliedIntvl dereferences it, so a registered
     * factory is a precondition of that method alone.
     */
    private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);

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

}
