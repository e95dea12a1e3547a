/*
 * Builds once, at class load, the fixed ordered list of value parameters for the measurement
 * values file of a UMG 104, and hands it out read-only. Entries reach measValFile through the
 * OnlineDataFileValueTypeListHelper built on it. Each entry is added either per value with the
 * Types set chosen by the helper method, or for one explicit Types. The list ends with the start
 * and stop timestamp markers.
 */
package de.telranix.pasw.device.umg104.onlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.OnlineDataFileValueTypeListHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines the online value list for online value display.
 *
 */
public class OnlineValueList {

    private static final List<OnlineDataFileValueParam> MESSWERTE_DATEI;

    static {
        // 185 is only an initial capacity; the list grows if the helper appends more entries.
        List<OnlineDataFileValueParam> measValFile = new ArrayList<>(185);
        OnlineDataFileValueTypeListHelper helper = new OnlineDataFileValueTypeListHelper(measValFile);

        // The order of the calls below is the order of the entries that getMeasValues returns, so
        // moving a line changes the position of that value in the list.
        helper.addLN(Values.U_Effective);
        helper.addLL(Values.U_Effective);
        helper.addOverall(Values.Frequency);
        helper.addOverall(Values.ZeroPhaseSeq);
        helper.addOverall(Values.PositivePhaseSeq);
        helper.addOverall(Values.NegativePhaseSeq);
        helper.addOverall(Values.Unbalance);
        helper.addLN(Values.TotalHarmonicDisturbation_U);
        helper.add(Values.Temperature, Types.Temp_Extern1);
        helper.addLN(Values.I_Effective);
        helper.addLN(Values.PowerActive);
        helper.addLN(Values.PowerReactivefund);
        helper.addLN(Values.PowerApparent);
        helper.add(Values.I_Effective, Types.SUM13);
        helper.add(Values.I_Effective, Types.SUM14);
        helper.add(Values.PowerApparent, Types.SUM13);
        helper.add(Values.PowerActive, Types.SUM13);
        helper.add(Values.PowerReactivefund, Types.SUM13);
        helper.add(Values.PowerApparent, Types.SUM14);
        helper.add(Values.PowerActive, Types.SUM14);
        helper.add(Values.PowerReactivefund, Types.SUM14);
        helper.addLN(Values.KFactor);
        helper.add(Values.U_Effective, Types.SUM13);
        helper.addLN(Values.TotalHarmonicDisturbation_I);
        helper.add(Values.BinInp_S0Rate, Types.DigitalIn1);
        helper.add(Values.BinInp_S0Rate, Types.DigitalIn2);
        helper.addOverall(Values.ZeroPhaseSeq_I);
        helper.addOverall(Values.PositivePhaseSeq_I);
        helper.addOverall(Values.NegativePhaseSeq_I);
        helper.addLN(Values.PhaseAngle);
        helper.add(Values.CosPhi, Types.SUM14);
        helper.add(Values.CosPhi, Types.SUM13);
        helper.addLN(Values.CosPhi);
        helper.addLN(Values.U_Real);
        helper.addLN(Values.U_Img);
        helper.addLN(Values.I_Real);
        helper.addLN(Values.I_Img);
        helper.addLN(Values.Flag_Ind_Cap);
        helper.addOverall(Values.Dir_Drehfeld);
        // BinOutput_State, BinInp_State, OutputStatus, ActivityTime and the two tariffs are the
        // values that MeasValFileCreatorUMG104 writes as short or double instead of float.
        helper.add(Values.BinOutput_State, Types.DigitalOut1);
        helper.add(Values.BinOutput_State, Types.DigitalOut2);
        helper.add(Values.BinInp_State, Types.DigitalIn1);
        helper.add(Values.BinInp_State, Types.DigitalIn2);
        // OutputStatus is listed for ten comparator Types, including Comparator01 and
        // Comparator02, while ActivityTime below is listed only for the eight lettered
        // comparators.
        helper.add(Values.OutputStatus, Types.Comparator1A);
        helper.add(Values.OutputStatus, Types.Comparator1B);
        helper.add(Values.OutputStatus, Types.Comparator1C);
        helper.add(Values.OutputStatus, Types.Comparator1D);
        helper.add(Values.OutputStatus, Types.Comparator01);
        helper.add(Values.OutputStatus, Types.Comparator2A);
        helper.add(Values.OutputStatus, Types.Comparator2B);
        helper.add(Values.OutputStatus, Types.Comparator2C);
        helper.add(Values.OutputStatus, Types.Comparator2D);
        helper.add(Values.OutputStatus, Types.Comparator02);
        helper.add(Values.ActivityTime, Types.Comparator1A);
        helper.add(Values.ActivityTime, Types.Comparator1B);
        helper.add(Values.ActivityTime, Types.Comparator1C);
        helper.add(Values.ActivityTime, Types.Comparator1D);
        helper.add(Values.ActivityTime, Types.Comparator2A);
        helper.add(Values.ActivityTime, Types.Comparator2B);
        helper.add(Values.ActivityTime, Types.Comparator2C);
        helper.add(Values.ActivityTime, Types.Comparator2D);
        helper.add(Values.Tariff_W, Types.Overall);
        helper.add(Values.Tariff_Q, Types.Overall);
        helper.add(Values.Flag_Ind_Cap, Types.SUM14);
        helper.add(Values.Flag_Ind_Cap, Types.SUM13);
        helper.addLN(Values.Powerfactor);

        // The timestamp markers are added after all values, so they are the last two entries.
        helper.addStartTimeStamp();
        helper.addStopTimeStamp();

        // The unmodifiable view is the only reference kept after the static block, so callers
        // cannot change the list; any attempt to modify it throws UnsupportedOperationException.
        MESSWERTE_DATEI = Collections.unmodifiableList(measValFile);

    }

    public static List<OnlineDataFileValueParam> getMeasValues() {
        // Every call returns the same shared instance.
        return MESSWERTE_DATEI;
    }



}
