/*
 * Builds the map of average values in a single-register UInt16 layout from register 3956 upward,
 * mirroring the float average map with every value one register wide instead of two. Harmonic
 * addresses again come from enum ordinal offsets. Unlike the float map, no address ranges are
 * added.
 */
package de.telranix.pasw.device.umg96rmbase.valuemaps.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public class ValueMapBuilderInt16AvgValues<T extends IFloatValueParams>
{
	public ValueMapsHelper<T> fillValueList(IFloatValueParamFactory<T> factory)
	{
		MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(factory, ValueSubType.AVGVALUE, ValueFormat.UInt16);
		
		
		maps.putValue(Values.Frequency,Types.Overall, 3956);
		maps.putValue(Values.ZeroPhaseSeq,Types.Overall, 3957);
		maps.putValue(Values.NegativePhaseSeq,Types.Overall, 3958);
		maps.putValue(Values.PositivePhaseSeq,Types.Overall, 3959);
		
		maps.putValue3(Values.U_Effective, 3960);
		// Three-phase groups take three registers here, so the line-to-line voltages follow at
		// 3963 and harmonics begin at 3966.
		maps.putValue3LL(Values.U_Effective, 3963);
		
		for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39))
		{
			// Each harmonic takes one register, so each line's 40 harmonics span 40 registers:
			// Harmonic_U_39 on L1 lands at 4005, just before L2 begins at 4006.
			int index = value.ordinal() - Values.Harmonic_U_0.ordinal();

			maps.putValue(value, Types.L1, 3966 + index);
			maps.putValue(value, Types.L2, 4006 + index);
			maps.putValue(value, Types.L3, 4046 + index);
			
			maps.putValue(value, Types.L2L1, 4086 + index);
			maps.putValue(value, Types.L3L2, 4126 + index);
			maps.putValue(value, Types.L1L3, 4166 + index);
		}
		
		maps.putValue3(Values.CosPhi, 4206);
		// A single total uses one register, so the power factor group starts at 4210.
		maps.putValue(Values.CosPhi, Types.SUM13, 4209);
		maps.putValue3(Values.Powerfactor, 4210);
		maps.putValue(Values.Powerfactor, Types.SUM13, 4213);
		maps.putValue3(Values.TotalHarmonicDisturbation_U,  4214);
		maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 4217);
		
		maps.putValue3(Values.U_Real, 4220);
		maps.putValue3(Values.U_Img, 4223);
		
		for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39))
		{
			// Example: Harmonic_I_10 gives index 10, placing its L3 value at 4316.
			int index = value.ordinal() - Values.Harmonic_I_0.ordinal();

			maps.putValue(value, Types.L1, 4226 + index);
			maps.putValue(value, Types.L2, 4266 + index);
			maps.putValue(value, Types.L3, 4306 + index);
		}
		
		maps.putValue3(Values.I_Effective, 4346);
		maps.putValue(Values.I_Effective,Types.SUM13, 4349);
		maps.putValue3(Values.PowerActive, 4350);
		maps.putValue(Values.PowerActive,Types.SUM13, 4353);
		maps.putValue3(Values.PowerReactivefund, 4354);
		maps.putValue(Values.PowerReactivefund,Types.SUM13, 4357);
		maps.putValue3(Values.PowerApparent, 4358);
		maps.putValue(Values.PowerApparent,Types.SUM13, 4361);
		maps.putValue3(Values.PowerActivefund, 4362);
		maps.putValue(Values.PowerActivefund,Types.SUM13, 4365);
		maps.putValue3(Values.PowerDistortion, 4366);
		maps.putValue(Values.PowerDistortion,Types.SUM13, 4369);
		
		
		maps.putValue3(Values.TotalHarmonicDisturbation_I, 4370);
		maps.putValue3(Values.TDD, 4373);
		
		// The current sequence components take one register each, 4376 to 4378, before the real
		// and imaginary current groups.
		maps.putValue(Values.ZeroPhaseSeq_I,Types.Overall, 4376);
		maps.putValue(Values.NegativePhaseSeq_I,Types.Overall, 4377);
		maps.putValue(Values.PositivePhaseSeq_I,Types.Overall, 4378);
		
		maps.putValue3(Values.I_Real, 4379);
		maps.putValue3(Values.I_Img, 4382);
		
		return maps;
	}
}
