/*
 * Singleton table of Modbus addresses for maximum values, each an unsigned 16-bit word, built once
 * at class load. It lists the same values in the same order as the averaged-value map, shifted up
 * by 429 registers, so frequency sits at 4385 instead of 3956. Per-phase groups take three
 * consecutive registers, often followed by SUM13, and harmonic series take 40 registers per phase.
 * Each block starts where the previous one ends.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemaps.AbstractValueMap;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public final class Int16MaxValueMap extends AbstractValueMap {

    private static final Int16MaxValueMap INSTANCE = new Int16MaxValueMap();

    private Int16MaxValueMap() {
	super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
	ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.MAXVALUE);
	putValue(maps, Values.Frequency, Types.Overall, 4385);
	putValue(maps, Values.ZeroPhaseSeq, Types.Overall, 4386);
	putValue(maps, Values.NegativePhaseSeq, Types.Overall, 4387);
	putValue(maps, Values.PositivePhaseSeq, Types.Overall, 4388);
	putValue3(maps,Values.U_Effective,4389);
	putValue3LL(maps,Values.U_Effective,4392);
	// Harmonic_U_0 to Harmonic_U_39 must be 40 consecutive constants to match the stride of 40.
	// For example, Harmonic_U_10 on L2L1 is 4395 + 120 + 10 = 4525. Six series fill 4395 to 4634,
	// so CosPhi starts at 4635.
	EnumSet<Values> fft = EnumSet.range(Values.Harmonic_U_0,
		Values.Harmonic_U_39);
	for (Values value : fft) {
	    int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
	    putValue(maps, value, Types.L1, 4395 + index);
	    putValue(maps, value, Types.L2, 4395 + 40 + index);
	    putValue(maps, value, Types.L3, 4395 + 80 + index);
	    putValue(maps, value, Types.L2L1, 4395 + (40 * 3) + index);
	    putValue(maps, value, Types.L3L2, 4395 + (40 * 4) + index);
	    putValue(maps, value, Types.L1L3, 4395 + (40 * 5) + index);

	}
	putValue3(maps,Values.CosPhi,4635);
	putValue(maps, Values.CosPhi, Types.SUM13, 4635 + (3 * 1));
	putValue3(maps,Values.Powerfactor,4639);
	putValue(maps, Values.Powerfactor, Types.SUM13, 4639 + (3 * 1));
	putValue3(maps,Values.TotalHarmonicDisturbation_U,4643);
	putValue3LL(maps,Values.TotalHarmonicDisturbation_U,4646);
	putValue3(maps, Values.U_Real, 4649);
	putValue3(maps, Values.U_Img, 4652);
	// Three phases of 40 current harmonics cover 4655 to 4774, and I_Effective follows at 4775.
	fft = EnumSet
		.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
	for (Values value : fft) {
	    int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
	    putValue(maps, value, Types.L1, 4655 + index);
	    putValue(maps, value, Types.L2, 4655 + 40 + index);
	    putValue(maps, value, Types.L3, 4655 + 80 + index);
	}
	// From here each power block spans four registers, three phases plus SUM13, at bases 4775,
	// 4779, 4783 and so on up to 4795.
	putValue3(maps,Values.I_Effective,4775);
	putValue(maps, Values.I_Effective, Types.SUM13, 4775 + 3);
	putValue3(maps,Values.PowerActive,4779);
	putValue(maps, Values.PowerActive, Types.SUM13, 4779 + 3);
	putValue3(maps,Values.PowerReactivefund,4783);
	putValue(maps, Values.PowerReactivefund, Types.SUM13, 4783 + 3);
	putValue3(maps,Values.PowerApparent,4787);
	putValue(maps, Values.PowerApparent, Types.SUM13, 4787 + 3);
	putValue3(maps,Values.PowerActivefund,4791);
	putValue(maps, Values.PowerActivefund, Types.SUM13, 4791 + 3);
	putValue3(maps,Values.PowerDistortion,4795);
	putValue(maps, Values.PowerDistortion, Types.SUM13, 4795 + 3);
	putValue3(maps,Values.TotalHarmonicDisturbation_I,4799);
	putValue3(maps,Values.TDD,4802);
	putValue(maps, Values.ZeroPhaseSeq_I, Types.Overall, 4805);
	putValue(maps, Values.NegativePhaseSeq_I, Types.Overall, 4806);
	putValue(maps, Values.PositivePhaseSeq_I, Types.Overall,4807);
	putValue3(maps, Values.I_Real, 4808);
	// The last register used is 4813 (I_Img on L3), below 4844, where the max-of-average table
	// starts.
	putValue3(maps, Values.I_Img, 4811);	      	    	    
	return maps;
    }

    public static Int16MaxValueMap getInstance() {
	return INSTANCE;
    }
    
    /**
     * L1, L2 and L3 go to base, base+1 and base+2.
     */
    private static void putValue3(ValueMapsHelper maps, Values value, Integer basemodbusaddress){
	putValue(maps, value, Types.L1,basemodbusaddress);
	putValue(maps, value, Types.L2,basemodbusaddress+1);
	putValue(maps, value, Types.L3,basemodbusaddress+2);
    }
    
    /**
     * Line-to-line order is L2L1, L3L2, L1L3.
     */
    private static void putValue3LL(ValueMapsHelper maps, Values value, Integer basemodbusaddress){
	putValue(maps, value, Types.L2L1,basemodbusaddress);
	putValue(maps, value, Types.L3L2,basemodbusaddress+1);
	putValue(maps, value, Types.L1L3,basemodbusaddress+2);
    }

    /**
     * Every entry is stored as UInt16.
     */
    private static void putValue(ValueMapsHelper maps, Values value,
	    Types type, Integer modbusaddress) {
	putValue(value, type, modbusaddress, ValueFormat.UInt16, maps);
    }

}
