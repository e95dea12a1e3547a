/*
 * Base for storage services that gives subclasses a guarded download entry point and helpers for
 * last-sync timestamps. downloadStorage claims an atomic flag, wraps the subclass's downloadIntern
 * in a progress Task, and clears the flag afterwards. The sync helpers read and advance named
 * timestamps and a global one in an IStorageValues, which must be supplied through setValueStorage
 * before any helper runs. Messages received as a listener are forwarded through sendMessage, and
 * the log helpers prefix entries with the device name.
 */
package de.telranix.pasw.device.umg507.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseStorageService extends BaseService implements IStorageService, MessageListener
{
	private static final String RECORDING_LAST_SYNC_NAME = "recordings";
	private static final String HWW_LAST_SYNC_NAME = "hwws";
	private static final String EVENT_LAST_SYNC_NAME = "events";
	
	/**
	 * Shared by every instance and unmodifiable, so callers of getSupportedStorageTypes cannot
	 * change it.
	 */
	private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values,StorageTypes.Events));
	
	private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);
	/**
	 * Null until setValueStorage is called; the sync helpers dereference it without a check.
	 */
	private IStorageValues m_StorageValues = null;
	
		public BaseStorageService(IDevice device)
		{
			super(device);
		}
    
    @Override
    public Set<StorageTypes> getSupportedStorageTypes()
    {
        return TYPES;
    }
	
    @Override
	public boolean isDownloadInProgress()
	{
		return m_DownloadInProgress.get();
	}
	
	public void setValueStorage(IStorageValues storage)
	{
		m_StorageValues = storage;
	}
	
	protected IStorageValues getValueStorage()
	{
		return m_StorageValues;
	}
	
	@Override
	public void messageReceived(Message message)
	{
		sendMessage(message);
	}

	@Override
	public void downloadStorage(Set<StorageTypes> types) throws IOException, DownloadInProgressException
	{
		// The throw sits outside the try blocks, so a rejected caller never clears a flag that
		// another caller still holds.
		if (!m_DownloadInProgress.compareAndSet(false, true))
		{
			throw new DownloadInProgressException();
		}
		
		try
		{
			String tTitle = Bundle.StorageService_TaskTitle();
			Task mainTask = new Task(tTitle, new DefaultCancelRunner());
			mainTask.setToIndeterminate();

			try
			{
				submitTask(mainTask);
				downloadIntern(types, mainTask);
			}
			finally
			{
				// Runs even when downloadIntern throws, so the progress task always ends marked
				// complete (work done equals workload 1).
				mainTask.setWorkload(1);
				mainTask.setWorkDone(mainTask.getWorkload());
			}
		}
		finally
		{
			// Clears the flag after success or failure, so a later download can start.
			m_DownloadInProgress.compareAndSet(true, false);
		}
	}
	
	protected abstract void downloadIntern(Set<StorageTypes> types,Task task) throws IOException, DownloadInProgressException;
	
	protected String getLastSyncedNameRecordings()
	{
		return RECORDING_LAST_SYNC_NAME;
	}
	
	protected String getLastSyncedNameHWW()
	{
		return HWW_LAST_SYNC_NAME;
	}
	
	protected String getLastSyncedNameEvents()
	{
		return EVENT_LAST_SYNC_NAME;
	}
	
	protected long getLastSyncRecordings() throws StorageException
	{
		String lastsynckey = getLastSyncedNameRecordings();
		long resultTemp = m_StorageValues.getLastSync(lastsynckey);
		// A named value of 0 falls back to the global last sync. For example, recordings 0 and
		// global 5000 give 5000.
		return resultTemp == 0 ? m_StorageValues.getLastSync() : resultTemp;
	}
	
	protected long getLastSyncNamed(String lastSyncName) throws StorageException
	{
		return m_StorageValues.getLastSync(lastSyncName);
	}
	
	protected long saveLastSyncTime(String syncTimeKey,long oldLastSyncedTime,long newLastSyncedTime) throws StorageException
	{
		// The timestamp never moves backwards. For example, old 200 and new 150 save 200. The
		// global value is raised only when it is lower than the result.
		long result = Math.max(oldLastSyncedTime, newLastSyncedTime);
		saveLastSyncNamed(syncTimeKey,result);
			if(m_StorageValues.getLastSync() < result)
			{
				m_StorageValues.setLastSync(result);
			}		
		return result;
	}
	
	protected void saveLastSyncNamed(String lastSyncName,long newLastSync) throws StorageException
	{
		// Writes only when the new value is later than the stored one, so an older time cannot
		// overwrite a newer one.
		if (getLastSyncNamed(lastSyncName) < newLastSync) 
		{
			m_StorageValues.setLastSync(lastSyncName, newLastSync);
		}
	}
	
	private String getLogDeviceName()
	{
		String devName = getDeviceName();
		final String result;
		// A name "A" gives the prefix "A - "; an empty name gives no prefix.
		if (!devName.isEmpty())
		{
			StringBuilder sbuild = new StringBuilder(devName);
			sbuild.append(" - ");
			result = sbuild.toString();
		}
		else
		{
			result = "";
		}
		return result;
	}
	
	protected void logErrorMessage(final Logger logger,String logErrMsg,IOException ioexc)
	{
		logger.log(Level.SEVERE, String.format("%s%s",getLogDeviceName(),logErrMsg), ioexc);
	}
	
	protected void logInfoMessage(final Logger logger,String logInfoMsg)
	{
		logger.log(Level.INFO, String.format("%s%s",getLogDeviceName(),logInfoMsg));
	}
	
	
}
