package de.telranix.pasw.tm.core.internalapi.ti.trigger;

import org.quartz.Calendar;

/**
 * Calendar names that start with EXCEPTION_CALENDAR_ID_PREFIX belong to an exception, so the
 * prefix must stay stable.
 */
public interface IExceptionConfig {

    /**
     * Prefix of each calendar name that belongs to an exception
     */
    public static final String  EXCEPTION_CALENDAR_ID_PREFIX = "EXC-CAL";

    /**
     * retrieve the id
     * @return {@link String}
     */
    public String getId();
    /**
     * retrieve the Exception Calendar object instance
     * @return {@link Calendar}
     */
    public Calendar getExceptionCalendar();
    
}
