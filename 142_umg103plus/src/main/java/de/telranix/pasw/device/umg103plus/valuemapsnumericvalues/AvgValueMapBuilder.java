/*
 * Builds the average-value Modbus map, with entries from address 2000 up to 2253. fillValueList
 * creates a maps creator fixed to the AVGVALUE subtype and Float format, registers the address
 * ranges on it, adds each quantity, and returns the creator as a ValueMapsHelper. Quantities come
 * in four shapes: per-line triples, putValue4 triples plus a SUM13 total, line-to-line triples,
 * and single Overall values, with the harmonic blocks added through the inherited addFFTValues.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class AvgValueMapBuilder extends BaseValueMapBuilder
{
    /**
     * create a AvgValueMapBuilder for a AvgValueMap
     */
    public AvgValueMapBuilder()
    {
        // Float sets the word size that putValue4 uses to place each SUM13 entry, and the format
        // passed with every harmonic entry.
        super(ValueFormat.Float);
    }
    
    public ValueMapsHelper<ValueParams> fillValueList()
    {
        final MapsCreatorSubTyped<ValueParams> maps = new MapsCreatorSubTyped<>(new ValueParamFactory(), ValueSubType.AVGVALUE , ValueFormat.Float);
        setAddressRanges(maps);

        maps.putValue3( Values.U_Effective, 2000);
        maps.putValue3LL( Values.U_Effective, 2006);
        // The putValue4 blocks here start eight addresses apart (2012, 2020, 2028 and so on), each
        // holding three line values and the SUM13 total.
        putValue4(maps, Values.I_Effective, 2012);
        putValue4(maps, Values.PowerActive, 2020);
        putValue4(maps, Values.PowerReactivefund, 2028);
        putValue4(maps, Values.PowerApparent, 2036);
        putValue4(maps, Values.CosPhi, 2044);
        maps.putValue3( Values.PowerActivefund, 2052);
        addFFTValues(maps);
        maps.putValue3( Values.TotalHarmonicDisturbation_U, 2214);
        maps.putValue3( Values.TotalHarmonicDisturbation_I, 2220);
        maps.putValue( Values.Frequency, Types.Overall,2226);
        maps.putValue( Values.ZeroPhaseSeq, Types.Overall,2228);
        maps.putValue( Values.PositivePhaseSeq, Types.Overall,2230);
        maps.putValue( Values.NegativePhaseSeq, Types.Overall,2232);
        maps.putValue( Values.ZeroPhaseSeq_I, Types.Overall,2234);
        maps.putValue( Values.PositivePhaseSeq_I, Types.Overall,2236);
        maps.putValue( Values.NegativePhaseSeq_I, Types.Overall,2238);
        putValue4(maps, Values.PowerDistortion, 2240);
        maps.putValue3( Values.TDD, 2248);

        return maps;
    }

    private void addFFTValues(final MapsCreatorSubTyped<ValueParams> maps)
    {
        // Voltage harmonics go L1 at 2058, L2 at 2084 and L3 at 2110. The last L3 entry, index 12,
        // lands at 2110 + 24 = 2134, inside the 2058-2135 range.
        addFFTValues(maps, FFTHelper.getFftU(), 2058, 26);
        addFFTValues(maps, FFTHelper.getFftI(), 2136, 26);
    }


    private void setAddressRanges(ValueMapsHelper<ValueParams> maps)
    {
        maps.addAddressRange(new AddressRange( 2000, 2057));
        maps.addAddressRange(new AddressRange( 2058, 2135));
        maps.addAddressRange(new AddressRange( 2136, 2213));
        maps.addAddressRange(new AddressRange( 2214, 2253));
    }
}
