package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.device.umg103plusbase.configuration.BaseClockTimerConfigUMG96PA;
import de.telranix.pasw.device.umg96pa.configuration.clocktimer.ClockTimerActionHelper;

/**
 * This class provides config-Settings for setting and reading the status of the clock timers
 */
public class ClockTimerConfig extends BaseClockTimerConfigUMG96PA
{

  public ClockTimerConfig()
  {
    // All clock timer actions go through the shared ClockTimerActionHelper instance.
    super(ClockTimerActionHelper.getInstance());
  }

}
