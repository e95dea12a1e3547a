/*
 * Declares where the device's averaged float values of subtype AVGVALUE sit in its Modbus
 * registers, and which register blocks must be read to get them. addValueTypes puts each value at
 * its start address, and addAddressRanges declares the blocks that cover those addresses. Both
 * branch on VersionConstants.hasExtendedFFT, so the harmonic spectrum moves to the 8480/8720 block
 * in both methods or in neither. Each entry takes two registers, so the addresses step by twice
 * the number of entries.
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
 * definition of the J_Values for AvgValueType
 */
public class AvgValueMapBuilder extends SubTypedValueMapBuilderUMG103PlusBase
{
    public AvgValueMapBuilder()
    {
        // With no suppliers given, an empty set is passed on.
        this(Collections.emptySet());
    }

    public AvgValueMapBuilder(Set<IAdditionalValuesSupplier> valuesSupplier)
    {
        super(ValueFormat.Float, ValueSubType.AVGVALUE, valuesSupplier);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        addCommonValues(maps, fwRelease);
    }

    /**
     * Addresses follow from two registers per entry: three voltage entries at 2000 to 2005,
     * line-to-line at 2006 to 2011, and four current entries at 2012 to 2019.
     */
    private void addCommonValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        // U
        maps.putValue3(Values.U_Effective, 2000);
        maps.putValue3LL(Values.U_Effective, 2006);

        // I
        putValue4(maps, Values.I_Effective, 2012);

        // P
        putValue4(maps, Values.PowerActive, 2020);
        putValue4(maps, Values.PowerReactivefund, 2028);
        putValue4(maps, Values.PowerApparent, 2036);

        // CosPhi
        putValue4(maps, Values.CosPhi, 2044);
        // These three entries at 2052 to 2057 end the first block, and the spectrum follows at
        // 2058.
        maps.putValue3(Values.PowerActivefund, 2052);

        // Feld für FFT abhängig von der Firmwareversion
        addFFTValues(maps, fwRelease);

        // Klirr und Verzerrungsleistung
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 2214);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 2220);

        // Frequenz
        maps.putValue(Values.Frequency, Types.Overall, 2226);

        // Symmetrien
        maps.putValue(Values.ZeroPhaseSeq      ,Types.Overall, 2228);
        maps.putValue(Values.PositivePhaseSeq  ,Types.Overall, 2230);
        maps.putValue(Values.NegativePhaseSeq  ,Types.Overall, 2232);
        maps.putValue(Values.ZeroPhaseSeq_I    ,Types.Overall, 2234);
        maps.putValue(Values.PositivePhaseSeq_I,Types.Overall, 2236);
        maps.putValue(Values.NegativePhaseSeq_I,Types.Overall, 2238);

        // Verzerrungsleistung
        putValue4(maps, Values.PowerDistortion, 2240);

        // TDD
        maps.putValue3(Values.TDD, 2248);
    }

    private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        if (VersionConstants.hasExtendedFFT(fwRelease)) {
            // Harmonics 0 to 39 are 40 values of two registers each, which is 80 registers per
            // phase. The current spectrum starts 3 × 80 = 240 registers after the voltage
            // spectrum.
            addFFTValues(maps, FFTHelper.getFftUVersion2(), 8480, 10 * 8);
            addFFTValues(maps, FFTHelper.getFftIVersion2(), 8720, 10 * 8);
        } else {
            // 13 values of two registers each make 26 registers per phase. Current starts at 2136,
            // which is three phases of 26 after 2058.
            addFFTValues(maps, FFTHelper.getFftULowerOdd(), 2000 +  58, 26);
            addFFTValues(maps, FFTHelper.getFftILowerOdd(), 2000 + 136, 26);
        }
    }

    /**
     * This must cover every address that addValueTypes used for the same fwRelease, so it repeats
     * the hasExtendedFFT branch.
     */
    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease)
    {
        setAddressRangesCommon(maps);

        if (VersionConstants.hasExtendedFFT(fwRelease)) {
            addAddressRangesForExtendedFFT(maps, 8480); // u
            addAddressRangesForExtendedFFT(maps, 8720); // i
        } else {
            // 2058 to 2135 is 78 registers, three phases of 26.
            maps.addAddressRange(new AddressRange(2058, 2058 + 77));  // u
            maps.addAddressRange(new AddressRange(2136, 2136 + 77));  // i
        }
    }

    /**
     * The first block holds U through PowerActivefund. The second holds THD through TDD and ends
     * at 2248 + 6 − 1 = 2253. The gap between the two blocks is the lower spectrum, handled per
     * firmware.
     */
    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps)
    {
        // 0 ..57
        maps.addAddressRange(new AddressRange(2000, 2000 + 57));
        // 214..253
        maps.addAddressRange(new AddressRange(2214, 2214 + 39));
    }
}
