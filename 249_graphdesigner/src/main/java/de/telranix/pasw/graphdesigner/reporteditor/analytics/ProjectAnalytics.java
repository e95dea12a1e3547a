/*
 * Combines device, report and event analytics behind one interface. Each project passed to
 * collectAnalytics goes to all three collectors, and createJson has each write its part into the
 * same AnalyticsJson, which buildAnalytics then turns into the final string.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.IProject;

/**
 * ProjectAnalytics.
 */
public class ProjectAnalytics implements IAnalytics {

    private final DevicesAnalytics devicesAnalytics;
    private final ReportsAnalytics reportsAnalytics;
    private final EventsAnalytics eventsAnalytics;

    /**
     * The analytics manager is needed only by EventsAnalytics, which reads stored events through
     * it.
     */
    public ProjectAnalytics(IAnalyticsManager analyticsManager) {
        this.devicesAnalytics = new DevicesAnalytics();
        this.reportsAnalytics = new ReportsAnalytics();
        this.eventsAnalytics = new EventsAnalytics(analyticsManager);
    }

    @Override
    public void collectAnalytics(IProject project) {
        devicesAnalytics.collectAnalytics(project);
        reportsAnalytics.collectAnalytics(project);
        eventsAnalytics.collectAnalytics(project);
    }

    @Override
    public void createJson(AnalyticsJson analyticsJson) {
        devicesAnalytics.createJson(analyticsJson);
        reportsAnalytics.createJson(analyticsJson);
        eventsAnalytics.createJson(analyticsJson);
    }

    /**
     * Builds analytics json
     *
     * @return json string
     */
    public String buildAnalytics(AnalyticsJson analyticsJson) {
        createJson(analyticsJson);
        return analyticsJson.buildJson();
    }

    /**
     * Returns ReportsAnalytics.
     *
     * @return ReportsAnalytics
     */
    public ReportsAnalytics getReportsAnalytics() {
        // Exposed so the caller can clear the report lists after the JSON has been built.
        return reportsAnalytics;
    }

    public EventsAnalytics getEventsAnalytics(){
        return eventsAnalytics;
    }

}
