/*
 * Builds the minimum-value register table for the summary voltage quantities only. It uses one
 * MapsCreatorSubTyped with subtype MINVALUE and Float format, and returns it as a ValueMapsHelper.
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

public class ValueMapBuilderMinValues<T extends IFloatValueParams> {

    @SuppressWarnings("MagicNumber")
    public ValueMapsHelper<T> fillValueList(IFloatValueParamFactory<T> factory) {
        // Same helper setup as the maximum table, with only the subtype changed to MINVALUE.
        MapsCreatorSubTyped<T> builderHelper = new MapsCreatorSubTyped<>(factory, ValueSubType.MINVALUE, ValueFormat.Float);

        // A single 60-word range covers the whole table. The quantities follow the same order as
        // the maximum table minus the harmonic and current blocks, so frequency is at 3436 here
        // versus 2578 there.
        builderHelper.addAddressRange(new AddressRange(3436, 3495));

        // 3436 (Frequenz Minimalwerte)
        builderHelper.putValue(Values.Frequency,             Types.Overall, 3436);
        // 3438 bis 3443 (Anteil Nullsystem etc.)
        builderHelper.putValue(Values.ZeroPhaseSeq,          Types.Overall, 3438);
        builderHelper.putValue(Values.NegativePhaseSeq,      Types.Overall, 3440);
        builderHelper.putValue(Values.PositivePhaseSeq,      Types.Overall, 3442);
        // 3444 bis 3449 (Spannung L-N)
        builderHelper.putValue3(Values.U_Effective,              3444);
        // 3450 bis 3455 (Spannung L-L)
        builderHelper.putValue3LL(Values.U_Effective, 3450);

        // 3456 ... 3495 (CosPhi, Leistungsfaktor, THD, Spannung reell/imag.)
        builderHelper.putValue3(Values.CosPhi,                          3456);
        builderHelper.putValue(Values.CosPhi,         Types.SUM13,          3462);

        builderHelper.putValue3(Values.Powerfactor,                     3464);
        builderHelper.putValue(Values.Powerfactor,    Types.SUM13,          3470);

        builderHelper.putValue3(Values.TotalHarmonicDisturbation_U,     3472);
        builderHelper.putValue3LL(Values.TotalHarmonicDisturbation_U,   3478);

        builderHelper.putValue3(Values.U_Real,                          3484);
        // U_Img at 3490 plus six words reaches 3495, the end of the declared range.
        builderHelper.putValue3(Values.U_Img,                           3490);

        return builderHelper;
    }
}
