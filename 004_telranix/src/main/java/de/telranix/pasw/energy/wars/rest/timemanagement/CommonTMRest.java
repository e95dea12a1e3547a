/*
 * REST endpoints under time-management that return the localized names of all days of the week and
 * all months as JSON. Each builds a decorator that adds a "text" field to the JSON object of one
 * enum constant, then passes it with the full enum set to PeriodRest.createJsonFromEnumSet, which
 * produces the response string. The locale comes from SecurityHelper.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement;

import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.wars.rest.period.PeriodRest;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.EnumSet;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonObjectBuilder;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Common part TimeManagement Rest interface to be reference by annotated methods
 *
 */
@Path("time-management")
@LoggedIn
public class CommonTMRest {

    @GET
    @Path("dayOfWeekList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDayOfWeekList() {
        final String className = CommonTMRest.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        Locale userLocale = SecurityHelper.getLocaleFromUser();
        if (isLevelFinerLoggable) {
            log.entering(className, "getDayOfWeekList");
        }
        // The lambda captures userLocale, which is read once per request before the decorator is
        // built.
        BiConsumer<JsonObjectBuilder, DayOfWeek> addTranslationDecorator = (ob, dayOfWeek) -> {
            String displayName = getDayOfWeekLength2(dayOfWeek, userLocale);
            ob.add("text", displayName);
        };
        String res = PeriodRest.createJsonFromEnumSet(EnumSet.allOf(DayOfWeek.class), addTranslationDecorator);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getDayOfWeekList", res);
        }
        return res;
    }

    /**
     * Cuts the short day name to at most two characters, for example MONDAY in English gives "Mon"
     * and then "Mo"; Math.min keeps a name shorter than two characters whole instead of throwing.
     */
    String getDayOfWeekLength2(DayOfWeek dayOfWeek, Locale userLocale) {
        String displayName = dayOfWeek.getDisplayName(TextStyle.SHORT, userLocale);
        return displayName.substring(0, Math.min(2, displayName.length()));
    }

    @GET
    @Path("monthList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getMonthList() {
        final String className = CommonTMRest.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getMonthList");
        }
        Locale userLocale = SecurityHelper.getLocaleFromUser();

        // Months use the full name, for example JANUARY in English gives "January", unlike the
        // two-character day names.
        BiConsumer<JsonObjectBuilder, Month> addTranslationDecorator = (ob, month) -> ob.add("text", month.
                getDisplayName(TextStyle.FULL, userLocale));

        String res = PeriodRest.createJsonFromEnumSet(EnumSet.allOf(Month.class), addTranslationDecorator);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getMonthList", res);
        }
        return res;
    }
}
