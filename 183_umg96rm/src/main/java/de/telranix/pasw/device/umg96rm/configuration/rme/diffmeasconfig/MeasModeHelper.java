/*
 * Maps measurement modes to the codes 0 to 4 and back through a Guava ImmutableBiMap; the saver
 * uses the forward direction to encode each input's mode.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;

import java.util.Set;

public final class MeasModeHelper
{
	/**
	 * Building fails if two modes or two codes repeat, so both directions stay one-to-one.
	 */
	private static final BiMap<IMeasMode, Integer> MEASMODE2CODE = ImmutableBiMap.<IMeasMode, Integer>builder()
			.put(MeasMode.MODE_AC.getIMeasMode(), 0)
			.put(MeasMode.MODE_ACDC.getIMeasMode(), 1)
			.put(MeasMode.MODE_DC.getIMeasMode(), 2)
			.put(MeasMode.MODE_TEMPMEAS.getIMeasMode(), 3)
			.put(MeasMode.MODE_B_PLUS_4_20_MA.getIMeasMode(), 4)
			.build();

	private MeasModeHelper()
	{
	    
	}

	public static Set<IMeasMode> getMeasModes()
	{
		return MEASMODE2CODE.keySet();
	}

	public static IMeasMode code2measmode(int code)
	{
		return MEASMODE2CODE.inverse().get(Integer.valueOf(code));
	}

	public static Integer measmode2code(IMeasMode measmode)
	{
		// A null or unmapped mode yields null.
		return MEASMODE2CODE.get(measmode);
	}
}
