/*
 * Declares a calculator that gives the next trigger time from a start timestamp, and its trigger;
 * either result may be empty.
 */
package de.telranix.pasw.tm.core.internalapi.ti.calc;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITrigger;

import java.util.Optional;

/**
 * TICalc interface
 */
public interface ITICalc {
    Optional<ITimeInstant> getNextTriggerTime(long startFrom);
    Optional<ITrigger> getTrigger();
}
