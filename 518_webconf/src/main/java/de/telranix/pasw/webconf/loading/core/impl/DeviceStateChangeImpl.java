/*
 * Holds the observable state for switching a device's state within a DevConfSession: the selected
 * target command, an active flag and a progress entry. changeDeviceState creates a Task whose
 * listener mirrors every task change into a PROGRESS TaskInfo. It then checks write permission and
 * hands the run to a new DeviceStateChangeExecutor, which later sets the active flag and the final
 * progress entry from the executor thread. The available commands and event recording each open a
 * device service for a single call and close it in finally.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.service.api.services.IDeviceStateChangeService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.IDeviceStateChange;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles the state change of devices.
 */
public class DeviceStateChangeImpl implements IDeviceStateChange {
    private final PropertyChangeSupport         m_PCS = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener listener) { m_PCS.addPropertyChangeListener(listener); }
    public void removePropertyChangeListener(PropertyChangeListener listener) { m_PCS.removePropertyChangeListener(listener); }

    /**
     * Key of the element that tells whether a state change is running.
     */
    private static final String                 STATE_CHANGE_IS_ACTIVE = "State_Change_Is_Active";

    private final Element<ITaskInfo>            m_StateChangeProgress;
    private final Element<Boolean>              m_StateChangeActivityState;
    private final Element<IDeviceStateSwitchCommand> m_DeviceStateTarget;
    private final DevConfSession                m_Session;

    /**
     * All three elements start empty. initializeSettings gives the active flag its first value of
     * false.
     */
    DeviceStateChangeImpl(DevConfSession session) {
        m_Session = session;

        m_StateChangeProgress       = new Element<>("PROGRESS");
        m_StateChangeActivityState  = new Element<>(STATE_CHANGE_IS_ACTIVE);
        m_DeviceStateTarget         = new Element<>("DEVICE_STATE_CHANGE_TARGETCOMMAND");
    }


    public void initializeSettings() {
        m_StateChangeActivityState.setValue(false);
    }

    @Override
    public Element<IDeviceStateSwitchCommand> getCommandTargetState() {
        return m_DeviceStateTarget;
    }

    @Override
    public Set<IDeviceStateSwitchCommand> getAvailableCommands() {
        // The command set is taken before the service is closed. The finally block closes the
        // service even when the lookup throws.
        final IDeviceStateChangeService service = m_Session.getDevice().getService(IDeviceStateChangeService.class);
        try {
            return service.getAvailableCommands();
        } finally {
            service.closeService();
        }
    }

    @Override
    public Element<Boolean> getStateChangeActive() {
        return m_StateChangeActivityState;
    }

    @Override
    public Element<ITaskInfo> getStateChangeProgress() {
        return m_StateChangeProgress;
    }

    @Override
    public void changeDeviceState() {
        // A target command must be selected first, because its description is read here without a
        // null check.
        Logger.getLogger(DeviceStateChangeImpl.class.getName()).log(
                Level.INFO,
                "start switch process {0}",
                m_DeviceStateTarget.getValue().getDescription());

        // The task name combines the progress text and the command's display string, for example
        // "<progress text> (<display>)". The executor's error and success entries use the
        // description instead.
        Task task = new Task(
                Bundle.DeviceStateChange_Progress() + " (" + m_DeviceStateTarget.getValue().getDisplayString() + ")",
                null);
        // Each task property change republishes workDone, workload and name as a PROGRESS entry in
        // the progress element.
        task.addPropertyChangeListener((PropertyChangeEvent pce) -> {

            TaskInfo build = TaskInfo.builder()
                    .workDone(task.getWorkDone())
                    .workLoad(task.getWorkload())
                    .name(task.getName())
                    .status(ITaskInfo.Status.PROGRESS)
                    .build();

            Logger.getLogger(DeviceStateChangeImpl.class.getName()).log(Level.INFO,"Setting new task{0}", m_StateChangeProgress.toString());
            m_StateChangeProgress.setValue(build);
        });
        // The workload ends at 1, which is the single unit the executor marks done when the switch
        // finishes.
        task.setWorkload(-1);
        task.setWorkload(1);

        Logger.getLogger(DeviceStateChangeImpl.class.getName()).log(Level.INFO, task.getName());

        final DeviceInformation deviceInfo = m_Session.getDeviceInformation();
        // Permission is checked before any work is scheduled on the executor.
        checkPermission(deviceInfo);
        // A new executor is created for each call and takes the command selected at this moment.
        new DeviceStateChangeExecutor(this, task).performDeviceStateChangeAndWaitForCompletion(deviceInfo);
    }

    private void checkPermission(DeviceInformation deviceInfo) {
        Security.checkDevicWritePermission(deviceInfo.getDevice());
    }

    @Override
    public String getSaveID() {
        return "Device_StateChange";
    }

    @Override
    public void startEventRecording() {
        // An IOException from starting event recording is only logged and not passed to the
        // caller. The service is always closed.
        final IDeviceStateChangeService service = m_Session.getDevice().getService(IDeviceStateChangeService.class);
        try {
            service.startEventRecording();
        } catch (IOException ioExc) {
            Logger.getLogger(DeviceStateChangeExecutor.class.getName()).log(
                    Level.INFO,
                    "finished start event recording with failure", ioExc);
        } finally {
            service.closeService();
        }
    }
}
