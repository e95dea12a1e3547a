/*
 * Builds the table of register addresses for the device's maximum readings and shares it as a
 * single instance. The private constructor hands the result of fillValueMap to AbstractValueMap,
 * so the table is built once, when the class is initialised. fillValueMap first declares twelve
 * adjacent address ranges covering 2578 to 3435. It then gives each reading a start address inside
 * them, using a helper tagged with ValueSubType.MAXVALUE.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public final class MaxValueMap extends AbstractValueMap{
    
    /**
     * Built eagerly during class initialisation, and every caller of getInstance shares it.
     */
    private static final MaxValueMap INSTANCE = new MaxValueMap();
    
    private MaxValueMap(){
        super(fillValueMap());
    }
    
    /**
    * Fills the Address-Value Maps 
    */
    private static ValueMapsHelper fillValueMap(){
        ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.MAXVALUE);
        // Each range starts one past the previous end, and each matches a block filled below.
        // 2578..2597 holds the frequency, sequence and voltage entries. The 80-address blocks each
        // hold one harmonic series for one phase or line pair.
        maps.addAddressRange(new AddressRange(2578,2597));
        maps.addAddressRange(new AddressRange(2598,2677));
        maps.addAddressRange(new AddressRange(2678,2757));
        maps.addAddressRange(new AddressRange(2758,2837));
        maps.addAddressRange(new AddressRange(2838,2917));
        maps.addAddressRange(new AddressRange(2918,2997));
        maps.addAddressRange(new AddressRange(2998,3077));
        maps.addAddressRange(new AddressRange(3078,3117));
        maps.addAddressRange(new AddressRange(3118,3197));
        maps.addAddressRange(new AddressRange(3198,3277));
        maps.addAddressRange(new AddressRange(3278,3357));
        maps.addAddressRange(new AddressRange(3358,3435));

        // Single readings sit two addresses apart. Each putValue3 or putValue3LL call is followed
        // by a start six addresses later. For example, U_Effective starts at 2586 and its
        // line-to-line values at 2592, and that block ends the first range at 2597.
        putValue(Values.Frequency, Types.Overall, 2578,maps);
        putValue(Values.ZeroPhaseSeq, Types.Overall, 2580,maps);
        putValue(Values.NegativePhaseSeq, Types.Overall, 2582,maps);
        putValue(Values.PositivePhaseSeq, Types.Overall, 2584,maps);

        putValue3(Values.U_Effective, 2586,maps);
        putValue3LL(Values.U_Effective, 2592,maps);

        EnumSet<Values> fft = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39);
        for(Values value : fft){
            // index is the constant's distance from Harmonic_U_0 in enum order, so each harmonic
            // takes the next two-address slot in every block. For example, a constant five places
            // after Harmonic_U_0 lands at 2608 for L1 and at 2688 for L2.
            int index = value.ordinal()- Values.Harmonic_U_0.ordinal();
            putValue(value, Types.L1, 2598+(index*2),maps);
            putValue(value, Types.L2, 2678+(index*2),maps);
            putValue(value, Types.L3, 2758+(index*2),maps);
            putValue(value, Types.L2L1, 2838+(index*2),maps);
            putValue(value, Types.L3L2, 2918+(index*2),maps);
            putValue(value, Types.L1L3, 2998+(index*2),maps);
        }

        // The range 3078..3117 keeps the same spacing after the harmonic blocks, and U_Img at 3112
        // plus six addresses reaches its end.
        putValue3(Values.CosPhi, 3078,maps);
        putValue(Values.CosPhi, Types.SUM13, 3084,maps);
        putValue3(Values.Powerfactor, 3086,maps);
        putValue(Values.Powerfactor, Types.SUM13, 3092,maps);
        
        putValue3(Values.TotalHarmonicDisturbation_U, 3094,maps);
        putValue3LL(Values.TotalHarmonicDisturbation_U, 3100,maps);
        
        putValue3(Values.U_Real, 3106,maps);
        putValue3(Values.U_Img, 3112,maps);

        // The same variable is reused for the current harmonics, which have only three phase
        // blocks, starting at 3118, 3198 and 3278.
        fft = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
        for(Values value : fft){
            int index = value.ordinal()-Values.Harmonic_I_0.ordinal();
            putValue(value, Types.L1, 3118+(index*2),maps);
            putValue(value, Types.L2, 3198+(index*2),maps);
            putValue(value, Types.L3, 3278+(index*2),maps);
        }
        
        // The last range, 3358..3435, ends with I_Img at 3430 plus six addresses.
        putValue3(Values.I_Effective, 3358,maps);
        putValue(Values.I_Effective, Types.SUM13, 3364,maps);
        putValue3(Values.PowerActive, 3366,maps);
        putValue(Values.PowerActive, Types.SUM13, 3372,maps);
        putValue3(Values.PowerReactivefund, 3374,maps);
        putValue(Values.PowerReactivefund, Types.SUM13, 3380,maps);
        putValue3(Values.PowerApparent, 3382,maps);
        putValue(Values.PowerApparent, Types.SUM13, 3388,maps);

        putValue3(Values.PowerActivefund, 3390,maps);
        putValue(Values.PowerActivefund, Types.SUM13, 3396,maps);
        putValue3(Values.PowerDistortion, 3398,maps);
        putValue(Values.PowerDistortion, Types.SUM13, 3404,maps);

        putValue3(Values.TotalHarmonicDisturbation_I, 3406,maps);
        putValue3(Values.TDD, 3412,maps);

        putValue(Values.ZeroPhaseSeq_I, Types.Overall, 3418,maps);
        putValue(Values.NegativePhaseSeq_I, Types.Overall, 3420,maps);
        putValue(Values.PositivePhaseSeq_I, Types.Overall, 3422,maps);
        
        putValue3(Values.I_Real, 3424,maps);
        putValue3(Values.I_Img, 3430,maps);
        
        return maps;
    }
    
    public static MaxValueMap getInstance(){
        return INSTANCE;
    }
}
