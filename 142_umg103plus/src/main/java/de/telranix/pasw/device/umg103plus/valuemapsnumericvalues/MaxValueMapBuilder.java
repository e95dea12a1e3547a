/*
 * Builds the maximum-value Modbus map the same way as the average builder. Here the creator is
 * fixed to the MAXVALUE subtype, and every address is shifted by 1000 to start at 3000. The one
 * layout difference is TDD, which sits at 3264 rather than straight after PowerDistortion, so it
 * gets its own address range.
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

public class MaxValueMapBuilder extends BaseValueMapBuilder
{
    /**
     * create a MaxValueMapBuilder for a MaxValueMap
     */
    public MaxValueMapBuilder()
    {
        super(ValueFormat.Float);
    }
    
    public ValueMapsHelper<ValueParams> fillValueList()
    {
        final MapsCreatorSubTyped<ValueParams> maps = new MapsCreatorSubTyped<>(new ValueParamFactory(), ValueSubType.MAXVALUE , ValueFormat.Float);
        setAddressRanges(maps);

        maps.putValue3( Values.U_Effective, 3000);
        maps.putValue3LL( Values.U_Effective, 3006);
        putValue4(maps, Values.I_Effective, 3012);
        putValue4(maps, Values.PowerActive, 3020);
        putValue4(maps, Values.PowerReactivefund, 3028);
        putValue4(maps, Values.PowerApparent, 3036);
        putValue4(maps, Values.CosPhi, 3044);
        maps.putValue3( Values.PowerActivefund, 3052);
        addFFTValues(maps);
        maps.putValue3( Values.TotalHarmonicDisturbation_U, 3214);
        maps.putValue3( Values.TotalHarmonicDisturbation_I, 3220);
        maps.putValue( Values.Frequency, Types.Overall,3226);
        maps.putValue( Values.ZeroPhaseSeq, Types.Overall,3228);
        maps.putValue( Values.PositivePhaseSeq, Types.Overall,3230);
        maps.putValue( Values.NegativePhaseSeq, Types.Overall,3232);
        maps.putValue( Values.ZeroPhaseSeq_I, Types.Overall,3234);
        maps.putValue( Values.PositivePhaseSeq_I, Types.Overall,3236);
        maps.putValue( Values.NegativePhaseSeq_I, Types.Overall,3238);
        putValue4(maps, Values.PowerDistortion, 3240);
        // TDD does not follow the PowerDistortion block, which ends before 3248. It starts at 3264
        // and is covered by the separate 3264-3269 range.
        maps.putValue3( Values.TDD, 3264);
        
        return maps;
    }


    private void addFFTValues(final MapsCreatorSubTyped<ValueParams> maps)
    {
        addFFTValues(maps, FFTHelper.getFftU(), 3058, 26);
        // Current harmonics go L1 at 3136, L2 at 3162 and L3 at 3188. The last entry sits at 3188
        // + 24 = 3212, inside 3136-3213.
        addFFTValues(maps, FFTHelper.getFftI(), 3136, 26);
    }
    
    private void setAddressRanges(ValueMapsHelper<ValueParams> maps)
    {
        maps.addAddressRange(new AddressRange( 3000, 3057));
        maps.addAddressRange(new AddressRange( 3058, 3135));
        maps.addAddressRange(new AddressRange( 3136, 3213));
        // This range stops at 3247 and the next begins at 3264, so addresses 3248 to 3263 belong
        // to no registered range.
        maps.addAddressRange(new AddressRange( 3214, 3247));
        maps.addAddressRange(new AddressRange( 3264, 3269));
    }
}
