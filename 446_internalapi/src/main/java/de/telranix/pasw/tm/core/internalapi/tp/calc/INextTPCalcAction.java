package de.telranix.pasw.tm.core.internalapi.tp.calc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;

import java.util.Optional;

/**
 * Finds the next period if the specified timestamp is not in a period, or an empty {@link Optional} if no next period is found.
 */
public interface INextTPCalcAction {

    /**
     * The result is empty when no next period exists; callers must check it.
     */
    Optional<ITimePeriod> getNextPeriod(long timestamp);
}
