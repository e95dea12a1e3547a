/*
 * Builds a new date, time or date-time formatter for the default locale on each call, so callers
 * never share one DateFormat, which is not thread-safe.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Provider of {@link java.text.DateFormat} instances.
 */
public final class DateTimeFormatHelper {
    private DateTimeFormatHelper() {
        
    }
    
    public static DateFormat createDateFormatter() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    }
    
    public static SimpleDateFormat createTimeFormatter() {
        // The cast relies on getTimeInstance returning a SimpleDateFormat.
        return (SimpleDateFormat)DateFormat.getTimeInstance();
    }

    public static DateFormat createDateTimeFormatter() {
        return DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, 
            DateFormat.LONG, 
            Locale.getDefault());
    }
    
}
