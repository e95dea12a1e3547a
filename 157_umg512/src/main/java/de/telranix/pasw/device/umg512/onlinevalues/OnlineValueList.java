/*
 * Describes, once and at class load, the record layout of the measurement value file as an ordered
 * list of value and type parameters. A value's index in the list is its position in the file. A
 * helper bound to the list appends the entries for each call, with shorthands for phase,
 * line-to-line, overall and range groups. The finished list is handed out only as a read-only
 * view.
 */
package de.telranix.pasw.device.umg512.onlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.OnlineDataFileValueTypeListHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The values of the UMG512 measurement value file (/data/online/messwerte.dat), in the order of the
 * file. It is the layout of the Jasic quality devices (UMG511).
 */
public final class OnlineValueList
{
    /** contains all measured values of the measurement value file, in file order */
    private static final List<OnlineDataFileValueParam> MESSWERTE_DATEI;

    static
    {
        // The position of each value in the file follows the order of the helper calls below.
        List<OnlineDataFileValueParam> measValFile = new ArrayList<>();
        // The helper writes straight into measValFile, so once the last call has run, the list
        // only needs to be published.
        OnlineDataFileValueTypeListHelper helper = new OnlineDataFileValueTypeListHelper(measValFile);

        // Moving, adding or dropping any call shifts every later position, so values read from the
        // file would land on the wrong quantity.
        helper.addLN(Values.U_Effective);
        helper.addLL(Values.U_Effective);
        helper.addLN(Values.U_CrestFactor);
        helper.addLL(Values.U_CrestFactor);
        helper.addOverall(Values.ZeroPhaseSeq);
        helper.addOverall(Values.PositivePhaseSeq);
        helper.addOverall(Values.NegativePhaseSeq);

        helper.addLN(Values.U_rcf);
        helper.addLL(Values.U_rcf);

        // Both phase-to-neutral distortion values come before both line-to-line ones, rather than
        // being paired per quantity.
        helper.addLN(Values.TotalHarmonicDisturbation_U);
        helper.addLN(Values.TotalinterHarmonicDisturbation_U);
        helper.addLL(Values.TotalHarmonicDisturbation_U);
        helper.addLL(Values.TotalinterHarmonicDisturbation_U);

        // Five phase-to-neutral voltage quantities, then the same five line-to-line, in the same
        // order.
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
        // The internal temperature is the only entry of type Temp_intern.
        helper.add(Values.Temperature, Types.Temp_intern);

        helper.addLN(Values.PowerActive);
        // Each power is laid out as its per-phase values followed by the SUM13 and SUM14 totals.
        helper.add(Values.PowerActive, Types.SUM13);
        helper.add(Values.PowerActive, Types.SUM14);

        helper.addLN(Values.PowerReactive);
        helper.add(Values.PowerReactive, Types.SUM13);
        helper.add(Values.PowerReactive, Types.SUM14);

        // Per-phase current and apparent power come first. Their totals follow as one block of
        // four: current SUM13 and SUM14, then apparent SUM13 and SUM14.
        helper.addLN(Values.I_Effective);

        helper.addLN(Values.PowerApparent);

        helper.add(Values.I_Effective, Types.SUM13);
        helper.add(Values.I_Effective, Types.SUM14);
        helper.add(Values.PowerApparent, Types.SUM13);
        helper.add(Values.PowerApparent, Types.SUM14);

        helper.addLN(Values.TotalHarmonicDisturbation_I);
        helper.addLN(Values.TotalinterHarmonicDisturbation_I);
        helper.addLN(Values.I_CrestFactor);

        // Current symmetrical components and unbalance, the counterpart of the voltage ones near
        // the top.
        helper.addOverall(Values.ZeroPhaseSeq_I);
        helper.addOverall(Values.PositivePhaseSeq_I);
        helper.addOverall(Values.NegativePhaseSeq_I);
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

        helper.addLN(Values.PowerActivefund);
        helper.addLN(Values.PowerDistortion);
        helper.addLN(Values.KFactor);
        // The file keeps eight S0 slots, however many inputs the device has.
        helper.addRange(Values.BinInp_S0Energy, Types.DigitalIn1, Types.DigitalIn8);

        // Unlike the powers above, the cosine phi totals come before the per-phase values.
        helper.add(Values.CosPhi, Types.SUM13);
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
        helper.add(Values.Dir_Drehfeld, Types.Overall);
        // The file reserves state slots for the range DigitalOut1 to DigitalOut5 and for
        // DigitalIn1 to DigitalIn9.
        helper.addRange(Values.BinOutput_State, Types.DigitalOut1, Types.DigitalOut5);
        helper.addRange(Values.BinInp_State, Types.DigitalIn1, Types.DigitalIn9);

        // NTP difference, turnaround and correction, each as one overall entry.
        helper.add(Values.NTP_Diff, Types.Overall);
        helper.add(Values.NTP_Turnaround, Types.Overall);
        helper.add(Values.NTP_Corr, Types.Overall);

        helper.add(Values.Tariff_W, Types.Overall);
        helper.add(Values.Tariff_Q, Types.Overall);

        helper.addLN(Values.TDD);

        // Last entry of the layout, so a value appended to the file goes after it.
        helper.add(Values.U_Sym_UO, Types.Overall);

        // Assigned only after the list is complete.
        MESSWERTE_DATEI = measValFile;
    }

    /**
     * Not instantiable; the class only holds static data.
     */
    private OnlineValueList()
    {
        // nothing to be done
    }

    /**
     * Returns the values of the UMG512 measurement value file, in file order.
     *
     * @return read-only list of the measured values
     */
    public static List<OnlineDataFileValueParam> getMeasValues()
    {
        // A read-only view over the shared list, in which element i is the i-th value of the file.
        return Collections.unmodifiableList(MESSWERTE_DATEI);
    }
}
