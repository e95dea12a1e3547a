/*
 * Tracks per-device firmware upgrade state in a static concurrent map keyed by device id.
 * initializeFirmwareUpgrade refills the map, and getFirmwareUpgradeJobs and isUpgradeRunning read
 * it. To start, it clears old backups, takes a fresh copy of the user's upgrade file, and checks
 * that the file covers every requested device. It then registers a holder for each device it finds
 * and passes them to DeviceUpgradeExecutor with a callback that deletes the copy. Progress
 * snapshots combine each holder's status and error with the device's current task.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade.DeviceInformationHolder;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade.DeviceUpgradeExecutor;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade.EDeviceUpgradeStatus;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgradeInfo.UpgradeInfo;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgradeInfo.UpgradeInfoTools;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class FirmwareUpgradeService {

    /**
     * getDeviceInformationHolders returns this map itself, so callers see and can change the live
     * state.
     */
    private static final Map<String, DeviceInformationHolder> DEVICE_INFORMATION_HOLDERS = new ConcurrentHashMap<>();
    /**
     * The backup copy used by the current or most recent upgrade. Each initialization replaces it,
     * and onFirmwareUpgradeFinished deletes the file.
     */
    private static File FIRMWARE_UPGRADE_FILE;

    public static List<IFirmwareUpgradeJob> getFirmwareUpgradeJobs() {
        if (DEVICE_INFORMATION_HOLDERS.isEmpty()) {
            return List.of();
        }

        final List<IFirmwareUpgradeJob> firmwareUpgradeJobs = new ArrayList<>();
        DEVICE_INFORMATION_HOLDERS.forEach((deviceId, deviceInformationHolder) -> {
            Task task = Task.getTaskForDevice(deviceInformationHolder.getDeviceInformation().getDevice());
            // Task counts and the action text are reported only while the device's task is an
            // unfinished firmware upgrade. For example, workload 10 with done 10 is reported as 0
            // of 0 with no status message.
            if (task == null || task.getTaskType() != ETaskType.UPGRADE_FIRMWARE || task.getWorkload() == task.getWorkDone()) {
                firmwareUpgradeJobs.add(FirmwareUpgradeJob.builder()
                        .deviceId(deviceId)
                        .taskWorkDone(0)
                        .taskWorkLoad(0)
                        .errorMessage(Optional.ofNullable(deviceInformationHolder.getUpdateErrorMsg()))
                        .deviceUpdateStatus(deviceInformationHolder.getUpdateStatus())
                        .statusMessage(Optional.empty())
                        .build()
                );
            } else {
                firmwareUpgradeJobs.add(FirmwareUpgradeJob.builder()
                        .deviceId(deviceId)
                        .taskWorkDone(task.getWorkDone())
                        .taskWorkLoad(task.getWorkload())
                        .errorMessage(Optional.ofNullable(deviceInformationHolder.getUpdateErrorMsg()))
                        .deviceUpdateStatus(deviceInformationHolder.getUpdateStatus())
                        .statusMessage(Optional.ofNullable(task.getAction()))
                        .build()
                );
            }
        });
        return firmwareUpgradeJobs;
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the running check. Every failure
     * throws UnsupportedOperationException before the holder map is cleared, so the previous job
     * states stay visible.
     */
    public static synchronized void initializeFirmwareUpgrade(
            List<String> deviceIds,
            List<EUpgradeItem> selectedUpgradeItems,
            boolean isSequential,
            String userId) {

        if (isUpgradeRunning()) {
            throw new UnsupportedOperationException("Firmware upgrade is already running");
        }

        // Cleanup runs before the copy is taken, so the new backup is not deleted along with the
        // old ones.
        FirmwareUpgradeFileService.clearBackupFilesFromCacheFolder();
        try {
            Optional<File> firmwareUpgradeFile = FirmwareUpgradeFileService.getBackupFirmwareUpgradeFile(userId);
            if (firmwareUpgradeFile.isEmpty()) {
                throw new UnsupportedOperationException("No firmware upgrade file found for user");
            }
            FIRMWARE_UPGRADE_FILE = firmwareUpgradeFile.get();
        } catch (IOException e) {
            throw new UnsupportedOperationException("Error while loading firmware upgrade file for user", e);
        }

        // Each id must appear in the upgrade info read from the file. An empty id list passes this
        // check.
        if (!areAllDevicesUpgradeable(deviceIds, FIRMWARE_UPGRADE_FILE)) {
            throw new UnsupportedOperationException("Not all devices are upgradeable by the given firmware upgrade file");
        }

        DEVICE_INFORMATION_HOLDERS.clear();
        DeviceUpgradeExecutor upgradeExecutor = new DeviceUpgradeExecutor(isSequential);

        // Ids with no device information get no holder, so they are left out of the upgrade
        // without an error.
        deviceIds.forEach(deviceId -> {
            Optional<DeviceInformation> deviceInformation = DeviceService.getById(deviceId);
            deviceInformation.map(DeviceInformationHolder::new)
                    .ifPresent(deviceInformationHolder -> DEVICE_INFORMATION_HOLDERS.put(deviceId, deviceInformationHolder));
        });

        final Map<EUpgradeItem, Boolean> upgradeItemSelectionMap = new HashMap<>();
        // The map has an entry for every EUpgradeItem, with true only for the selected ones.
        EnumSet.allOf(EUpgradeItem.class).forEach(upgradeItem -> upgradeItemSelectionMap.put(upgradeItem, selectedUpgradeItems.contains(upgradeItem)));

        upgradeExecutor.upgradeDevices(
                DEVICE_INFORMATION_HOLDERS.values().stream().toList(),
                FIRMWARE_UPGRADE_FILE,
                upgradeItemSelectionMap,
                FirmwareUpgradeService::onFirmwareUpgradeFinished
        );
    }

    /**
     * True when any holder is SCHEDULED or PROCEED. It is false when the map is empty.
     */
    public static boolean isUpgradeRunning() {
        return DEVICE_INFORMATION_HOLDERS.values().stream()
                .anyMatch(deviceInformationHolder -> EnumSet
                        .of(EDeviceUpgradeStatus.SCHEDULED, EDeviceUpgradeStatus.PROCEED)
                        .contains(deviceInformationHolder.getUpdateStatus()));
    }

    public static Map<String, DeviceInformationHolder> getDeviceInformationHolders() {
        return DEVICE_INFORMATION_HOLDERS;
    }

    private static void onFirmwareUpgradeFinished() {
        if (FIRMWARE_UPGRADE_FILE != null) {
            FIRMWARE_UPGRADE_FILE.delete();
        }
    }

    /**
     * The file is parsed again on each call. The device ids must all be present in the file, but
     * extra entries in the file are allowed.
     */
    private static boolean areAllDevicesUpgradeable(List<String> deviceIdsToUpgrade, File firmwareUpgradeFile) {
        List<UpgradeInfo> upgradeInfo = UpgradeInfoTools.createInfoList(firmwareUpgradeFile);
        return deviceIdsToUpgrade.stream()
                .allMatch(deviceId -> upgradeInfo.stream().anyMatch(info -> info.getDeviceId().equals(deviceId)));
    }
}
