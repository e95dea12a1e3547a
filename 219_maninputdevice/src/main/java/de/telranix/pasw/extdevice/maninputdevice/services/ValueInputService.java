/*
 * Stores manually entered values for the device and reports which values can be entered. Each
 * insert is first checked against the last sync time of its value type and time base. It is then
 * written by an inserter chosen from the entry's insert method, inside a storing session of
 * StorageTools, and the whole session is either flushed or reverted. The result is published as a
 * sync event to the device's responsible sync hub. The enterable entries come from parsing the
 * configuration text through IConfigParserService.
 */
package de.telranix.pasw.extdevice.maninputdevice.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.maninputdevice.InputValidationException;
import de.telranix.pasw.extdevice.maninputdevice.InputValueChecker;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigParserService;
import de.telranix.pasw.extdevice.maninputdevice.services.divideinsert.DivideInserter;
import de.telranix.pasw.extdevice.maninputdevice.services.duplicateinsert.DuplicateInserter;
import de.telranix.pasw.extdevice.maninputdevice.services.insertercommon.AbstractValueInserter;
import de.telranix.pasw.extdevice.maninputdevice.services.insertertools.StorageTools;
import de.telranix.pasw.sync.api.ESyncEvent;
import de.telranix.pasw.sync.api.IDeviceSyncHub;
import de.telranix.pasw.sync.spi.IDeviceSyncPublisher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is implementing the inputservice for ManualInputDevices.
 *
 */
@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class ValueInputService extends BaseService implements IValueInputService
{

	/**
	 * Shared by all calls on this instance. For each insert, startStoring, then flush or revert,
	 * then finishStoring bracket the writes.
	 */
	private final StorageTools m_StorageTools;

	/**
	 * Creates a new ValueInputService.
	 *
	 * <p>Important: be sure that you free the service with {@linkplain #closeService()} in a final block after usage!</p>
	 *
	 * @param device The object of the surrounding device.
	 */
	public ValueInputService(IDevice device)
	{
		super(device);
		this.m_StorageTools = new StorageTools(device);
	}

	/**
	 * Creates a new ValueInputService with the given storage dependencies.
	 *
	 * @param device
	 * @param storageValues
	 * @param valueFetcher
	 * @param descCache
	 */
	public ValueInputService(IDevice device, IStorageValues storageValues, IValueFetcher valueFetcher, IValueDescCache descCache)
	{
		super(device);
		// Builds StorageTools from the given storage objects rather than from the device.
		this.m_StorageTools = new StorageTools(storageValues, valueFetcher, descCache);
	}

	@Override
	public long getLastSync(final IValueEntry vDesc) throws StorageException
	{
		return this.m_StorageTools.getLastSync(vDesc.getValueType(), vDesc.getTimeBase());
	}

	@Override
	public float getLastValue(final IValueEntry vDesc) throws StorageException
	{
		return this.m_StorageTools.getLastValue(vDesc.getValueType(), vDesc.getTimeBase());
	}

	@Override
	public void insertValue(final IValueEntry vDesc, final long starttime, final long endtime, final float value) throws StorageException
	{
		ESyncEvent event = null;
		// Validation runs before startStoring, so a rejected value opens no session and publishes
		// no event.
		this.checkValue(vDesc, starttime, endtime, value);
		this.m_StorageTools.startStoring();
		try
		{

			final AbstractValueInserter inserter;
			switch (vDesc.getInsertMethod())
			{
				case DIVIDE:
					inserter = new DivideInserter(this.m_StorageTools);
					break;
				case DUPLICATE:
					inserter = new DuplicateInserter(this.m_StorageTools);
					break;
				// Insert methods other than DIVIDE and DUPLICATE leave the inserter null. Nothing
				// is written, yet the session is still flushed and OK is published.
				default:
					inserter = null;
			}

			if (inserter != null)
			{
				inserter.insertValue(vDesc, starttime, endtime, value);
			}
			this.m_StorageTools.flush();
			this.publishEvent(ESyncEvent.OK);
		}
		catch(StorageException strgExc)
		{
			// A StorageException from inserting or flushing discards pending writes, publishes
			// FAILED and is rethrown. Other exceptions bypass this block, but finishStoring in the
			// finally block still ends the session.
			this.m_StorageTools.revert();
			this.publishEvent(ESyncEvent.FAILED);
			throw strgExc;
		}
		finally
		{
			this.m_StorageTools.finishStoring();
		}
	}

 	@Override
	public void checkValue(final IValueEntry vDesc, final long starttime, final long endtime, final float value) throws StorageException
	{
		final long lasttime = this.getLastSync(vDesc);
		// Zero means "not set": a last sync of 0 or a start time of 0 reaches the checker as null.
		// For example, a value type that was never synced, entered with starttime 0, is checked
		// with two nulls and only the endtime.
		final Long lastSyncTime = lasttime == 0 ? null : lasttime;
		final Long starttimeInt = starttime == 0 ? null : starttime;
			try
			{
				InputValueChecker.checkInputValue(vDesc, lastSyncTime, starttimeInt, endtime);
			}
			catch (InputValidationException ex)
			{
				// The checker's exception is wrapped, keeping its localized message, so callers
				// handle only StorageException.
				throw new StorageException(ex.getLocalizedMessage(), ex);
			}
		}

	@Override
	public Collection<IValueEntry> getValueEntries()
	{
		final IConfigParserService confParsSrvc = this.getDevice().getService(IConfigParserService.class);
        final List<IValueInputService.IValueEntry> inputValues;
		try
		{
            inputValues = confParsSrvc.parseConfigText() ;
		}
		finally
		{
			confParsSrvc.closeService();
		}
		// The parser service is closed in the finally block, even when parsing throws. The entries
		// are then copied into a new list.
		return new ArrayList<>(inputValues);
	}
	
	/**
	 * Triggers the sync event at the responsible sync hub of this device.
	 * @param eSyncEvent {@linkplain ESyncEvent}
	 */
	private void publishEvent(final ESyncEvent eSyncEvent)
	{
		boolean success = false;
		final IDeviceSyncPublisher syncHelperService;
		IDeviceSyncHub responsibleHub = null;
		DeviceInformation devInfo = null;
		syncHelperService = this.getDevice().getService(IDeviceSyncPublisher.class);
		// The event is triggered only when the publisher service, its responsible hub and the
		// DeviceInformation are all present.
		if(syncHelperService != null)
		{
			responsibleHub = syncHelperService.getResponsibleHub();
			devInfo = this.getDevice().getLookup().lookup(DeviceInformation.class);
			if(responsibleHub != null && devInfo != null)
			{
				responsibleHub.trigger(devInfo, eSyncEvent);
				success = true;
			}
		}
		if(!success)
		{
			//Error - no event available
			final Object[] obj = {String.valueOf(devInfo), String.valueOf(responsibleHub),  String.valueOf(syncHelperService)};
			Logger.getLogger(ValueInputService.class.getName()).log(Level.SEVERE, "Could not publish sync event of manual device! di{0} hub{1} service {2}", obj);
		}
	}
}
