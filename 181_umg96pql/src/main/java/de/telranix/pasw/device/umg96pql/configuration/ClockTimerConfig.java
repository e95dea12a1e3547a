/*
 * Clock timer configuration that keeps the inherited base behavior and supplies the shared
 * ClockTimerActionHelper from getInstance.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.umg103plusbase.configuration.BaseClockTimerConfigUMG96PA;
import de.telranix.pasw.device.umg96pql.configuration.clocktimer.ClockTimerActionHelper;

public class ClockTimerConfig extends BaseClockTimerConfigUMG96PA {

    public ClockTimerConfig() {
        super(ClockTimerActionHelper.getInstance());
    }
    
}
