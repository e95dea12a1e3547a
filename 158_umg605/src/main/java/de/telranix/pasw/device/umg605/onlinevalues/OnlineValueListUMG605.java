/*
 * Builds, once at class load, the read-only list of value parameters in the exact order the device
 * writes them into its measured value file. A helper wraps a working list, and each add call on it
 * appends entries in call order. After the last call the list is wrapped as unmodifiable, and the
 * getter hands out that single instance. The position of each entry is its slot in the file, so
 * the order of the calls is the file format itself.
 */
package de.telranix.pasw.device.umg605.onlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.OnlineDataFileValueTypeListHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layout of the UMG605 measured value file (/data/online/messwerte.dat): the values in the order
 * the device writes them. It is the layout of the UMG605 family (as the UMG605-US describes it).
 */
public final class OnlineValueListUMG605 {

    /** contains all measured values of the file, in file order */
    private static final List<OnlineDataFileValueParam> MESSWERTE_DATEI;

    static {
        // The list order is the file order: adding, moving or removing a call moves every later
        // value.
        final List<OnlineDataFileValueParam> measValFile = new ArrayList<>(185);
        // The helper receives the working list it fills, so every entry reaches the list through
        // this helper and the list must not be wrapped or published before the last call.
        final OnlineDataFileValueTypeListHelper helper = new OnlineDataFileValueTypeListHelper(measValFile);

        // U,UL-L
        helper.addLN(Values.U_Effective);
        helper.addLL(Values.U_Effective);

        helper.addLN(Values.U_CrestFactor);
        helper.addLL(Values.U_CrestFactor);

        // The sequence components are added once per file with addOverall rather than as a
        // per-phase group like the values around them.
        helper.addOverall(Values.ZeroPhaseSeq);
        helper.addOverall(Values.PositivePhaseSeq);
        helper.addOverall(Values.NegativePhaseSeq);

        helper.addLN(Values.U_rcf);
        helper.addLL(Values.U_rcf);

        helper.addLN(Values.TotalHarmonicDisturbation_U);
        helper.addLN(Values.TotalinterHarmonicDisturbation_U);
        helper.addLL(Values.TotalHarmonicDisturbation_U);
        helper.addLL(Values.TotalinterHarmonicDisturbation_U);

        helper.addLN(Values.U_OverRel);
        helper.addLN(Values.U_UnderRel);
        helper.addLN(Values.U_NegativePeak);
        helper.addLN(Values.U_PositivePeak);
        helper.addLN(Values.U_PeakPeak);
        helper.addLL(Values.U_OverRel);
        helper.addLL(Values.U_UnderRel);
        helper.addLL(Values.U_NegativePeak);
        helper.addLL(Values.U_PositivePeak);
        helper.addLL(Values.U_PeakPeak);

        helper.addOverall(Values.U_NeutralPointDisplacement);
        helper.addOverall(Values.Unbalance);
        helper.addOverall(Values.Frequency);
        helper.addOverall(Values.FrequencyNorm);
        // Temperature is added with a single explicit type instead of a phase group.
        helper.add(Values.Temperature, Types.Temp_Extern1);

        // Power
        helper.addLN(Values.PowerActive);
        // The SUM13 and SUM14 sums directly follow the per-phase active power; the reactive
        // fundamental block below repeats this pattern.
        helper.add(Values.PowerActive, Types.SUM13);
        helper.add(Values.PowerActive, Types.SUM14);
        helper.addLN(Values.PowerReactivefund);
        helper.add(Values.PowerReactivefund, Types.SUM13);
        helper.add(Values.PowerReactivefund, Types.SUM14);

        // Current
        helper.addLN(Values.I_Effective);
        // Per-phase apparent power sits between per-phase current and the current sums, so the
        // current and apparent power sums come only after both per-phase groups.
        helper.addLN(Values.PowerApparent);

        helper.add(Values.I_Effective, Types.SUM13);
        helper.add(Values.I_Effective, Types.SUM14);

        helper.add(Values.PowerApparent, Types.SUM13);
        helper.add(Values.PowerApparent, Types.SUM14);

        helper.addLN(Values.TotalHarmonicDisturbation_I);
        helper.addLN(Values.TotalinterHarmonicDisturbation_I);
        helper.addLN(Values.I_CrestFactor);
        helper.addOverall(Values.ZeroPhaseSeq_I);
        helper.addOverall(Values.PositivePhaseSeq_I);
        // The min/max files end with this value (JasicDeviceInformation.getMinMaxMesswerteStopType).
        helper.addOverall(Values.NegativePhaseSeq_I);
        // Entries from here on lie after the value that ends the min/max files.
        helper.addOverall(Values.Unbalance_I);
        helper.addLN(Values.I_OverRel);
        helper.addLN(Values.I_UnderRel);
        helper.addLN(Values.I_NegativePeak);
        helper.addLN(Values.I_PositivePeak);
        helper.addLN(Values.I_PeakPeak);
        helper.addLN(Values.FlickerPf5);
        helper.addLN(Values.FlickerST);
        helper.addLN(Values.FlickerLT);
        helper.addLN(Values.I_rcf);
        helper.addLN(Values.P_rcf);
        helper.addLN(Values.Q_rcf);
        helper.addLN(Values.Powerfactor);
        helper.addLN(Values.PowerDistortion);
        helper.addLN(Values.KFactor);

        // S0
        helper.addRange(Values.BinInp_S0Rate, Types.DigitalIn1, Types.DigitalIn2);

        // More power
        helper.add(Values.CosPhi, Types.SUM13);
        // Here the cosPhi sums come before the per-phase cosPhi, the reverse of the power blocks
        // above.
        helper.add(Values.CosPhi, Types.SUM14);

        helper.addLN(Values.CosPhi);
        helper.addLN(Values.CosPhi_IND_CAP);
        helper.addLN(Values.PhaseAngle);
        helper.addLN(Values.U_Real);
        helper.addLN(Values.U_Img);
        helper.addLN(Values.I_Real);
        helper.addLN(Values.I_Img);
        helper.addLL(Values.U_Real);
        helper.addLL(Values.U_Img);
        // Added with the explicit Overall type through add rather than addOverall; both forms
        // appear in this list.
        helper.add(Values.Dir_Drehfeld, Types.Overall);

        // Binary inputs + Tarif
        helper.add(Values.BinOutput_State, Types.DigitalOut1);
        // Both outputs precede both inputs, so the state entries are not interleaved by channel.
        helper.add(Values.BinOutput_State, Types.DigitalOut2);
        helper.add(Values.BinInp_State, Types.DigitalIn1);
        helper.add(Values.BinInp_State, Types.DigitalIn2);
        helper.add(Values.NTP_Diff, Types.Overall);
        helper.add(Values.NTP_Turnaround, Types.Overall);
        helper.add(Values.NTP_Corr, Types.Overall);
        helper.add(Values.Tariff_W, Types.Overall);
        helper.add(Values.Tariff_Q, Types.Overall);
        helper.addLN(Values.TDD);
        helper.add(Values.U_Sym_UO, Types.Overall);

        // Wrapping happens after the last add, so the order is fixed from here on and any
        // modifying call on the published list throws UnsupportedOperationException.
        MESSWERTE_DATEI = Collections.unmodifiableList(measValFile);
    }

    /**
     * Only the static getter is meant to be used; no instances are created.
     */
    private OnlineValueListUMG605() {
        // nothing to be done
    }

    /**
     * Returns the values of the measured value file in file order.
     *
     * @return read-only list of the file's values
     */
    public static List<OnlineDataFileValueParam> getMeasValues() {
        // Returns the same wrapper on every call without copying, because it was already made
        // unmodifiable at load time.
        return MESSWERTE_DATEI;
    }
}
