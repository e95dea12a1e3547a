/*
 * Clock timer configuration for this device: the shared base class, set up with the
 * ClockTimerActionHelper singleton from this package.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import de.telranix.pasw.device.umg103plusbase.configuration.BaseClockTimerConfigUMG96PA;
import de.telranix.pasw.device.umg96pamid.configuration.clocktimer.ClockTimerActionHelper;

public class ClockTimerConfig extends BaseClockTimerConfigUMG96PA {

    public ClockTimerConfig() {
        super(ClockTimerActionHelper.getInstance());
    }
}
