package de.telranix.pasw.device.umg103plusbase.timezone;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * The Calculation of the dynamic timezone depends on this class.<br>
 * The abbreviated form has limitations which we solve.
 */
@Value.Immutable
@TelranixStyle
public interface ITimeZoneParameter
{
    /**
     * e.g. Europe/Berlin or America/Los_Angeles.
     * @return which is accepted by java.util.TimeZone
     */
    String getId();
    
    /**
     * Value is in milliseconds against UTC.<br>
     * <br>
     * Common example:<br>
     * Time zone Berlin ("Europe/Berlin") contains value 3600000 = 1 hour<br>
     * and America/Los_Angeles contains -28800000 = -8 hours.
     * @return the milliseconds of offset for this time zone
     */
    int getStandardOffsetVersusUTC();
        
    /**
     * In ABBR there are two possibilities in the daylight saving byte:<br>
     * 01h = no daylight saving change<br>
     * 05h = daylight saving change<br>
     * @return how many milliseconds forward the time zone in daylight saving change
     */
    int getDaylightSavingOffsetVersusUTC(); 
    
    /**
     * Sets the start of daylight saving, if the actual time is inside start - end of daylight saving change 
     * @return Optional.empty if no daylight saving. Present if daylight saving at this point on earth.
     */
    Optional<ITimeOffsetTransitionRule> getStartDaylightSavingRule();
    
    /**
     * Sets the end of daylight saving, if the actual time is inside start - end of daylight saving change 
     * @return Optional.empty if no daylight saving. Present if daylight saving at this point on earth.
     */
    Optional<ITimeOffsetTransitionRule> getEndDaylightSavingRule();
}
