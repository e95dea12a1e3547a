package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Static mappers from a tagged IValue to a constant of the legacy Values enum. Each method takes
 * the value and returns one constant or null. Only the tariff- and index-dependent methods read
 * tags from the value; the rest return a fixed constant.
 */
public class MapperIValueToValues {

    /**
     * Resolved once, when the class is initialised, from the default NetBeans Lookup. If no
     * ITariffFactory is registered, this stays null, and every tariff-dependent mapper then fails
     * with a NullPointerException. That happens even for values that carry their own tariff tag,
     * because the default tariff is built before the tag is checked.
     */
    private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);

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

}
