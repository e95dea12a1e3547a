package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.configuration.clocktimer.IClockTimerConfigChannel;

/**
 * This interface provides access to the clock timer configuration
 *
 * @see IClockTimerConfigChannel
 */
public interface IClockTimerConfig extends IConfigurationItem
{
  /**
   * Get the number of available channels
   *
   * @return the number of available channels
   */
  public int getChannelCount();

  /**
   * Get the clock timer channel
   *
   * @param channelindex index of the channel
   *
   * @return Clock timer channel
   */
  public IClockTimerConfigChannel getChannel(int channelindex);

}
