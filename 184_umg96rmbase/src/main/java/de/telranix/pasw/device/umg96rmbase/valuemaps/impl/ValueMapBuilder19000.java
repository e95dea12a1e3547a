/*
 * Builds the map of measured values, all read as Float, by pairing each Values and Types
 * combination with its starting Modbus register from 19000 upward. The returned helper is the same
 * MapsCreatorSubTyped that collected the entries, created with the caller's factory.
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

public class ValueMapBuilder19000<T extends IFloatValueParams>
{
	public ValueMapsHelper<T> fillValueList(IFloatValueParamFactory<T> factory)
	{
		MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(factory, ValueSubType.MEASVALUE, ValueFormat.Float);
		
		// Three-phase entries are spaced six registers apart, room for three two-register floats,
		// so line-to-line voltages start at 19006.
		maps.putValue3(Values.U_Effective, 19000);
		maps.putValue3LL(Values.U_Effective, 19006);
		
		maps.putValue3(Values.I_Effective, 19012);
		// A single total takes two registers, which is why the next group starts at 19020.
		maps.putValue(Values.I_Effective, Types.SUM13, 19018);
		
		maps.putValue3(Values.PowerActive, 19020);
		maps.putValue(Values.PowerActive, Types.SUM13, 19026);
		
		maps.putValue3(Values.PowerApparent, 19028);
		maps.putValue(Values.PowerApparent, Types.SUM13, 19034);
		
		maps.putValue3(Values.PowerReactivefund, 19036);
		maps.putValue(Values.PowerReactivefund, Types.SUM13, 19042);
		
		maps.putValue3(Values.Powerfactor, 19044);
		
		// Frequency and Dir_Drehfeld each take one two-register float, placing the energies at
		// 19054.
		maps.putValue(Values.Frequency, Types.Overall, 19050);
		maps.putValue(Values.Dir_Drehfeld, Types.Overall, 19052);

		
		maps.putValue3(Values.ActiveEnergy, 19054);
		maps.putValue(Values.ActiveEnergy, Types.SUM13, 19060);
		
		maps.putValue3(Values.ActiveEnergyConsumed, 19062);
		maps.putValue(Values.ActiveEnergyConsumed, Types.SUM13, 19068);
		
		maps.putValue3(Values.ActiveEnergySupplied, 19070);
		maps.putValue(Values.ActiveEnergySupplied, Types.SUM13, 19076);
		
		maps.putValue3(Values.ApparentEnergy, 19078);
		maps.putValue(Values.ApparentEnergy, Types.SUM13, 19084);
		
		maps.putValue3(Values.ReactiveEnergy, 19086);
		maps.putValue(Values.ReactiveEnergy, Types.SUM13, 19092);
		
		maps.putValue3(Values.ReactiveEnergyInd, 19094);
		maps.putValue(Values.ReactiveEnergyInd, Types.SUM13, 19100);
		
		maps.putValue3(Values.ReactiveEnergyCap, 19102);
		maps.putValue(Values.ReactiveEnergyCap, Types.SUM13, 19108);
		
		// Harmonic distortion for voltage and current closes the map, starting at 19110 and 19116.
		maps.putValue3(Values.TotalHarmonicDisturbation_U, 19110);
		maps.putValue3(Values.TotalHarmonicDisturbation_I, 19116);
		

		return maps;
	}
}
