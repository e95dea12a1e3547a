/*
 * Holds a start and an end time given at construction and returns them unchanged, so the interval
 * never depends on the current clock or a zone.
 */
package de.telranix.pasw.time.impl.base;

import de.telranix.pasw.time.core.api.ITimeCalculator;

public class FixedTimeCalculator implements ITimeCalculator
{
    private final long m_StartTime;
    private final long m_EndTime;

    public FixedTimeCalculator(long startTime, long endTime) {
        m_StartTime = startTime;
        m_EndTime = endTime;
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

}
