/*
 * Runs a firmware upgrade from file on the project's executor and reports the result through the
 * IFirmwareUpgrade elements. The entry point registers a completion callback on a
 * CompletableFuture and schedules the work. On the executor thread the active flag is set to true,
 * the upgrade service runs, and the future is completed with true or with the exception. After a
 * success the available-upgrade info is also refreshed. The callback sets the task's single unit
 * done and writes an OK or ERROR TaskInfo into the progress element.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeDeviceFromFileService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.IFirmwareUpgrade;
import de.telranix.pasw.webconf.loading.errorhandler.ExceptionLaunderer;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

class FirmwareUpgradeExecutor {
    /**
     * One logger is shared by all instances. The completion callback gets its own logger with the
     * same name.
     */
    private static final Logger LOGGER = Logger.getLogger(FirmwareUpgradeExecutor.class.getName());

    private final IFirmwareUpgrade    m_FirmwareUpgrade;
    private final Task                m_Task;


    FirmwareUpgradeExecutor(
            IFirmwareUpgrade fwUpgradeInfo,
            Task task) {
        m_FirmwareUpgrade = fwUpgradeInfo;
        m_Task = task;
    }

    /**
     * Returns after queuing the upgrade, and the outcome is delivered through the handler. A null
     * message means success.
     */
    void performDeviceUpgradeAndWaitForCompletion(DeviceInformation deviceInfo) {
        performFirmwareUpgradeAndWaitForCompletion(
                deviceInfo,
                errMessage -> {
                        m_Task.setWorkDone(1);
                        TaskInfo taskInfo = buildTaskInfo(errMessage);
                        m_FirmwareUpgrade.getUpgradeProgress().setValue(taskInfo);
                });
    }

    /**
     * Unlike the state-change variant, the error entry's name is only the user message, with no
     * description appended. Both counters are 0 in each final entry.
     */
    private TaskInfo buildTaskInfo(String errMessage) {
        if (errMessage != null) {
            return TaskInfo.builder()
            .workDone(0)
            .workLoad(0)
            .name(errMessage)
            .status(ITaskInfo.Status.ERROR)
            .build();
        } else {
            return TaskInfo.builder()
                .workDone(0)
                .workLoad(0)
                .name(Bundle.FirmwareUpgrade_Success())
                .status(ITaskInfo.Status.OK)
                .build();
        }
    }

    private void performFirmwareUpgradeAndWaitForCompletion(
            DeviceInformation deviceInfo,
            Consumer<String> resultHandler) {

        // Completed only by executeUpgrade.
        final CompletableFuture<Boolean> targetFuture = new CompletableFuture<>();
        // An IOException or unchecked exception from the upgrade makes thrw non-null.
        targetFuture.whenComplete((value, thrw) -> {
                if (thrw != null) {
                    Logger.getLogger(FirmwareUpgradeExecutor.class.getName()).log(
                            Level.WARNING,
                            "performFirmwareUpgradeAndWaitForCompletion failed.", thrw);
                    resultHandler.accept(ExceptionLaunderer.getUserMessage(thrw));
                } else {
                    resultHandler.accept(null);
                }
        });

        executeUpgradeAsynch(deviceInfo, targetFuture);
    }

    private void executeUpgradeAsynch(
            final DeviceInformation deviceInfo,
            final CompletableFuture<Boolean> targetFuture) {

        LOGGER.log(Level.INFO, "started firmware upgrade");

        IProject projectRef = getProject(deviceInfo);
        IProjectExecutorService executor = getExecutorService(projectRef);

        executor.execute(
                () -> {
                    // The active flag is true only while the upgrade runs on the executor thread.
                    // The finally block resets it even if executeUpgrade throws.
                    m_FirmwareUpgrade.getUpgradeActive().setValue(true);
                    try {
                        executeUpgrade(deviceInfo, targetFuture);
                    } finally {
                        m_FirmwareUpgrade.getUpgradeActive().setValue(false);
                    }
                });
    }

    private void executeUpgrade(DeviceInformation deviceInfo, CompletableFuture<Boolean> targetFuture) {
        final IUpgradeDeviceFromFileService service = deviceInfo.getDevice().getService(IUpgradeDeviceFromFileService.class);
        try {
            service.upgradeDevice();
            // Completing the future runs the callback right away, so the OK entry is written
            // before the upgrade info refresh.
            targetFuture.complete(true);
            // Runs after the future is already complete. A RuntimeException thrown here reaches
            // the catch, but completeExceptionally then leaves the true result in place, and only
            // the warning log records the exception.
            m_FirmwareUpgrade.refreshAvailUpgradeInfo();
            LOGGER.log(Level.INFO, "finished firmware upgrade successfully");
        } catch (IOException | RuntimeException exc) {
            LOGGER.log(Level.WARNING, "finished firmware upgrade with failure", exc);
            targetFuture.completeExceptionally(exc);
        } finally {
            // The service is closed whether the upgrade succeeded or failed.
            service.closeService();
        }
    }

    private IProject getProject(DeviceInformation deviceInfo) {
        return deviceInfo.getLookup().lookup(IProject.class);
    }

    private IProjectExecutorService getExecutorService(IProject projectRef) {
        // Uses the same executor lookup as for the device state change: the project's pool with a
        // null key.
        IProjectExecutorPool executorPool = projectRef.getLookup().lookup(IProjectExecutorPool.class);
        return executorPool.getExecutor(null);
    }

}
