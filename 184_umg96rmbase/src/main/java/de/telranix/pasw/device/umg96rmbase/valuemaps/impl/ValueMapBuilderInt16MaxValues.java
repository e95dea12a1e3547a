/*
 * Builds the register map for maximum values read as 16-bit unsigned words by binding each
 * measured quantity and conductor type to one address through MapsCreatorSubTyped, whose subtype
 * and format are set once in the constructor. Single entries, three-address groups from putValue3
 * and putValue3LL, and two loops over the harmonic enum ranges are packed back to back. Each block
 * therefore starts where the previous one ends, and the filled creator is returned as the map.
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

public class ValueMapBuilderInt16MaxValues<T extends IFloatValueParams> {

    /**
     * Creates a new map on every call, and the builder holds no fields, so each result is
     * independent.
     */
    public ValueMapsHelper<T> fillValueList(final IFloatValueParamFactory<T> pInfoFactory) {
        // Maps erzeugen
        MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(pInfoFactory, ValueSubType.MAXVALUE,
            ValueFormat.UInt16);

        maps.putValue(Values.Frequency, Types.Overall, 0x1121); // 4385,
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 0x1122); // 4386,
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, 0x1123); // 4387,
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, 0x1124); // 4388,
        // The next start, 0x1128, is three higher, so a putValue3 or putValue3LL group here takes
        // three consecutive addresses; changing a group's size shifts every later address.
        maps.putValue3(Values.U_Effective, 0x1125); // 4389
        maps.putValue3LL(Values.U_Effective, 0x1128); // 4392

        // Harmonic_U_0, Harmonic_U_39, // Oberwellen bis 39. OW (1 - 39)
        for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39)) {
            // Offset within the harmonic range, taken from enum ordinals: Harmonic_U_0 gives 0,
            // and the fifth member after it gives 5, which puts its L2 entry at 0x1153 + 5 =
            // 0x1158. EnumSet.range includes both ends and throws if Harmonic_U_0 is declared
            // after Harmonic_U_39.
            final int kurzhist = value.ordinal() - Values.Harmonic_U_0.ordinal();

            // Conductor blocks are 0x28 (40) addresses apart, so the range can hold at most 40
            // members before entries run into the next block; the last block ends at 0x11F3 + 0x28
            // = 0x121B, where CosPhi begins.
            maps.putValue(value, Types.L1, 0x112B + kurzhist); // 4395 + kurzhist);
            maps.putValue(value, Types.L2, 0x1153 + kurzhist); // 4435 + kurzhist);
            maps.putValue(value, Types.L3, 0x117B + kurzhist); // 4475 + kurzhist);
            maps.putValue(value, Types.L2L1, 0x11A3 + kurzhist); // 4515 + kurzhist);
            maps.putValue(value, Types.L3L2, 0x11CB + kurzhist); // 4555 + kurzhist);
            maps.putValue(value, Types.L1L3, 0x11F3 + kurzhist); // 4595 + kurzhist);
        }

        maps.putValue3(Values.CosPhi, 0x121B); // 4635,
        maps.putValue(Values.CosPhi, Types.SUM13, 0x121E); // 4638,
        maps.putValue3(Values.Powerfactor, 0x121F); // 4639,
        maps.putValue(Values.Powerfactor, Types.SUM13, 0x1222); // 4642,
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 0x1223); // 4643,
        maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 0x1226); // 4646,
        maps.putValue3(Values.U_Real, 0x1229); // 4649,
        maps.putValue3(Values.U_Img, 0x122C); // 4652,

        // Harmonic_I_0, Harmonic_I_39, // Oberwellen bis 39. OW (1 - 39)
        for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
            final int kurzhist = value.ordinal() - Values.Harmonic_I_0.ordinal();

            // Current harmonics use only L1 to L3, again 0x28 apart; 0x127F + 0x28 = 0x12A7 is the
            // start of I_Effective.
            maps.putValue(value, Types.L1, 0x122F + kurzhist); // 4655 + kurzhist);
            maps.putValue(value, Types.L2, 0x1257 + kurzhist); // 4695 + kurzhist);
            maps.putValue(value, Types.L3, 0x127F + kurzhist); // 4735 + kurzhist);
        }

        maps.putValue3(Values.I_Effective, 0x12A7); // 4775,
        maps.putValue(Values.I_Effective, Types.SUM13, 0x12AA); // 4778,
        maps.putValue3(Values.PowerActive, 0x12AB); // 4779,
        maps.putValue(Values.PowerActive, Types.SUM13, 0x12AE); // 4782,
        maps.putValue3(Values.PowerReactivefund, 0x12AF); // 4783,
        maps.putValue(Values.PowerReactivefund, Types.SUM13, 0x12B2); // 4786,
        maps.putValue3(Values.PowerApparent, 0x12B3); // 4787,
        maps.putValue(Values.PowerApparent, Types.SUM13, 0x12B6); // 4790,
        maps.putValue3(Values.PowerActivefund, 0x12B7); // 4791,
        maps.putValue(Values.PowerActivefund, Types.SUM13, 0x12BA); // 4794,
        maps.putValue3(Values.PowerDistortion, 0x12BB); // 4795,
        maps.putValue(Values.PowerDistortion, Types.SUM13, 0x12BE); // 4798,
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 0x12BF); // 4799,
        maps.putValue3(Values.TDD, 0x12C2); // 4802,
        maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 0x12C5); // 4805,
        maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, 0x12C6); // 4806,
        maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, 0x12C7); // 4807,
        maps.putValue3(Values.I_Real, 0x12C8); // 4808,
        maps.putValue3(Values.I_Img, 0x12CB); // 4811

        return maps;
    }
}
