/*
 * Supplies the calculator that AbstractValueInserter.insertValue asks, at each interval's end
 * time, for that interval's value, ramping linearly from the last stored value read through
 * StorageTools up to the new value at endtime.
 */
package de.telranix.pasw.extdevice.maninputdevice.services.divideinsert;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator.IIntervalValueCalculator;
import de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator.InvariableCalculator;
import de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator.SlopeCalculator;
import de.telranix.pasw.extdevice.maninputdevice.services.insertercommon.AbstractValueInserter;
import de.telranix.pasw.extdevice.maninputdevice.services.insertertools.StorageTools;

//**********************************************************************************************************************
/** Inserter that spreads the value linearly from the last stored value over the intervals
 */
public class DivideInserter extends AbstractValueInserter
{
	public DivideInserter(StorageTools st){super(st);}

	@Override
	protected IIntervalValueCalculator createValueCalculator(IValueInputService.IValueEntry vDesc,
			long starttime, long endtime, float value) throws StorageException
	{
		final StorageTools STRG_TOOLS=getStorageTools();
		final long LAST_SYNC=STRG_TOOLS.getLastSync(vDesc.getValueType(),vDesc.getTimeBase());
		// A start of 0 means none was given, so the ramp begins at the last sync, and a start
		// before the last sync is moved up to it.
		long starttimeInt=starttime==0 ? LAST_SYNC : Math.max(LAST_SYNC,starttime);
		IIntervalValueCalculator valueCalc;
		
		// With no start given and nothing synced yet there is no point to ramp from, so every
		// interval gets the value.
		if (starttimeInt==0) valueCalc=new InvariableCalculator(value);
		else
		{
			float startValue;
			if (LAST_SYNC==0) startValue=0;
			else
			{
				startValue=STRG_TOOLS.getLastValue(vDesc.getValueType(),vDesc.getTimeBase());
			}
			// Example: last sync 100, endtime 300, last value 2 and new value 6 give a slope of
			// 0.02, so the interval ending at 200 gets 4.
			valueCalc=new SlopeCalculator(starttimeInt,endtime,startValue,value);
		}
		return valueCalc;
	}
}
