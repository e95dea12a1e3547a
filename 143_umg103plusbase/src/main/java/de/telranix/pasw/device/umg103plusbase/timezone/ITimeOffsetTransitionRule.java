package de.telranix.pasw.device.umg103plusbase.timezone;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.Month;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * The important part of a TimeZoneParameter is the Daylight Saving Period.<br>
 * A TimeOffsetTransitionRule describes the start and end of a Daylight Saving Period.<br>
 * Two possibilities are supported:<br>
 *     1. Fixed Date<br>
 *     2. Dynamic after e.g. "last sunday of march"<br>
 */
@Value.Immutable
@TelranixStyle
public interface ITimeOffsetTransitionRule
{
    /**
     * @return {@code true} if this time zone change is defined by a fixed date
     */
    boolean hasFixedDate();
    /**
     * Transition months of a year. Common abbreviated form does not provide enough information.
     * @return must be returned because it is required to set Month, DayOfMonthInicator and LocalTimeBeforeTransition
     */
    Month getMonth();
    
    /**
     * Which transition day of the week belongs to the month? Common the abbreviated form does not provide enough information
     * @return Optional.empty if a fixed date is defined
     */
    Optional<DayOfWeek> getDayOfWeek();
    
    /**
     * In which week (1-5) does the transition take place? In ABBR the bits b3 and b4  
     * @return 5 for last of the month, otherwise its from 1 to 4
     */
    int getDayOfMonthIndicator();
 
    /**
     * Sets the switchover time based on the time zone before the switchover.<br>
     * Depending on the location it may be around 00:00 am or 00:00 pm.
     * @return the LocalTime in the time zone before the switchover
     */
    LocalTime getLocalTimeBeforeTransition();
}
