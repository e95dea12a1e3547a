package de.telranix.pasw.premo.api.analytics;

/**
 * Asks for the analytics jobs of one project, keyed by its license key.
 */
public interface IPremoAnalyticsSyncRequest {

    /**
     * Mandatory - the project license key for which the jobs are requested.
     */
    public String getProjectLicenseKey();
}
