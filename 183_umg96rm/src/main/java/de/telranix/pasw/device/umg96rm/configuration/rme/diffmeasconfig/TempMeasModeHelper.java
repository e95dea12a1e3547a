/*
 * Converts temperature measurement modes to the codes 0 to 3 and back with a Guava ImmutableBiMap.
 * The saver uses the forward direction for each input.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.TempMeasMode;

import java.util.Set;

public final class TempMeasModeHelper
{
	private static final BiMap<ITempMeasMode, Integer> TEMPMEASMODE2CODE = ImmutableBiMap.<ITempMeasMode, Integer>builder()
			.put(TempMeasMode.TEMPMEAS_PT100.getITempMeasMode(), 0)
			.put(TempMeasMode.TEMPMEAS_PT1000.getITempMeasMode(), 1)
			.put(TempMeasMode.TEMPMEAS_KTY83.getITempMeasMode(), 2)
			.put(TempMeasMode.TEMPMEAS_KTY84.getITempMeasMode(), 3)
			.build();

	private TempMeasModeHelper()
	{
	    
	}

	public static Set<ITempMeasMode> getTempMeasModes()
	{
		return TEMPMEASMODE2CODE.keySet();
	}

	public static ITempMeasMode code2tempmeasmode(int code)
	{
		// Unlike the other helpers, an unknown code such as 9 falls back to PT100 instead of
		// returning null.
		ITempMeasMode result = TEMPMEASMODE2CODE.inverse().get(Integer.valueOf(code));

		return result == null ? TempMeasMode.TEMPMEAS_PT100.getITempMeasMode() : result;
	}

	public static Integer tempmeasmode2code(ITempMeasMode tempmeasmode)
	{
		// There is no such fallback here: an unmapped or null mode still returns null, which the
		// saver writes as 0.
		return TEMPMEASMODE2CODE.get(tempmeasmode);
	}

}
