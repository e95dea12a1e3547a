/*
 * Runs one device state switch on the project's executor and reports the outcome through the
 * IDeviceStateChange elements. The command is read once, when the executor is built. The
 * package-private entry point builds a result handler, creates a CompletableFuture whose
 * completion callback maps a failure to a user message or success to null, and then schedules the
 * work. On the executor thread the active flag is set to true, the device's state-change service
 * performs the switch and completes the future, and the flag is set back to false. The callback
 * marks the task's single unit done and writes an OK or ERROR TaskInfo into the progress element.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.service.api.services.IDeviceStateChangeService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.IDeviceStateChange;
import de.telranix.pasw.webconf.loading.errorhandler.ExceptionLaunderer;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains the business logic for device state change.
 */
public class DeviceStateChangeExecutor {
    /**
     * Owner of the active-flag and progress elements this executor writes to.
     */
    private final IDeviceStateChange          m_DeviceStateChange;
    /**
     * Command captured at construction, so changing the target element afterwards does not affect
     * a run already set up.
     */
    private final IDeviceStateSwitchCommand   m_Command;
    /**
     * Task created by the caller with a workload of 1, so setting its work done to 1 completes it.
     */
    private final Task                        m_Task;


    /**
     * constructor
     *
     * @param deviceStateChange
     * @param task
     */
    DeviceStateChangeExecutor(IDeviceStateChange deviceStateChange,  Task task) {
        m_DeviceStateChange = deviceStateChange;
        // Takes the command selected in the target element at this moment.
        m_Command = (IDeviceStateSwitchCommand) deviceStateChange.getCommandTargetState().getValue();
        m_Task = task;
    }

    /**
     * performs the device state change and waits for completion.
     * @param deviceInfo the device information object (dataholder for the device)
     */
    void performDeviceStateChangeAndWaitForCompletion(DeviceInformation deviceInfo) {
            // Returns as soon as the work is queued on the executor, and the result arrives later
            // through the handler. A null errMessage means success.
            performDeviceStateChangeAndWaitForCompletion(
                    deviceInfo,
                    errMessage -> {
                            // Runs before the final TaskInfo is written, so the final OK or ERROR
                            // entry is set after any progress update this triggers.
                            m_Task.setWorkDone(1);
                            TaskInfo taskInfo = buildTaskInfo(errMessage);
                            m_DeviceStateChange.getStateChangeProgress().setValue(taskInfo);
                    });
    }

    /**
     * Builds the final progress entry with workDone and workLoad both 0. Example: errMessage
     * "Timeout" and description "Stop" give the name "Timeout (Stop)" with status ERROR. A null
     * errMessage gives the success text followed by " (Stop)" with status OK.
     */
    private TaskInfo buildTaskInfo(String errMessage) {
        String description = m_Command.getDescription();
        if (errMessage != null) {
            return TaskInfo.builder()
            .workDone(0)
            .workLoad(0)
            .name(errMessage + " (" + description + ")")
            .status(ITaskInfo.Status.ERROR)
            .build();
        } else {
            return TaskInfo.builder()
                    .workDone(0)
                    .workLoad(0)
                    .name(Bundle.DeviceStateChange_Success() + " (" + description + ")")
                    .status(ITaskInfo.Status.OK)
                    .build();
        }
    }

    private void performDeviceStateChangeAndWaitForCompletion(
            DeviceInformation deviceInfo,
            Consumer<String> resultHandler) {

        // Completed only by executeDeviceStateChange: true on success, or exceptionally with the
        // thrown exception.
        CompletableFuture<Boolean> targetFuture = new CompletableFuture<>();
        // The callback is registered before the work is scheduled. It therefore runs on the thread
        // that completes the future, inside executeDeviceStateChange.
        targetFuture.whenComplete((value, thrw) -> {
                if (thrw != null) {
                    Logger.getLogger(DeviceStateChangeExecutor.class.getName()).log(
                            Level.WARNING, "performDeviceStateChangeAndWaitForCompletion failed.", thrw);
                    // ExceptionLaunderer turns the throwable into the text shown to the user.
                    resultHandler.accept(ExceptionLaunderer.getUserMessage(thrw));
                } else {
                    resultHandler.accept(null);
                }
        });

        executeDeviceStateChangeAsynch(deviceInfo, targetFuture);
    }

    private void executeDeviceStateChangeAsynch(
            DeviceInformation deviceInfo,
            CompletableFuture<Boolean> targetFuture) {

        Logger.getLogger(DeviceStateChangeExecutor.class.getName()).log(Level.INFO, "started state change");

        // The project comes from the device information's lookup, and the executor comes from that
        // project's pool with a null key.
        IProject projectRef = getProject(deviceInfo);
        IProjectExecutorService executor = getExecutorService(projectRef);

        executor.execute(
                () -> {
                    // The flag is set on the executor thread, so it is true only while the switch
                    // is actually running.
                    m_DeviceStateChange.getStateChangeActive().setValue(true);
                    try {
                        executeDeviceStateChange(deviceInfo, targetFuture);
                    } finally {
                        // The flag is reset in finally, so it returns to false even if
                        // executeDeviceStateChange throws.
                        m_DeviceStateChange.getStateChangeActive().setValue(false);
                    }
                });
    }

    /**
     * Completes the future exactly once, with true on success or exceptionally with an IOException
     * or RuntimeException. The service is closed in every case.
     */
    private void executeDeviceStateChange(DeviceInformation deviceInfo, CompletableFuture<Boolean> targetFuture) {
        final String description = m_Command.getDescription();
        final IDeviceStateChangeService service =
                deviceInfo.getDevice().getService(IDeviceStateChangeService.class);
        try {
            service.switchDeviceState(m_Command);
            // Completing here runs the whenComplete callback right away. The progress element is
            // therefore updated before the success log, before closeService and before the active
            // flag is reset.
            targetFuture.complete(true);
            Logger.getLogger(DeviceStateChangeExecutor.class.getName()).log(Level.INFO,
                    "finished state change successfully ({0})", description);
        } catch (IOException | RuntimeException exc) {
            Logger.getLogger(DeviceStateChangeExecutor.class.getName()).log(
                    Level.INFO,
                    "finished state change with failure (" + description + ")", exc);
            targetFuture.completeExceptionally(exc);
        } finally {
            // The null check keeps a missing service from throwing a second exception out of
            // finally.
            if (service != null) {
                service.closeService();
            }
        }
    }

    private IProject getProject(DeviceInformation deviceInfo) {
        return deviceInfo.getLookup().lookup(IProject.class);
    }

    private IProjectExecutorService getExecutorService(IProject projectRef) {
        IProjectExecutorPool executorPool = projectRef.getLookup().lookup(IProjectExecutorPool.class);
        return executorPool.getExecutor(null);
    }

}
