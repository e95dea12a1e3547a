/*
 * Builds the register map for current measured values as 16-bit unsigned words. The layout matches
 * the maximum-value map entry for entry, shifted down by 0x1121 - 0xDC6 = 0x35B; for example,
 * harmonic L1 is at 0xDD0 here and at 0x112B there. It adds one extra entry at the end for the
 * rotating-field direction. Single entries, three-address groups and two harmonic loops are packed
 * with no gaps between them, so any change in the middle moves every later address.
 */
package de.telranix.pasw.device.umg96rmbase.valuemaps.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public class ValueMapBuilderInt16Values<T extends IFloatValueParams> {

    public ValueMapsHelper<T> fillValueList(final IFloatValueParamFactory<T> pInfoFactory) {
        // Maps erzeugen
        MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(pInfoFactory, ValueSubType.MEASVALUE,
            ValueFormat.UInt16);

        maps.putValue(Values.Frequency, Types.Overall, 0xDC6); // 3526,
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 0xDC7); // 3527,
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, 0xDC8); // 3528,
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, 0xDC9); // 3529,
        maps.putValue3(Values.U_Effective, 0xDCA); // 3530,
        maps.putValue3LL(Values.U_Effective, 0xDCD); // 3533,

        // Harmonic_U_0, Harmonic_U_39, // Oberwellen bis 39. OW (1 - 39)
        for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39)) {
            // Harmonic_U_0 yields 0 and maps L1 to 0xDD0; a member ten ordinals later yields 10,
            // which puts its L1L3 entry at 0xE98 + 10 = 0xEA2.
            final int kurzhist = value.ordinal() - Values.Harmonic_U_0.ordinal();

            // Six conductor blocks of 0x28 addresses each cover three phases and three
            // line-to-line pairs. The range must stay within 40 members, or the L1 entries run
            // into the L2 block.
            maps.putValue(value, Types.L1, 0xDD0 + kurzhist); // 3536 + kurzhist);
            maps.putValue(value, Types.L2, 0xDF8 + kurzhist); // 3576 + kurzhist);
            maps.putValue(value, Types.L3, 0xE20 + kurzhist); // 3616 + kurzhist);
            maps.putValue(value, Types.L2L1, 0xE48 + kurzhist); // 3656 + kurzhist);
            maps.putValue(value, Types.L3L2, 0xE70 + kurzhist); // 3696 + kurzhist);
            maps.putValue(value, Types.L1L3, 0xE98 + kurzhist); // 3736 + kurzhist);
        }

        // 0xE98 + 0x28 = 0xEC0, so CosPhi starts right after the last voltage-harmonic block.
        maps.putValue3(Values.CosPhi, 0xEC0); // 3776,
        maps.putValue(Values.CosPhi, Types.SUM13, 0xEC3); // 3779,
        maps.putValue3(Values.Powerfactor, 0xEC4); // 3780,
        maps.putValue(Values.Powerfactor, Types.SUM13, 0xEC7); // 3783,
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 0xEC8); // 3784,
        maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 0xECB); // 3787,
        maps.putValue3(Values.U_Real, 0xECE); // 3790,
        maps.putValue3(Values.U_Img, 0xED1); // 3793,

        // Harmonic_I_0, Harmonic_I_39, // Oberwellen bis 39. OW (1 - 39)
        for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
            final int kurzhist = value.ordinal() - Values.Harmonic_I_0.ordinal();

            // Current harmonics use only the three phase conductors; after three blocks, 0xF24 +
            // 0x28 = 0xF4C starts I_Effective.
            maps.putValue(value, Types.L1, 0xED4 + kurzhist); // 3796 + kurzhist);
            maps.putValue(value, Types.L2, 0xEFC + kurzhist); // 3836 + kurzhist);
            maps.putValue(value, Types.L3, 0xF24 + kurzhist); // 3876 + kurzhist);
        }

        maps.putValue3(Values.I_Effective, 0xF4C); // 3916,
        maps.putValue(Values.I_Effective, Types.SUM13, 0xF4F); // 3919,
        maps.putValue3(Values.PowerActive, 0xF50); // 3920,
        maps.putValue(Values.PowerActive, Types.SUM13, 0xF53); // 3923,
        maps.putValue3(Values.PowerReactivefund, 0xF54); // 3924,
        maps.putValue(Values.PowerReactivefund, Types.SUM13, 0xF57); // 3927,
        maps.putValue3(Values.PowerApparent, 0xF58); // 3928,
        maps.putValue(Values.PowerApparent, Types.SUM13, 0xF5B); // 3931,
        maps.putValue3(Values.PowerActivefund, 0xF5C); // 3932,
        maps.putValue(Values.PowerActivefund, Types.SUM13, 0xF5F); // 3935,
        maps.putValue3(Values.PowerDistortion, 0xF60); // 3936,
        maps.putValue(Values.PowerDistortion, Types.SUM13, 0xF63); // 3939,
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 0xF64); // 3940,
        maps.putValue3(Values.TDD, 0xF67); // 3943,
        maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 0xF6A); // 3946,
        maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, 0xF6B); // 3947,
        maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, 0xF6C); // 3948,
        maps.putValue3(Values.I_Real, 0xF6D); // 3949,
        maps.putValue3(Values.I_Img, 0xF70); // 3952,
        // This is the only entry with no counterpart in the maximum-value map; it sits three past
        // the I_Img group at 0xF70.
        maps.putValue(Values.Dir_Drehfeld, Types.Overall, 0xF73);// Direction of rotating field 3955

        return maps;
    }
}
