/*
 * Comparator bound to the RME module that passes false for both boolean flags of its parent,
 * together with the given type and index.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.SubComparatorUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Types;

public class SubComparatorUMG96RME extends SubComparatorUMG96RM
{

	public SubComparatorUMG96RME(Types type, int index)
	{
		super(type, index, false, false, Modules.MODULE_RME);
	}

}
