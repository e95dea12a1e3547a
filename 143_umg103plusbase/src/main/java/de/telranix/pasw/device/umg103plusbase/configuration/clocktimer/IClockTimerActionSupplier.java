/*
 * Supplies a channel's selectable actions and the two groups from which ClockTimerChannel allows
 * at most one selected action each.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.clocktimer;

import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;

import java.util.Set;

public interface IClockTimerActionSupplier {

    Set<IClockTimerAction> getTimerActions();

    Set<IClockTimerAction> getActionsTariffSelect();

    Set<IClockTimerAction> getActionsOutputActivate();
}
