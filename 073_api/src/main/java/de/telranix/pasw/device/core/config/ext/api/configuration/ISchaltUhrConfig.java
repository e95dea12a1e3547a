package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 *
 * Configuration Interface for the configuration of several Timers on the device
 *
 */
public interface ISchaltUhrConfig extends IConfigurationItem {


    /**
     * @return list of currently configurable channels<br/>
     * if empty, then no configurable channel<br/>
     * if null, no configurable channel<br/>
     */
    public Set<Types> getChannels();

    /**
     * @param channel a channel as given by {@link #getChannels()}
     *
     * @return Method called to get an Interface which knows, what general actions it can do with its configuration
     * and what are reachable from within the configuration.<br/>
     * if null, no connectedConfig.<br/>
     */
    public ISchaltUhrConfigChannel getChannel(Types channel);
}
