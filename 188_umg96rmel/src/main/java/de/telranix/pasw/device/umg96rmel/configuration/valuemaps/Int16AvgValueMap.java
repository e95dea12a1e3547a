/*
 * Builds, once at class load, the singleton table of Modbus addresses for averaged values, each
 * held as an unsigned 16-bit word. Per-phase groups take three consecutive registers (L1, L2, L3
 * or the line-to-line pairs), often followed by a SUM13 register. Harmonic series take 40
 * registers per phase. Each block starts where the previous one ends.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemaps.AbstractValueMap;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public final class Int16AvgValueMap extends AbstractValueMap {

    private static final Int16AvgValueMap INSTANCE = new Int16AvgValueMap();

    /**
     * fillValueMap is static and reads no other static field, so it can run while INSTANCE is
     * being initialised.
     */
    private Int16AvgValueMap() {
	super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
	ValueMapsHelper maps = new ValueMapsHelper(ValueSubType.AVGVALUE);
	putValue(maps, Values.Frequency, Types.Overall, 3956);
	putValue(maps, Values.ZeroPhaseSeq, Types.Overall, 3957);
	putValue(maps, Values.NegativePhaseSeq, Types.Overall, 3958);
	putValue(maps, Values.PositivePhaseSeq, Types.Overall, 3959);
	putValue3(maps,Values.U_Effective,3960);
	putValue3LL(maps,Values.U_Effective,3963);
	// The index relies on Harmonic_U_0 to Harmonic_U_39 being 40 consecutive constants, matching
	// the stride of 40. For example, Harmonic_U_5 on L3 lands at 3966 + 80 + 5 = 4051. Six series
	// of 40 fill 3966 to 4205, so CosPhi starts at 4206.
	EnumSet<Values> fft = EnumSet.range(Values.Harmonic_U_0,
		Values.Harmonic_U_39);
	for (Values value : fft) {
	    int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
	    putValue(maps, value, Types.L1, 3966 + index);
	    putValue(maps, value, Types.L2, 3966 + 40 + index);
	    putValue(maps, value, Types.L3, 3966 + 80 + index);
	    putValue(maps, value, Types.L2L1, 3966 + (40 * 3) + index);
	    putValue(maps, value, Types.L3L2, 3966 + (40 * 4) + index);
	    putValue(maps, value, Types.L1L3, 3966 + (40 * 5) + index);

	}
	// CosPhi and Powerfactor each span four registers, three phases plus SUM13, hence the bases
	// 4206 and 4210.
	putValue3(maps,Values.CosPhi,4206);
	putValue(maps, Values.CosPhi, Types.SUM13, 4206 + (3 * 1));
	putValue3(maps,Values.Powerfactor,4210);
	putValue(maps, Values.Powerfactor, Types.SUM13, 4210 + (3 * 1));
	putValue3(maps,Values.TotalHarmonicDisturbation_U,4214);
	putValue3LL(maps,Values.TotalHarmonicDisturbation_U,4217);
	putValue3(maps, Values.U_Real, 4220);
	putValue3(maps, Values.U_Img, 4223);
	fft = EnumSet
		.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
	// Only the three phases get current harmonics: 3 x 40 registers from 4226 to 4345, so
	// I_Effective starts at 4346.
	for (Values value : fft) {
	    int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
	    putValue(maps, value, Types.L1, 4226 + index);
	    putValue(maps, value, Types.L2, 4226 + 40 + index);
	    putValue(maps, value, Types.L3, 4226 + 80 + index);
	}
	putValue3(maps,Values.I_Effective,4346);
	putValue(maps, Values.I_Effective, Types.SUM13, 4346 + 3);
	putValue3(maps,Values.PowerActive,4350);
	putValue(maps, Values.PowerActive, Types.SUM13, 4350 + 3);
	putValue3(maps,Values.PowerReactivefund,4354);
	putValue(maps, Values.PowerReactivefund, Types.SUM13, 4354 + 3);
	putValue3(maps,Values.PowerApparent,4358);
	putValue(maps, Values.PowerApparent, Types.SUM13, 4358 + 3);
	putValue3(maps,Values.PowerActivefund,4362);
	putValue(maps, Values.PowerActivefund, Types.SUM13, 4362 + 3);
	putValue3(maps,Values.PowerDistortion,4366);
	putValue(maps, Values.PowerDistortion, Types.SUM13, 4366 + 3);
	putValue3(maps,Values.TotalHarmonicDisturbation_I,4370);
	putValue3(maps,Values.TDD,4373);
	putValue(maps, Values.ZeroPhaseSeq_I, Types.Overall, 4376);
	putValue(maps, Values.NegativePhaseSeq_I, Types.Overall, 4377);
	putValue(maps, Values.PositivePhaseSeq_I, Types.Overall,4378);
	putValue3(maps, Values.I_Real, 4379);
	// The last block ends at 4384 (I_Img on L3).
	putValue3(maps, Values.I_Img, 4382);	      	    	    
	return maps;
    }

    public static Int16AvgValueMap getInstance() {
	return INSTANCE;
    }
    
    /**
     * Maps L1, L2 and L3 to base, base+1 and base+2. For example, base 4346 gives 4346 to 4348,
     * with the SUM13 entry added separately at 4349.
     */
    private static void putValue3(ValueMapsHelper maps, Values value, Integer basemodbusaddress){
	putValue(maps, value, Types.L1,basemodbusaddress);
	putValue(maps, value, Types.L2,basemodbusaddress+1);
	putValue(maps, value, Types.L3,basemodbusaddress+2);
    }
    
    /**
     * Line-to-line order is L2L1, L3L2, L1L3 at base, base+1, base+2.
     */
    private static void putValue3LL(ValueMapsHelper maps, Values value, Integer basemodbusaddress){
	putValue(maps, value, Types.L2L1,basemodbusaddress);
	putValue(maps, value, Types.L3L2,basemodbusaddress+1);
	putValue(maps, value, Types.L1L3,basemodbusaddress+2);
    }

    /**
     * Fixes the format of every entry in this map as UInt16.
     */
    private static void putValue(ValueMapsHelper maps, Values value,
	    Types type, Integer modbusaddress) {
	putValue(value, type, modbusaddress, ValueFormat.UInt16, maps);
    }

}
