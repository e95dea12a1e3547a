package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.project.api.IProject;

/**
 * IAnalytics.
 */
public interface IAnalytics {

    /**
     * Collects analytics from project
     * @param project project
     */
    void collectAnalytics(IProject project);

    /**
     * Create json from collected analytics
     * @param analyticsJson json
     */
    void createJson(AnalyticsJson analyticsJson);
}
