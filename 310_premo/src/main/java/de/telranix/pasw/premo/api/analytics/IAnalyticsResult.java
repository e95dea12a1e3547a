package de.telranix.pasw.premo.api.analytics;

/**
 * Outcome of one IAnalyticsJob, queued through IAnalyticsManager.addResult(). binstoreReferences()
 * is a single comma separated string, not a collection.
 */
public interface IAnalyticsResult {

    /**
     * The date when the result was created.
     */
    public long createdUTC();

    /**
     * The id of the analytics job this result belongs to.
     */
    public String analyticsJobId();

    /**
     * The server job id.
     */
    public String serverId();

    /**
     * Tells if the job was executed successfully, or not.
     */
    public IAnalyticsResultStatus status();

    /**
     * A short message, which describes what happened.
     */
    public String shortMessage();

    /**
     * A comma separated list of binstore references.
     */
    public String binstoreReferences();

    /**
     * If the {@link #status()} is failure, the {@link #exeception()} describes a
     * run time exception which caused the failure.
     */
    public String exeception();
}
