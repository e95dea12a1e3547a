package de.telranix.pasw.extdevice.maninputdevice.services.insertercommon;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator.IIntervalValueCalculator;
import de.telranix.pasw.extdevice.maninputdevice.services.insertertools.StorageTools;
import de.telranix.pasw.extdevice.maninputdevice.services.insertertools.TimeRangeTools;

import java.util.List;

public abstract class AbstractValueInserter
{
	/**
	 * Every read and write goes through this object. The subclasses reach it only through
	 * getStorageTools().
	 */
	private final StorageTools m_StorageTools;
	
	public AbstractValueInserter(StorageTools storageTools)
	{
		m_StorageTools=storageTools;
	}
	
	//******************************************************************************************************************
	/** Getter for the StorageTools. See JavaDoc there for details
	 * @return the StorageTools
	 */
	protected StorageTools getStorageTools(){return m_StorageTools;}

//**********************************************************************************************************************
	/** Funktion für das Speichern der Werte. Auch für andere mögliche Strategien zu Hooks verwendbar.
	 * @throws StorageException
	 */
	protected void storeValue(IValueInputService.IValueEntry vDesc,long starttimeIntvl,long endtimeIntvl,float value)
			throws StorageException
	{
		getStorageTools().storeValues(starttimeIntvl,endtimeIntvl,vDesc.getTimeBase(),vDesc.getValueType(),value);
	}

	//******************************************************************************************************************
	/** Splits the given range into intervals, stores a calculated value for each of them and updates the global
	 * last sync time.
	 * @param vDesc the value entry to insert for
	 * @param starttime start of the range
	 * @param endtime end of the range
	 * @param value the value to insert
	 * @throws StorageException if storing fails
	 */
	public void insertValue(IValueInputService.IValueEntry vDesc,long starttime,long endtime,float value)
			throws StorageException
	{
		// The calculator is created before anything is stored, so any stored state it reads is the
		// state before this insert.
		IIntervalValueCalculator valueCalc=createValueCalculator(vDesc,starttime,endtime,value);
		// The range is split using the starttime as passed in. An empty list (both times 0, or
		// start after end) means nothing is stored.
		List<TimeRange> timeRanges=TimeRangeTools.generateTimeRanges(starttime,endtime,vDesc.getTimeBase());
		// MIN_VALUE marks that no interval was stored, so the global last sync is not touched for
		// an empty range.
		long lastSync=Long.MIN_VALUE;
		for (TimeRange range:timeRanges)
		{
			// Each interval is valued at its end time. For a slope, the last interval therefore
			// gets the full input value.
			float intvlValue=valueCalc.calcIntervalValue(range.getEndTime());
			storeValue(vDesc,range.getStartTime(),range.getEndTime(),intvlValue);
			// The ranges come out in ascending order, but the maximum is kept so the result does
			// not depend on that order.
			lastSync=Math.max(lastSync,range.getEndTime());
		}
		//Only update the last sync if at least one interval was stored
		if (lastSync>Long.MIN_VALUE) getStorageTools().setLastSyncGlobal(lastSync);
	}

	//******************************************************************************************************************
	/** Creates the calculator that provides the value for each interval
	 * @param vDesc the value entry to insert for
	 * @param starttime start of the range
	 * @param endtime end of the range
	 * @param value the value to insert
	 * @return the calculator
	 * @throws StorageException if reading the stored state fails
	 */
	protected abstract IIntervalValueCalculator createValueCalculator(
			IValueInputService.IValueEntry vDesc,long starttime,long endtime,float value)
					throws StorageException;
}
