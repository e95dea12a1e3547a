package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 *
 * Configuration Interface for the configuration of several Timers on the device
 *
 */
public interface ISchaltUhrConfig2 extends IConfigurationItem {


    /**
     * @return How many channels the device has
     */
    public int getChannelCount();

    /**
     * @param channel a channel as given by {@link ISchaltUhrConfig2#getChannelCount()}. It shall be in range of {@code 1 <= channel <= getChannelCount()}
     *
     * @return Method called to get an Interface which knows, what general actions it can do with its configuration
     * and what are reachable from within the configuration.<br/>
     */
    public ISchaltUhrConfig2Channel getChannel(int channel);
}
