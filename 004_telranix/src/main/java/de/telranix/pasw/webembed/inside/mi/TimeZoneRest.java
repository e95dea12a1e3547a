package de.telranix.pasw.webembed.inside.mi;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("timezones")
public class TimeZoneRest {
	
	/**
	 * Only the available time zone ids will be returned.
	 * @return A json-string who contain the available TimeZoneIDs
	 */
	@GET
	@Produces(APPLICATION_JSON)
	public String getAvailableTimeZones(
		@DefaultValue("") @QueryParam("searchPhrase") String searchPhrase, 
		@DefaultValue("1") @QueryParam("currentPage") int currentPage, 
		@DefaultValue("30") @QueryParam("pageSize") int pageSize) {
		
		final String className = TimeZoneRest.class.getName();
		final Logger log = Logger.getLogger(className);
		// Checked once, so the argument array and the JSON string are passed to the logger only
		// when FINER is enabled.
		boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
		if (isLevelFinerLoggable) {
			log.entering(className, "getAvailableTimeZones", new Object[]{searchPhrase, currentPage, pageSize});
		}

		// Only the available time zone ids will be returned
		Map<String, String> availableTimeZones = ZoneId.getAvailableZoneIds().stream().collect(
			Collectors.toMap(tzID -> tzID,
				tzID -> {
					// Get the offset from tzID and return the time zone
					// with offset into the map
					TimeZone tz = TimeZone.getTimeZone(tzID);
					// getRawOffset is in milliseconds and ignores daylight saving; integer
					// division gives whole hours truncated toward zero, e.g. 19800000 gives 5 and
					// -12600000 gives -3.
					int offset = tz.getRawOffset() / 3600000;
					// Zero counts as non-negative and shows as "UTC+0"; negative offsets already
					// carry their own minus sign.
					String symbol = offset > -1 ? "+" : "";
					return tzID + " UTC" + symbol + offset;
				}));
		// The ids come from a set, so toMap never meets a duplicate key; the display text for each
		// page entry is looked up from this map by id.
		// Sorting gives a stable page order, since the zone id set has none. The matches are
		// counted for the total and paged for the items.
		List<String> matchingTimeZones = availableTimeZones.keySet().stream().
			sorted().
			filter(getSearchPredicateForTimeZone(searchPhrase)).
			collect(Collectors.toList());
		List<String> timeZonesSel2 = timeZoneReduction(matchingTimeZones, pageSize, currentPage);

		// after the filter has been made, 
		// insert the data into the json string
		final JsonBuilderFactory factory = Json.createBuilderFactory(null);
		final JsonArrayBuilder arrBuilder = factory.createArrayBuilder();
		timeZonesSel2.stream().forEach(
			filteredTimeZone -> arrBuilder.add(
				factory.createObjectBuilder().
					add("id", filteredTimeZone).
					add("text", availableTimeZones.get(filteredTimeZone)).build()));

		JsonObject obj = factory.createObjectBuilder().
			add("totalSize", matchingTimeZones.size()).
			add("items", arrBuilder).build();

		String objStr = obj.toString();
		if (isLevelFinerLoggable) {
			log.exiting(className, "getAvailableTimeZones", objStr);
		}
		return objStr;
	}
	
	/**
	 * offset the matching time zones by pageSize * (currentPage - 1)) elements <br/>
	 * and limit the list to the pageSize  
	 */
	private List<String> timeZoneReduction(List<String> matchingTimeZones, int pageSize, int currentPage) {
		
		// Pages count matching ids only: pageSize 30 and currentPage 3 skip 60 matches. A
		// currentPage below 1 or a negative pageSize makes skip or limit throw
		// IllegalArgumentException.
		return matchingTimeZones.stream().
			skip(pageSize * (currentPage - 1)).
			limit(pageSize).
			collect(Collectors.toList());
	}
	
	/**
	 * Search Predicate for a specific search phrase
	 */
	private Predicate<String> getSearchPredicateForTimeZone(String search) {
		
		// Both sides are lowercased with Locale.ENGLISH, so matching does not depend on the server
		// locale; the default empty phrase matches every id.
		String searchToLower = search.toLowerCase(Locale.ENGLISH);
		Predicate<String> predTimeZone = (String tz) -> {
			return tz.toLowerCase(Locale.ENGLISH).contains(searchToLower);};
		return predTimeZone;
	}
}
