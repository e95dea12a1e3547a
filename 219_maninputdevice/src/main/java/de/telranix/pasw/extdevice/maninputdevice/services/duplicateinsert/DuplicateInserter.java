/*
 * Makes insertValue store the given value unchanged in every interval of the range, with no stored
 * state needed.
 */
package de.telranix.pasw.extdevice.maninputdevice.services.duplicateinsert;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator.IIntervalValueCalculator;
import de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator.InvariableCalculator;
import de.telranix.pasw.extdevice.maninputdevice.services.insertercommon.AbstractValueInserter;
import de.telranix.pasw.extdevice.maninputdevice.services.insertertools.StorageTools;

//**********************************************************************************************************************
/** Inserter that stores the same value for every interval
 */
public class DuplicateInserter extends AbstractValueInserter
{
	public DuplicateInserter(StorageTools st){super(st);}
	
	@Override
	protected IIntervalValueCalculator createValueCalculator(IValueInputService.IValueEntry vDesc,
			long starttime, long endtime, float value)
	{
		// The time arguments are ignored, and since nothing is read from storage, no
		// StorageException is declared here.
		return new InvariableCalculator(value);
	}

}
