/*
 * Computes summary statistics from a report JSON document: page counts, per-page object counts,
 * object type frequencies, per-object time range lengths in days, the global time range, page
 * format, time plan and report version. Every page-based statistic starts from getPages, and the
 * object-based ones then resolve each page's "objects" id array against the document's top-level
 * "objects" map. Most statistics come in a JsonObject form and a String form that parses the text
 * and delegates. getParseReport gathers the integer statistics into one map keyed by name. The
 * class holds no fields, so calls share no state.
 */
package de.telranix.pasw.reporteditor.analytics;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonString;

/**
 * Gets statistics by parsing report JSON files.
 */

public class ReportJsonPageAnalytics {
	
	/**
	 * Walks "topLevelIds" in array order, looks each id up in "pages" and keeps every page whose
	 * type is neither ROOT nor MASTER. For example, ids ["r","a","b"] where "r" is ROOT yield [a,
	 * b]. An id with no entry in "pages" maps to null, and reading its type then throws a
	 * NullPointerException.
	 */
	public static List<JsonObject> getPages(JsonObject jsonObject) {
		List<JsonObject> allPages = new ArrayList<>();

		JsonArray jsonArray = jsonObject.getJsonArray("topLevelIds");
		List<String> topLevelIds = jsonArray.getValuesAs(JsonString.class).stream().map(id -> id.getString()).collect(Collectors.toList());
		JsonObject pages = jsonObject.getJsonObject("pages");

		topLevelIds
			.stream()
			.map(pages::getJsonObject)
			.forEachOrdered(page -> {
				String pageType = page.getString(ReportManagerConstants.CONFIG_ATTR_TYPE);
				// The empty branch is the filter: ROOT and MASTER pages are skipped, and every
				// other type, including a missing-case variant such as "root", is kept.
				if ("ROOT".equals(pageType) || "MASTER".equals(pageType)) {
				} else {
					allPages.add(page);
				}
			});

		return allPages;
	}
	
	/**
	 * The type list is built one entry per page, so the result always equals the number of pages
	 * returned by getPages.
	 */
	public static int getCountPages(JsonObject jsonObject) {
		List<JsonObject> pages = getPages(jsonObject);
		List<String> types = new ArrayList<>(pages.stream().map(page -> page.getString(ReportManagerConstants.CONFIG_ATTR_TYPE)).collect(Collectors.toList()));
		
		return types.size();
	}
	/**
	 * The reader is closed by try-with-resources; text that is not a JSON object makes readObject
	 * throw a JsonException instead of returning a count.
	 */
	public static int getCountPages(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getCountPages(jsonObject);
		}
	}
	
	/**
	 * Returns one "TYPE: n" string per distinct page type. For example, types LAYOUT, LAYOUT,
	 * COVER give "LAYOUT: 2" and "COVER: 1". The order is that of the HashMap built by groupingBy
	 * and is not fixed.
	 */
	public static List<String> getCountOfTypes(JsonObject jsonObject) {
		List<JsonObject> pages = getPages(jsonObject);
		List<String> types = new ArrayList<>(pages.stream().map(page -> page.getString(ReportManagerConstants.CONFIG_ATTR_TYPE)).collect(Collectors.toList()));
		Map<String, Long> countPages = types.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		
		List<String> res = new ArrayList<>();
		
		countPages.forEach((k, v) -> res.add(k + ": " + v));
		
		return res;
	}
	public static List<String> getCountOfTypes(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getCountOfTypes(jsonObject);
		}
	}
	
	/**
	 * Returns the size of each page's "objects" array in page order. Each kept page must have that
	 * array, since a missing one yields null and size() then fails.
	 */
	public static List<Integer> getListOfObjectsCountsByPage(JsonObject jsonObject) throws IOException {
		List<JsonObject> pages = getPages(jsonObject);
		List<JsonArray> listOfObjects = new ArrayList<>(pages.stream().map(page -> page.getJsonArray("objects")).collect(Collectors.toList()));
		return new ArrayList<>(listOfObjects.stream().map(object -> object.size()).collect(Collectors.toList()));
	}
	
	/**
	 * Returns 0 when there are no pages, because max() is empty and orElse supplies the default.
	 */
	public static int getMaxObjectsOnPage(JsonObject jsonObject) throws IOException {
		return getListOfObjectsCountsByPage(jsonObject)
				.stream()
				.mapToInt(d -> Math.toIntExact(d))
				.max()
				.orElse(0);
	}
	
	public static int getMaxObjectsOnPage(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getMaxObjectsOnPage(jsonObject);
		}
	}
	
	/**
	 * Integer average of objects per page, truncated. For example, counts [3, 4] give 7 / 2 = 3.
	 * With no pages the divisor falls back to 1, so the result is 0 rather than a division by
	 * zero.
	 */
	public static int getCountOfObjectsByPage(final JsonObject jsonObject) throws IOException {
		List<Integer> listOfCounts = getListOfObjectsCountsByPage(jsonObject);
		
		return listOfCounts
				.stream()
				.mapToInt(d -> Math.toIntExact(d))
				.sum()
				/ (listOfCounts.size() != 0 ? listOfCounts.size() : 1);
	}
	public static int getCountOfObjectsByPage(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getCountOfObjectsByPage(jsonObject);
		}
	}
	
	/**
	 * Flattens the object ids of all pages in page order, then reads each object's "objectType"
	 * from the top-level "objects" map. An id that appears on two pages is counted twice. An id
	 * missing from the map yields null and fails when its type is read.
	 */
	public static List<String> getListOfObjectsTypes(JsonObject jsonObject) throws IOException {
		List<JsonObject> pages = getPages(jsonObject);
		
		JsonObject objects = jsonObject.getJsonObject("objects");
		
		List<JsonArray> listOfObjectsId = new ArrayList<>(pages.stream().map(page -> page.getJsonArray("objects")).collect(Collectors.toList()));
		List<String> objectsId = new ArrayList<>();
		
		listOfObjectsId
				.stream()
				.forEachOrdered(object -> objectsId.addAll((object.getValuesAs(JsonString.class)
						.stream()
						.map(id -> id.getString()))
								.collect(Collectors.toList())));
		
		List<String> objectsTypes = new ArrayList<>();
		objectsId
				.stream()
				.map(objects::getJsonObject)
				.forEachOrdered(object -> objectsTypes.add(object.getJsonString("objectType").getString()));
		return objectsTypes;
	}
	
	/**
	 * The lookup map is rebuilt on every call. A type not listed here returns null, which callers
	 * then use as a key.
	 */
	static String getFormattedObjType(String objType) {
		Map<String, String> objTypes = new HashMap<>();
		objTypes.put("OBJECT_CIRCLE", "Circle");
		objTypes.put("OBJECT_LINE_CHART", "Line Chart");
		objTypes.put("OBJECT_CO2", "CO2 Calculation");
		objTypes.put("OBJECT_WATERFALL_CHART", "Waterfall Chart");
		objTypes.put("OBJECT_BAR_CHART", "Bar Chart");
		objTypes.put("OBJECT_LIVE_VALUE_DEMO", "Live Value Demo");
		objTypes.put("OBJECT_NUMERICAL_VALUE", "Numerical Value");
		objTypes.put("OBJECT_STACKED_BAR_CHART", "Bar Chart (stacked)");
		objTypes.put("OBJECT_DURATION_LINE", "Duration Curve");
		objTypes.put("OBJECT_HEAT_MAP", "Heat Map");
		objTypes.put("OBJECT_REGRESSION_SCATTER_CHART", "Regression Scatter Chart");
		objTypes.put("OBJECT_PIE_CHART", "Pie Chart");
		objTypes.put("OBJECT_TABLE", "Table");
		objTypes.put("OBJECT_TEXT", "Text Field");
		objTypes.put("OBJECT_IMAGE", "Image");
		objTypes.put("OBJECT_PARETO", "ABC Analysis (Pareto Chart)");
		objTypes.put("OBJECT_LINE", "Borders & Lines");
		objTypes.put("OBJECT_RECTANGLE", "Rectangle");
		objTypes.put("OBJECT_CURRENT_DATE", "Current Date");
		objTypes.put("OBJECT_CURRENT_TIME", "Current Time");
		objTypes.put("OBJECT_DUMMY", "ObjectNameDe");
		objTypes.put("OBJECT_PAGE_NAME", "Page Name");
		objTypes.put("OBJECT_PAGE_NUMBER", "Page Number");
		objTypes.put("OBJECT_REPORT_END_TIME", "Report End Time");
		objTypes.put("OBJECT_REPORT_NAME", "Report Name");
		objTypes.put("OBJECT_REPORT_START_TIME", "Report Start Time");
		objTypes.put("OBJECT_REPORT_TIME", "Report Time");
		objTypes.put("OBJECT_PAGE_TOTAL", "Total Pages");
		return objTypes.get(objType);
	}
	
	/**
	 * Finds the object type with the highest count and returns it under its display name, along
	 * with every other type that has the same count. When no objects exist, it returns the single
	 * entry "keine" with 0.
	 */
	public static Multimap<String, Long> getMostUsedObjectsType(JsonObject jsonObject) throws Exception {
		Map<String, Long> frequency = getListOfObjectsTypes(jsonObject).stream()
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		
		if (frequency.size() != 0) {
			// The comparator never returns 0, so when counts tie, which entry wins depends on the
			// HashMap iteration order. The second max call only needs the winning count, which is
			// the same for any tied winner.
			String maxKey = frequency.entrySet()
					.stream()
					.max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1)
					.get()
					.getKey();
			
			maxKey = getFormattedObjType(maxKey);
			
			Long maxValue = frequency.entrySet()
					.stream()
					.max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1)
					.get()
					.getValue();
			
			Multimap<String, Long> maxObjTypes = ArrayListMultimap.create();
			maxObjTypes.put(maxKey, maxValue);
			
			String finalMaxKey = maxKey;
			
			// add further types that share the maximum count
			frequency.entrySet().stream().forEach(el -> {
				String key = getFormattedObjType(el.getKey());
				// The reference comparison works because getFormattedObjType returns the same
				// string literal for a given known type, so the winner is not added twice. An
				// unknown type formats to null on both sides, so a second unknown type with a
				// tying count is not added.
				if ((key != finalMaxKey) && (el.getValue().equals(maxValue))) {
					maxObjTypes.put(key, el.getValue());
				}
			});
			
			return maxObjTypes;
		}
		
		Multimap<String, Long> map = ArrayListMultimap.create();
		// Placeholder entry for a report without objects, so callers always receive at least one
		// entry.
		map.put("keine", 0l);
		
		return map;
	}
	public static Multimap<String, Long> getMostUsedObjectsType(String content) throws Exception {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getMostUsedObjectsType(jsonObject);
		}
	}
	
	/**
	 * Returns the number of distinct object types. For example, types A, A, B give 2. The "k: v"
	 * list only mirrors the frequency map, so its size equals the map's size.
	 */
	public static int getCountOfObjectsTypes(JsonObject jsonObject) throws IOException {
		Map<String, Long> frequency = getListOfObjectsTypes(jsonObject)
				.stream()
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		
		List<String> res = new ArrayList<>();
		
		frequency.forEach((k, v) -> res.add(k + ": " + v));
		
		return res.size();
	}
	public static int getCountOfObjectsTypes(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getCountOfObjectsTypes(jsonObject);
		}
	}
	
	/**
	 * Produces one day count per object whose "pool" has a CHANGE_TIMERANGE entry. Objects without
	 * that entry are skipped, but every object must have a "pool", because reading from a null
	 * pool fails.
	 */
	public static List<Long> getListOfMes(JsonObject jsonObject) {
		List<JsonObject> pages = getPages(jsonObject);
		
		JsonObject objects = jsonObject.getJsonObject("objects");
		
		List<JsonArray> listOfObjectsId = new ArrayList<>(pages.stream().map(page -> page.getJsonArray("objects")).collect(Collectors.toList()));
		List<String> objectsId = new ArrayList<>();
		
		listOfObjectsId
				.stream()
				.forEachOrdered(object -> objectsId.addAll((object.getValuesAs(JsonString.class)
						.stream()
						.map(id -> id.getString()))
								.collect(Collectors.toList())));
		
		List<JsonObject> poolObject = new ArrayList<>();
		
		objectsId
				.stream()
				.map(objects::getJsonObject)
				.forEachOrdered(object -> poolObject.add(object.getJsonObject("pool")));
		
		List<Long> startDateInMs = new ArrayList<>();
		List<Long> endDateInMs = new ArrayList<>();
		
		// Start and end values are appended together for the same pool, so index i in both lists
		// refers to one object.
		poolObject.stream().forEach(pool -> {
			if (pool.getJsonObject("CHANGE_TIMERANGE") != null) {
				startDateInMs.add(pool.getJsonObject("CHANGE_TIMERANGE").getJsonNumber("startDateInMs").longValue());
				endDateInMs.add(pool.getJsonObject("CHANGE_TIMERANGE").getJsonNumber("endDateInMs").longValue());
			}
		});
		
		List<Long> mes = new ArrayList<>();
		
		// length of each object's time range in whole days
		for (int i = 0; i < startDateInMs.size(); i++) {
			// Integer division by the milliseconds in a day truncates toward zero. For example,
			// start 0 and end 172800000 give 2, and 1.5 days gives 1. If end is before start, the
			// value is negative.
			mes.add((endDateInMs.get(i) - startDateInMs.get(i)) / 86400000l);
		}
		
		return mes;
	}
	
	/**
	 * Average range length in whole days, truncated. An empty list divides by 1 and yields 0.
	 * Math.toIntExact throws ArithmeticException for a day count beyond the int range.
	 */
	public static int getMeasurementCount(JsonObject jsonObject) {
		List<Long> mes = getListOfMes(jsonObject);
		
		return mes
				.stream()
				.mapToInt(d -> Math.toIntExact(d))
				.sum()
				/ (mes.size() != 0 ? mes.size() : 1);
	}
	public static int getMeasurementCount(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getMeasurementCount(jsonObject);
		}
	}
	
	/**
	 * The size check guards getAsInt, which would throw on an empty stream. Without timed objects
	 * the result is 0.
	 */
	public static int getMaxMeasurement(JsonObject jsonObject) {
		List<Long> mes = getListOfMes(jsonObject);
		
		if (mes.size() != 0) {
			return mes
					.stream()
					.mapToInt(d -> Math.toIntExact(d))
					.max()
					.getAsInt();
		}
		
		return 0;
	}
	public static int getMaxMeasurement(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getMaxMeasurement(jsonObject);
		}
	}
	
	/**
	 * Counts each object type and orders the counts from most to least used, using display names
	 * as keys. Types with equal counts keep the unspecified HashMap order. Unknown types become
	 * null keys, which LinkedListMultimap accepts.
	 */
	public static Multimap<String, Long> getRankingObjtypes(JsonObject jsonObject) throws IOException {
		Map<String, Long> topThreeObjTypes = getListOfObjectsTypes(jsonObject)
				.stream()
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		
		// sort in descending order
		Map<String, Long> newMap = topThreeObjTypes.entrySet()
				.stream()
				.sorted(Map.Entry.<String, Long> comparingByValue().reversed())
				.collect(Collectors.toMap(
						Map.Entry::getKey,
						Map.Entry::getValue,
						(e1, e2) -> e1,
						LinkedHashMap::new)); // LinkedHashMap keeps the sorted order
		
		// LinkedListMultimap keeps insertion order, so the descending ranking survives into the
		// result.
		Multimap<String, Long> multiMap = LinkedListMultimap.create();
		newMap.entrySet().stream().forEach(el -> multiMap.put(getFormattedObjType(el.getKey()), el.getValue()));
		
		return multiMap;
	}
	public static Multimap<String, Long> getRankingObjtypes(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getRankingObjtypes(jsonObject);
		}
	}
	
	/**
	 * Reads "globalTimerange" and returns its span in whole days. The absolute difference means
	 * swapped start and end give the same result. TimeUnit.DAYS.convert truncates, so 36 hours
	 * gives 1.
	 */
	public static int getGlobalTimeRange(JsonObject jsonObject) {
		Long startDateInMs = jsonObject.getJsonObject("globalTimerange")
				.getJsonNumber("startDateInMs")
				.longValue();
		Long endDateInMs = jsonObject.getJsonObject("globalTimerange")
				.getJsonNumber("endDateInMs")
				.longValue();
		
		Long diffInMillies = Math.abs(endDateInMs - startDateInMs);
		
		return Math.toIntExact(TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS));
	}
	public static int getGlobalTimeRange(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getGlobalTimeRange(jsonObject);
		}
	}

	/**
	 * The document must have a "pageFormat" object with a string "name"; otherwise getString
	 * throws.
	 */
	public static String getPageFormatName(JsonObject jsonObject) {
		return jsonObject.getJsonObject("pageFormat").getString("name");
	}
	public static String getPageFormatName(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getPageFormatName(jsonObject);
		}
	}

	/**
	 * Maps metaData.timePlanId to "yearly", "monthly", "weekly" or "daily". A missing key or a
	 * JSON null gives "keine", and any other string id gives null from the map lookup. metaData
	 * itself must be present.
	 */
	public static String getTimePlan(JsonObject jsonObject) {

		boolean timePlanIdKey = jsonObject.getJsonObject("metaData").containsKey("timePlanId");
		// Starts as true so that an absent key is treated the same as a JSON null.
		boolean timePlanIdValue = true;

		if(timePlanIdKey) {
			timePlanIdValue = jsonObject.getJsonObject("metaData").isNull("timePlanId");
		}

		if(timePlanIdKey && !timePlanIdValue) {
			String timePlan = jsonObject.getJsonObject("metaData").getString("timePlanId");

			Map<String, String> tiType = new HashMap<>();
			tiType.put("DEFAULT_TI_YEARLY", "yearly");
			tiType.put("DEFAULT_TI_MONTHLY", "monthly");
			tiType.put("DEFAULT_TI_WEEKLY", "weekly");
			tiType.put("DEFAULT_TI_DAILY", "daily");
	
			return tiType.get(timePlan);
		}else {
			return "keine";
		}
	}
	public static String getTimePlan(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getTimePlan(jsonObject);
		}
	}

	/**
	 * Counts the kept pages whose type is exactly "LAYOUT", returning 0 when there are none
	 * because the grouped map then has no such key.
	 */
	public static int getCountLayout(JsonObject jsonObject) {
		List<JsonObject> pages = getPages(jsonObject);
		List<String> types = new ArrayList<>(pages.stream().map(page -> page.getString(ReportManagerConstants.CONFIG_ATTR_TYPE)).collect(Collectors.toList()));
		Map<String, Long> countPages = types.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

		return (countPages.get("LAYOUT") != null)?countPages.get("LAYOUT").intValue():0;
	}
	public static int getCountLayout(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getCountLayout(jsonObject);
		}
	}
	
	/**
	 * getInt throws if metaData lacks "reportVersion" or if the value is not a number.
	 */
	public static int getReportVersion(JsonObject jsonObject) {
		JsonObject metaData = jsonObject.getJsonObject("metaData");
		
		return metaData.getInt("reportVersion");
	}
	public static int getReportVersion(String content) {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getReportVersion(jsonObject);
		}
	}
	
	/**
	 * Each statistic re-parses the page and object structure independently, so getPages runs
	 * several times per call. Any exception from one statistic aborts the whole map. Keys are
	 * fixed names and the HashMap order is unspecified.
	 */
	public static Map<String, Integer> getParseReport(JsonObject jsonObject) throws IOException {
		Map<String, Integer> res = new HashMap<>();
		
		res.put("countPage", getCountPages(jsonObject));
		res.put("countObjectsTypes", getCountOfObjectsTypes(jsonObject));
		res.put("countObjectsOnPage", getCountOfObjectsByPage(jsonObject));
		res.put("countMeasurement", getMeasurementCount(jsonObject));
		res.put("maxMeasurement", getMaxMeasurement(jsonObject));
		res.put("maxObjectsOnPage", getMaxObjectsOnPage(jsonObject));
		res.put("globalTimerange", getGlobalTimeRange(jsonObject));
		res.put("countLayout", getCountLayout(jsonObject));
		res.put("reportVersion", getReportVersion(jsonObject));
				
		return res;
	}
	public static Map<String, Integer> getParseReport(String content) throws IOException {
		try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
			JsonObject jsonObject = jsonReader.readObject();
			return getParseReport(jsonObject);
		}
	}
	
}
