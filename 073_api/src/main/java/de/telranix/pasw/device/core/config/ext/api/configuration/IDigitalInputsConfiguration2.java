package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitalinputs2.IDigitalInputs2Channel;

/**
 * Configuration for digital inputs.
 */
public interface IDigitalInputsConfiguration2 extends IConfigurationItem {

    /**
     * Get channel count.
     *
     * @return channel count
     */
    int getChannelCount();

    /**
     * Get channel for a given index.
     *
     * @param index channel index - 1 based, to IDigitalInputsConfiguration2.getChannelCount()
     * @return digital inputs 2 channel
     */
    IDigitalInputs2Channel getInputChannel(int index);
}
