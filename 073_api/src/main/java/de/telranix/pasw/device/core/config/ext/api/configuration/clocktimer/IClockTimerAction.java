/*
 * Clock timer action exposing an identifier and a display string.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer;

public interface IClockTimerAction {
    public String getIDString();
    public String getDisplayString();
}
