package de.telranix.pasw.premo.api.analytics;

import java.util.Collection;

/**
 * IAnalyticsManager.getFinishedJobsIds() exists to filter jobs in this list that have already
 * finished.
 */
public interface IPremoAnalyticsSyncResponse {

    /**
     * The jobs, which should be executed by the client.
     */
    public Collection<IAnalyticsJob> jobs();

}
