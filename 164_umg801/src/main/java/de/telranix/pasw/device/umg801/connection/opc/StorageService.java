/*
 * Downloads stored data from the device: PQDif data when that storage is active, then historical
 * recordings. The AtomicBoolean lets only one download run at a time and is what
 * isDownloadInProgress reports. A download first updates the device structure and then gathers
 * wrapped storage values for each depending device. It runs the PQDif and recording steps, each
 * under its own READ_STORAGE task. The OPC timeout is raised for the run and restored afterwards,
 * and every service fetched from the device is closed in a finally block.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.storage.api.services.IDependingDevicesStorageSupportService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.devicestructure.DeviceStructureUpdateCaller;
import de.telranix.pasw.device.umg801.storage.RecordingStorage;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.device.umg801.storage.pq.PQDifStorage;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Service for reading the stored data from an umg801.
 */
public class StorageService extends BaseService implements IStorageService {

	/**
	 * Values, Transients and Events are the storage types reported to callers.
	 */
	private static final Set<StorageTypes> SUPPORTED_STORAGE_TYPES = new HashSet<>(Arrays.asList(StorageTypes.Values, StorageTypes.Transients, StorageTypes.Events));

	private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

	public StorageService(IDevice device) {
		super(device);
	}

	@Override
	public Set<StorageTypes> getSupportedStorageTypes() {
		return SUPPORTED_STORAGE_TYPES;
	}

	@Override
	public void setValueStorage(IStorageValues storage) {
	}

	@Override
	public void downloadStorage(Set<StorageTypes> types) throws IOException {
		// A second caller fails here before it enters the try block. That keeps it from reaching
		// the finally that clears the flag the running download owns.
		if(!m_DownloadInProgress.compareAndSet(false, true)) {
			throw new DownloadInProgressException();
		}
		try {
			IOpcService opcService = getDevice().getService(IOpcService.class);
			try {
				try {
					// Sets a 60000 ms timeout owned by this instance for the whole download. The
					// inner finally restores it before the service is closed, even when the
					// download throws.
					opcService.setTimeoutWithOwner(this, 60 * 1000L); // 60 Sekunden
					downloadStorageIntern();
				} finally {
					opcService.resetTimeout(this);
				}
			} finally {
				opcService.closeService();
			}
		} finally {
			// Clears the flag after success or failure, so a failed download does not block the
			// next one.
			m_DownloadInProgress.compareAndSet(true, false);
		}
	}

	/**
	 * Protected factory, so a subclass can supply a different PQDifStorage with the same storage
	 * values and task.
	 */
	protected PQDifStorage createPQDifStorage(Map<IDevice, StorageValuesWrapper> storageValues, Task pqTask) {
		return new PQDifStorage(getDevice(), storageValues, pqTask);
	}

	private void downloadStorageIntern() throws IOException{

		Task updateDeviceStructureTask = startTask(Bundle.StorageService_UpdateDeviceStructureTaskTitle());
		updateDeviceStructure();
		updateDeviceStructureTask.finish();

		// get storage values wrapper
		Map<IDevice, StorageValuesWrapper> storageValues = getStorageValuesForAllSubDevices();

		Task pqTask = startTask(Bundle.StorageService_PqTaskTitle());
		try{
			PQDifStorage pqDifStorage = createPQDifStorage(storageValues, pqTask);
			boolean isPQdifActive = pqDifStorage.isActive();
			if(isPQdifActive){
				pqDifStorage.download();
			}
		}
		finally{
			// Fills the task to its full workload whether or not PQDif was active or threw, so the
			// indeterminate task ends as complete.
			pqTask.setWorkDone(pqTask.getWorkload());
		}

		Task recordingsTask = startTask(Bundle.StorageService_RecordingTaskTitle());
		// Try-with-resources closes the RecordingStorage after the historical download, including
		// when it throws.
		try (RecordingStorage recordingStorage = createRecordingStorage(storageValues, recordingsTask)) {
			recordingStorage.downLoadHistoricalData();
		}
		finally{
			recordingsTask.setWorkDone(recordingsTask.getWorkload());
		}
	}

	/**
	 * Protected factory for the recording step, so a subclass can override it.
	 */
	protected RecordingStorage createRecordingStorage(Map<IDevice, StorageValuesWrapper> storageValues, Task recordingsTask) {
		return new RecordingStorage(getDevice(), storageValues, recordingsTask);
	}


	/**
	 * Each task starts indeterminate and is submitted right away, so progress shows before any
	 * work is done.
	 */
	private Task startTask(String displayName) {
		Task task = new Task(displayName, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
		task.setToIndeterminate();
		submitTask(task);
		return task;
	}

	private void updateDeviceStructure() {
	// Blocks until the structure update that follows the WillReadRecordings event has completed,
	// so the recordings are read against the updated structure.
	DeviceStructureUpdateCaller.performUpdateAndWaitForCompletion(
			DeviceEvent.WillReadRecordings(getDevice()),
			() -> Logger.getLogger(StorageService.class.getName())
	);
	}

	private Map<IDevice, StorageValuesWrapper> getStorageValuesForAllSubDevices() {

		IDependingDevicesStorageSupportService service =
				getDevice().getService(IDependingDevicesStorageSupportService.class);
		try {
			Map<IDevice, IStorageValues> storageValues = service.getDependingDevicesStorageValues();
			// The keys come from a Map and so are already unique, which means toMap cannot hit a
			// duplicate key.
			return storageValues
					.entrySet()
					.stream()
					.collect(
							Collectors.toMap(
									Map.Entry::getKey,
									t -> new StorageValuesWrapper(t.getValue())
							)
					);
		}finally {
			// Closed after the map has been built, whether building it succeeded or threw.
			service.closeService();
		}
	}

	@Override
	public boolean isDownloadInProgress() {
		return m_DownloadInProgress.get();
	}
}
