package de.telranix.pasw.energy.wars.rest.security;

import java.time.DayOfWeek;
import java.time.temporal.WeekFields;
import java.util.Locale;

public class WeekStartHelper {

    /**
     * This is read once when the class loads. Changing the system property afterwards has no
     * effect until restart.
     */
    private static final boolean FEATURETOGGLE_COUNTRYCODE = Boolean.parseBoolean(System.getProperty("pasw-feature-countrycode", "false"));

    /**
     * In java Monday = 1, Sunday = 7
     * in javascript Sunday = 0, Monday = 1, Saturday = 6
     */
    public static final int DEFAULT_WEEKSTART = 1;

    /**
     * get the first day of the week according to the user locale
     *
     * @param userLocale locale of user
     * @return first day of week for the user using javascript days numbering
     */
    public static int getWeekStart(Locale userLocale) {
        // When the toggle is on, userLocale must not be null, because WeekFields.of rejects a null
        // locale.
        if (FEATURETOGGLE_COUNTRYCODE) {
            DayOfWeek localWeekStart = WeekFields.of(userLocale).getFirstDayOfWeek();
            // This converts Java numbering to JavaScript numbering. Sunday is 7 % 7 = 0, and
            // Monday is 1 % 7 = 1.
            return localWeekStart.getValue() % 7;
        }
        return DEFAULT_WEEKSTART;
    }

    /**
     * getMinimalDaysInFirstWeek according to the user locale
     * @param userLocale local of user
     * @return the minimalDays according to user
     */
    public static int getMinimalDaysInFirstWeek(Locale userLocale) {
        // With the toggle off, the user locale is ignored and the ISO value of 4 is always
        // returned.
        if (!FEATURETOGGLE_COUNTRYCODE) {
            return WeekFields.ISO.getMinimalDaysInFirstWeek();
        }

        if (userLocale != null) {
            WeekFields wf = WeekFields.of(userLocale);
            if (wf != null) {
                return wf.getMinimalDaysInFirstWeek();
            }
        }

        return WeekFields.ISO.getMinimalDaysInFirstWeek();
    }
}
