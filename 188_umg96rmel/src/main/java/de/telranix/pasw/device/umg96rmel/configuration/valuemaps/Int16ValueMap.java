/*
 * Builds, once, the table that maps live measurement values (subtype MEASVALUE) to Modbus register
 * addresses in Int16 format. It covers scalar quantities, per-phase and line-to-line values, and
 * the voltage and current harmonic series. The entries form one run of registers from 3526 to
 * 3955, with each group beginning right after the previous one, so moving one base address means
 * moving every group after it. fillValueMap fills a ValueMapsHelper through putValue3, putValue3LL
 * and putValue, all ending in the base class's five-argument putValue. The private constructor
 * passes the result to AbstractValueMap, and getInstance exposes the single instance.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemaps.AbstractValueMap;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public final class Int16ValueMap extends AbstractValueMap {

    /**
     * Eager singleton: the table is built once, during class initialisation.
     */
    private static final Int16ValueMap INSTANCE = new Int16ValueMap();

    private Int16ValueMap() {
        super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
        ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.MEASVALUE);

        putValue(maps, Values.Frequency, Types.Overall, 3526);
        putValue(maps, Values.ZeroPhaseSeq, Types.Overall, 3527);
        putValue(maps, Values.NegativePhaseSeq, Types.Overall, 3528);
        putValue(maps, Values.PositivePhaseSeq, Types.Overall, 3529);

        putValue3(maps, Values.U_Effective, 3530);
        putValue3LL(maps, Values.U_Effective, 3533);

        // EnumSet.range takes every constant whose ordinal lies between the two bounds, inclusive,
        // so the index below is each harmonic's offset from Harmonic_U_0.
        EnumSet<Values> fft = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39);
        for (Values value : fft) {
            int index = value.ordinal() - Values.Harmonic_U_0.ordinal();

            // Each of the six lines gets its own block of 40 registers; a value at index 5 lands
            // at 3541, 3581, 3621, 3661, 3701 and 3741. If the range held more than 40 constants,
            // one block would spill into the next.
            putValue(maps, value, Types.L1, 3536 + index);
            putValue(maps, value, Types.L2, 3576 + index);
            putValue(maps, value, Types.L3, 3616 + index);

            putValue(maps, value, Types.L2L1, 3656 + index);
            putValue(maps, value, Types.L3L2, 3696 + index);
            putValue(maps, value, Types.L1L3, 3736 + index);
        }

        // 3776 follows directly after the last line-to-line harmonic block, 3736 to 3775.
        putValue3(maps, Values.CosPhi, 3776);
        putValue(maps, Values.CosPhi, Types.SUM13, 3779);

        putValue3(maps, Values.Powerfactor, 3780);
        putValue(maps, Values.Powerfactor, Types.SUM13, 3783);

        putValue3(maps, Values.TotalHarmonicDisturbation_U, 3784);
        putValue3LL(maps, Values.TotalHarmonicDisturbation_U, 3787);

        putValue3(maps, Values.U_Real, 3790);
        putValue3(maps, Values.U_Img, 3793);

        // Current harmonics use only three blocks, L1 to L3, with no line-to-line entries, so they
        // span 3796 to 3915.
        fft = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
        for (Values value : fft) {
            int index = value.ordinal() - Values.Harmonic_I_0.ordinal();

            putValue(maps, value, Types.L1, 3796 + index);
            putValue(maps, value, Types.L2, 3836 + index);
            putValue(maps, value, Types.L3, 3876 + index);
        }

        putValue3(maps, Values.I_Effective, 3916);
        putValue(maps, Values.I_Effective, Types.SUM13, 3919);

        putValue3(maps, Values.PowerActive, 3920);
        putValue(maps, Values.PowerActive, Types.SUM13, 3923);

        putValue3(maps, Values.PowerReactivefund, 3924);
        putValue(maps, Values.PowerReactivefund, Types.SUM13, 3927);

        putValue3(maps, Values.PowerApparent, 3928);
        putValue(maps, Values.PowerApparent, Types.SUM13, 3931);

        putValue3(maps, Values.PowerActivefund, 3932);
        putValue(maps, Values.PowerActivefund, Types.SUM13, 3935);

        putValue3(maps, Values.PowerDistortion, 3936);
        putValue(maps, Values.PowerDistortion, Types.SUM13, 3939);

        putValue3(maps, Values.TotalHarmonicDisturbation_I, 3940);

        putValue3(maps, Values.TDD, 3943);

        putValue(maps, Values.ZeroPhaseSeq_I, Types.Overall, 3946);
        putValue(maps, Values.NegativePhaseSeq_I, Types.Overall, 3947);
        putValue(maps, Values.PositivePhaseSeq_I, Types.Overall, 3948);

        putValue3(maps, Values.I_Real, 3949);
        putValue3(maps, Values.I_Img, 3952);

        // Last register of the run.
        putValue(maps, Values.Dir_Drehfeld, Types.Overall, 3955);

        return maps;
    }

    public static Int16ValueMap getInstance() {
        return INSTANCE;
    }

    /**
     * L1, L2 and L3 take base, base+1 and base+2; for example, CosPhi at 3776 gives 3776 to 3778,
     * and its SUM13 entry then takes 3779.
     */
    private static void putValue3(ValueMapsHelper maps, Values value, Integer basemodbusaddress) {
        putValue(maps, value, Types.L1, basemodbusaddress);
        putValue(maps, value, Types.L2, basemodbusaddress + 1);
        putValue(maps, value, Types.L3, basemodbusaddress + 2);
    }

    /**
     * Line-to-line order is L2L1, L3L2, L1L3 at base, base+1 and base+2.
     */
    private static void putValue3LL(ValueMapsHelper maps, Values value, Integer basemodbusaddress) {
        putValue(maps, value, Types.L2L1, basemodbusaddress);
        putValue(maps, value, Types.L3L2, basemodbusaddress + 1);
        putValue(maps, value, Types.L1L3, basemodbusaddress + 2);
    }

    /**
     * Every entry is registered with ValueFormat.Int16 and with the MEASVALUE subtype set on the
     * helper.
     */
    private static void putValue(ValueMapsHelper maps, Values value, Types type, Integer modbusaddress) {
        putValue(value, type, modbusaddress, ValueFormat.Int16, maps);
    }
}
