/*
 * Translates between differential compensation modes and the codes 0 to 3 that the saver writes to
 * the device. A Guava ImmutableBiMap makes the lookup work in both directions.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;

import java.util.Set;

public final class DiffMeasHelper
{
	private static final BiMap<IDiffCompMode, Integer> DIFFCOMPMODE2CODE = ImmutableBiMap.<IDiffCompMode, Integer>builder()
			.put(DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode(), 0)
			.put(DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(), 1)
			.put(DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(), 2)
			.put(DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode(), 3)
			.build();

	private DiffMeasHelper()
	{
	    
	}

	public static Set<IDiffCompMode> getDiffCompModes()
	{
		// ImmutableBiMap keeps insertion order, so iteration starts with the deactivated mode; the
		// returned set cannot be modified.
		return DIFFCOMPMODE2CODE.keySet();
	}

	public static IDiffCompMode code2diffcompmode(int code)
	{
		// An unknown code, such as 7, yields null.
		return DIFFCOMPMODE2CODE.inverse().get(Integer.valueOf(code));
	}

	public static Integer diffcompmode2code(IDiffCompMode diffcompmode)
	{
		// A null or unmapped mode yields null.
		return DIFFCOMPMODE2CODE.get(diffcompmode);
	}
}
