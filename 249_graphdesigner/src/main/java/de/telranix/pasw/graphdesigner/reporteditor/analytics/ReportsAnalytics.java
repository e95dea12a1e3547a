/*
 * Collects statistics about the report configurations of projects and turns them into properties
 * of an analytics JSON object. collectAnalytics lists a project's report configs and calls
 * createAnalyticsForReport for each one. That method loads the config JSON through an
 * IReportFromDbFetcher found via Lookup, parses it with ReportJsonParser and appends the results
 * to the list and multimap fields. createJson later reduces the values gathered so far into
 * maxima, counts and nominal maps. Values keep accumulating across reports and projects until
 * clearAllLists empties every field.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.endpoint.reports.ReportEditorRestBase;
import de.telranix.pasw.graphdesigner.json.BaseJsonManager;
import de.telranix.pasw.graphdesigner.spi.report.IReportFromDbFetcher;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Creates analytical objects and fills them with specific values for a
 * report.
 */
public class ReportsAnalytics implements IAnalytics {

    private static final Logger LOGGER = Logger.getLogger(ReportsAnalytics.class.getName());

    //List
    private final List<Integer> m_CountPage = new ArrayList<>();
    private final List<Integer> m_CountObjectsType = new ArrayList<>();
    private final List<Integer> m_CountObjectsOnPage = new ArrayList<>();
    private final List<Integer> m_CountOfMes = new ArrayList<>();
    /**
     * Holds one maximum per parsed report; createJson takes Collections.max over it, so at least
     * one report must have been collected first.
     */
    private final List<Integer> m_MaxMeasurement = new ArrayList<>(0);
    private final List<Integer> m_MaxObjects = new ArrayList<>(0);
    /**
     * Filled from the same "countPage" key as m_CountPage, so "maxPages" is the largest page count
     * of any single report.
     */
    private final List<Integer> m_MaxPage = new ArrayList<>(0);
    private final List<Integer> m_GlobalTimerange = new ArrayList<>();
    private final List<Integer> m_CountLayout = new ArrayList<>();
    private final List<Integer> m_ReportVersion = new ArrayList<>();
    //Multimap
    private final Multimap<String, Long> m_MostUsedObjectsType = ArrayListMultimap.create();
    private final List<String> m_PageFormatName = new ArrayList<>();
    private final List<String> m_TimePlan = new ArrayList<>();
    /**
     * Both this multimap and m_RankingObjTypes receive the same getRankingObjtypes result for
     * every report; m_RankingObjTypes is also the base for the opened-count weighting in
     * createJson.
     */
    private final Multimap<String, Long> m_TopThreeObjTypes = ArrayListMultimap.create();
    private final Multimap<String, Long> m_RankingObjTypes = ArrayListMultimap.create();
    //List with weight
    private final List<Integer> m_OpenedCount = new ArrayList<>();

    /**
     * Add into lists<br>
     * First list - pages<br>
     * Second list - obj types<br>
     * Third list - measurement<br>
     * @param resForReport map of analytic values parsed from the report
     */
    public void addResFromReportMap(Map<String, Integer> resForReport) {
        // Each call appends exactly one entry per list, so index i of every list describes the
        // same report; a key missing from the map appends null rather than skipping, which keeps
        // the lists aligned.
        m_CountPage.add(resForReport.get("countPage"));
        m_CountObjectsType.add(resForReport.get("countObjectsTypes"));
        m_CountOfMes.add(resForReport.get("countMeasurement"));
        m_CountObjectsOnPage.add(resForReport.get("countObjectsOnPage"));
        m_MaxMeasurement.add(resForReport.get("maxMeasurement"));
        m_MaxObjects.add(resForReport.get("maxObjectsOnPage"));
        // Reads "countPage" again on purpose, so m_MaxPage mirrors m_CountPage entry for entry.
        m_MaxPage.add(resForReport.get("countPage"));
        m_GlobalTimerange.add(resForReport.get("globalTimerange"));
        m_CountLayout.add(resForReport.get("countLayout"));
        m_ReportVersion.add(resForReport.get("reportVersion"));
        m_OpenedCount.add(resForReport.get("reportOpenedCount"));
    }

    /**
     * Clear the analytic lists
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
        m_OpenedCount.clear();
    }

    /**
     * Builds the stored config id from the project UUID and the config id joined by an underscore,
     * e.g. "abc" and "7" give "abc_7", and reads it under the "ReportEditorConfig" type.
     */
    private String getReport(String projectUuid, String config) throws IOException {
        IReportFromDbFetcher reportFetcher = Lookup.getDefault().lookup(IReportFromDbFetcher.class);
        IReportFromDbFetcher optionJp = Lookup.getDefault().lookup(IReportFromDbFetcher.class);
        String id = projectUuid + "_" + config;
        return BaseJsonManager.getConfigJson(id, reportFetcher, "ReportEditorConfig");
    }

    /**
     * Creates analytical objects based on data obtained from the report configuration file (json)
     * @param projectUuid String uuid for project
     * @param config Config id
     */
    public void createAnalyticsForReport(String projectUuid, String config) {
        try {
            String report = getReport(projectUuid, config);
            // A null result means no stored config for this id; the report is then skipped and
            // nothing is appended.
            if (report != null) {
                Map<String, Integer> resForReport = ReportJsonParser.getParseReport(report);
                addResFromReportMap(resForReport);
                getMostUsedObjectsType().putAll(ReportJsonParser.getMostUsedObjectsType(report));
                getPageFormatName().add(ReportJsonParser.getPageFormatName(report));
                getTopThreeObjTypes().putAll(ReportJsonParser.getRankingObjtypes(report));
                getTimePlan().add(ReportJsonParser.getTimePlan(report));
                getRankingObjTypes().putAll(ReportJsonParser.getRankingObjtypes(report));
            }
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "Error on parse report json", ex);
        }
    }

    /**
     * Collects analytics for all reports for a project
     * @param project IProject object to process all reports
     */
    @Override
    public void collectAnalytics(IProject project) {
        // A failure while listing configs is logged at FINE and ends collection for this project;
        // a null config set collects nothing.
        String projectUuid = ProjectHelper.getProjectUuid(project);
        try {
            Set<String> configs = ReportEditorRestBase.getReportConfigsForProject(project);
            if (configs != null) {
                for (String config : configs) {
                    createAnalyticsForReport(projectUuid, config);
                }
            }
        } catch (IOException ex) {
            LOGGER.log(Level.FINE, "Error on get reports for project", ex);
        }
    }

    /**
     * Picks the aggregation by value shape: a List with NUMBER becomes a count per item, a List
     * with MAP becomes a nominal map, and any Multimap becomes a nominal map whatever valueType
     * says. A List with another value type, or any other object, writes no property.
     */
    private void createJsonProperty(AnalyticsJson analyticsJson, String propertyName, Object propertyValue, AnalyticsJson.ValueType valueType) {
        if (propertyValue instanceof List) {
            if (valueType == AnalyticsJson.ValueType.NUMBER) {
                analyticsJson.createJsonObject(propertyName, AnalyticsHelper.getCountForListItem((List) propertyValue), valueType);
            } else if (valueType == AnalyticsJson.ValueType.MAP) {
                analyticsJson.createJsonObject(propertyName, AnalyticsHelper.getNominalMapFromList((List) propertyValue), valueType);
            }
        } else if (propertyValue instanceof Multimap) {
            analyticsJson.createJsonObject(propertyName, AnalyticsHelper.getNominalMapFromMultimap((Multimap) propertyValue), valueType);
        }
    }

    /**
     * Fills the analytical json object according to the specific analytical report object
     * @param analyticsJson AnalyticsJson analytic json object which is fill
     */
    @Override
    public void createJson(AnalyticsJson analyticsJson) {
        // Collections.max throws NoSuchElementException on an empty list and fails on a null
        // entry, so createJson needs at least one report collected whose map held these keys.
        analyticsJson.createJsonObject("maxMeasurement", Collections.max(m_MaxMeasurement), AnalyticsJson.ValueType.NUMBER);
        analyticsJson.createJsonObject("maxPages", Collections.max(m_MaxPage), AnalyticsJson.ValueType.NUMBER);
        analyticsJson.createJsonObject("maxObjectsOnPage", Collections.max(m_MaxObjects), AnalyticsJson.ValueType.NUMBER);
        createJsonProperty(analyticsJson, "countPage", m_CountPage, AnalyticsJson.ValueType.NUMBER);
        createJsonProperty(analyticsJson, "countObjectsTypes", m_CountObjectsType, AnalyticsJson.ValueType.NUMBER);
        createJsonProperty(analyticsJson, "countObjectsOnPage", m_CountObjectsOnPage, AnalyticsJson.ValueType.NUMBER);
        createJsonProperty(analyticsJson, "countMeasurement", m_CountOfMes, AnalyticsJson.ValueType.NUMBER);
        createJsonProperty(analyticsJson, "globalTimerange", m_GlobalTimerange, AnalyticsJson.ValueType.NUMBER);
        createJsonProperty(analyticsJson, "countLayout", m_CountLayout, AnalyticsJson.ValueType.NUMBER);
        // The report version is written as a MAP, so the output shows how often each version
        // occurs rather than a count per item.
        createJsonProperty(analyticsJson, "reportVersion", m_ReportVersion, AnalyticsJson.ValueType.MAP);
        createJsonProperty(analyticsJson, "mostUsedObjectsType", m_MostUsedObjectsType, AnalyticsJson.ValueType.MAP);
        createJsonProperty(analyticsJson, "topThreeObjTypes", m_TopThreeObjTypes, AnalyticsJson.ValueType.MAP);
        createJsonProperty(analyticsJson, "pageFormat", m_PageFormatName, AnalyticsJson.ValueType.MAP);
        createJsonProperty(analyticsJson, "timePlanId", m_TimePlan, AnalyticsJson.ValueType.MAP);
        createJsonProperty(analyticsJson, "rankingObjTypes", m_RankingObjTypes, AnalyticsJson.ValueType.MAP);
        // Combines the ranking multimap with the per-report opened counts, so object types in
        // reports that were opened more often get more weight.
        analyticsJson.createJsonObject("mostOpenedObjTypes", AnalyticsHelper.getWeightedNominalMapFromMultimap(m_RankingObjTypes, m_OpenedCount), AnalyticsJson.ValueType.MAP);
    }

    public List<Integer> getCountObjectsType() {
        return m_CountObjectsType;
    }

    /**
     * The getters return the live fields, not copies; createAnalyticsForReport adds to the
     * multimaps and string lists through them.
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

    public List<Integer> getOpenedCount() {
        return m_OpenedCount;
    }

}
