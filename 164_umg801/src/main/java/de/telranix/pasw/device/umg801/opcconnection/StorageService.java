/*
 * Downloads recorded values from the device into the storage of its depending devices, one
 * download at a time. A download first updates the device structure and waits for it to finish. It
 * then submits a progress task, collects each depending device's storage values wrapped in
 * StorageValuesWrapper, and hands them to StorageDownLoad. An atomic flag keeps downloads from
 * overlapping and is reported through isDownloadInProgress.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.storage.api.services.IDependingDevicesStorageSupportService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.devicestructure.DeviceStructureUpdateCaller;
import de.telranix.pasw.device.umg801.storage.StorageDownLoad;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class StorageService extends BaseService implements IStorageService {

    /**
     * Only value storage is supported.
     */
    private static final Set<StorageTypes> TYPES = Collections.singleton(StorageTypes.Values);
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    public StorageService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    /**
     * Storage targets come from the depending devices during the download, so a storage passed
     * here is not kept.
     */
    @Override
    public void setValueStorage(IStorageValues storage) {
        // do not need anything
    }

    @Override
    public void downloadStorage(final Set<StorageTypes> types) throws IOException {
        // compareAndSet lets exactly one caller switch the flag from false to true. A second
        // concurrent call gets DownloadInProgressException and leaves the running download
        // untouched.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        try {
            downloadStorageIntern();
        } finally {
            // Cleared in finally so a failed download does not leave the flag set and block later
            // downloads.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    private void downloadStorageIntern() throws IOException {
        final String tTitle = Bundle.StorageService_TaskTitle();
        final Task task = new Task(tTitle, new DefaultCancelRunner());
        task.setToIndeterminate();
        try {
            // The structure update runs before the task is submitted and before depending devices
            // are gathered, so the map below is built from the updated structure.
            updateDeviceStructure();
            submitTask(task);
            final Map<IDevice, StorageValuesWrapper> storageValues =  getStorageValuesForAllSubDevices();
            // try-with-resources closes StorageDownLoad even if the download throws.
            try(StorageDownLoad storageDownLoad = new StorageDownLoad(getDevice(), storageValues, task)) {
                storageDownLoad.downLoadHistoricalData();
            }
        } finally {
            // Marks the task complete whether the steps above succeeded or threw, so its progress
            // does not stay open.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Updates the device structure and waits for completion before reading recordings.
     */
    private void updateDeviceStructure() {
        DeviceStructureUpdateCaller.performUpdateAndWaitForCompletion(DeviceEvent.WillReadRecordings(getDevice()), 
                () -> Logger.getLogger(StorageService.class.getName()));
    }

    private Map<IDevice, StorageValuesWrapper> getStorageValuesForAllSubDevices() {
        final IDependingDevicesStorageSupportService service = getDevice().getService(IDependingDevicesStorageSupportService.class);
        // The support service is closed in finally after its values are copied into wrappers, even
        // if reading them throws.
        try {
            final Map<IDevice, IStorageValues> storageValues = service.getDependingDevicesStorageValues();
            // Keys come from an existing map's entry set, so they are unique and toMap cannot meet
            // a duplicate key.
            return storageValues.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, t -> new StorageValuesWrapper(t.getValue())));
        } finally {
            service.closeService();
        }
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

}
