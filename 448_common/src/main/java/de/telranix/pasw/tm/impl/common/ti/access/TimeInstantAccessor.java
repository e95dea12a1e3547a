/*
 * Computes the next trigger time from a list of time instant calculators and hides them behind the
 * public accessor interface.
 */
package de.telranix.pasw.tm.impl.common.ti.access;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.impl.base.ti.TimeInstant;

import java.util.List;
import java.util.Optional;
import java.util.OptionalLong;

/***
 * Implementation of the ITimeInstantAccessor
 * Hide all implementations and internal code. Especially calculators
 * from de external users.
 */
public class TimeInstantAccessor implements ITimeInstantAccessor
{
    private final List<ITICalc> m_ItiCalcs;
    
    TimeInstantAccessor(List<ITICalc> itiCalcs)
    {
        m_ItiCalcs=itiCalcs;
    }
    
    @Override
    public Optional<ITimeInstant> getNextTriggerTime(long start)
    {
        // Each calculator is asked for its next trigger after start; empty answers are dropped and
        // the earliest time wins. For answers 500, empty and 300 the result is 300. With no
        // calculators, or no answers, the result is empty.
        OptionalLong minimum=m_ItiCalcs.stream()
                .map(itiCalc->itiCalc.getNextTriggerTime(start))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .mapToLong(ITimeInstant::getTime)
                .min();
        return minimum.isPresent()?Optional.of(TimeInstant.create(minimum.getAsLong())):Optional.empty();
    }
}
