package de.telranix.pasw.webconf.loading.core;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.webconf.task.ITaskInfo;

import java.util.Set;

/**
 * Switches the device into another state (e.g. stops or starts measuring) and starts the event
 * recording.
 */
public interface IDeviceStateChange extends ICore {

    /**
     * @return the command the user selected from {@link #getAvailableCommands()}
     */
    @ElementSelectionSource(method = "getAvailableCommands")
    Element<IDeviceStateSwitchCommand> getCommandTargetState();

    Set<IDeviceStateSwitchCommand> getAvailableCommands();

    /**
     * @return true while a state change runs
     */
    Element<Boolean> getStateChangeActive();

    Element<ITaskInfo> getStateChangeProgress();

    /**
     * Sends the selected command to the device and waits for its end.
     */
    void changeDeviceState();

    void startEventRecording();
}
