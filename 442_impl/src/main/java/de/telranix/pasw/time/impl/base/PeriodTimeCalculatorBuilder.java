/*
 * Collects the settings for a PeriodTimeCalculator in immutable steps: each configuring method
 * copies the builder, changes the copy and returns it, leaving the receiver unchanged. The
 * defaults are the system zone, an absolute anchor at construction time and no month-end
 * adjustment. Shifts are checked against the base period and summed per period before build hands
 * them to the calculator.
 */
package de.telranix.pasw.time.impl.base;

import de.telranix.pasw.time.core.api.IPeriod;
import de.telranix.pasw.time.core.api.IPeriodTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.IllegalBuilderConfigurationException;
import de.telranix.pasw.time.core.api.Period;

import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class PeriodTimeCalculatorBuilder implements IPeriodTimeCalculatorBuilder
{
    private final Period m_Period;
    /**
     * Insertion order does not matter here because the calculator re-sorts the map by Period.
     */
    private final Map<Period, Integer> m_ShiftPeriods = new HashMap<>();
    private ZoneId m_zoneId;
    private long m_AnchorStartTime;
    private boolean m_IsAnchorStartTimeRelative;
    private boolean m_UseLastDay;

    public PeriodTimeCalculatorBuilder(Period period) {
        m_Period = period;
        m_zoneId = ZoneId.systemDefault();
        // Milliseconds times 1,000,000 gives epoch nanoseconds; current values of about 1.7e18
        // stay below the long limit of about 9.2e18.
        m_AnchorStartTime = System.currentTimeMillis()*1000000;
        m_IsAnchorStartTimeRelative = false;
        m_UseLastDay = false;
    }

    private PeriodTimeCalculatorBuilder copy() {
        // The constructor resets every default, including a fresh anchor time, so all fields must
        // be copied over afterwards.
        var copy = new PeriodTimeCalculatorBuilder(m_Period);
        copy.m_ShiftPeriods.putAll(m_ShiftPeriods);
        copy.m_zoneId = m_zoneId;
        copy.m_AnchorStartTime = m_AnchorStartTime;
        copy.m_IsAnchorStartTimeRelative = m_IsAnchorStartTimeRelative;
        copy.m_UseLastDay = m_UseLastDay;
        return copy;
    }

    @Override
    public IPeriodTimeCalculatorBuilder shiftBackByPeriods(final int count) {
        return shiftBackBy(count, m_Period);
    }

    @Override
    public IPeriodTimeCalculatorBuilder shiftBackBy(final int count, IPeriod period) {
        if ((period instanceof Period) == false)
            throw new IllegalBuilderConfigurationException("Period type not equal to type of builder.");

        Period concretePeriod = (Period)period;
        // A shift period with a lower order index than the base period is rejected; an equal index
        // is allowed.
        if (isPeriodInvalid(concretePeriod))
            throw new IllegalBuilderConfigurationException("Shifting period must not be smaller than base period.");

        // Zero and negative counts are rejected, so shifts from this builder always move the start
        // back in time.
        if (count < 1)
            throw new IllegalBuilderConfigurationException("The number of periods to apply must be >= 0.");

        var copy = copy();
        var periodCount = copy.m_ShiftPeriods.get(concretePeriod);
        // Repeated shifts by the same period add up: shiftBackBy(2, Month) followed by
        // shiftBackBy(3, Month) stores 5.
        if (periodCount == null) //if value does't exists, add it, else replace the value
            copy.m_ShiftPeriods.put(concretePeriod, count);
        else
            copy.m_ShiftPeriods.replace(concretePeriod, count + periodCount);

        return copy;
    }

    private boolean isPeriodInvalid(Period shiftPeriod) {
        return shiftPeriod.getOrderIndex() < m_Period.getOrderIndex();
    }

    @Override
    public IPeriodTimeCalculatorBuilder timezone(final TimeZone timezone) {
        var copy = copy();
        copy.m_zoneId = timezone.toZoneId();
        return copy;
    }

    @Override
    public IPeriodTimeCalculatorBuilder startRelativeTo(final long time) {
        var copy = copy();
        copy.m_AnchorStartTime = time;
        copy.m_IsAnchorStartTimeRelative = true;
        return copy;
    }

    @Override
    public IPeriodTimeCalculatorBuilder startAbsoluteTo(final long time) {
        var copy = copy();
        copy.m_AnchorStartTime = time;
        copy.m_IsAnchorStartTimeRelative = false;
        return copy;
    }

    @Override
    public IPeriodTimeCalculatorBuilder useLastDay(final boolean lastDay) {
        var copy = copy();
        copy.m_UseLastDay = lastDay;
        return copy;
    }

    @Override
    public ITimeCalculator build() {
        var periodTimeCalculator = new PeriodTimeCalculator(m_Period,
                                                            m_zoneId,
                                                            m_AnchorStartTime,
                                                            m_IsAnchorStartTimeRelative,
                                                            m_UseLastDay);
        // setShiftPeriods copies the map into its own sorted map, so later builder calls cannot
        // change a calculator that has already been built.
        periodTimeCalculator.setShiftPeriods(m_ShiftPeriods);
        return periodTimeCalculator;
    }
}
