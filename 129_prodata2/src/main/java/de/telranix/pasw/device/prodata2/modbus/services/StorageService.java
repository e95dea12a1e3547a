/*
 * Downloads the recordings stored on the device over Modbus into the storage given through
 * setValueStorage, which must be set first since the field starts as null. downloadStorage lets
 * only one download run at a time, then obtains a Modbus service, shows an indeterminate task and
 * hands the reading to a RecordingReader. The storage is opened with startStoring and always
 * closed with finishStoring; if nothing was read or reading fails it is reverted first. Failures
 * are logged, sent as an error message and rethrown.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.modbus.storage.RecordingReader;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StorageService extends BaseService implements IStorageService
{
	private static final Set<StorageTypes> TYPES;

	static
	{
		// Only recorded values are offered, as a read-only set.
		TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));
	}

	private final AtomicBoolean m_DownloadInProgress 	= new AtomicBoolean(false);
	private IStorageValues m_StorageValues				= null;

	public StorageService(final IDevice device)
	{
		super(device);
	}

	@Override
	public Set<StorageTypes> getSupportedStorageTypes()
	{
		return TYPES;
	}

	@Override
	public void downloadStorage(final Set<StorageTypes> types) throws IOException
	{
		// compareAndSet makes the check and the claim one atomic step, so a concurrent second
		// caller gets DownloadInProgressException instead of a parallel read.
		if (m_DownloadInProgress.compareAndSet(false, true))
		{
			try
			{
				downloadIntern(types);
			}
			finally
			{
				// Resetting in finally frees the flag even when the download throws.
				m_DownloadInProgress.compareAndSet(true, false);
			}
		}
		else
			throw new DownloadInProgressException();
	}

	private void downloadIntern(final Set<StorageTypes> types) throws IOException
	{
		final IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			readData(types, modbusService);
		}
		finally
		{
			modbusService.closeService();
		}
	}

	private void readData(final Set<StorageTypes> types, final IModbusService modbusService) throws IOException
	{
		final String tTitle = Bundle.StorageService_TaskTitle();
		final Task task = new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
		// The task has no known size; finally marks its whole workload done so it ends even on
		// error.
		task.setToIndeterminate();
		try
		{
			submitTask(task);
			readDataIntern(types, modbusService, task);
		}
		finally
		{
			task.setWorkDone(task.getWorkload());
		}
	}

	private void readDataIntern(final Set<StorageTypes> types, final IModbusService modbusService, final Task task) throws IOException
	{
		m_StorageValues.startStoring();
		try
		{
			final boolean hasValuesRead;
			// If Values is not requested nothing is read and the storage session is reverted.
			if (types.contains(StorageTypes.Values))
				hasValuesRead = readRecordings(modbusService, task);
			else
				hasValuesRead = false;

			if (!hasValuesRead)
				m_StorageValues.revert();
		}
		catch (final StorageException storExc)
		{
			handleReadOutException(storExc, "Error storing data", Bundle.StorageService_ProData2_ErrorStoringData());
			throw storExc;
		}
		catch (final IOException ioExc)
		{
			handleReadOutException(ioExc, "Error reading data", Bundle.StorageService_ProData2_ErrorReadingData());
			throw ioExc;
		}
		finally
		{
			m_StorageValues.finishStoring();
		}
	}

	/**
	 * A revert that itself fails is attached as suppressed to the original exception, so the
	 * caller still sees the first cause.
	 */
	private void handleReadOutException(final IOException newExc, final String logErrText, final String msgErrText)
	{
		try
		{
			m_StorageValues.revert();
		}
		catch (final StorageException storExc)
		{
			newExc.addSuppressed(storExc);
		}
		logErrorMessage(logErrText, newExc);
		sendMessage(new Message(MessageType.Error, msgErrText, newExc));
	}

	@Override
	public void setValueStorage(final IStorageValues storage)
	{
		m_StorageValues = storage;
	}

	@Override
	public boolean isDownloadInProgress()
	{
		return m_DownloadInProgress.get();
	}

	private boolean readRecordings(final IModbusService modbusService, final Task task) throws IOException
	{
		// The reader is closed in finally whether readValues returns or throws.
		final RecordingReader recordingReader = new RecordingReader(getDevice());
		try
		{
			recordingReader.setDeviceName(getDeviceName());
			recordingReader.setValueStorage(m_StorageValues);
			recordingReader.setParentService(this);

			return recordingReader.readValues(modbusService, task);
		}
		finally
		{
			recordingReader.close();
		}
	}

	private String getLogDeviceName()
	{
		final String devName = getDeviceName();
		final String result;
		// Example: a device named Meter1 yields the prefix "Meter1 - ", while an empty name yields
		// no prefix.
		if (!devName.isEmpty())
		{
			final StringBuilder sbuild = new StringBuilder(devName);
			sbuild.append(" - ");
			result = sbuild.toString();
		}
		else
			result = "";
		return result;
	}

	private void logErrorMessage(final String logErrMsg, final IOException ioExc)
	{
		Logger.getLogger(StorageService.class.getName())
			.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), logErrMsg), ioExc);
	}

}
