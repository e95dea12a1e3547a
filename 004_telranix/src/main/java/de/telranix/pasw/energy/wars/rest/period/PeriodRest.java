/*
 * Supplies period choices as JSON for selection lists: start periods, live periods with their
 * durations, comparison periods for a start period, and display names for a chosen pair. Every
 * list has the shape {"items":[{"id":..., "text":...}]}, built by createJsonFromEnumSet, whose
 * optional decorator can add fields to each item. Comparison periods are found by looking for a
 * time-unit word in the lower-cased name of the start period and returning the fixed group of
 * three periods for that unit. Each endpoint logs entry and exit at FINER only when that level is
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
@SuppressWarnings({"PMD.ExcessivePublicCount","PMD.LongVariable","PMD.GodClass"})
public class PeriodRest {

	// EnumSet iterates in the enum's declaration order, so the JSON lists these periods in the
	// order StartEndPoints declares them, whatever order is written here.
	private static final EnumSet<StartEndPoints> START_PERIOD_SET=EnumSet.of(StartEndPoints.Today,
			StartEndPoints.Yesterday,
			StartEndPoints.DayBeforeYesterday,
			StartEndPoints.ThisWeek,
			StartEndPoints.LastWeek,
			StartEndPoints.WeekBeforeLastWeek,
			StartEndPoints.ThisMonth,
			StartEndPoints.LastMonth,
			StartEndPoints.MonthBeforeLastMonth,
			StartEndPoints.ThisQuarter,
			StartEndPoints.LastQuarter,
			StartEndPoints.QuarterBeforeLastQuarter,
			StartEndPoints.ThisYear,
			StartEndPoints.LastYear,
			StartEndPoints.YearBeforeLastYear);


	// Maps each lower-case unit word to its three periods; it is filled once in the static block
	// and only read afterwards.
	private static final Map<String, EnumSet<StartEndPoints>> START_END_POINTS_SUB_SET=new HashMap<>();

	// These words are both the keys of the map above and the substrings searched for in enum
	// names, so they must stay lower-case.
	private static final String DAY="day";
	private static final String WEEK="week";
	private static final String MONTH="month";
	private static final String QUARTER="quarter";
	private static final String YEAR="year";

	static{
		START_END_POINTS_SUB_SET.put(DAY, EnumSet.of(StartEndPoints.Today,
				StartEndPoints.Yesterday,
				StartEndPoints.DayBeforeYesterday));
		START_END_POINTS_SUB_SET.put(WEEK, EnumSet.of(StartEndPoints.ThisWeek,
				StartEndPoints.LastWeek,
				StartEndPoints.WeekBeforeLastWeek));
		START_END_POINTS_SUB_SET.put(MONTH, EnumSet.of(StartEndPoints.ThisMonth,
				StartEndPoints.LastMonth,
				StartEndPoints.MonthBeforeLastMonth));
		START_END_POINTS_SUB_SET.put(QUARTER, EnumSet.of(StartEndPoints.ThisQuarter,
				StartEndPoints.LastQuarter,
				StartEndPoints.QuarterBeforeLastQuarter));
		START_END_POINTS_SUB_SET.put(YEAR, EnumSet.of(StartEndPoints.ThisYear,
				StartEndPoints.LastYear,
				StartEndPoints.YearBeforeLastYear));
	}


	// Produces the same output as createJsonFromEnumSet without a decorator: only "id" and "text"
	// per item.
	public static <T extends Enum<T>> String createJsonFromStartEndPointsSet(final EnumSet<T> compPeriodSet) {
		return createJsonFromStartEndPointsSet(compPeriodSet, (builder, item) -> {});
	}


	public static <T extends Enum<T>> String createJsonFromStartEndPointsSet(final EnumSet<T> compPeriodSet,
			final BiConsumer<JsonObjectBuilder, T> dekorator) {
		// Passing null as configuration gives a factory with default settings.
		final JsonBuilderFactory factory=Json.createBuilderFactory(null);
		final JsonArrayBuilder arrBuilder=factory.createArrayBuilder();
		compPeriodSet.stream().forEach(sp -> {// NOSONAR
			// "id" is the constant name, which valueOf accepts when the client sends it back;
			// "text" is the enum's toString used for display.
			final JsonObjectBuilder ob=factory.createObjectBuilder().add("id", sp.name()).add("text", sp.toString());// NOSONAR
			dekorator.accept(ob, sp);
			arrBuilder.add(ob.build());
		});
		final JsonObject value=factory.createObjectBuilder().add("items", arrBuilder).build();
		return value.toString();
	}


	/**
	 * Get the list of start periods, e.g. { "items": [ { "id": "Today", "text": ... } ] }
	 *
	 * @return JSON with period start list
	 */
	@GET
	@Path("startPeriodList")
	@Produces(MediaType.APPLICATION_JSON)
	public String getStartPeriodList() {
		final String className=PeriodRest.class.getName();
		final Logger log=Logger.getLogger(className);
		boolean isLevelFinerLoggable;
		// The level is checked once and remembered, so exit is logged only when entry was logged.
		if(isLevelFinerLoggable=log.isLoggable(Level.FINER))
			log.entering(className, "getStartPeriodList"); // NOSONAR
		var res=createJsonFromEnumSet(START_PERIOD_SET);
		if(isLevelFinerLoggable)
			log.exiting(className, "getStartPeriodList", res);
		return res;
	}


	/**
	 * Get the list of live periods, each with its duration in milliseconds ("durationMS")
	 *
	 * @return JSON with live period list
	 */
	@GET
	@Path("livePeriodList")
	@Produces(MediaType.APPLICATION_JSON)
	public String getLivePeriodList() {
		final String className=PeriodRest.class.getName();
		final Logger log=Logger.getLogger(className);
		boolean isLevelFinerLoggable;
		if(isLevelFinerLoggable=log.isLoggable(Level.FINER))
			log.entering(className, "getLivePeriodList"); // NOSONAR
		final BiConsumer<JsonObjectBuilder, LivePeriods> addDurationDecorator=(ob, p) -> {
			// Adds the live period's duration converted to whole milliseconds as an extra item
			// field.
			ob.add("durationMS", p.getDuration().toMillis());
		};
		// EnumSet.range includes both ends and every constant declared between them, so adding a
		// constant between OneSec and OneMin adds it to this list.
		var res=createJsonFromEnumSet(EnumSet.range(LivePeriods.OneSec, LivePeriods.OneMin), addDurationDecorator);
		if(isLevelFinerLoggable)
			log.exiting(className, "getLivePeriodList", res);
		return res;
	}


	/**
	 * Get the comparison period list for a start period
	 *
	 * @param startPeriod
	 *            the name of the period or null if none
	 * @return JSON with comparison period list (see getStartPeriodList), or null if the start period is null or has
	 *         no comparison periods
	 */
	@GET
	@Path("comparisonPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	public String getComparisonPeriodList(@QueryParam("startPeriod") String startPeriod) {
		final String className=PeriodRest.class.getName();
		final Logger log=Logger.getLogger(className);
		boolean isLevelFinerLoggable;
		if(isLevelFinerLoggable=log.isLoggable(Level.FINER))
			log.entering(className, "getComparisonPeriodList", new Object[] {startPeriod}); // NOSONAR

		// A null parameter gives a null response; an unknown name makes valueOf throw
		// IllegalArgumentException. For "LastWeek" the unit is week, so the items are ThisWeek,
		// LastWeek and WeekBeforeLastWeek.
		var res=Optional.ofNullable(startPeriod)
				.map(sPeriod -> StartEndPoints.valueOf(sPeriod))
				.map(startPeriodEnum -> getComparisonPeriodList(startPeriodEnum))
				.map(compPeriodSet -> createJsonFromEnumSet(compPeriodSet))
				.orElse(null);

		if(isLevelFinerLoggable)
			log.exiting(className, "getComparisonPeriodList", res);
		return res;
	}


	public static <T extends Enum<T>> String createJsonFromEnumSet(final EnumSet<T> compPeriodSet) {
		return createJsonFromEnumSet(compPeriodSet, (builder, item) -> {
			// do nothing
		});
	}


	public static <T extends Enum<T>> String createJsonFromEnumSet(final EnumSet<T> compPeriodSet,
			final BiConsumer<JsonObjectBuilder, T> decorator) {
		final JsonBuilderFactory factory=Json.createBuilderFactory(null);
		final JsonArrayBuilder arrBuilder=factory.createArrayBuilder();
		compPeriodSet.stream().forEach(sp -> {// NOSONAR
			final JsonObjectBuilder ob=factory.createObjectBuilder().add("id", sp.name()).add("text", sp.toString());// NOSONAR
			decorator.accept(ob, sp);
			arrBuilder.add(ob.build());
		});
		final JsonObject value=factory.createObjectBuilder().add("items", arrBuilder).build();
		return value.toString();
	}


	private static EnumSet<StartEndPoints> getComparisonPeriodList(final StartEndPoints startPeriod) {
		// A start period whose name contains none of the unit words yields null instead of an
		// empty set.
		return Optional.ofNullable(getTimeUnit(startPeriod))
				.map(timeUnit -> START_END_POINTS_SUB_SET.get(timeUnit))
				.orElse(null);
	}


	private static String getTimeUnit(final StartEndPoints startPeriod) {
		var startPeriodName=startPeriod.name().toLowerCase(Locale.ENGLISH);
		// Checks run in the order day, week, month, quarter, year and the first match wins;
		// "Yesterday" lower-cases to "yesterday", which contains "day", so it maps to DAY.
		return startPeriodName.contains(DAY)?DAY:
				startPeriodName.contains(WEEK)?WEEK:
						startPeriodName.contains(MONTH)?MONTH:
								startPeriodName.contains(QUARTER)?QUARTER:
										startPeriodName.contains(YEAR)?YEAR:null;
	}


	/**
	 * Get the display names of a start period and a comparison period.
	 *
	 * @param startPeriod
	 *            the name of the start period
	 * @param comparisonPeriod
	 *            the name of the comparison period, may be empty
	 * @return a JSon String like {"startPeriodName":"...","comparisonPeriodName":"..."}, or null if startPeriod is
	 *         null
	 */
	@POST
	@Path("periodNames/{startPeriod}")
	@Produces(MediaType.APPLICATION_JSON)
	@SuppressWarnings("PMD.LawOfDemeter")
	public String getPeriodNames(@PathParam("startPeriod") String startPeriod, String comparisonPeriod) {
		final String className=PeriodRest.class.getName();
		final Logger log=Logger.getLogger(className);
		boolean isLevelFinerLoggable;
		if(isLevelFinerLoggable=log.isLoggable(Level.FINER))
			log.entering(className, "getPeriodNames", new Object[] {
					startPeriod, comparisonPeriod
			}); // NOSONAR
		String res=null;
		// The comparison period is the raw request body; null or empty gives "" in the output,
		// while any other text must be a valid constant name or valueOf throws.
		if(startPeriod!=null) {
			JsonBuilderFactory factory=Json.createBuilderFactory(null);
			String comparisonPeriodName=null;
			if(StringUtils.isNotEmpty(comparisonPeriod))
				comparisonPeriodName=StartEndPoints.valueOf(comparisonPeriod).toString();

			JsonObject value=factory.createObjectBuilder()
					.add("startPeriodName", StartEndPoints.valueOf(startPeriod).toString())
					.add("comparisonPeriodName", StringUtils.isEmpty(comparisonPeriodName)?"":comparisonPeriodName)
					.build();
			res=value.toString();
		}
		if(isLevelFinerLoggable)
			log.exiting(className, "getPeriodNames", res);
		return res;
	}
}
