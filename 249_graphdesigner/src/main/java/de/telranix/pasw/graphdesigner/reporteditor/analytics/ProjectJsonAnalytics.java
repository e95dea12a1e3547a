/*
 * Accumulates statistics from many reports and reduces them to one JSON summary. Callers add each
 * report's numeric figures through addResFromReportMap. They also fill the multimaps and string
 * lists directly through the getters, which return the live collections. buildJson turns the
 * numeric lists into truncated averages and maxima, and each multimap or string list into an array
 * of single-key objects. clearAllLists resets everything so the same instance can collect the next
 * run.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/**
 * Collects the analytics of a project's reports and builds the JSON summary.
 */
public class ProjectJsonAnalytics {

    /**
     * Each list gets one element per report that was added, so every list's size equals the number
     * of reports collected.
     */
    private final List<Integer> m_CountPage = new ArrayList<>();
    private final List<Integer> m_CountObjectsType = new ArrayList<>();
    private final List<Integer> m_CountObjectsOnPage = new ArrayList<>();
    private final List<Integer> m_CountOfMes = new ArrayList<>();
    private final List<Integer> m_MaxMeasurement = new ArrayList<>(0);
    private final List<Integer> m_MaxObjects = new ArrayList<>(0);
    private final List<Integer> m_MaxPage = new ArrayList<>(0);
    private final List<Integer> m_GlobalTimerange = new ArrayList<>();
    private final List<Integer> m_CountLayout = new ArrayList<>();
    private final List<Integer> m_ReportVersion = new ArrayList<>();
    /**
     * ArrayListMultimap keeps duplicate values, so a key reported by several reports keeps one
     * value per report.
     */
    private final Multimap<String, Long> m_MostUsedObjectsType = ArrayListMultimap.create();
    private final List<String> m_PageFormatName = new ArrayList<>();
    private final List<String> m_TimePlan = new ArrayList<>();
    private final Multimap<String, Long> m_TopThreeObjTypes = ArrayListMultimap.create();
    private final Multimap<String, Long> m_RankingObjTypes = ArrayListMultimap.create();

    /**
     * Copies the fixed keys of one report's result map into the matching lists. The "countPage"
     * value goes both to m_CountPage, which buildJson averages, and to m_MaxPage, which it reduces
     * to the largest page count of any single report.
     */
    public void addResFromReportMap(Map<String, Integer> resForReport) {
        m_CountPage.add(resForReport.get("countPage"));
        m_CountObjectsType.add(resForReport.get("countObjectsTypes"));
        m_CountOfMes.add(resForReport.get("countMeasurement"));
        m_CountObjectsOnPage.add(resForReport.get("countObjectsOnPage"));
        m_MaxMeasurement.add(resForReport.get("maxMeasurement"));
        m_MaxObjects.add(resForReport.get("maxObjectsOnPage"));
        m_MaxPage.add(resForReport.get("countPage"));
        m_GlobalTimerange.add(resForReport.get("globalTimerange"));
        m_CountLayout.add(resForReport.get("countLayout"));
        m_ReportVersion.add(resForReport.get("reportVersion"));
    }

    /**
     * Empties all collected lists and maps.
     */
    public void clearAllLists() {
        m_CountPage.clear();
        m_CountObjectsType.clear();
        m_CountOfMes.clear();
        m_CountObjectsOnPage.clear();
        m_MaxMeasurement.clear();
        m_MaxObjects.clear();
        m_MaxPage.clear();
        m_MostUsedObjectsType.clear();
        m_GlobalTimerange.clear();
        m_CountLayout.clear();
        m_ReportVersion.clear();
        m_PageFormatName.clear();
        m_TimePlan.clear();
        m_TopThreeObjTypes.clear();
        m_RankingObjTypes.clear();
    }

    /**
     * Builds the five arrays as lists of one-key objects, for example [{"A4":2},{"A3":1}]. The max
     * fields fall back to 0 on empty lists because Collections.max throws NoSuchElementException
     * on an empty collection.
     */
    public String buildJson() {
        int allCountPage = getCountForListItem(m_CountPage);
        int allCountObjectTypes = getCountForListItem(m_CountObjectsType);
        int allCountObjectsOnPage = getCountForListItem(m_CountObjectsOnPage);
        int allCountOfMes = getCountForListItem(m_CountOfMes);
        int allCountLayout = getCountForListItem(m_CountLayout);
        int allGlobalTimerange = getCountForListItem(m_GlobalTimerange);
        int allReportVersion = getCountForListItem(m_ReportVersion);

        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        getAlmostUsedObjectsType(m_MostUsedObjectsType).forEach((key, value) -> {
            arrayBuilder.add(Json.createObjectBuilder().add(key, value));
        });

        JsonArrayBuilder allTopThreeObjTypes = Json.createArrayBuilder();
        getAllTopThreeObjTypes(m_TopThreeObjTypes).forEach((key, value) -> {
            allTopThreeObjTypes.add(Json.createObjectBuilder().add(key, value));
        });

        JsonArrayBuilder allPageFormatName = Json.createArrayBuilder();
        getAllPageFormatName(m_PageFormatName).forEach((key, value) -> {
            allPageFormatName.add(Json.createObjectBuilder().add(key, value));
        });

        JsonArrayBuilder allTimePlan = Json.createArrayBuilder();
        getAllTimePlan(m_TimePlan).forEach((key, value) -> {
            allTimePlan.add(Json.createObjectBuilder().add(key, value));
        });

        JsonArrayBuilder allRankingObjTypes = Json.createArrayBuilder();
        getAllRanking(m_RankingObjTypes).forEach((key, value) -> {
            allRankingObjTypes.add(Json.createObjectBuilder().add(key, value));
        });

        JsonObjectBuilder builder = Json.createObjectBuilder();
        return builder
                .add("countPage", allCountPage)
                .add("countObjectsTypes", allCountObjectTypes)
                .add("countObjectsOnPage", allCountObjectsOnPage)
                .add("countMeasurement", allCountOfMes)
                .add("maxMeasurement", !m_MaxMeasurement.isEmpty() ? Collections.max(m_MaxMeasurement) : 0)
                .add("maxPages", !m_MaxPage.isEmpty() ? Collections.max(m_MaxPage) : 0)
                .add("maxObjectsOnPage", !m_MaxObjects.isEmpty() ? Collections.max(m_MaxObjects) : 0)
                .add("mostUsedObjectsType", arrayBuilder)
                .add("globalTimerange", allGlobalTimerange)
                .add("countLayout", allCountLayout)
                .add("reportVersion", allReportVersion)
                .add("topThreeObjTypes", allTopThreeObjTypes)
                .add("pageFormat", allPageFormatName)
                .add("timePlanId", allTimePlan)
                .add("rankingObjTypes", allRankingObjTypes)
                .build()
                .toString();
    }

 
    /**
     * Reduces each key's values to their maximum, then keeps the key with the largest maximum plus
     * every other key tied with it. For example, {A:[3,5], B:[5], C:[2]} gives {A:5, C:2, B:5} per
     * key and returns {A:5, B:5}. An empty multimap returns the single entry "keine" with value 0.
     */
    public Map<String, Long> getAlmostUsedObjectsType(Multimap<String, Long> mostUsedObjectsTypesByReports) {
        if (mostUsedObjectsTypesByReports.size() != 0) {
            // Max map
            Map<String, Long> newMap = mostUsedObjectsTypesByReports.asMap().entrySet().stream()
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(
                            Map.Entry::getKey, // Same key of original map
                            e -> Collections.max(e.getValue()))); // Returns max value
            // The comparator never reports equality, so among tied keys the one chosen depends on
            // the map's iteration order; the loop below adds the other tied keys back anyway.
            String maxKey = newMap.entrySet().stream()
                    .max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1)
                    .get().getKey();
            Long maxValue = newMap.entrySet().stream()
                    .max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1)
                    .get().getValue();

            AtomicReference<String> endMax = new AtomicReference<>(maxKey + ": " + maxValue);
            Map<String, Long> maxObjTypes = new HashMap<>();
            maxObjTypes.put(maxKey, maxValue);
            newMap.forEach((key, value) -> {
                if (!Objects.equals(key, maxKey)) {
                    if (Objects.equals(value, maxValue)) {
                        maxObjTypes.put(key, value);
                        endMax.set(endMax + ", " + key + ": " + value);
                    }
                }
            });
            return maxObjTypes;
        }
        Map<String, Long> map = new HashMap<>();
        map.put("keine", 0L);
        return map;
    }

    /**
     * Integer average that truncates toward zero, for example [3,4] gives 7/2 = 3. An empty list
     * is divided by 1 instead of 0, so it yields 0.
     */
    public int getCountForListItem(List<Integer> list) {
        return list.stream().mapToInt(Math::toIntExact).sum() / (list.size() != 0 ? list.size() : 1);
    }

    /**
     * Counts how often each format name occurs, for example ["A4","A4","A3"] gives {A4:2, A3:1}.
     */
    public Map<String, Long> getAllPageFormatName(final List<String> pageFormatName) {
        return pageFormatName.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
    }

    /**
     * Drops null entries first because Collectors.groupingBy throws NullPointerException on a null
     * key. It then counts occurrences per time plan.
     */
    public Map<String, Long> getAllTimePlan(final List<String> timePlan) {
        return timePlan.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

    }

    /**
     * Sums each key's values across reports, drops a null key, sorts by sum in descending order
     * and keeps the first three. The LinkedHashMap keeps that order. For example, {X:[2,3], Y:[4],
     * Z:[1]} gives X:5, Y:4, Z:1. Among equal sums, the order follows the multimap's own key
     * order.
     */
    public Map<String, Long> getAllTopThreeObjTypes(Multimap<String, Long> topThreeObjTypes) {
        return Maps.transformValues(topThreeObjTypes.asMap(), values -> values.stream().mapToLong(Long::longValue).sum())
                .entrySet().stream()
                .filter(entry -> entry.getKey() != null)
                .sorted(Entry.<String, Long>comparingByValue().reversed())
                .limit(3)
                .collect(Collectors.toMap(Entry::getKey, Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));

    }

    /**
     * Reduces each key's values to their minimum, for example {A:[3,1]} gives {A:1}.
     */
    public Map<String, Long> getLeastUsedObjTypes(Multimap<String, Long> leastUsedObjType) {
        return leastUsedObjType.asMap().entrySet().stream()
                .collect(Collectors.toMap(
                        Entry::getKey,
                        e -> Collections.min(e.getValue())
                ));
    }

    /**
     * Same summing and descending ordering as getAllTopThreeObjTypes, but keeps every key rather
     * than only three.
     */
    public Map<String, Long> getAllRanking(Multimap<String, Long> topThreeObjTypes) {
        return Maps.transformValues(topThreeObjTypes.asMap(), values -> values.stream().mapToLong(Long::longValue).sum())
                .entrySet().stream()
                .filter(entry -> entry.getKey() != null)
                .sorted(Entry.<String, Long>comparingByValue().reversed())
                .collect(Collectors.toMap(Entry::getKey, Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));

    }

    public List<Integer> getCountObjectsType() {

        return m_CountObjectsType;
    }

    /**
     * Returns the live multimap; the reload handler adds each report's values into it directly,
     * and clearAllLists empties it.
     */
    public Multimap<String, Long> getMostUsedObjectsType() {
        return m_MostUsedObjectsType;
    }

    public Multimap<String, Long> getTopThreeObjTypes() {
        return m_TopThreeObjTypes;
    }

    public List<String> getPageFormatName() {
        return m_PageFormatName;
    }

    public List<String> getTimePlan() {
        return m_TimePlan;
    }

    public Multimap<String, Long> getRankingObjTypes() {
        return m_RankingObjTypes;
    }

    public List<Integer> getCountPage() {
        return m_CountPage;
    }

    public List<Integer> getCountObjectsOnPage() {
        return m_CountObjectsOnPage;
    }

    public List<Integer> getCountOfMes() {
        return m_CountOfMes;
    }

    public List<Integer> getCountLayout() {
        return m_CountLayout;
    }

    public List<Integer> getGlobalTimeRange() {
        return m_GlobalTimerange;
    }

    public List<Integer> getReportVersion() {
        return m_ReportVersion;
    }
}
