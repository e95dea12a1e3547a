package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;

/**
 * Configuration of all clock timers.
 */
public interface IClockTimerConfig extends IConfigurationItem {

    /**
     * Get the full number of configurable clock timers.
     *
     * @return clock timer count
     */
    @IgnoreForElementExtractor
    int getChannelCount();

    /**
     * Get the configuration of the given clock timer channel.
     *
     * @param channel channel - 1 based, 1 to IClockTimerConfig.getChannelCount()
     * @return channel
     */
    @IgnoreForElementExtractor
    IClockTimerConfigChannel getChannel(int channel);

}
