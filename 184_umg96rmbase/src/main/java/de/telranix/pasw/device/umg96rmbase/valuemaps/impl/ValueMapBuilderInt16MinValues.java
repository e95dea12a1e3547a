/*
 * Builds the register map for minimum values as 16-bit unsigned words. It covers frequency, the
 * sequence components, voltages, power factors, voltage distortion and the real and imaginary
 * voltage parts, with no harmonics and no current or power quantities. Entries follow one another
 * without gaps, and each putValue3 or putValue3LL group takes three addresses.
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

public class ValueMapBuilderInt16MinValues<T extends IFloatValueParams> {

    public ValueMapsHelper<T> fillValueList(final IFloatValueParamFactory<T> pInfoFactory) {
        // Maps erzeugen
        MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(pInfoFactory, ValueSubType.MINVALUE,
            ValueFormat.UInt16);

        // 0x12CE is three past 0x12CB, where the I_Img group starts in the maximum-value map, so
        // the two maps sit at adjacent addresses and moving either block can make them overlap.
        maps.putValue(Values.Frequency, Types.Overall, 0x12CE); // 4814 ,
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 0x12CF); // 4815 ,
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, 0x12D0); // 4816 ,
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, 0x12D1); // 4817 ,
        maps.putValue3(Values.U_Effective, 0x12D2); // 4818 ,
        maps.putValue3LL(Values.U_Effective, 0x12D5); // 4821 ,
        maps.putValue3(Values.CosPhi, 0x12D8); // 4824 ,
        maps.putValue(Values.CosPhi, Types.SUM13, 0x12DB); // 4827 ,
        maps.putValue3(Values.Powerfactor, 0x12DC); // 4828 ,
        maps.putValue(Values.Powerfactor, Types.SUM13, 0x12DF); // 4831 ,
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 0x12E0); // 4832 ,
        maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 0x12E3); // 4835 ,
        maps.putValue3(Values.U_Real, 0x12E6); // 4838 ,
        // The last group spans 0x12E9 to 0x12EB.
        maps.putValue3(Values.U_Img, 0x12E9); // 4841 ,

        return maps;
    }
}
