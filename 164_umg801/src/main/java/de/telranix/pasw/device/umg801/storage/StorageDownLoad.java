/*
 * Downloads recorded history from a device over OPC and writes it into per-device storages for the
 * main device and its sub-devices. downLoadHistoricalData opens the connection and starts a
 * storing session on the main device that every other storage joins. For each recording id, it
 * sizes the task workload and reads the slot in chunks from the last synced time onward. Decoded
 * values go to each device's storage and are flushed once over a day is unpersisted or the slot
 * ends. Finally each storage is flushed or reverted and its session finished. close releases the
 * OPC service.
 */
package de.telranix.pasw.device.umg801.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg801.opc.model.RecordingPoint;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.device.umg801.storage.opc.IRecordReadingResult;
import de.telranix.pasw.device.umg801.storage.opc.StorageDAO;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import de.telranix.pasw.device.umg801.storage.valuedecoder.IValueListLoader;
import de.telranix.pasw.device.umg801.storage.valuedecoder.ValueListLoaderFactory;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class StorageDownLoad implements AutoCloseable
{
	private final IDevice m_Device;
	private IOpcService m_OpcService;
	private StorageDAO m_Dao;
	/**
	 * Keyed by device; it must contain m_Device, or the download fails before any recording is
	 * read.
	 */
	private final Map<IDevice, StorageValuesWrapper> m_StorageValues;
	private final Task m_TaskBar;

	/**
	 * 86_400 seconds; hasMoreThanOneDayUnpersisted scales it to nanoseconds as a long.
	 */
	private static final int DAY_IN_SECONDS = 24 * 60 * 60;


	public StorageDownLoad(IDevice device, Map<IDevice, StorageValuesWrapper> storageValues, Task taskBar)
	{
		m_Device = device;
		m_StorageValues = storageValues;
		m_TaskBar = taskBar;
	}


	private void initDeviceConnection() throws IOException
	{
		m_OpcService = m_Device.getService(IOpcService.class);
		m_Dao = StorageDAO.createInstance(m_Device, m_OpcService);
	}


	public void downLoadHistoricalData() throws IOException
	{
		// Must precede every DAO call, since m_Dao is only set here.
		initDeviceConnection();

		StorageValuesWrapper mainDeviceStorageValues = findMainDeviceStorageValues();

		startStoring(mainDeviceStorageValues);
		final Set<Integer> recordingIds = m_Dao.getRecordingIds();
		try
		{
			downloadInternal(recordingIds);
		}
		finally
		{
			// The nested finally runs finishStoring even if flushOrRevert throws, and both run
			// even when the download itself fails.
			try
			{
				flushOrRevert();
			}
			finally
			{
				finishStoring(mainDeviceStorageValues);
			}
		}
	}


	private StorageValuesWrapper findMainDeviceStorageValues() throws StorageException
	{
		// Throws StorageException when the map has no entry for m_Device.
		return Optional.ofNullable(m_StorageValues.get(m_Device)).orElseThrow(() -> new StorageException("Could not find basic device."));
	}


	private void flushOrRevert() throws StorageException
	{
		// Newest stored time across all storages, in nanoseconds; zero means no storage stored
		// anything.
		long lastStoredTime = 0;
		for (Map.Entry<IDevice, StorageValuesWrapper> entry : m_StorageValues.entrySet())
		{
			final StorageValuesWrapper storageValues = entry.getValue();
			// Storages that stored data are flushed with their own latest time as sync mark; those
			// that stored nothing are reverted.
			if (storageValues.hasStoredValues())
			{
				storageValues.getStorageValues().setLastSync(storageValues.getLastStoredTimeInNanosec());
				storageValues.getStorageValues().flush();
				lastStoredTime = Math.max(lastStoredTime, storageValues.getLastStoredTimeInNanosec());
			}
			else
			{
				storageValues.getStorageValues().revert();
			}
		}
		// The main device is then flushed again with the newest time of any storage. For example,
		// main at 1000 ns and a sub-device at 2000 ns give the main device a last sync of 2000 ns.
		if (lastStoredTime > 0)
		{
			for (Map.Entry<IDevice, StorageValuesWrapper> entry : m_StorageValues.entrySet())
			{
				IDevice device = entry.getKey();
				StorageValuesWrapper storageValues = entry.getValue();
				if (m_Device == device)
				{
					storageValues.getStorageValues().setLastSync(lastStoredTime);
					storageValues.getStorageValues().flush();
				}
			}
		}
	}


	private void startStoring(StorageValuesWrapper mainDeviceStorageValues) throws StorageException
	{
		// The session opened on the main device is handed to every other storage, so all of them
		// share it.
		IStorageValues.IStoringSession reusableSession = mainDeviceStorageValues.getStorageValues().startStoringWithSession();

		for (Map.Entry<IDevice, StorageValuesWrapper> entry : m_StorageValues.entrySet())
		{
			if (m_Device != entry.getKey())
			{
				entry.getValue().getStorageValues().startStoringWithSession(reusableSession);
			}
		}
	}


	private void finishStoring(StorageValuesWrapper mainDeviceStorageValues) throws StorageException
	{
		// Sub-device storages are finished first, and the main device, which opened the session,
		// last.
		for (Map.Entry<IDevice, StorageValuesWrapper> entry : m_StorageValues.entrySet())
		{
			if (m_Device != entry.getKey())
			{
				entry.getValue().getStorageValues().finishStoring();
			}
		}
		mainDeviceStorageValues.getStorageValues().finishStoring();
	}


	private void downloadInternal(Set<Integer> recordingIds) throws IOException
	{
		int countNewValues = retrieveApproximatelyWorkload(recordingIds);
		
		// Workload is set only when there is something to read, padded by ten percent: 200 new
		// values give 220.
		if (countNewValues > 0)
		{
			m_TaskBar.setWorkload((int) Math.round(countNewValues * 1.1));
		}
		for (Integer recordingId : recordingIds)
		{
			readRecordingSlot(recordingId);
		}
	}


	private int retrieveApproximatelyWorkload(Set<Integer> recordingIds) throws IOException
	{
		int countNewValues = 0;
		for (Integer recordingId : recordingIds)
		{
			long lastSyncedTimeForSlot = retrieveLastSyncedTimeForSlot(recordingId);
			int countNewValuesForSlot = m_Dao.retrieveCountOfValuesSinceLastSync(recordingId, lastSyncedTimeForSlot);
			countNewValues += countNewValuesForSlot;
		}
		return countNewValues;
	}


	/**
	 * Takes the newest sync time of this recording across all storages, so a slot resumes after
	 * whichever device got furthest. It is stored in nanoseconds and returned in milliseconds, so
	 * 5_000_000_000 ns becomes 5000 ms. Because the maximum starts at zero, the result is never
	 * negative.
	 */
	private long retrieveLastSyncedTimeForSlot(int recordingId) throws StorageException
	{
		String lastSyncKey = getLastSyncKeyForRecording(recordingId);
		long lastSyncedTime = 0;
		for (StorageValuesWrapper storageValues : m_StorageValues.values())
		{
			lastSyncedTime = Math.max(lastSyncedTime, storageValues.getStorageValues().getLastSync(lastSyncKey));
		}
		// nanoseconds to milliseconds
		return lastSyncedTime / 1_000_000;
	}

	
	private void readRecordingSlot(int recordingId) throws IOException
	{
		String lastSyncKey = getLastSyncKeyForRecording(recordingId);
		final long lastSyncedTime = retrieveLastSyncedTimeForSlot(recordingId);

		// The first chunk starts at the last synced time, already in milliseconds as Date expects.
		IStoredValuesInformationSingleSlot storedValuesInfoForSlot = StoredValuesInformationSingleSlot.builder()
				.hasStoredValues(false)
				.isReadingDone(false)
				.lastStoredTime(lastSyncedTime)
				.startTimeNextRecord(new Date(lastSyncedTime))
				.build();

		// Each pass reads one chunk; the loop ends when the DAO reports done or a recording point
		// without data is met.
		while (!storedValuesInfoForSlot.isReadingDone())
		{
			storedValuesInfoForSlot = readSingleSlotPartially(recordingId, storedValuesInfoForSlot);
			for (StorageValuesWrapper storageValues : m_StorageValues.values())
			{
				// A storage is flushed mid-slot only when it holds new values and either lies more
				// than a day beyond its persisted time or the slot is finished.
				if (storageValues.hasStoredValues()
						&& (hasMoreThanOneDayUnpersisted(storageValues, lastSyncKey) 
								|| storedValuesInfoForSlot.isReadingDone()))
				{
					storageValues.persistLastStoreTime(lastSyncKey);
					storageValues.getStorageValues().flush();
				}
			}
		}
	}

	private static boolean hasMoreThanOneDayUnpersisted(StorageValuesWrapper storageValues, String lastSyncKey) throws StorageException
	{
		// Compares nanoseconds: a storage persisted at 0 ns is due once its last stored time
		// passes 86_400_000_000_000 ns.
		return storageValues.getLastStoredTimeInNanosec() > (storageValues.getPersistedLastStoreTimeInNanosec(lastSyncKey) + (DAY_IN_SECONDS * 1_000_000_000l));
	}


	private IStoredValuesInformationSingleSlot readSingleSlotPartially(int recordingId, IStoredValuesInformationSingleSlot storedValuesInfoInitial) throws StorageException, IOException
	{
		IRecordReadingResult recordReadResult = m_Dao.loadRecordingPoints(recordingId, storedValuesInfoInitial.getStartTimeNextRecord());

		RecordingPoint[] recordingPoints = recordReadResult.getData();
		// The next start is reset to Date(0) and advanced only by points that carry data.
		StoredValuesInformationSingleSlot storedValuesInfo = StoredValuesInformationSingleSlot.copyOf(storedValuesInfoInitial)
				.withIsReadingDone(recordReadResult.isReadingDone())
				.withStartTimeNextRecord(new Date(0l));

		int recordingPointsCount = 0;
		for (RecordingPoint recordingPoint : recordingPoints)
		{
			final int recordConfigID = recordingPoint.getConfigId().intValue();
			final IRecordingStorageDescription recordingDescription = recordReadResult.getConfig(recordConfigID);

			// Non-short-circuit OR: once set, done stays true, and a point without data also marks
			// the slot as done.
			final boolean isReadingDone = storedValuesInfo.isReadingDone() | recordingPoint.getData() == null;
			storedValuesInfo = storedValuesInfo.withIsReadingDone(isReadingDone);

			if (recordingPoint.getData() != null)
			{
				Records.RecordedData recordedData = Records.RecordedData.parseFrom(recordingPoint.getData().getValue());
				// Interval times are in seconds. They are scaled to nanoseconds for storage and to
				// milliseconds for the next start, so an end of 3_600 s gives Date(3_600_000).
				final long startTimeInterval = recordedData.getStartTimeUtc();
				final int timebase = recordingDescription.timebaseInSeconds();
				final long endTimeInterval = IntervalEndCalculator.calcIntervalEnd(startTimeInterval, recordingDescription.timebaseInSeconds(),
						recordingDescription.alignmentUTCInMilliSeconds());
				Map<IDevice, List<ValueDouble>>  valueList = decodeValues(recordedData, recordingDescription);
				boolean slotHasStoredValues = storeValuesAndSetLastStoredTime(valueList, startTimeInterval, endTimeInterval, timebase);
				storedValuesInfo = StoredValuesInformationSingleSlot.copyOf(storedValuesInfo)
						.withHasStoredValues(slotHasStoredValues)
						.withLastStoredTime(endTimeInterval)
						.withStartTimeNextRecord(new Date(endTimeInterval * 1000l));
				recordingPointsCount++;
			}
		}
		// Progress counts only the points that carried data.
		m_TaskBar.progress(recordingPointsCount);
		return storedValuesInfo;
	}


	private boolean storeValuesAndSetLastStoredTime(final Map<IDevice, List<ValueDouble>> valueList, final long startTimeIntervalInSec,
			final long endTimeIntervalInSec, final int timebaseInSec)
			throws StorageException
	{
		boolean slotHasStoredValues = false;
		for (Map.Entry<IDevice, List<ValueDouble>> entry : valueList.entrySet())
		{
			// Every decoded sub-device with values needs an entry here, since the lookup result is
			// used without a null check.
			StorageValuesWrapper storageValues = m_StorageValues.get(entry.getKey());
			if (!entry.getValue().isEmpty())
			{
				storageValues.getStorageValues().storeValues(startTimeIntervalInSec * 1_000_000_000l, endTimeIntervalInSec * 1_000_000_000l,
							timebaseInSec, entry.getValue());

				// Seconds become nanoseconds: 3_600 s is kept as 3_600_000_000_000 ns.
				storageValues.setLastStoredTimeInNanosec(endTimeIntervalInSec * 1_000_000_000l);
				storageValues.setHasStoredValues(true);
				slotHasStoredValues = true;
			}
		}
		return slotHasStoredValues;
	}


	private Map<IDevice, List<ValueDouble>> decodeValues(Records.RecordedData recordedData, final IRecordingStorageDescription recordingDescription)
	{
		// Values from several loaders for the same sub-device are appended to a single list.
		Map<IDevice, List<ValueDouble>> subDeviceToValueListMap =  new HashMap<>();
		Set<IValueListLoader> loaders = ValueListLoaderFactory.createLoaders(recordedData);
		
		loaders.stream()
			.map(loader -> loader.loadValues(recordingDescription))
			.forEachOrdered(loadedValuesMap -> 
				loadedValuesMap.forEach((subDevice, loadedValuesList) -> 
					insertLoadedValues(subDeviceToValueListMap, subDevice, loadedValuesList))
				);

		return subDeviceToValueListMap;
	}


	private static boolean insertLoadedValues(Map<IDevice, List<ValueDouble>> targetMap, IDevice subDevice, List<ValueDouble> loadedValuesList)
	{
		// Creates the list the first time a sub-device appears, then appends to it.
		return targetMap.computeIfAbsent(subDevice, dev -> new ArrayList<>()).addAll(loadedValuesList);
	}


	@Override
	public void close()
	{
		// Null when initDeviceConnection never ran, so close does nothing in that case.
		if (m_OpcService != null)
		{
			m_OpcService.closeService();
		}
	}


	private static String getLastSyncKeyForRecording(int recordingId)
	{
		// Key under which sync and persisted times of one recording are kept, for example
		// LastSync_Recording3 for recording 3.
		return String.format("LastSync_Recording%d", recordingId);
	}


}
