/*
 * Declares the device's maximum float values of subtype MAXVALUE, using the AvgValueMapBuilder
 * layout shifted up by 1000 registers. With extended FFT, the spectrum sits in the 8960/9200
 * block. addValueTypes places each value and addAddressRanges declares the blocks that cover them;
 * both test hasExtendedFFT with the same release, so values and ranges stay aligned. Unlike the
 * average layout, TDD sits at 3264, after the 3248 to 3263 span that MaxAvgValueMapBuilder reads.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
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

/**
 * definition of the J_Values for MaxValueType
 */
public class MaxValueMapBuilder extends SubTypedValueMapBuilderUMG103PlusBase
{
    public MaxValueMapBuilder()
    {
        this(Collections.emptySet());
    }

    public MaxValueMapBuilder(Set<IAdditionalValuesSupplier> valuesSupplier)
    {
        super(ValueFormat.Float, ValueSubType.MAXVALUE, valuesSupplier);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        addCommonValues(maps, fwRelease);
    }

    /**
     * Two registers per entry: three voltage entries at 3000 to 3005, line-to-line at 3006 to
     * 3011, and currents at 3012 to 3019.
     */
    private void addCommonValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        // U
        maps.putValue3(Values.U_Effective, 3000);
        maps.putValue3LL(Values.U_Effective, 3006);

        // I
        putValue4(maps, Values.I_Effective, 3012);

        // P
        putValue4(maps, Values.PowerActive, 3020);
        putValue4(maps, Values.PowerReactivefund, 3028);
        putValue4(maps, Values.PowerApparent, 3036);

        // CosPhi
        putValue4(maps, Values.CosPhi, 3044);
        // These three entries at 3052 to 3057 end the first block, and the spectrum follows at
        // 3058.
        maps.putValue3(Values.PowerActivefund, 3052);

        // Feld für FFT abhängig von der Firmwareversion
        addFFTValues(maps, fwRelease);

        // Klirr und Verzerrungsleistung
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 3214);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 3220);

        // Frequenz
        maps.putValue(Values.Frequency, Types.Overall, 3226);

        // Symmetrien
        maps.putValue(Values.ZeroPhaseSeq      ,Types.Overall, 3228);
        maps.putValue(Values.PositivePhaseSeq  ,Types.Overall, 3230);
        maps.putValue(Values.NegativePhaseSeq  ,Types.Overall, 3232);
        maps.putValue(Values.ZeroPhaseSeq_I    ,Types.Overall, 3234);
        maps.putValue(Values.PositivePhaseSeq_I,Types.Overall, 3236);
        maps.putValue(Values.NegativePhaseSeq_I,Types.Overall, 3238);

        // Verzerrungsleistung
        putValue4(maps, Values.PowerDistortion, 3240);

        // TDD
        maps.putValue3(Values.TDD, 3264);
    }

    private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        if (VersionConstants.hasExtendedFFT(fwRelease)) {
            // Uses the same 80-register phase span as the average builder, in blocks 480 registers
            // higher: 8960 for voltage and 9200 = 8960 + 240 for current.
            addFFTValues(maps, FFTHelper.getFftUVersion2(), 8960, 10 * 8);
            addFFTValues(maps, FFTHelper.getFftIVersion2(), 9200, 10 * 8);
        } else {
            // 13 lower harmonics of two registers each give 26 registers per phase; current starts
            // at 3136 = 3058 + 3 × 26.
            addFFTValues(maps, FFTHelper.getFftULowerOdd(), 3000 +  58, 26);
            addFFTValues(maps, FFTHelper.getFftILowerOdd(), 3000 + 136, 26);
        }
    }

    /**
     * Repeats the hasExtendedFFT branch of addFFTValues, so every placed address lies inside a
     * declared range.
     */
    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease)
    {
        setAddressRangesCommon(maps);

        if (VersionConstants.hasExtendedFFT(fwRelease)) {
            addAddressRangesForExtendedFFT(maps, 8960); // u
            addAddressRangesForExtendedFFT(maps, 9200); // i
        } else {
            // 3058 to 3135 is 78 registers, three phases of 26.
            maps.addAddressRange(new AddressRange(3058, 3058 + 77));  // u
            maps.addAddressRange(new AddressRange(3136, 3136 + 77));  // i
        }
    }

    /**
     * Declares three blocks. U through PowerActivefund runs to 3057, THD through PowerDistortion
     * runs to 3214 + 33 = 3247, and TDD takes 3264 to 3269 as three entries of two registers. The
     * span 3248 to 3263 is skipped.
     */
    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps)
    {
        // 000..057
        maps.addAddressRange(new AddressRange(3000, 3000 + 57));
        // 214..247
        maps.addAddressRange(new AddressRange(3214, 3214 + 33));
        // 264..269
        maps.addAddressRange(new AddressRange(3264, 3264 + 5));
    }
}
