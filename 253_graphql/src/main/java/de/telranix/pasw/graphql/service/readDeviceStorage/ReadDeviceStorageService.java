package de.telranix.pasw.graphql.service.readDeviceStorage;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;

/**
 * Service for managing read device storage jobs.
 */
public class ReadDeviceStorageService {

    private static final Logger LOGGER = Logger.getLogger(ReadDeviceStorageService.class.getName());
    /**
     * Jobs from createReadDeviceStorageJobs, keyed by device ID, stay here until their sync future
     * completes or a READ_STORAGE task for the device is seen. A concurrent map is used because
     * whenComplete callbacks may remove entries from another thread.
     */
    private static final Map<String, ReadDeviceStorageJob> READ_DEVICE_STORAGE_JOBS_IN_INITIALIZATION_MAP = new ConcurrentHashMap<>();

    /**
     * Gets all read device storage jobs.
     *
     * @return a list of optional read device storage jobs
     */
    public static List<Optional<ReadDeviceStorageJob>> getAll() {
        ArrayList<Optional<ReadDeviceStorageJob>> readDeviceStorageJobs = new ArrayList<>();
        
        // Retrieve jobs from the read storage tasks.
        Task.getTasks().forEach((device, task) -> {
            // Tasks of any other type contribute no job.
            switch (task.getTaskType()) {
                case READ_STORAGE: {
                    readDeviceStorageJobs.add(getStorageJobForDevice(device, task));
                }
                default: {
                }
            }
        });

        // Add jobs that have not yet been started to the list.
        READ_DEVICE_STORAGE_JOBS_IN_INITIALIZATION_MAP.forEach((deviceId, readDeviceStorageJob) -> {
            // ConcurrentHashMap allows removal inside its own forEach without a
            // ConcurrentModificationException.
            if (readDeviceStorageJobs.stream().noneMatch(readDeviceStorageJobOptional -> readDeviceStorageJobOptional.isPresent()
                    && readDeviceStorageJobOptional.get().deviceId.equals(deviceId))) {
                // The job is not currently in the list and needs to be added.
                readDeviceStorageJobs.add(Optional.of(readDeviceStorageJob));
            } else {
                // The job is already in the list and needs to be removed from the map.
                READ_DEVICE_STORAGE_JOBS_IN_INITIALIZATION_MAP.remove(deviceId);
            }
        });

        return readDeviceStorageJobs;
    }

    /**
     * Gets the storage job for a specific device.
     *
     * @param device the device
     * @param readTask the read task
     * @return an optional storage job for the device
     */
    public static Optional<ReadDeviceStorageJob> getStorageJobForDevice(IDevice device, Task readTask) {
        // Expects DeviceInformation and IProject in the lookups; a missing one leads to a
        // NullPointerException. The job ID combines the project name with the device's own ID. The
        // result is always present.
        DeviceInformation deviceInformation = device.getLookup().lookup(DeviceInformation.class);
        IProject iProject = deviceInformation.getLookup().lookup(IProject.class);
        ProjectInformation projectInfo = ProjectUtils.getInformation(iProject);
        String projectName = projectInfo.getName();

        return Optional.of(createReadDeviceStorageJobFromTask(readTask, DeviceService.combineDeviceId(projectName, deviceInformation.getDeviceId())));
    }

    /**
     * Gets the storage job for a specific device by its ID.
     *
     * @param deviceId the ID of the device
     * @return an optional storage job for the device
     */
    public static Optional<ReadDeviceStorageJob> getStorageJobByDeviceId(String deviceId) {

        // Empty when the device is unknown, has no task, or its task is not READ_STORAGE.
        Optional<DeviceInformation> deviceInfo = DeviceService.getById(deviceId);

        if (deviceInfo.isEmpty()) {
            return Optional.empty();
        }

        Task readTask = Task.getTaskForDevice(deviceInfo.get().getDevice());

        if (readTask != null && readTask.getTaskType() == ETaskType.READ_STORAGE) {
            // This device has a read storage task.
            return Optional.of(createReadDeviceStorageJobFromTask(readTask, deviceId));
        }

        return Optional.empty();
    }

    /**
     * Creates a read device storage job from a task and device ID.
     *
     * @param readTask the read task
     * @param deviceId the ID of the device
     * @return a new read device storage job
     */
    private static ReadDeviceStorageJob createReadDeviceStorageJobFromTask(Task readTask, String deviceId) {

        // Remove the job from the in-initialization map because a task exists for it now.
        READ_DEVICE_STORAGE_JOBS_IN_INITIALIZATION_MAP.remove(deviceId);

        // A workload of 0 or less means no progress is reported. Skipping the division keeps
        // progress at 0 instead of NaN or infinity.
        boolean isProgressSupported = (readTask.getWorkload() > 0);
        double progress = isProgressSupported ? (double) readTask.getWorkDone() / readTask.getWorkload() : 0;

        // Jobs built from a task never carry an error message.
        return new ReadDeviceStorageJob(deviceId, isProgressSupported, progress, null, readTask.isFinished());
    }

    /**
     * Creates read device storage jobs for a list of device IDs.
     *
     * @param deviceIds the list of device IDs
     * @return a list of new read device storage jobs
     */
    public static List<ReadDeviceStorageJob> createReadDeviceStorageJobs(List<String> deviceIds) {

        // One entry per input ID, in input order. An unknown device or an exception gives a
        // finished job with a message. A started sync gives an unfinished job that is also queued
        // in the map. A null future adds nothing.
        ArrayList<ReadDeviceStorageJob> readDeviceStorageJobs = new ArrayList<>();

        deviceIds.forEach(deviceId -> {
            Optional<DeviceInformation> deviceInfo = DeviceService.getById(deviceId);
            if (deviceInfo.isPresent()) {
                DeviceInformation devInfo = deviceInfo.get();
                ReadDeviceStorageJob readDeviceStorageJob = new ReadDeviceStorageJob(deviceId, false, 0.0, null, false);

                IProject iProject = devInfo.getLookup().lookup(IProject.class);
                IDeviceSyncService syncService = iProject.getLookup().lookup(IDeviceSyncService.class);

                try {
                    CompletableFuture<Boolean> deviceSyncFuture = syncService.addDevice(deviceInfo.get());
                    if (deviceSyncFuture != null) {
                        // The queued entry is dropped when syncing ends, on success and on failure
                        // alike.
                        deviceSyncFuture.whenComplete((erg, throwable) -> {
                            if (throwable != null) {
                                LOGGER.log(Level.WARNING, "Error syncing device " + deviceId, throwable);
                            }
                            READ_DEVICE_STORAGE_JOBS_IN_INITIALIZATION_MAP.remove(deviceId);
                        });
                        READ_DEVICE_STORAGE_JOBS_IN_INITIALIZATION_MAP.put(deviceId, readDeviceStorageJob);

                        readDeviceStorageJobs.add(readDeviceStorageJob);
                    } else {
                        // No job is returned for this device in this case.
                        LOGGER.log(Level.WARNING, "Error creating read device storage job for device: " + deviceId);
                    }
                } catch (Exception ex) {
                    String message = "Error creating sync job for device " + deviceId;
                    LOGGER.log(Level.WARNING, message, ex);
                    // Errors are reported as already-finished jobs carrying the message, not
                    // thrown.
                    readDeviceStorageJobs.add(new ReadDeviceStorageJob(deviceId, false, 0.0, message, true));
                }
            } else {
                String message = "Device with ID " + deviceId + " not found";
                LOGGER.log(Level.WARNING, message);
                readDeviceStorageJobs.add(new ReadDeviceStorageJob(deviceId, false, 0.0, message, true));
            }
        });

        return readDeviceStorageJobs;
    }

    /**
     * Updates the auto-sync settings for a specific device.
     *
     * @param deviceId the ID of the device
     * @param timePointId the time point ID
     * @param isValidTimePointId whether the time point ID is valid
     * @return the updated device information
     * @throws IOException if an error occurs
     */
    public static DeviceInformation updateAutoReadDeviceStorageJobs(String deviceId, String timePointId, boolean isValidTimePointId) throws IOException {
        Optional<DeviceInformation> deviceInformation = DeviceService.getById(deviceId);
        if (deviceInformation.isPresent()) {
            // An empty timePointId is accepted whatever isValidTimePointId says. A non-empty one
            // must be flagged valid. timePointId must not be null.
            if (!timePointId.isEmpty() && !isValidTimePointId) {
                throw new IllegalArgumentException("Invalid timePointId value");
            }

            deviceInformation.get().setAutoSync(timePointId);

            return deviceInformation.get();
        } else {
            // An unknown device ID fails here, not with an empty result.
            throw DeviceService.getMissingEntityException(deviceId);
        }
    }
}
