/*
 * Builds the table of maximum-value registers. One MapsCreatorSubTyped, fixed to subtype MAXVALUE
 * and Float format, is given the register blocks first and then one start address per quantity and
 * phase. It is then returned as a ValueMapsHelper. A Float takes two 16-bit words (see
 * ValueFormat), so neighbouring addresses step by 2. The blocks run without gaps from 2578 to
 * 3435, and the minimum-value table starts right after, at 3436.
 */
package de.telranix.pasw.device.umg96rmbase.valuemaps.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public class ValueMapBuilderMaxValues<T extends IFloatValueParams> {

    @SuppressWarnings("MagicNumber")
    public ValueMapsHelper<T> fillValueList(IFloatValueParamFactory<T> factory) {
        // Every putValue call below inherits the MAXVALUE subtype and Float format given here;
        // none of them passes its own format.
        MapsCreatorSubTyped<T> builderHelper = new MapsCreatorSubTyped<>(factory, ValueSubType.MAXVALUE, ValueFormat.Float);

        // Each range starts one word after the previous one ends: 20 words for the summary values,
        // then six 80-word harmonic blocks, 40 words of mixed values, three 80-word
        // current-harmonic blocks and a final 78-word block.
        builderHelper.addAddressRange(new AddressRange(2578, 2597));
        builderHelper.addAddressRange(new AddressRange(2598, 2677));
        builderHelper.addAddressRange(new AddressRange(2678, 2757));
        builderHelper.addAddressRange(new AddressRange(2758, 2837));
        builderHelper.addAddressRange(new AddressRange(2838, 2917));
        builderHelper.addAddressRange(new AddressRange(2918, 2997));
        builderHelper.addAddressRange(new AddressRange(2998, 3077));
        builderHelper.addAddressRange(new AddressRange(3078, 3117));
        builderHelper.addAddressRange(new AddressRange(3118, 3197));
        builderHelper.addAddressRange(new AddressRange(3198, 3277));
        builderHelper.addAddressRange(new AddressRange(3278, 3357));
        builderHelper.addAddressRange(new AddressRange(3358, 3435));

        // Bereich 2578 bis 2597 (Frequenz Maximalwerte)
        builderHelper.putValue(Values.Frequency,             Types.Overall, 2578);
        // 2580 bis 2585 (Anteil Nullsystem etc.)
        builderHelper.putValue(Values.ZeroPhaseSeq,          Types.Overall, 2580);
        builderHelper.putValue(Values.NegativePhaseSeq,      Types.Overall, 2582);
        builderHelper.putValue(Values.PositivePhaseSeq,      Types.Overall, 2584);
        // 2586 bis 2591 (Spannung L-N)
        builderHelper.putValue3(Values.U_Effective,              2586);
        // 2592 bis 2597 (Spannung L-L)
        builderHelper.putValue3LL(Values.U_Effective, 2592);

        // Bereich 2598 ... 3077 (Harmonische Spannungen)
        for (Values harmonic : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39)) {
            // The address arithmetic assumes Harmonic_U_0 to Harmonic_U_39 are declared
            // consecutively in Values, so index runs 0 to 39. For example, Harmonic_U_5 gives
            // index 5, so L1 is at 2598 + 10 = 2608 and L2 is at 2688.
            int index = harmonic.ordinal() - Values.Harmonic_U_0.ordinal();
            builderHelper.putValue(harmonic, Types.L1,  2598 + index * 2);
            builderHelper.putValue(harmonic, Types.L2,  2678 + index * 2);
            builderHelper.putValue(harmonic, Types.L3,  2758 + index * 2);
            // The three line-to-line blocks follow the three phase blocks, each 80 words apart,
            // which fills the 2598 to 3077 ranges exactly: 40 harmonics times 2 words per block.
            builderHelper.putValue(harmonic, Types.L2L1, 2838 + index * 2);
            builderHelper.putValue(harmonic, Types.L3L2, 2918 + index * 2);
            builderHelper.putValue(harmonic, Types.L1L3, 2998 + index * 2);
        }

        // Bereich 3078 ... 3117 (CosPhi, Leistungsfaktor, THD, Spannung reell/imag.)
        builderHelper.putValue3(Values.CosPhi,                          3078);
        // The SUM13 value sits six words after the putValue3 start, and each putValue3 call in
        // this file leaves the same six-word gap.
        builderHelper.putValue(Values.CosPhi,         Types.SUM13,          3084);

        builderHelper.putValue3(Values.Powerfactor,                     3086);
        builderHelper.putValue(Values.Powerfactor,    Types.SUM13,          3092);

        builderHelper.putValue3(Values.TotalHarmonicDisturbation_U,     3094);
        builderHelper.putValue3LL(Values.TotalHarmonicDisturbation_U,   3100);

        builderHelper.putValue3(Values.U_Real,                          3106);
        builderHelper.putValue3(Values.U_Img,                           3112);

        // Bereich 3118 ... 3357 (Oberschwingungen der Stroeme)
        for (Values harmonic : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
            // The current harmonics use the same scheme with three blocks only, so Harmonic_I_39
            // on L3 ends at 3278 + 78 = 3356, the last word at 3357.
            int index = harmonic.ordinal() - Values.Harmonic_I_0.ordinal();
            builderHelper.putValue(harmonic,                            Types.L1, 3118 + index * 2);
            builderHelper.putValue(harmonic,                            Types.L2, 3198 + index * 2);
            builderHelper.putValue(harmonic,                            Types.L3, 3278 + index * 2);
        }

        // The last block ends with I_Img at 3430, whose six words reach 3435, the end of the final
        // range.
        builderHelper.putValue3(Values.I_Effective,                     3358);
        builderHelper.putValue(Values.I_Effective,     Types.SUM13,           3364);
        builderHelper.putValue3(Values.PowerActive,                     3366);
        builderHelper.putValue(Values.PowerActive,     Types.SUM13,           3372);
        builderHelper.putValue3(Values.PowerReactivefund,               3374);
        builderHelper.putValue(Values.PowerReactivefund, Types.SUM13,         3380);
        builderHelper.putValue3(Values.PowerApparent,                   3382);
        builderHelper.putValue(Values.PowerApparent,    Types.SUM13,          3388);
        builderHelper.putValue3(Values.PowerActivefund,                 3390);
        builderHelper.putValue(Values.PowerActivefund,  Types.SUM13,          3396);
        builderHelper.putValue3(Values.PowerDistortion,                 3398);
        builderHelper.putValue(Values.PowerDistortion,  Types.SUM13,          3404);
        builderHelper.putValue3(Values.TotalHarmonicDisturbation_I,     3406);
        builderHelper.putValue3(Values.TDD,                             3412);
        builderHelper.putValue(Values.ZeroPhaseSeq_I,   Types.Overall,       3418);
        builderHelper.putValue(Values.NegativePhaseSeq_I, Types.Overall,     3420);
        builderHelper.putValue(Values.PositivePhaseSeq_I, Types.Overall,     3422);

        // REELLE/IMAG. ANTEILE, STROM
        builderHelper.putValue3(Values.I_Real,  3424);
        builderHelper.putValue3(Values.I_Img,   3430);

        return builderHelper;
    }
}
