package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.Set;

/**
 * Selects a relative timerange (a la "From now to -1 hour") or an explicit timerange "May 4 14:45 to May 5 14:45"
 * 
 *
 */
public interface IConfigSubItemTimerange extends IConfigurationItem {
     
    /**
     * Property names for the explicit times (Long elements) and the relative times (StartEndPoints
     * elements). These are four separate properties.
     */
    public static final String PROPERTY_STARTTIME = "STARTTIME";   
    public static final String PROPERTY_ENDTIME = "ENDTIME";
    public static final String PROPERTY_STARTTIMERELATIVE = "STARTTIMERELATIVE";
    /**
     * Both relative properties may be filled from predefined drop-down values or from typed text.
     */
    public static final String PROPERTY_ENDTIMERELATIVE = "ENDTIMERELATIVE";

    /**
     * Start time explicitly selected timerange or null
     * @return 
     */
    public Element<Long> getStartTime();

    /**
     * End time of explicitly selected timerange or null
     * @return 
     */
    public Element<Long> getEndTime();

    /**
     * Start time of a relative selected timerange, filled either from 
     * predefined values in the drop down boxes or manually input text
     * @return
     */
    public Element<StartEndPoints> getStartTimeRelative();

    /**
     * End time of a relative selected timerange, filled either from 
     * predefined values in the drop down boxes or manually input text
     * @return
     */
    public Element<StartEndPoints> getEndTimeRelative();
    
    /**
     * Resolve properties m_startTime, m_endTime, m_startTimeRelative, m_endTimeRelative
     * and returns them as a set of interfaces
     * @return a set of {@code StartEndPoints} or empty set on errors
     */
    public Set<StartEndPoints> getStartEndPoints();

    /**
     * Resolve actual time values from all set properties and return it as UnixTime
     */
    public long getActualStartTime();
    
    /**
     * Resolve actual time values from all set properties and return it as UnixTime
     */
    public long getActualEndTime();
        
    /**
     * Resolve actual time values from all set properties and return them as a time range in nanoseconds
     */
    public TimeRange getTimeRangeNano();
}
