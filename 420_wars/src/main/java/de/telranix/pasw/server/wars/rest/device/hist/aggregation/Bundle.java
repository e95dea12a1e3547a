package de.telranix.pasw.server.wars.rest.device.hist.aggregation;

import org.openide.util.NbBundle;

/**
 * Provides access to the resource bundle. Not exported from the module.
 */
class Bundle
{
    // CHECKSTYLE IGNORE VisibilityModifier FOR NEXT 1 LINE
    static String AggregateCalendarWeek()
    {
        // Reads the key from this package's resource bundle; a missing key throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "AggregateCalendarWeek");
    }

    // CHECKSTYLE IGNORE VisibilityModifier FOR NEXT 1 LINE
    static String AggregateToTotalTimespan()
    {
        return NbBundle.getMessage(Bundle.class, "AggregateToTotalTimespan");
    }

    private Bundle()
    {
    }
}
