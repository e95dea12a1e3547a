/*
 * Builds the address table for the device's minimum readings as one shared instance, filled once
 * through fillValueMap with a helper tagged ValueSubType.MINVALUE.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public final class MinValueMap extends AbstractValueMap{
    
    private static final MinValueMap INSTANCE = new MinValueMap();

    private MinValueMap(){
        super(fillValueMap());
    }
    
    /**
    * Fills the Address-Value Maps 
    */
    private static ValueMapsHelper fillValueMap(){
        ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.MINVALUE);
        
        // This one range covers every entry below. The readings follow the same order as the
        // voltage part of the maximum map, without its harmonic blocks, and sit two addresses
        // apart, or six after a putValue3 or putValue3LL call.
        maps.addAddressRange(new AddressRange(3436,3495));

        putValue(Values.Frequency, Types.Overall, 3436,maps);
        putValue(Values.ZeroPhaseSeq, Types.Overall, 3438,maps);
        putValue(Values.NegativePhaseSeq, Types.Overall, 3440,maps);
        putValue(Values.PositivePhaseSeq, Types.Overall, 3442,maps);

        putValue3(Values.U_Effective, 3444,maps);
        putValue3LL(Values.U_Effective, 3450,maps);

        putValue3(Values.CosPhi, 3456,maps);
        putValue(Values.CosPhi, Types.SUM13, 3462,maps);
        putValue3(Values.Powerfactor, 3464,maps);
        putValue(Values.Powerfactor, Types.SUM13, 3470,maps);
        
        putValue3(Values.TotalHarmonicDisturbation_U, 3472,maps);
        putValue3LL(Values.TotalHarmonicDisturbation_U, 3478,maps);
        
        // U_Img at 3490 plus six addresses reaches 3495, the end of the declared range.
        putValue3(Values.U_Real, 3484,maps);
        putValue3(Values.U_Img, 3490,maps);

        return maps;
    }
    
    public static MinValueMap getInstance(){
        return INSTANCE;
    }
}
