package de.telranix.pasw.device.core.api.stateswitching;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Command that is sent to a device to switch its state.
 */
public interface IDeviceStateSwitchCommand extends IElementContentDisplayer {

    /**
     * String to send to the device on state changing.
     *
     * @return the command string
     */
    String getSwitchCommand();

    /**
     * description of command shown to the user
     *
     * @return the description
     */
    String getDescription();

}
