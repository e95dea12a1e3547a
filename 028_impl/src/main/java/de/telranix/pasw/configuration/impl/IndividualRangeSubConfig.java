/*
 * Holds an explicit start and end date-time, both cut to whole minutes, and turns them into a
 * fixed time calculator. Both values are saved as ZonedDateTime text and parsed back on load. On
 * load they pass through the same truncating setters.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.StartTimeConfigurationMode;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory;
import de.telranix.pasw.time.impl.util.TimeUtils;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import org.openide.util.Lookup;

/**
 * Config for individual time range configuration: Start date and end date are
 * explicitly stated.
 */
public class IndividualRangeSubConfig implements ITimePeriodSubConfig {

    private static final ITimeCalculatorBuilderFactory TIME_CALCULATOR_BUILDER_FACTORY = Lookup.getDefault().lookup(ITimeCalculatorBuilderFactory.class);
    private static final String START_DATE_TIME = "startDateTime";
    private static final String END_DATE_TIME = "endDateTime";
    private ZonedDateTime m_StartDateTime;
    private ZonedDateTime m_EndDateTime;

    /**
     * Goes through the setters, so constructor values are cut to minutes as well. A null argument
     * throws NullPointerException there.
     */
    IndividualRangeSubConfig(ZonedDateTime startDateTime, ZonedDateTime endDateTime) {
        setStartDateTime(startDateTime);
        setEndDateTime(endDateTime);
    }

    @Override
    public ITimeCalculator timeCalculator(ZonedDateTime anchorDate) {
        ZonedDateTime startDate = getStartDateTime();
        ZonedDateTime endDate = getEndDateTime();
        // a start after the end is moved back by up to two years
        if (startDate.isAfter(endDate)) {
            startDate = startDate.minusYears(1);
        }
        // The second check handles a start more than one year after the end. For example, a start
        // 18 months after the end becomes 6 months after, then 6 months before. A start still
        // after the end once two years are taken off is used as it stands.
        if (startDate.isAfter(endDate)) {
            startDate = startDate.minusYears(1);
        }
        return TIME_CALCULATOR_BUILDER_FACTORY.createFixedBuilder().fixedStart(TimeUtils.toEpochNanoseconds(startDate)).fixedEnd(TimeUtils.toEpochNanoseconds(endDate)).build();
    }

    @Override
    public void save(IConfigSaver ics) {
        // String.valueOf gives ZonedDateTime.toString, a form that ZonedDateTime.parse reads back
        // in load, so a round trip restores the offset, zone and minute.
        ics.putValue(START_DATE_TIME, String.valueOf(getStartDateTime()));
        ics.putValue(END_DATE_TIME, String.valueOf(getEndDateTime()));
    }

    @Override
    public void load(IConfigLoader icl) {
        setStartDateTime(ZonedDateTime.parse(icl.getValue(START_DATE_TIME)));
        setEndDateTime(ZonedDateTime.parse(icl.getValue(END_DATE_TIME)));
    }

    public ZonedDateTime getStartDateTime() {
        return m_StartDateTime;
    }

    public ZonedDateTime getEndDateTime() {
        return m_EndDateTime;
    }

    public final void setStartDateTime(ZonedDateTime startDateTime) {
        m_StartDateTime = startDateTime.truncatedTo(ChronoUnit.MINUTES);
    }

    public final void setEndDateTime(ZonedDateTime endDateTime) {
        m_EndDateTime = endDateTime.truncatedTo(ChronoUnit.MINUTES);
    }

    /**
     * Always Enabled, whatever mode ConfigCreator received.
     */
    public StartTimeConfigurationMode getStartTimeConfigurationMode() {
        return StartTimeConfigurationMode.Enabled;
    }
}
