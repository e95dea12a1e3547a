/*
 * Builds Swing tree nodes for one measured value by looking up which sub-types that value exists
 * in, using a static table filled once when the class loads. createNodes first checks two instance
 * flags, one for the waveform values and one for Unknown. It then returns one of three results: a
 * ValueTreeNode parent with one ValueTypeTreeNode child per mapped type, a single
 * ValueTypeTreeNode when exactly one type is mapped, or an empty array. The table is shared by
 * every instance and is written only during static initialisation, so instances differ only in
 * their two flags. setDevice ignores its argument, so the result depends only on the value.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.types.subtypes.DigitalInTypes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Generator-Implementierung, die alle Baum-Knoten erzeugt.
 *
 * @see   IValueNodeGenerator
 */
public class AllNodesGenerator implements IValueNodeGenerator {

    /**
     * Filled only by the static initializer and by addTariffs. Each put replaces any earlier set
     * for the same key, so the last assignment for a value wins. Several keys hold the very same
     * Set instance (all scalable and binary input values share inputTypes), so changing one such
     * set changes the types of every key holding it. A set's iteration order decides the child
     * order in createNodes: EnumSet entries follow the declaration order of Types, whatever order
     * the code lists them in.
     */
    private static final Map<Values, Set<Types>> VALUES_TYPES_MAP =
        new HashMap<Values, Set<Types>>();

    static {
        // Tarif-Werte
        addTariffs(Values.ActiveEnergy, Values.ActiveEnergy_MaxTariff);
        // Tariff ranges are added before the plain entries below, so if a later explicit put named
        // a value inside one of these ranges, that later put would win.
        addTariffs(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_MaxTariff);
        addTariffs(Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_MaxTariff);
        addTariffs(Values.ReactiveEnergy, Values.ReactiveEnergy_MaxTariff);
        addTariffs(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_MaxTariff);
        addTariffs(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_MaxTariff);
        addTariffs(Values.ApparentEnergy, Values.ApparentEnergy_MaxTariff);

        // Grund-Werte
        VALUES_TYPES_MAP.put(Values.Unknown, EnumSet.of(Types.Overall));
        // A value mapped to Overall alone produces a single leaf in createNodes rather than a
        // parent with children.
        VALUES_TYPES_MAP.put(Values.Tariff_W, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Tariff_Q, EnumSet.of(Types.Overall));
        // Flicker values get L1 to L4 only, so each becomes a parent with four children.
        VALUES_TYPES_MAP.put(Values.FlickerLT, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.FlickerPf5,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.FlickerST, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.Frequency, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.FrequencyNorm, EnumSet.of(Types.Overall));
        // Current entries list seven types, L5 among them. Because EnumSet orders by declaration
        // in Types, the children appear in that order, not necessarily in the order written here.
        VALUES_TYPES_MAP.put(Values.I_CrestFactor,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_Effective,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_Img,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_NegativePeak,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_OverAbs,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_OverRel,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_PeakPeak,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_PositivePeak,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_Real,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_UnderAbs,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.I_UnderRel,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L5,
                                        Types.SUM13,
                                        Types.SUM14));
        // The three current sequence values map to Overall alone and so show as single leaves.
        VALUES_TYPES_MAP.put(Values.PositivePhaseSeq_I, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.NegativePhaseSeq_I, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.ZeroPhaseSeq_I, EnumSet.of(Types.Overall));
        // Voltage entries differ from the current ones by leaving out L5, so each has six
        // children.
        VALUES_TYPES_MAP.put(Values.U_CrestFactor,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        // U_Effective also carries L2L1, L3L2 and L1L3, which gives nine children under its parent
        // node.
        VALUES_TYPES_MAP.put(Values.U_Effective,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.L2L1,
                                        Types.L3L2,
                                        Types.L1L3,
                                        Types.SUM13,
                                        Types.SUM14));
        // Single-type entry, hence a single leaf with no parent wrapper.
        VALUES_TYPES_MAP.put(Values.U_NeutralPointDisplacement, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.U_Img,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_NegativePeak,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_OverAbs,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_OverRel,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_PeakPeak,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_PositivePeak,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_Real,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_UnderAbs,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_UnderRel,
                             EnumSet.of(Types.L1,
                                        Types.L2,
                                        Types.L3,
                                        Types.L4,
                                        Types.SUM13,
                                        Types.SUM14));
        VALUES_TYPES_MAP.put(Values.U_rcf, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.PositivePhaseSeq, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.NegativePhaseSeq, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.ZeroPhaseSeq, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Unbalance, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.U_Sym_UO, EnumSet.of(Types.Overall));

        // Aggregat-Werte, Oberschwingungen und Leistungen
        VALUES_TYPES_MAP.put(Values.CosPhi,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        // Same six types as CosPhi, but each put builds its own EnumSet, so these entries share no
        // instance.
        VALUES_TYPES_MAP.put(Values.Powerfactor,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        VALUES_TYPES_MAP.put(Values.PhaseAngle, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.KFactor, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.TotalHarmonicDisturbation_U,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.TotalHarmonicDisturbation_I,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.TotalinterHarmonicDisturbation_U,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        VALUES_TYPES_MAP.put(Values.TotalinterHarmonicDisturbation_I,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        // EnumSet.range includes both ends, unlike addTariffs, so the last harmonic value is
        // mapped too. It throws IllegalArgumentException if the first value is declared after the
        // last; during class initialisation that surfaces as ExceptionInInitializerError and
        // leaves the class unusable. Each iteration creates its own four-type set.
        for (Values v : EnumSet.range(Values.getFirstHarmonicI(), Values.getLastHarmonicI())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstHarmonicIRel(), Values.getLastHarmonicIRel())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstHarmonicU(), Values.getLastHarmonicU())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstHarmonicURel(), Values.getLastHarmonicURel())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstInterharmonicI(),
                                      Values.getLastInterharmonicI())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstInterharmonicIRel(),
                                      Values.getLastInterharmonicIRel())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstInterharmonicU(),
                                      Values.getLastInterharmonicU())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstInterharmonicURel(),
                                      Values.getLastInterharmonicURel())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        // The active and reactive power harmonic and interharmonic ranges follow the same
        // inclusive pattern, each value getting a separate L1 to L4 set.
        for (Values v : EnumSet.range(Values.getFirstHarmonicP(), Values.getLastHarmonicP())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstInterharmonicP(),
                                      Values.getLastInterharmonicP())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstHarmonicQ(), Values.getLastHarmonicQ())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        for (Values v : EnumSet.range(Values.getFirstInterharmonicQ(),
                                      Values.getLastInterharmonicQ())) {
            VALUES_TYPES_MAP.put(v, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
        }
        // Power values use the same six types as CosPhi, without L5.
        VALUES_TYPES_MAP.put(Values.PowerActive,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        VALUES_TYPES_MAP.put(Values.PowerActivefund,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        VALUES_TYPES_MAP.put(Values.PowerReactive,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        VALUES_TYPES_MAP.put(Values.PowerReactivefund,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        VALUES_TYPES_MAP.put(Values.PowerApparent,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));
        VALUES_TYPES_MAP.put(Values.PowerApparentfund,
                             EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                        Types.SUM13, Types.SUM14));

        // Energiezaehler Maximalwert-Einstellungen + Ausgang
        VALUES_TYPES_MAP.put(Values.PowerEmax, EnumSet.of(Types.Overall));
        // EmaxTrend, EmaxInterval and EmaxRestzeit map to Overall alone and become single leaves.
        VALUES_TYPES_MAP.put(Values.EmaxTrend, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.EmaxInterval, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.EmaxRestzeit, EnumSet.of(Types.Overall));
        // The set-point value uses dedicated set-point types instead of phases, so it appears as a
        // parent with six children.
        VALUES_TYPES_MAP.put(Values.EmaxSetPoint,
                             EnumSet.of(Types.EmaxActSetPoint,
                                        Types.EmaxSetPoint1, Types.EmaxSetPoint2,
                                        Types.EmaxSetPoint3, Types.EmaxSetPoint4,
                                        Types.EmaxSetPoint5));
        VALUES_TYPES_MAP.put(Values.EmaxAbschalt, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.EmaxIntervalresetType, EnumSet.of(Types.Overall));
        // Two analogue-out types, so this value is a parent with two children.
        VALUES_TYPES_MAP.put(Values.EmaxAnalogueOut,
                             EnumSet.of(Types.EmaxAnalogueOut1, Types.EmaxAnalogueOut2));

        // Sonstige
        VALUES_TYPES_MAP.put(Values.Runtime_Wh, EnumSet.of(Types.Overall));
        // The runtime counters, plain and per tariff, are single-type entries and therefore single
        // leaves.
        VALUES_TYPES_MAP.put(Values.Runtime_Wh_Tariff1, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Wh_Tariff2, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Wh_Tariff3, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Wh_Tariff4, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_WhVAh, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_WhVAh_Tariff1, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_WhVAh_Tariff2, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_WhVAh_Tariff3, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_WhVAh_Tariff4, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Qh, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Qh_Tariff1, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Qh_Tariff2, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Qh_Tariff3, EnumSet.of(Types.Overall));
        VALUES_TYPES_MAP.put(Values.Runtime_Qh_Tariff4, EnumSet.of(Types.Overall));

        // Digitale Ausgänge
        Set<Types> binOutputTypes = EnumSet.range(Types.DigitalOut1, Types.DigitalOut8);
        // The range takes every Types constant declared from DigitalOut1 through DigitalOut8
        // inclusive, so inserting a constant between them in Types would add a child here.
        VALUES_TYPES_MAP.put(Values.BinOutput_State, binOutputTypes);

        // Oszillogramm Stromwerte
        VALUES_TYPES_MAP.put(Values.waveform_I, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5));

        // Oszillogramm Spannungswerte
        VALUES_TYPES_MAP.put(Values.waveform_U, EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5));

        // Temperatur + SkalierbareEingang mit Temperaturmessung
        Set<Types> temperatureTypes = EnumSet.of(Types.Temp_intern);
        // EnumSet.of returns a modifiable set, so the additions below work. The final order is
        // still the declaration order in Types, not the order of these add calls.
        temperatureTypes.add(Types.Temp_Extern1);
        temperatureTypes.add(Types.Temp_Extern2);
        // This is a separate copy of the Input01 to Input20 range, so the temperature set is not
        // the same instance as inputTypes below.
        temperatureTypes.addAll(EnumSet.range(Types.Input01, Types.Input20));
        VALUES_TYPES_MAP.put(Values.Temperature, temperatureTypes);

        // Skalierbarerer Eingang
        Set<Types> inputTypes = EnumSet.range(Types.Input01, Types.Input20);
        // The set is changed before it is stored, so every key that receives inputTypes below sees
        // both the scalable inputs and the types returned by DigitalInTypes.getTypesDigitalIn.
        inputTypes.addAll(DigitalInTypes.getTypesDigitalIn());
        // From here to the end of the binary-input block, this same instance is stored under each
        // consumption, flow-rate and binary-input value.
        VALUES_TYPES_MAP.put(Values.GasConsumption_m3, inputTypes);
        VALUES_TYPES_MAP.put(Values.GasConsumption_m3_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.GasFlowrate_m3_h, inputTypes);
        VALUES_TYPES_MAP.put(Values.WaterConsumption_l, inputTypes);
        VALUES_TYPES_MAP.put(Values.WaterConsumption_l_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.WaterFlowrate_l_h, inputTypes);
        VALUES_TYPES_MAP.put(Values.HeatQuantity_Wh, inputTypes);
        VALUES_TYPES_MAP.put(Values.HeatQuantity_Wh_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.HeatFlowrate_W, inputTypes);
        VALUES_TYPES_MAP.put(Values.CompressedAir_m3, inputTypes);
        VALUES_TYPES_MAP.put(Values.CompressedAir_m3_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.CompressedAirFlow_m3_h, inputTypes);

        // Binärer Eingang
        VALUES_TYPES_MAP.put(Values.BinInp_Frequency, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff1, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff2, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff3, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff4, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff1_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff2_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff3_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_Counter_Tariff4_Intvl, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_S0Rate, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_S0Energy, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_S0Energy_Tariff1, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_S0Energy_Tariff2, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_S0Energy_Tariff3, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_S0Energy_Tariff4, inputTypes);
        VALUES_TYPES_MAP.put(Values.BinInp_State, inputTypes);

        // Schaltausgang Betreibstunden/-zyklen/-status
        Set<Types> outputTypes = EnumSet.range(Types.Output01, Types.Output12);
        // The three switch-output values share one set covering Output01 through Output12.
        VALUES_TYPES_MAP.put(Values.OperatingCycles, outputTypes);
        VALUES_TYPES_MAP.put(Values.OperatingTime, outputTypes);
        VALUES_TYPES_MAP.put(Values.SwitchStatus, outputTypes);

        // Komparatoren
        Set<Types> comparatorTypes = new LinkedHashSet<Types>();
        // comparatorTypes is a LinkedHashSet, not an EnumSet, so the child order is insertion
        // order: first the Comparator01 to Comparator16 range, then the A to D groups for 1
        // through 8. A type added twice keeps its first position.
        comparatorTypes.addAll(EnumSet.range(Types.Comparator01, Types.Comparator16));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator1A, Types.Comparator1B,
                                          Types.Comparator1C, Types.Comparator1D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator2A, Types.Comparator2B,
                                          Types.Comparator2C, Types.Comparator2D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator3A, Types.Comparator3B,
                                          Types.Comparator3C, Types.Comparator3D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator4A, Types.Comparator4B,
                                          Types.Comparator4C, Types.Comparator4D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator5A, Types.Comparator5B,
                                          Types.Comparator5C, Types.Comparator5D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator6A, Types.Comparator6B,
                                          Types.Comparator6C, Types.Comparator6D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator7A, Types.Comparator7B,
                                          Types.Comparator7C, Types.Comparator7D));
        comparatorTypes.addAll(EnumSet.of(Types.Comparator8A, Types.Comparator8B,
                                          Types.Comparator8C, Types.Comparator8D));

        // The five comparator values below all hold this same set instance.
        VALUES_TYPES_MAP.put(Values.OutputStatus, comparatorTypes);
        VALUES_TYPES_MAP.put(Values.TriggerCount, comparatorTypes);
        VALUES_TYPES_MAP.put(Values.RunTime, comparatorTypes);
        VALUES_TYPES_MAP.put(Values.RunTimeMSek, comparatorTypes);
        VALUES_TYPES_MAP.put(Values.ActivityTime, comparatorTypes);

        // Marker
        Set<Types> markerTypes = EnumSet.range(Types.MarkerFalse, Types.MarkerUserDefined64);
        // Every Types constant from MarkerFalse through MarkerUserDefined64 inclusive becomes a
        // child of the Marker node.
        VALUES_TYPES_MAP.put(Values.Marker, markerTypes);

        //DataArray
        Set<Types> dataArrayTypes = EnumSet.range(Types.DataArray01, Types.DataArray64);
        // Same inclusive-range rule: the DataArray node gets one child per Types constant declared
        // from DataArray01 through DataArray64.
        VALUES_TYPES_MAP.put(Values.DataArray, dataArrayTypes);
    }


    // Alle Tarif-Werte von first bis ausschliesslich last
    private static void addTariffs(final Values first, final Values last) {
        // Example with constants A, B, C, D declared in that order: range(A, D) gives {A, B, C,
        // D}, and removing D leaves A, B and C, each mapped to seven types. If first equals last
        // the set ends up empty and nothing is added. If last is declared before first,
        // EnumSet.range throws during class initialisation.
        final Set<Values> tariffsSet = EnumSet.range(first, last);
        // Removing last makes the range exclusive at the top, so the MaxTariff constant itself
        // gets no entry.
        tariffsSet.remove(last);
        for (final Values value : tariffsSet) {
            // Each tariff value gets a fresh seven-type set, so these entries share no instance.
            VALUES_TYPES_MAP.put(value,
                                 EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
                                            Types.L5, Types.SUM13, Types.SUM14));
        }
    }



    /**
     * When false, createNodes returns an empty array for waveform_U and waveform_I.
     */
    private final boolean m_IncludesWaveForms;
    /**
     * When false, createNodes returns an empty array for Unknown, even though the table maps it to
     * Overall.
     */
    private final boolean m_IncludesUnknown;

    /**
     * Defaults: waveform values produce nodes, and Unknown produces none.
     */
    public AllNodesGenerator() {
        this(true, false);
    }

    /**
     * Both flags are fixed for the lifetime of the instance, so one generator always treats the
     * special values the same way.
     */
    public AllNodesGenerator(final boolean includeWaveForms, final boolean includeUnknown) {
        m_IncludesWaveForms = includeWaveForms;
        m_IncludesUnknown = includeUnknown;
    }

    /**
     * Because the device is ignored, the nodes depend only on the value, the shared table and the
     * two flags.
     */
    @Override
    // This function doesn't do anything
    public void setDevice(final DeviceInformation device) {
    }

    /**
     * Returns a new array on every call. Its length is 0 when the value is excluded by a flag or
     * has no mapped types, and 1 otherwise, holding either a parent node or a single leaf.
     */
    @Override
    public MutableTreeNode[] createNodes(final Values value) {
        final DefaultMutableTreeNode[] nodes;
        // Starts as true so that any value other than the two waveforms and Unknown goes straight
        // to the table lookup.
        boolean includesNodes = true;
        // Enum equals is identity comparison. A null value matches neither branch and falls
        // through to the lookup.
        if (Values.waveform_U.equals(value) || Values.waveform_I.equals(value)) {
            includesNodes = m_IncludesWaveForms;
        } else if (Values.Unknown.equals(value)) {
            includesNodes = m_IncludesUnknown;
        }
        if (includesNodes) {
            // HashMap.get returns null for a value that was never put, and also for null. Both
            // cases end in an empty array.
            final Set<Types> typeSet = VALUES_TYPES_MAP.get(value);
            // Example: Powerfactor maps to six types, so the result is one ValueTreeNode for
            // Powerfactor with six ValueTypeTreeNode children, one each for L1, L2, L3, L4, SUM13
            // and SUM14, in Types declaration order.
            if (typeSet != null && typeSet.size() > 1) { // mehrere Typen zu Wert
                final Iterator<Types> iterator = typeSet.iterator();
                nodes = new DefaultMutableTreeNode[] {
                    new ValueTreeNode(value)
                };
                while (iterator.hasNext()) {
                    // Each child pairs the value with one type through ValueType.valueOf. The
                    // first constructor argument is -1L for every child.
                    nodes[0].add(new ValueTypeTreeNode(-1L, ValueType.valueOf(value, iterator.next())));
                }
            } else if (typeSet != null && typeSet.size() == 1) { // nur Typ zu Wert
                // With exactly one type, the leaf is returned on its own. For example, Frequency
                // yields one ValueTypeTreeNode for Overall and no ValueTreeNode wrapper.
                nodes = new DefaultMutableTreeNode[] {
                    new ValueTypeTreeNode(-1L, ValueType.valueOf(value, typeSet.iterator().next()))
                };
            } else { // kein Typ zu Wert
                // Reached for a value that is missing from the table or mapped to an empty set.
                nodes = new DefaultMutableTreeNode[0];
            }
        } else {
            // Reached only for waveform values or Unknown whose flag is false.
            nodes = new DefaultMutableTreeNode[0];
        }
        // Nodes are built anew on each call, so attaching them to a tree does not affect later
        // calls. Callers must handle a zero-length array.
        return nodes;
    }

    /**
     * Constant result, independent of the flags and of any device.
     */
    @Override
    public String getRootDisplayText() {
        return "";
    }
}
