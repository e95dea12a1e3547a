/*
 * Declares, once at class load, the UMG508's measured online values and a separate list of values
 * marked non-public. Both lists are handed out only as read-only views. Entries are built through
 * helper objects that are given the target list, and addLN, addLL, addOverall, add and addRange
 * choose which types go with each value. The Flag_Ind_Cap entries for the phases, SUM13 and SUM14
 * are added to both lists.
 */
package de.telranix.pasw.device.umg508.onlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.OnlineDataFileValueTypeListHelper;
import de.telranix.pasw.device.jasic.tools.ValueTypeListHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class contains some more helpful lists of values for the UMG508.
 *
 */
public final class OnlineValueList
{
    /** contains all measured values available for this UMG508 device */
    private static final List<OnlineDataFileValueParam> MESSWERTE_DATEI;
    /** contains the values which are not public */
    private static final List<ValueType> VALUES_NONPUBLIC;

    static
    {
        List<OnlineDataFileValueParam> measValFile = new ArrayList<>();
        // The helper is given measValFile, and that same list object is published below, so
        // whatever the helper adds to it is what getMeasValues returns.
        OnlineDataFileValueTypeListHelper helper = new OnlineDataFileValueTypeListHelper(measValFile);

        helper.addLN(Values.U_Effective);
        helper.addLL(Values.U_Effective);

        helper.addOverall(Values.Frequency);
        helper.addOverall(Values.ZeroPhaseSeq);
        helper.addOverall(Values.PositivePhaseSeq);
        helper.addOverall(Values.NegativePhaseSeq);
        helper.addOverall(Values.Unbalance);

        helper.addLN(Values.TotalHarmonicDisturbation_U);
        helper.add(Values.Temperature, Types.Temp_intern);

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

        // S0 rates take DigitalIn1 to DigitalIn8 as range bounds, while the binary input states
        // below take DigitalIn9 as their upper bound.
        helper.addRange(Values.BinInp_S0Rate, Types.DigitalIn1, Types.DigitalIn8);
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

        helper.addRange(Values.BinOutput_State, Types.DigitalOut1, Types.DigitalOut5);
        helper.addRange(Values.BinInp_State, Types.DigitalIn1, Types.DigitalIn9);

        helper.addLN(Values.FullWaveU);
        helper.addLN(Values.FullWaveI);
        helper.addLN(Values.FullWaveP);
        helper.addLN(Values.FullWaveQ);

        // These values are added with Types.Overall given explicitly through add, rather than
        // through addOverall as above.
        helper.add(Values.NTP_Diff, Types.Overall);
        helper.add(Values.NTP_Turnaround, Types.Overall);
        helper.add(Values.NTP_Corr, Types.Overall);
        helper.add(Values.Tariff_W, Types.Overall);
        helper.add(Values.Tariff_Q, Types.Overall);
        helper.add(Values.Flag_Ind_Cap, Types.SUM14);
        helper.add(Values.Flag_Ind_Cap, Types.SUM13);
        helper.addLN(Values.Powerfactor);

        MESSWERTE_DATEI = measValFile;

        List<ValueType> nonPublic = new ArrayList<ValueType>(2);
        // A different helper type is used here, filling a list of ValueType rather than file
        // parameters.
        ValueTypeListHelper helperNonPublic = new ValueTypeListHelper(nonPublic);

        helperNonPublic.addLN(Values.Flag_Ind_Cap);
        helperNonPublic.add(Values.Flag_Ind_Cap, Types.SUM14);
        helperNonPublic.add(Values.Flag_Ind_Cap, Types.SUM13);
        // DigitalIn9 is the upper bound of the binary input state range added to the measured
        // list, and it is the only binary input named in this list.
        helperNonPublic.add(Values.BinInp_State, Types.DigitalIn9);

        VALUES_NONPUBLIC = nonPublic;
    }

    private OnlineValueList()
    {
        // nothing to be done
    }

    /**
     * Returns a list with the measured value available for UMG508.
     *
     * @return List with the measured value available for UMG508.
     */
    public static List<OnlineDataFileValueParam> getMeasValues()
    {
        // Read-only view of the static list, so callers cannot add or remove entries.
        return Collections.unmodifiableList(MESSWERTE_DATEI);
    }

    /**
     * Returns a list with the values that are not public for UMG508.
     *
     * @return List with the values that are not public for UMG508.
     */
    public static List<ValueType> getNonPublicValues()
    {
        // Read-only view as well; the caller gets the same four groups of entries in the order
        // they were added.
        return Collections.unmodifiableList(VALUES_NONPUBLIC);
    }
}
