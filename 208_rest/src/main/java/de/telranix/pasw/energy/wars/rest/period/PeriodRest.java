/*
 * Serves JSON period lists under the "period" REST path: the start periods, the live periods, the
 * comparison periods for a start period, and the display names of a chosen pair. The lists go
 * through createJsonFromStartEndPointsSet, which turns an EnumSet into
 * {"items":[{"id","text"},...]} and can add fields to each item through a decorator. Comparison
 * lookup finds a time unit inside the start period's lower-cased name, then returns the fixed
 * three-member set stored for that unit. Each endpoint logs entry and exit only when FINER is
 * enabled.
 */
package de.telranix.pasw.energy.wars.rest.period;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;

@Path("period")
public class PeriodRest {

    /**
     * Holds all fifteen selectable start periods. An EnumSet iterates in the enum's declaration
     * order, not in the order written here, so that declaration order sets the order of the JSON
     * items.
     */
    private static final EnumSet<StartEndPoints> START_PERIOD_SET = EnumSet.of(StartEndPoints.Today,
            StartEndPoints.Yesterday, StartEndPoints.DayBeforeYesterday,
            StartEndPoints.ThisWeek, StartEndPoints.LastWeek, StartEndPoints.WeekBeforeLastWeek,
            StartEndPoints.ThisMonth, StartEndPoints.LastMonth, StartEndPoints.MonthBeforeLastMonth,
            StartEndPoints.ThisQuarter, StartEndPoints.LastQuarter, StartEndPoints.QuarterBeforeLastQuarter,
            StartEndPoints.ThisYear, StartEndPoints.LastYear, StartEndPoints.YearBeforeLastYear);
    
    /**
     * Keyed by the time-unit strings below, each mapping to the current, previous and
     * one-before-previous period of that unit; filled once in the static block and only read
     * afterwards.
     */
    private static final Map<String, EnumSet<StartEndPoints>> START_END_POINTS_SUB_SET;
    
    /**
     * These strings serve twice: as keys of START_END_POINTS_SUB_SET and as the substrings
     * getTimeUnit looks for in lower-cased enum names.
     */
    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    private static final String QUARTER = "quarter";
    private static final String YEAR = "year";

    static {
        START_END_POINTS_SUB_SET = new HashMap<>();
        START_END_POINTS_SUB_SET.put(DAY, EnumSet.of(StartEndPoints.Today, StartEndPoints.Yesterday, StartEndPoints.DayBeforeYesterday));
        START_END_POINTS_SUB_SET.put(WEEK, EnumSet.of(StartEndPoints.ThisWeek, StartEndPoints.LastWeek, StartEndPoints.WeekBeforeLastWeek));
        START_END_POINTS_SUB_SET.put(MONTH, EnumSet.of(StartEndPoints.ThisMonth, StartEndPoints.LastMonth, StartEndPoints.MonthBeforeLastMonth));
        START_END_POINTS_SUB_SET.put(QUARTER, EnumSet.of(StartEndPoints.ThisQuarter, StartEndPoints.LastQuarter, StartEndPoints.QuarterBeforeLastQuarter));
        START_END_POINTS_SUB_SET.put(YEAR, EnumSet.of(StartEndPoints.ThisYear, StartEndPoints.LastYear, StartEndPoints.YearBeforeLastYear));
    }

    @GET
    @Path("startPeriodList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getStartPeriodList() {
        String className = PeriodRest.class.getName();
        Logger log = Logger.getLogger(className);
        // The level check is made once, so entering and exiting are logged as a pair, and neither
        // call is made when FINER is off.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getStartPeriodList");
        }

        String res = createJsonFromStartEndPointsSet(START_PERIOD_SET);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getStartPeriodList", res);
        }
        return res;
    }

    @GET
    @Path("livePeriodList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getLivePeriodList() {
        String className = PeriodRest.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getLivePeriodList");
        }

        // Adds each live period's duration in milliseconds as "durationMS", after the item's id
        // and text.
        BiConsumer<JsonObjectBuilder, LivePeriods> addDurationDecorator = (JsonObjectBuilder ob, LivePeriods p) -> ob.add("durationMS", p.getDuration().toMillis());

        // EnumSet.range is inclusive at both ends and takes every constant whose ordinal lies
        // between OneSec and OneMin, so the list follows the declaration order of LivePeriods.
        String res = createJsonFromStartEndPointsSet(EnumSet.range(LivePeriods.OneSec, LivePeriods.OneMin), addDurationDecorator);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getLivePeriodList", res);
        }
        return res;
    }

    @GET
    @Path("comparisonPeriod")
    @Produces(MediaType.APPLICATION_JSON)
    public String getComparisonPeriodList(@QueryParam("startPeriod") String startPeriod) {

        String className = PeriodRest.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getComparisonPeriodList", new Object[]{startPeriod});
        }

        // A null startPeriod gives a null response. A name that is no StartEndPoints constant
        // makes valueOf throw IllegalArgumentException, and a name without a known time unit
        // yields null. Example: "LastWeek" becomes "lastweek", matches WEEK, and returns ThisWeek,
        // LastWeek and WeekBeforeLastWeek.
        String res = Optional.ofNullable(startPeriod)
                .map(sPeriod -> StartEndPoints.valueOf(sPeriod))
                .map(startPeriodEnum -> getComparisonPeriodList(startPeriodEnum))
                .map(compPeriodSet -> createJsonFromStartEndPointsSet(compPeriodSet))
                .orElse(null);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getComparisonPeriodList", res);
        }
        return res;
    }

    /**
     * Uses a decorator that does nothing, so the items carry only id and text.
     */
    public static <T extends Enum<T>> String createJsonFromStartEndPointsSet(EnumSet<T> compPeriodSet) {
        return createJsonFromStartEndPointsSet(compPeriodSet, (JsonObjectBuilder a, T b) -> {
        });
    }

    public static <T extends Enum<T>> String createJsonFromStartEndPointsSet(EnumSet<T> compPeriodSet, BiConsumer<JsonObjectBuilder, T> decorator) {
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        JsonArrayBuilder arrBuilder = factory.createArrayBuilder();

        compPeriodSet.stream()
                .forEach(sp -> {
                    // The id is name(), which valueOf accepts back; the text is toString(), which
                    // an enum may override to give a display label.
                    JsonObjectBuilder ob = factory.createObjectBuilder()
                            .add("id", sp.name())
                            .add("text", sp.toString());
                    // The decorator runs before build, so it can still add fields to the item.
                    decorator.accept(ob, sp);
                    arrBuilder.add(ob.build());
                });

        // An empty set still produces a valid object: {"items":[]}.
        JsonObject value = factory.createObjectBuilder()
                .add("items", arrBuilder)
                .build();
        return value.toString();
    }

    private static EnumSet<StartEndPoints> getComparisonPeriodList(StartEndPoints startPeriod) {
        // Returns null when getTimeUnit finds no unit, because Optional.ofNullable then stays
        // empty.
        return Optional.ofNullable(getTimeUnit(startPeriod))
                .map(timeUnit -> START_END_POINTS_SUB_SET.get(timeUnit))
                .orElse(null);
    }

    private static String getTimeUnit(StartEndPoints startPeriod) {
        // The English locale keeps lower-casing independent of the server's default locale.
        String startPeriodName = startPeriod.name().toLowerCase(Locale.ENGLISH);
        // The first match wins, in the order day, week, month, quarter, year. For example,
        // "DayBeforeYesterday" becomes "daybeforeyesterday" and gives DAY, and "Today" and
        // "Yesterday" also contain "day".
        return startPeriodName.contains(DAY) ? DAY :
                startPeriodName.contains(WEEK)  ? WEEK:
                startPeriodName.contains(MONTH) ? MONTH:
                startPeriodName.contains(QUARTER) ? QUARTER:
                startPeriodName.contains(YEAR) ? YEAR : null;
    }

    /**
     * Returns the display names of the given start and comparison periods as
     * JSON.
     *
     * @param startPeriod startPeriod
     * @param comparisonPeriod comparisonPeriod
     * @return an instance of java.lang.String
     */
    @POST
    @Path("periodNames/{startPeriod}")
    @Produces(MediaType.APPLICATION_JSON)
    public String getPeriodNames(@PathParam("startPeriod") String startPeriod, String comparisonPeriod) {
        String className = PeriodRest.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getPeriodNames", new Object[]{startPeriod, comparisonPeriod});
        }

        // Stays null when no start period is given, so the response is then null.
        String res = null;
        if (startPeriod != null) {
            JsonBuilderFactory factory = Json.createBuilderFactory(null);

            String comparisonPeriodName = null;
            // The comparison period is the raw request body; null or empty means none was chosen.
            if (StringUtils.isNotEmpty(comparisonPeriod)) {
                // valueOf throws IllegalArgumentException unless the body is exactly a
                // StartEndPoints constant name.
                comparisonPeriodName = StartEndPoints.valueOf(comparisonPeriod).toString();
            }

            JsonObject value = factory.createObjectBuilder()
                    .add("startPeriodName", StartEndPoints.valueOf(startPeriod).toString())
                    .add("comparisonPeriodName", StringUtils.isEmpty(comparisonPeriodName) ? "" : comparisonPeriodName)
                    .build();

            res = value.toString();
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "getPeriodNames", res);
        }
        return res;
    }
}
