/*
 * Builds a FixedTimeCalculator from a start and an end time in immutable steps. Each setter checks
 * the new value against the other bound, then returns a modified copy and leaves the receiver
 * untouched, and build passes both values through unchanged.
 */
package de.telranix.pasw.time.impl.base;

import de.telranix.pasw.time.core.api.IFixedTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.IllegalBuilderConfigurationException;

public class FixedTimeCalculatorBuilder implements IFixedTimeCalculatorBuilder
{
    private long m_StartTime;
    private long m_EndTime;

    @Override
    public IFixedTimeCalculatorBuilder fixedStart(long startTime) {
        // A value of 0 counts as unset, so the order check runs only once the other bound has been
        // given; for example, end 100 followed by start 150 is rejected.
        if (m_EndTime != 0 && startTime > m_EndTime)
            throw new IllegalBuilderConfigurationException("Start time must not be younger than End time.");

        FixedTimeCalculatorBuilder copy = copy();
        copy.m_StartTime = startTime;

        return copy;
    }

    @Override
    public IFixedTimeCalculatorBuilder fixedEnd(long endTime) {
        if (m_StartTime != 0 && endTime < m_StartTime)
            throw new IllegalBuilderConfigurationException("End time must not be older than Start time.");

        var copy = copy();
        copy.m_EndTime = endTime;

        return copy;
    }

    @Override
    public ITimeCalculator build() {
        return new FixedTimeCalculator(m_StartTime, m_EndTime);
    }

    private FixedTimeCalculatorBuilder copy() {
        var copy = new FixedTimeCalculatorBuilder();
        copy.m_StartTime = m_StartTime;
        copy.m_EndTime = m_EndTime;
        return copy;
    }
}
