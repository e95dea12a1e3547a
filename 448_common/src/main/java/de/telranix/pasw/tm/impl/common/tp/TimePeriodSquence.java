/*
 * Walks the periods of an accessor in time order, acting as both Iterator and single-use Iterable.
 * The constructor starts at the period enclosing the start time or, if there is none, the next one
 * after it. Each next call returns the current period and asks the accessor for the period
 * following its end. Iteration stops when no period exists or a period starts at or after the end
 * time.
 */
package de.telranix.pasw.tm.impl.common.tp;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;

import java.util.Iterator;
import java.util.Optional;

/**
 * Iteriert über die aufeinanderfolgenden Zeiträume eines Accessors, die vor
 * dem Endzeitpunkt beginnen.
 */
public class TimePeriodSquence implements Iterator<ITimePeriod>, Iterable<ITimePeriod> {

    private final long m_ToInNS;
    private final ITimePeriodAccessor m_TimePeriodAccessor;

    private Optional<ITimePeriod> m_CurrentPeriod = Optional.empty();


    public TimePeriodSquence(long fromInNS, long toInNS, ITimePeriodAccessor timePeriodAccessor) {
        m_ToInNS = toInNS;
        m_TimePeriodAccessor = timePeriodAccessor;
        
        Optional<ITimePeriod> enclosingPeriod = m_TimePeriodAccessor.getEnclosingPeriod(fromInNS);
        m_CurrentPeriod = enclosingPeriod.isPresent()? enclosingPeriod:
                m_TimePeriodAccessor.getNextPeriod(fromInNS);
    }

    private void determineNextPeriod(long referenceTimeInNS) {

        m_CurrentPeriod = m_TimePeriodAccessor.getNextPeriod(referenceTimeInNS);

    }

    @Override
    public Iterator<ITimePeriod> iterator() {
        // Returns itself, so the sequence can be traversed only once.
        return this;
    }

    @Override
    public boolean hasNext() {
        return m_CurrentPeriod.isPresent() && m_CurrentPeriod.get().getStart() < m_ToInNS;
    }

    @Override
    public ITimePeriod next() {
        ITimePeriod timePeriod = m_CurrentPeriod.get();
        determineNextPeriod(timePeriod.getEnd());
        return timePeriod;
    }

}
