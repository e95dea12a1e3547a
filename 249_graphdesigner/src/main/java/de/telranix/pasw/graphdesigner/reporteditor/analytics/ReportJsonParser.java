/*
 * Derives counts, averages and day spans from a JSON design document made of pages and of objects
 * placed on them. Nearly every metric starts from getPages, which resolves the "topLevelIds" array
 * against the "pages" map and drops pages typed ROOT or MASTER. The object metrics then follow
 * each page's "objects" id array into the document's top-level "objects" map. Each String overload
 * parses the text once and delegates to its JsonObject twin, and getParseReport bundles the
 * integer metrics under fixed keys. All methods are static and hold no state, so each call walks
 * the document again from scratch.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;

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
 * Stateless utility whose methods all read the passed JsonObject without changing it; no call
 * order is required between them.
 */
public class ReportJsonParser {

    /**
     * Returns all pages from the report.
     * Without the ROOT and MASTER pages.
     */
    public static List<JsonObject> getPages(JsonObject jsonObject) {
        List<JsonObject> allPages = new ArrayList<>();
        // The ids in this array are keys into the "pages" object, and their order fixes the order
        // of the returned list.
        JsonArray jsonArray = jsonObject.getJsonArray("topLevelIds");
        List<String> topLevelIds = jsonArray.getValuesAs(JsonString.class)
                                            .stream()
                                            .map(id -> id.getString())
                                            .collect(Collectors.toList());
        // An id with no entry in this map yields null from getJsonObject, so the lambda below
        // would fail on page.getString.
        JsonObject pages = jsonObject.getJsonObject("pages");

        // ROOT page and MASTER page
        topLevelIds.stream()
                   .map(pages::getJsonObject)
                   .forEachOrdered(page ->
                                   {
                                       // getString throws if the page has no type entry or the
                                       // value is not a JSON string, so every kept page is known
                                       // to have a string type.
                                       String pageType = page.getString(GraphDesignerConstants.CONFIG_ATTR_TYPE);
                                       // Only the two exact type names are filtered; any other
                                       // type, including LAYOUT, is kept in its topLevelIds
                                       // position.
                                       if (!"ROOT".equals(pageType) && !"MASTER".equals(pageType)) {
                                           // other pages
                                           allPages.add(page);
                                       }
                                   });
        // Empty when topLevelIds holds only ROOT and MASTER pages or is empty; later averages rely
        // on this to divide by one instead of zero.
        return allPages;
    }

    /**
     * Returns the number of pages.
     */
    public static int getCountPages(JsonObject jsonObject) {
        List<JsonObject> pages = getPages(jsonObject);
        // The mapped type list has one entry per page, so its size equals the number of non-ROOT,
        // non-MASTER pages.
        List<String> types = new ArrayList<>(pages.stream()
                                                  .map(page -> page.getString(GraphDesignerConstants.CONFIG_ATTR_TYPE))
                                                  .collect(Collectors.toList()));
        return types.size();
    }

    /**
     * Returns the number of pages.
     */
    public static int getCountPages(String content) {
        // try-with-resources closes the reader after parsing; readObject fails with a
        // JsonException subclass when the text is malformed or not a JSON object.
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getCountPages(jsonObject);
        }
    }

    /**
     * Return the list of page type and the amount.
     * Format: PageType + ": " + amount
     */
    public static List<String> getCountOfTypes(JsonObject jsonObject) {
        List<JsonObject> pages = getPages(jsonObject);
        List<String> types = new ArrayList<>(pages.stream()
                                                  .map(page -> page.getString(GraphDesignerConstants.CONFIG_ATTR_TYPE))
                                                  .collect(Collectors.toList()));
        // groupingBy collects into a HashMap, so the output order of the lines is not the page
        // order.
        Map<String, Long> countPages = types.stream()
                                            .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        List<String> res = new ArrayList<>();
        // Example: page types LAYOUT, LAYOUT and X give the two lines "LAYOUT: 2" and "X: 1", in
        // map iteration order.
        countPages.forEach((k, v) -> res.add(k + ": " + v));
        return res;
    }

    /**
     * Return the list of page type and the amount.
     * Format: PageType + ": " + amount
     */
    public static List<String> getCountOfTypes(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getCountOfTypes(jsonObject);
        }
    }

    /**
     * Return the number of objects on each page.
     */
    public static List<Integer> getListOfObjectsCountsByPage(JsonObject jsonObject) throws IOException {
        List<JsonObject> pages = getPages(jsonObject);
        // Each page's "objects" array holds object ids; only its length is used here, so an empty
        // array counts as 0.
        List<JsonArray> listOfObjects = new ArrayList<>(pages.stream()
                                                             .map(page -> page.getJsonArray("objects"))
                                                             .collect(Collectors.toList()));
        // One count per page, in the same order as getPages, so index i matches the i-th returned
        // page.
        return new ArrayList<>(listOfObjects.stream()
                                                                  .map(object -> object.size())
                                                                  .collect(Collectors.toList()));
    }

    /**
     * Return max objects on page.
     */
    public static int getMaxObjectsOnPage(JsonObject jsonObject) throws IOException {
        // orElse(0) makes a document with no countable pages report a maximum of 0 instead of
        // failing.
        return getListOfObjectsCountsByPage(jsonObject)
                                                                              .stream()
                                                                              .mapToInt(d -> Math.toIntExact(d))
                                                                              .max()
                                                                              .orElse(0);
    }

    /**
     * Parses the text once and returns the largest per-page object count.
     */
    public static int getMaxObjectsOnPage(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getMaxObjectsOnPage(jsonObject);
        }
    }

    /**
     * Return average amount of objects on pages.
     */
    public static int getCountOfObjectsByPage(JsonObject jsonObject) throws IOException {
        // The per-page counts are summed and divided in integer arithmetic, so the average is
        // truncated.
        List<Integer> listOfCounts = getListOfObjectsCountsByPage(jsonObject);
        // Example: counts 3 and 4 give 7 / 2 = 3; with no pages the divisor falls back to 1 and
        // the sum 0 yields 0.
        return listOfCounts.stream()
                                                  .mapToInt(d -> Math.toIntExact(d))
                                                  .sum()
                                / (listOfCounts.size() != 0 ? (listOfCounts.size()) : 1);
    }

    /**
     * Parses the text once and returns the truncated average object count per page.
     */
    public static int getCountOfObjectsByPage(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getCountOfObjectsByPage(jsonObject);
        }
    }

    /**
     * Return the list of all objects types by id.
     */
    public static List<String> getListOfObjectsTypes(JsonObject jsonObject) throws IOException {
        List<JsonObject> pages = getPages(jsonObject);
        // Pages store only ids; the object definitions, including "objectType", live in this
        // top-level map keyed by id.
        JsonObject objects = jsonObject.getJsonObject("objects");

        // List of all objects on all pages
        List<JsonArray> listOfObjectsId = new ArrayList<>(pages.stream()
                                                               .map(page -> page.getJsonArray("objects"))
                                                               .collect(Collectors.toList()));
        List<String> objectsId = new ArrayList<>();
        // Flattens the id arrays page by page, keeping page order and then array order; an id
        // listed twice is counted twice.
        listOfObjectsId.stream()
                       .forEachOrdered(object -> objectsId.addAll(object.getValuesAs(JsonString.class)
                                                                        .stream()
                                                                        .map(id -> id.getString())
                                                                        .collect(Collectors.toList())));
        List<String> objectsTypes = new ArrayList<>();
        // Each id is resolved in the "objects" map; an id missing there would make getJsonString
        // fail on null.
        objectsId.stream()
                 .map(objects::getJsonObject)
                 .forEachOrdered(object -> objectsTypes.add(object.getJsonString("objectType")
                                                                  .getString()));

        return objectsTypes;
    }

    /**
     * Return the display name of an object type.
     */
    static String getFormattedObjType(String objType) {
        // The lookup table is rebuilt on each call, and the result maps internal type ids to
        // display labels.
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

        // Returns null for any type id that has no entry in the table above.
        return objTypes.get(objType);
    }

    /**
     * Return the most used object types or one of them.
     */
    public static Multimap<String, Long> getMostUsedObjectsType(JsonObject jsonObject) throws Exception {
        // Counts how often each raw objectType occurs across all countable pages.
        Map<String, Long> frequency = getListOfObjectsTypes(jsonObject).stream()
                                                                       .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        // With no objects the else branch returns a single "keine" entry with count 0 instead of
        // an empty multimap.
        if (frequency.size() != 0) {
            // The comparator returns 1 only when the first count is larger, so max picks an entry
            // carrying the highest count; which of several tied entries it picks depends on map
            // iteration order.
            String maxKey = frequency.entrySet()
                                     .stream()
                                     .max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1)
                                     .get()
                                     .getKey();
            // From here on the key is the display label, which is null for an unmapped type.
            maxKey = getFormattedObjType(maxKey);
            // Recomputes the maximum in the same way; only the count is taken, and it equals the
            // count behind maxKey.
            Long maxValue = frequency.entrySet()
                                     .stream()
                                     .max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1)
                                     .get()
                                     .getValue();
            // ArrayListMultimap is used so that one label may carry values and several tied labels
            // can be stored side by side.
            Multimap<String, Long> maxObjTypes = ArrayListMultimap.create();
            maxObjTypes.put(maxKey, maxValue);
            // If there are several most popular objects
            String finalMaxKey = maxKey;
            // Scans all counted types again to add the other labels whose count equals maxValue,
            // so ties come back together.
            frequency.entrySet()
                     .stream()
                     .forEach(el ->
                              {
                                  // Example: types A×3, B×3, C×1 give a multimap holding both
                                  // labels with 3, while C is left out.
                                  String key = getFormattedObjType(el.getKey());
                                  if (key != finalMaxKey && el.getValue().equals(maxValue)) {
                                      maxObjTypes.put(key, el.getValue());
                                  }
                              });
            return maxObjTypes;
        } else {
            // Sentinel result for a document without objects, so callers always receive at least
            // one entry.
            Multimap<String, Long> map = ArrayListMultimap.create();
            map.put("keine", 0L);
            return map;
        }

    }

    /**
     * Parses the text once and returns the most frequent object type labels with their counts.
     */
    public static Multimap<String, Long> getMostUsedObjectsType(String content) throws Exception {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getMostUsedObjectsType(jsonObject);
        }
    }

    /**
     * Return the number of different types of objects.
     */
    public static int getCountOfObjectsTypes(JsonObject jsonObject) throws IOException {
        // The number of map entries equals the number of distinct objectType values.
        Map<String, Long> frequency = getListOfObjectsTypes(jsonObject).stream()
                                                                       .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        List<String> res = new ArrayList<>();
        frequency.forEach((k, v) -> res.add(k + ": " + v));
        // The list has one line per distinct type, so its size is that distinct count; an
        // object-free document gives 0.
        return res.size();
    }

    /**
     * Parses the text once and returns the number of distinct object types.
     */
    public static int getCountOfObjectsTypes(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getCountOfObjectsTypes(jsonObject);
        }
    }

    /**
     * Return the list of the date range  of all objects.
     */
    public static List<Long> getListOfMes(JsonObject jsonObject) {
        List<JsonObject> pages = getPages(jsonObject);
        // Objects are resolved through the top-level map as in getListOfObjectsTypes, but here
        // their "pool" object is read.
        JsonObject objects = jsonObject.getJsonObject("objects");

        // List of all objects on all pages
        List<JsonArray> listOfObjectsId = new ArrayList<>(pages.stream()
                                                               .map(page -> page.getJsonArray("objects"))
                                                               .collect(Collectors.toList()));
        List<String> objectsId = new ArrayList<>();
        listOfObjectsId.stream()
                       .forEachOrdered(object -> objectsId.addAll(object.getValuesAs(JsonString.class)
                                                                        .stream()
                                                                        .map(id -> id.getString())
                                                                        .collect(Collectors.toList())));
        List<JsonObject> poolObject = new ArrayList<>();
        // Every resolved object must have a "pool" entry; a missing one adds null and makes the
        // later loop fail.
        objectsId.stream()
                 .map(objects::getJsonObject)
                 .forEachOrdered(object -> poolObject.add(object.getJsonObject("pool")));
        // Start and end are appended together for each pool that has a range, so both lists keep
        // equal length and matching indices.
        List<Long> startDateInMs = new ArrayList<>();
        List<Long> endDateInMs = new ArrayList<>();
        poolObject.stream()
                  .forEach(pool ->
                           {
                               // Check if the date was set at least once
                               if (pool.getJsonObject("CHANGE_TIMERANGE") != null) {
                                   // Pools without CHANGE_TIMERANGE are skipped entirely, so they
                                   // do not count toward averages or maxima.
                                   startDateInMs.add(pool.getJsonObject("CHANGE_TIMERANGE")
                                                         .getJsonNumber("startDateInMs")
                                                         .longValue());
                                   endDateInMs.add(pool.getJsonObject("CHANGE_TIMERANGE")
                                                       .getJsonNumber("endDateInMs")
                                                       .longValue());
                               }
                           });
        // 1000 * 60 * 60 * 24 = 86,400,000 ms per day; integer division truncates, so 129,600,000
        // ms (1.5 days) becomes 1.
        List<Long> mes = new ArrayList<>();
        for (int i = 0; i < startDateInMs.size(); i++) {
            // Translate to days
            mes.add((endDateInMs.get(i) - startDateInMs.get(i)) / (1000 * 60 * 60 * 24));
        }
        return mes;
    }

    /**
     * Return the average date range of all objects (in days).
     */
    public static int getMeasurementCount(JsonObject jsonObject) {
        // Each day span is narrowed with toIntExact, which throws ArithmeticException only for
        // spans beyond the int range.
        List<Long> mes = getListOfMes(jsonObject);
        // Truncated average in days; example: spans 10 and 5 give 15 / 2 = 7, and no spans give 0
        // through the divisor of 1.
        return mes.stream()
                                  .mapToInt(d -> Math.toIntExact(d))
                                  .sum()
                         / (mes.size() != 0 ? mes.size() : 1);
    }

    /**
     * Parses the text once and returns the average range length in days.
     */
    public static int getMeasurementCount(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getMeasurementCount(jsonObject);
        }
    }

    /**
     * Return the max date range between all objects (in days).
     */
    public static int getMaxMeasurement(JsonObject jsonObject) {
        List<Long> mes = getListOfMes(jsonObject);
        // The empty check is needed because getAsInt throws on an empty stream; without any ranges
        // the result is 0.
        if (mes.size() != 0) {
            return mes.stream()
                                    .mapToInt(d -> Math.toIntExact(d))
                                    .max()
                                    .getAsInt();
        } else {
            return 0;
        }
    }

    /**
     * Parses the text once and returns the longest range in days.
     */
    public static int getMaxMeasurement(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getMaxMeasurement(jsonObject);
        }
    }

    /**
     * Return all object types ranked by usage, most used first.
     */
    public static Multimap<String, Long> getRankingObjtypes(JsonObject jsonObject) throws IOException {
        // Counts each raw objectType across all countable pages, as the other type metrics do.
        Map<String, Long> topThreeObjTypes = getListOfObjectsTypes(jsonObject).stream()
                                                                              .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

        // Sorts entries by count, largest first; the LinkedHashMap keeps that order, and the merge
        // function only matters for duplicate keys, which a grouped map cannot have.
        Map<String, Long> newMap = topThreeObjTypes.entrySet()
                                                   .stream()
                                                   .sorted(Map.Entry.<String, Long> comparingByValue()
                                                                    .reversed())
                                                   .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
        // LinkedListMultimap keeps insertion order, so iteration yields labels from most to least
        // used.
        Multimap<String, Long> multiMap = LinkedListMultimap.create();
        newMap.entrySet()
              .stream()
              .forEach(el ->
                       {
                           // Raw type ids are replaced by display labels here; equal counts stay
                           // in the order the grouped map produced.
                           multiMap.put(getFormattedObjType(el.getKey()), el.getValue());
                       });
        return multiMap;
    }

    public static Multimap<String, Long> getRankingObjtypes(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getRankingObjtypes(jsonObject);
        }
    }

    /**
     * Return the global time range of the report (in days).
     */
    public static int getGlobalTimeRange(JsonObject jsonObject) {
        // Both bounds come from "globalTimerange"; a missing object or field makes these calls
        // throw.
        Long startDateInMs = jsonObject.getJsonObject("globalTimerange")
                                       .getJsonNumber("startDateInMs")
                                       .longValue();
        Long endDateInMs = jsonObject.getJsonObject("globalTimerange")
                                     .getJsonNumber("endDateInMs")
                                     .longValue();
        // The absolute value makes the span independent of which bound is larger.
        Long diffInMillies = Math.abs(endDateInMs - startDateInMs);
        // DAYS.convert truncates; example: 36 hours = 129,600,000 ms gives 1 day.
        return Math.toIntExact(TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS));
    }

    public static int getGlobalTimeRange(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getGlobalTimeRange(jsonObject);
        }

    }

    /**
     * Return the page format.
     */
    public static String getPageFormatName(JsonObject jsonObject) {
        // Reads the "name" string of the "pageFormat" object; both must be present or the call
        // throws.
        return jsonObject.getJsonObject("pageFormat")
                                          .getString("name");
    }

    public static String getPageFormatName(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getPageFormatName(jsonObject);
        }
    }

    /**
     * Return the time plan.
     */
    public static String getTimePlan(JsonObject jsonObject) {
        // The key check comes first because isNull throws when the key is absent.
        boolean timePlanIdKey = jsonObject.getJsonObject("metaData").containsKey("timePlanId");
        boolean timePlanIdValue = true;
        // Stays true when the key is absent, so the next test treats a missing key like an
        // explicit JSON null.
        if (timePlanIdKey) {
            timePlanIdValue = jsonObject.getJsonObject("metaData").isNull("timePlanId");
        }
        // Both the absent case and the JSON null case return "keine".
        if (timePlanIdKey == false || timePlanIdValue == true) {
            return "keine";
        } else {
            String timePlan = jsonObject.getJsonObject("metaData").getString("timePlanId");
            // Only these four plan ids have a label; any other id makes the method return null.
            Map<String, String> tiType = new HashMap<>();
            tiType.put("DEFAULT_TI_YEARLY", "yearly");
            tiType.put("DEFAULT_TI_MONTHLY", "monthly");
            tiType.put("DEFAULT_TI_WEEKLY", "weekly");
            tiType.put("DEFAULT_TI_DAILY", "daily");
            return tiType.get(timePlan);
        }
    }

    public static String getTimePlan(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getTimePlan(jsonObject);
        }
    }

    /**
     * Return the number of layouts.
     */
    public static int getCountLayout(JsonObject jsonObject) {
        List<JsonObject> pages = getPages(jsonObject);
        List<String> types = new ArrayList<>(pages.stream()
                                                  .map(page -> page.getString(GraphDesignerConstants.CONFIG_ATTR_TYPE))
                                                  .collect(Collectors.toList()));
        Map<String, Long> countPages = types.stream()
                                            .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        // Example: pages typed LAYOUT, LAYOUT and X give 2; with no LAYOUT page the map lookup is
        // null and the result is 0.
        return (countPages.get("LAYOUT") != null) ? countPages.get("LAYOUT").intValue() : 0;
    }

    public static int getCountLayout(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getCountLayout(jsonObject);
        }
    }

    /**
     * Return the report version.
     */
    public static int getReportVersion(JsonObject jsonObject) {
        JsonObject metaData = jsonObject.getJsonObject("metaData");
        // getInt throws if "reportVersion" is absent or not a number, and a fractional number is
        // truncated to int.
        return metaData.getInt("reportVersion");
    }

    public static int getReportVersion(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getReportVersion(jsonObject);
        }
    }

    /**
     * Return the number times the report was opened in the GD.
     */
    public static int getOpenedCount(JsonObject jsonObject) {
        JsonObject metaData = jsonObject.getJsonObject("metaData");
        // Same rules as getReportVersion, applied to "reportOpenedCount".
        return metaData.getInt("reportOpenedCount");
    }

    public static int getOpenedCount(String content) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getOpenedCount(jsonObject);
        }
    }

    /**
     * Collects only the integer metrics; page format, time plan and the type rankings are not
     * included. Each entry re-walks the document, and any metric that throws makes the whole call
     * fail.
     */
    public static Map<String, Integer> getParseReport(JsonObject jsonObject) throws IOException {
        // The HashMap keys are fixed names that callers look up; their iteration order is
        // unspecified.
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
        res.put("reportOpenedCount", getOpenedCount(jsonObject));

        return res;

    }

    /**
     * The text is parsed only once here, and the same JsonObject is reused for all ten metrics.
     */
    public static Map<String, Integer> getParseReport(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getParseReport(jsonObject);
        }

    }

}
