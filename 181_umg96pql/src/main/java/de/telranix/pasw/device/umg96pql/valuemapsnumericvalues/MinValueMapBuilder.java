/*
 * Builds the minimum-value register map for the UMG96PQL. addValueTypes binds each quantity's
 * minimum to a start register in the 4000–4157 area and adds the voltage harmonics.
 * addAddressRanges declares the register ranges that cover those values. The base builder calls
 * both overrides and supplies the maps and the firmware release. Neither method consults the
 * release, so the layout is the same for every release, and the shared HARMONICS_ADDER keeps the
 * harmonic values and their ranges in step.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.SubTypedValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class MinValueMapBuilder extends SubTypedValueMapBuilderUMG103PlusBase {

    /**
     * Only voltage harmonics are configured here, starting at 9920 for orders 1–40 and at 18200
     * for orders 41–65. No current-harmonic starts are set, unlike in the measured-value supplier.
     */
    private static final HarmonicsAdder HARMONICS_ADDER = new HarmonicsAdder.HarmonicsAdderBuilder(ValueFormat.Float)
            .setStartRegU1To40(9920).setStartRegU41To65(18200).build();

    public MinValueMapBuilder() {
        this(Collections.emptySet());
    }

    public MinValueMapBuilder(Set<IAdditionalValuesSupplier> valuesSupplier) {
        // Every value built here gets the MINVALUE subtype and Float as its format, and the extra
        // suppliers are handed on to the base class unchanged.
        super(ValueFormat.Float, ValueSubType.MINVALUE, valuesSupplier);
    }

    /**
     * baut die Min-Werte-Reihe des UMG96PQL
     */
    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
        maps.putValue3(Values.U_Effective, 4000);
        maps.putValue3LL(Values.U_Effective, 4006);
        maps.putValue3(Values.CosPhi, 4012);
        maps.putValue(Values.CosPhi, Types.SUM13, 4018);
        addFFTValues(maps);
        maps.putValue3(Values.TotalHarmonicDisturbation_U,
                       4098);
        maps.putValue(Values.Frequency, Types.Overall, 4104);
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 4106);
        maps.putValue(Values.PositivePhaseSeq, Types.Overall,
                      4108);
        maps.putValue(Values.NegativePhaseSeq, Types.Overall,
                      4110);
        putValue4(maps, Values.PowerActive, 4112);
        putValue4(maps, Values.Powerfactor, 4120);
        maps.putValue3(Values.TotalHarmonicDisturbation_I,
                       4128);
        putValue4(maps, Values.I_Effective, 4134);
        putValue4(maps, Values.PowerReactivefund,
                  4142);
        putValue4(maps, Values.PowerApparent, 4150);
    }

    private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps) {
        HARMONICS_ADDER.addHarmonicsValueTypes(maps);
    }

    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> vmHelper, float fwRelease) {
        // The range 4000–4019 ends on the second word of the cosφ sum at 4018. The next mapped
        // block starts again at 4098 with voltage THD and ends with the apparent power block at
        // 4150.
        vmHelper.addAddressRange(new AddressRange(4000,
                                                  4019));
        vmHelper.addAddressRange(new AddressRange(4098,
                                                  4157));
        HARMONICS_ADDER.addHarmonicsAddressRanges(vmHelper);
    }

}
