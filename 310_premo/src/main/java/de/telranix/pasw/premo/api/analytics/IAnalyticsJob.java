package de.telranix.pasw.premo.api.analytics;

/**
 * An analytics job fetched from the remote server. It has all information about
 * the job, which is needed to execute it.
 */
public interface IAnalyticsJob {

    /**
     * Local job id. serverId() is the database id, and an IAnalyticsResult carries both.
     */
    public String id();

    /**
     * The database id.
     */
    public String serverId();

    /**
     * The parameters of the job as JSON.
     */
    public String jsonParams();

    /**
     * The type of the job.
     */
    public String type();
}
