/*
 * Holds the process-wide, in-memory CloudBridge status: one general status record, plus one record
 * per project keyed by project UUID. Each public setter changes one part and delegates to one of
 * two private updaters. The updater merges the change into the stored immutable record and stores
 * a new one, where null arguments and the sentinels 0 and -1 mean "keep the previous value". The
 * general record is replaced atomically via AtomicReference.getAndUpdate, and each project entry
 * via ConcurrentHashMap.compute.
 */
package de.telranix.pasw.rest.cloudbridge.status;

import de.telranix.pasw.rest.cloudbridge.status.status_kinds.CloudBridgeGeneralStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.CloudBridgeProjectStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeMainStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeProjectSetupStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.ProgressItem;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.TransmissionProgress;

import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;

import lombok.NonNull;

public class CloudBridgeStatus {
    /** Id of project -> status */
    private static final ConcurrentHashMap<String, CloudBridgeProjectStatus> projectStatusMap = new ConcurrentHashMap<>();

    /** General status. Access from multiple threads */
    private static final AtomicReference<CloudBridgeGeneralStatus> generalStatus = new AtomicReference<>();

    private CloudBridgeStatus() {
    }

    /**
     * This replaces only the live transfer progress. The historical-load error flag is kept.
     */
    public static void setGetDeviceDataProgress(String projectUuid, int currentDevice,
                                                int totalDevices, int currentDay, int totalDays) {
        // Day progress goes first in TransmissionProgress and device progress second, the reverse
        // of the parameter order.
        updateCloudBridgeProjectStatus(
                projectUuid,
                null,
                new TransmissionProgress(
                        new ProgressItem(currentDay, totalDays),
                        new ProgressItem(currentDevice, totalDevices)
                ),
                null,
                false
        );
    }

    public static void setGetHistoricalDeviceDataProgress(String projectUuid, int currentDevice,
                                                          int totalDevices, int currentDay, int totalDays) {
        // Same shape as the live progress but stored in the historical slot; because this argument
        // is non-null, it clears an earlier load error flag.
        updateCloudBridgeProjectStatus(
                projectUuid,
                null,
                null,
                new TransmissionProgress(
                        new ProgressItem(currentDay, totalDays),
                        new ProgressItem(currentDevice, totalDevices)
                ),
                false
        );
    }

    /**
     * Zero (duration) and -1 (project count) mean "keep previous", so only the status changes here.
     */
    public static void setMainStatus(@NonNull CloudBridgeMainStatus status) {
        // On the very first general update this stores (status, 0, 0).
        updateCloudBridgeGeneralStatus(
                status,
                0,
                -1
        );
    }

    public static void setMainLoopTasksDuration(@NonNull Duration duration) {
        // toMillis truncates, so a duration under one millisecond becomes 0 and leaves the stored
        // duration unchanged; on a first update the status stays null.
        updateCloudBridgeGeneralStatus(
                null,
                duration.toMillis(),
                -1
        );
    }

    /**
     * Passing 0 stores a count of zero.
     */
    public static void setNumberOfProjects(int numberOfProjects) {
        // A value of -1 would be read as "keep previous" rather than stored.
        updateCloudBridgeGeneralStatus(
                null,
                0,
                numberOfProjects
        );
    }

    public static void setProjectSetupStatus(String projectUuid, @NonNull CloudBridgeProjectSetupStatus setupStatus) {
        // Only the setup status changes; both progress slots and the error flag keep their values.
        updateCloudBridgeProjectStatus(
                projectUuid,
                setupStatus,
                null,
                null,
                false
        );
    }

    public static void setHasLoadHistoricalDataError(String projectUuid) {
        // Sets the flag without touching progress; it stays set until a historical progress update
        // arrives.
        updateCloudBridgeProjectStatus(
                projectUuid,
                null,
                null,
                null,
                true
        );
    }

    // Getters

    public static ConcurrentMap<String, CloudBridgeProjectStatus> getProjectStatusMap() {
        // Returns the live shared map rather than a snapshot, so later updates show through it;
        // its values are immutable records.
        return projectStatusMap;
    }

    public static CloudBridgeGeneralStatus getGeneralStatus() {
        // Null until the first general update.
        return generalStatus.get();
    }

    // Updater methods

    private static void updateCloudBridgeGeneralStatus(
            CloudBridgeMainStatus status,
            long mainLoopTasksDurationMs,
            int numberOfProjects
    ) {
        // getAndUpdate may run the lambda more than once under contention, so it only builds a new
        // record and has no side effects.
        generalStatus.getAndUpdate((existingStatus) -> {
            if (existingStatus == null) {
                // With nothing stored, a -1 count becomes 0, and the status is null when the first
                // update is a duration or a count.
                return new CloudBridgeGeneralStatus(
                        status,
                        mainLoopTasksDurationMs,
                        numberOfProjects != -1 ? numberOfProjects : 0
                );
            }

            var previousStatus = existingStatus.status();
            var previousMainLoopTasksDurationMs = existingStatus.mainLoopTasksDurationMs();
            var previousNumberOfProjects = existingStatus.numberOfProjects();

            // Example: stored (RUNNING, 1500, 4) plus a call with (null, 2000, -1) becomes
            // (RUNNING, 2000, 4).
            var newStatus = status != null ? status : previousStatus;
            // Zero marks "unchanged" for the duration and -1 for the project count, so a real
            // duration of 0 cannot overwrite an earlier non-zero value.
            var newMainLoopTasksDurationMs = mainLoopTasksDurationMs != 0 ? mainLoopTasksDurationMs : previousMainLoopTasksDurationMs;
            var newNumberOfProjects = numberOfProjects != -1 ? numberOfProjects : previousNumberOfProjects;

            return new CloudBridgeGeneralStatus(
                    newStatus,
                    newMainLoopTasksDurationMs,
                    newNumberOfProjects
            );
        });
    }

    private static void updateCloudBridgeProjectStatus(
            String projectUuid,
            CloudBridgeProjectSetupStatus setupStatus,
            TransmissionProgress getData,
            TransmissionProgress getHistoricalData,
            boolean hasLoadHistoricalDataError
    ) {
        // compute runs atomically per key, so concurrent updates for one project are applied one
        // after another; a null projectUuid makes ConcurrentHashMap throw NullPointerException.
        projectStatusMap.compute(projectUuid, (key, existingStatus) -> {
            if (existingStatus == null) {
                // A new entry takes the arguments as given, so parts not yet reported stay null.
                return new CloudBridgeProjectStatus(
                        setupStatus,
                        getData,
                        getHistoricalData,
                        hasLoadHistoricalDataError
                );
            }

            var previousSetupStatus = existingStatus.setupStatus();
            var previousGetData = existingStatus.getData();
            var previousGetHistoricalData = existingStatus.getHistoricalData();

            // Example: stored (READY, p1, h1, true) plus a historical update h2 gives (READY, p1,
            // h2, false), while a live update p2 instead gives (READY, p2, h1, true).
            var newSetupStatus = setupStatus != null ? setupStatus : previousSetupStatus;
            var newGetData = getData != null ? getData : previousGetData;
            var newGetHistoricalData = getHistoricalData != null ? getHistoricalData : previousGetHistoricalData;
            // Only a historical progress update clears the error flag; other updates keep it.
            var newHasLoadHistoricalDataError = hasLoadHistoricalDataError
                    || getHistoricalData == null && existingStatus.hasLoadHistoricalDataError();

            return new CloudBridgeProjectStatus(
                    newSetupStatus,
                    newGetData,
                    newGetHistoricalData,
                    newHasLoadHistoricalDataError
            );
        });
    }
}
