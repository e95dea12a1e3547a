package de.telranix.pasw.reporteditor.analytics;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;

public class ProjectJsonAnalytics {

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
    private final Multimap<String, Long> m_MostUsedObjectsType = ArrayListMultimap.create();
    private final List<String> m_PageFormatName = new ArrayList<>();
    private final List<String> m_TimePlan = new ArrayList<>();
    private final Multimap<String, Long> m_TopThreeObjTypes = ArrayListMultimap.create();
    private final Multimap<String, Long> m_RankingObjTypes = ArrayListMultimap.create();

    /**
     * Collects the analytics data of all reports listed in the given object
     * @param jsonObject - JSON object whose "items" array holds one JSON string per report
     */
    public void doEndpointAnalysis(JsonObject jsonObject) {

        JsonArray jsonArray = jsonObject.getJsonArray("items");

        for (int i = 0; i < jsonArray.size(); i++) {
            String content = jsonArray.getString(i);

            try (JsonReader reader = Json.createReader(new StringReader(content))) {
                JsonObject report = reader.readObject();

                if (report.containsKey("countPage")) {
                    m_CountPage.add(report.getInt("countPage"));
                }
                if (report.containsKey("countObjectsTypes")) {
                    m_CountObjectsType.add(report.getInt("countObjectsTypes"));
                }
                if (report.containsKey("countMeasurement")) {
                    m_CountOfMes.add(report.getInt("countMeasurement"));
                }
                if (report.containsKey("countObjectsOnPage")) {
                    m_CountObjectsOnPage.add(report.getInt("countObjectsOnPage"));
                }
                if (report.containsKey("maxMeasurement")) {
                    m_MaxMeasurement.add(report.getInt("maxMeasurement"));
                }
                if (report.containsKey("maxPages")) {
                    m_MaxPage.add(report.getInt("maxPages"));
                }
                if (report.containsKey("maxObjectsOnPage")) {
                    m_MaxObjects.add(report.getInt("maxObjectsOnPage"));
                }
                if (report.containsKey("mostUsedObjectsType")) {
                    JsonArray jsonArrayOfObjectsTypes = report.getJsonArray("mostUsedObjectsType");
                    jsonArrayOfObjectsTypes.forEach(el -> {
                        Set<String> keys =el.asJsonObject().keySet();

                        for(String key : keys){
                            int value = el.asJsonObject().getInt(key);
                            m_MostUsedObjectsType.put(key, (long)value);
                        }
                    });
                }
                if (report.containsKey("globalTimerange")) {
                    m_GlobalTimerange.add(report.getInt("globalTimerange"));
                }
                if (report.containsKey("countLayout")) {
                    m_CountLayout.add(report.getInt("countLayout"));
                }
                if (report.containsKey("reportVersion")) {
                    m_ReportVersion.add(report.getInt("reportVersion"));
                }
                if(report.containsKey("topThreeObjTypes")){
                    JsonArray jsonArrayOfTopThreeObjectsTypes = report.getJsonArray("topThreeObjTypes");
                    jsonArrayOfTopThreeObjectsTypes.forEach(el -> {
                        Set<String> keys =el.asJsonObject().keySet();

                        for(String key : keys){
                            int value = el.asJsonObject().getInt(key);
                            m_TopThreeObjTypes.put(key, (long)value);
                        }
                    });
                }
                if(report.containsKey("pageFormat")){
                    JsonArray jsonArrayOfPageFormatName = report.getJsonArray("pageFormat");
                    jsonArrayOfPageFormatName.forEach(el -> {
                        Set<String> keys =el.asJsonObject().keySet();

                        for(String key : keys){
                            int value = el.asJsonObject().getInt(key);

                            for(int j=0; j < value; j++){
                                m_PageFormatName.add(key);
                            }
                        }
                    });
                }
                if(report.containsKey("timePlanId")){
                    JsonArray jsonArrayOfTimeplan = report.getJsonArray("timePlanId");
                    jsonArrayOfTimeplan.forEach(el -> {
                        Set<String> keys =el.asJsonObject().keySet();

                        for(String key : keys){
                            int value = el.asJsonObject().getInt(key);

                            for(int j=0; j < value; j++){
                                m_TimePlan.add(key);
                            }
                        }
                    });
                }
                if(report.containsKey("rankingObjTypes")){
                    JsonArray jsonArrayOfRankingObjTypes = report.getJsonArray("rankingObjTypes");
                    jsonArrayOfRankingObjTypes.forEach(el -> {
                        Set<String> keys =el.asJsonObject().keySet();

                        for(String key : keys){
                            int value = el.asJsonObject().getInt(key);
                            m_RankingObjTypes.put(key, (long)value);
                        }
                    });
                }
            }
        }
    }

    /**
     * Parses the given JSON text and collects the analytics data of all reports listed in it
     * @param entity - JSON text with an "items" array holding one JSON string per report
     */
    public void doEndpointAnalysis(String entity) throws IOException{

        try (JsonReader reader = Json.createReader(new StringReader(entity))) {
            JsonObject jsonObject = reader.readObject();

            doEndpointAnalysis(jsonObject);

        }
    }

    /**
     * Collects the item counts of a single report
     * @param resForReport - item counts of the report by name
     */
    public void addResFromReportMap(Map<String, Integer> resForReport){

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
     * Clears all collected lists and maps
     */
    public void clearAllLists(){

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
     * Builds the collected data of all reports as a JSON string
     * @return json - JSON text with averages, maxima and object type statistics of all reports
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
   getAlmostUsedObjectsType(m_MostUsedObjectsType).entrySet().stream().forEach(el -> arrayBuilder.add(Json.createObjectBuilder()
           .add(el.getKey(), el.getValue())));
   JsonArrayBuilder allTopThreeObjTypes = Json.createArrayBuilder();
   getAllTopThreeObjTypes(m_TopThreeObjTypes).entrySet().stream().forEach(el -> allTopThreeObjTypes.add(Json.createObjectBuilder()
           .add(el.getKey(), el.getValue())));
   JsonArrayBuilder allPageFormatName = Json.createArrayBuilder();
   getAllPageFormatName(m_PageFormatName).entrySet().stream().forEach(el -> allPageFormatName.add(Json.createObjectBuilder()
           .add(el.getKey(), el.getValue())));
   JsonArrayBuilder allTimePlan = Json.createArrayBuilder();
   getAllTimePlan(m_TimePlan).entrySet().stream().forEach(el -> allTimePlan.add(Json.createObjectBuilder()
           .add(el.getKey(), el.getValue())));
   JsonArrayBuilder allRankingObjTypes = Json.createArrayBuilder();
   getAllRanking(m_RankingObjTypes).entrySet().stream().forEach(el -> allRankingObjTypes.add(Json.createObjectBuilder()
           .add(el.getKey(), el.getValue())));
   JsonObjectBuilder builder = Json.createObjectBuilder();
   String json = builder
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

      return json;
    }

    /**
     * Takes all resources of report objects of all analyses, calculates max value of all registered occurrences
     *  and returns map with object type name and only this max value of all reports
     * @param mostUsedObjectsTypesByReports - Multimap<String, Long> contains total all used objects types
     *                                      for all reports in an Analytics process for comparing and showing
     * @return maxObjTypes - Map<String, Long> with the object types having the max value,
     *                       or "keine" with 0 if nothing was collected
     */
   public Map<String, Long> getAlmostUsedObjectsType(Multimap<String, Long> mostUsedObjectsTypesByReports) {

      if (mostUsedObjectsTypesByReports.size() != 0) {

          Map<String, Long> newMap = mostUsedObjectsTypesByReports.asMap().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                  e -> Collections.max(e.getValue())));

          String maxKey = newMap.entrySet().stream().max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1: -1).get().getKey();
          Long maxValue = newMap.entrySet().stream().max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1: -1).get().getValue();
          AtomicReference<String> endMax = new AtomicReference<>(maxKey + ": " + maxValue);
          Map<String, Long> maxObjTypes = new HashMap<>();
          maxObjTypes.put(maxKey, maxValue);
          newMap.entrySet().stream().forEach(el -> {
              if (!el.getKey().equals(maxKey) && el.getValue().equals(maxValue)) {
                  maxObjTypes.put(el.getKey(), el.getValue());
                  endMax.set(endMax + ", " + el.getKey() + ": " + el.getValue());
              }
          });
          return maxObjTypes;
      }
       Map<String, Long> map = new HashMap<>();
       map.put("keine", 0L);
       return map;
    }

    /**
     * Takes each value of a created ArrayList of item counts and calculates the average value of the item counts
     *  from all reports in one Analytics Process
     * @param list - arrays with calculated averages or total values of item counts by report(all reports)
     * @return averageValue of all listed items
     */
    public int getCountForListItem(List<Integer> list){

        return ((list.stream().mapToInt(d -> Math.toIntExact(d)).sum()) / (list.size() != 0 ? list.size() : 1));
    }

    /**
     * Takes each value of a created ArrayList of chosen pageFormatName by report
     *  and calculates count of each unique pageFormat
     * @param pageFormatName - an array with calculated unique pageFormatName in all created reports
     * @return allPageFormatName - map with count of each unique pageFormatName by name
     */
    public Map<String, Long> getAllPageFormatName(List<String> pageFormatName) {

        return pageFormatName.stream().collect(
                Collectors.groupingBy(Function.identity(), Collectors.counting())
        );
    }

    /**
     * Takes each value of a created ArrayList of chosen timePlanId by report
     *  and calculates count of each unique timePlanId
     * @param timePlan - an array with unique name of timePlan. in all created reports
     * @return allTimePlan - map with count of each unique timePlan by name
     */
    public Map<String, Long> getAllTimePlan(List<String> timePlan) {

        return timePlan.stream().collect(
                Collectors.groupingBy(Function.identity(), Collectors.counting())
        );
    }

    /**
     * Takes all values of used top three objects types, sums them and keeps the three highest sums.
     * @param topThreeObjTypes - Multimap<String, Long> contains all used top three objects types for all analyses of all projects as name of objectsType and list of required values
     * @return map - the three objects types with the highest summed values for all reports in an Analytics process, by descending values
     */
    public Map<String, Long> getAllTopThreeObjTypes(Multimap<String, Long> topThreeObjTypes) {

        return Maps.transformValues(topThreeObjTypes.asMap(), values -> values.stream().mapToLong(Long::longValue).sum()).entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .limit(3)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));
    }

    public Map<String, Long> getLeastUsedObjTypes(Multimap<String, Long> leastUsedObjType) {

        return leastUsedObjType.asMap().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                e -> Collections.min(e.getValue())));
    }

    /**
     * Takes all values of used top three objects types and summed them in order to compare for ranking
     * @param topThreeObjTypes - Multimap<String, Long> rankingObjTypes contains all used top three objects types for all analyses of all projects as name of objectsType and list of required values
     * @return map - all objects types summed values for all reports in the Analytics process by descending values
     */
    public Map<String, Long> getAllRanking(Multimap<String, Long> topThreeObjTypes) {

        return Maps.transformValues(topThreeObjTypes.asMap(), values -> values.stream().mapToLong(Long::longValue).sum()).entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));
    }


    public List<Integer> getCountObjectsType() {
        return m_CountObjectsType;
    }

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

    }
