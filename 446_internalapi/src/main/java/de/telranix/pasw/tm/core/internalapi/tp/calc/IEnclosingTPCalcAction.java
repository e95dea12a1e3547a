package de.telranix.pasw.tm.core.internalapi.tp.calc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;

import java.util.Optional;

/**
 * Finds the current period containing the specified timestamp, or an empty {@link Optional} if no such period is found.
 */
public interface IEnclosingTPCalcAction {

    /**
     * An empty result is a normal outcome, and callers must check it.
     */
    Optional<ITimePeriod> getEnclosingPeriod(long timestamp);
}
