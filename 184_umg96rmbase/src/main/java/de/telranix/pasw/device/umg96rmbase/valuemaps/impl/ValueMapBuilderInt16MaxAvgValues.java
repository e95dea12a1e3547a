/*
 * Builds a small map of maximum average values in UInt16 format: phase and total currents, then
 * phase and total active power, from register 4844 upward.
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

public class ValueMapBuilderInt16MaxAvgValues<T extends IFloatValueParams>
{
	public ValueMapsHelper<T> fillValueList(IFloatValueParamFactory<T> factory)
	{
		MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(factory, ValueSubType.MAXAVGVALUE, ValueFormat.UInt16);
		
		// Each phase group takes three one-register values, so the total follows at 4847 and
		// active power starts at 4848.
		maps.putValue3(Values.I_Effective, 4844);
		maps.putValue(Values.I_Effective,Types.SUM13, 4847);
		maps.putValue3(Values.PowerActive, 4848);
		maps.putValue(Values.PowerActive,Types.SUM13, 4851);
		return maps;
	}
}
