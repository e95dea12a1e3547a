package de.telranix.pasw.premo.spi;

import de.telranix.pasw.premo.api.analytics.IAnalyticsEvent;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Stores all analytics jobs and events locally so that they can be reported to
 * the ID sync service.
 */
public interface IAnalyticsManager {

    /**
     * Return all analytics jobs that should be executed for this project.
     * 
     * @param projectId
     *            the project id
     */
    public Collection<IAnalyticsJob> getAnalyticsJobsFor(final String projectId) throws IOException;

    /**
     * Adds a result to the list of results.
     * 
     * @param result
     *            the result of a job that should be queued
     */
    public void addResult(final IAnalyticsResult result) throws IOException;

    /**
     * Removes a result from the list.
     * 
     * @param result
     *            the result for a job
     */
    public void removeResult(final IAnalyticsResult result) throws IOException;

    /**
     * Get all result at once.
     * 
     * @return all results queued.
     */
    public Collection<IAnalyticsResult> getResults() throws IOException;

    /**
     * If true, the global database for saving events is initialized.
     */
    public boolean isReady();

    /**
     * Marks the job as finished, so that it will not be scheduled again in the
     * next run.
     */
    public void markJobAsFinished(String jobId) throws IOException;

    /**
     * Get all finished jobs to filter them out.
     * 
     * @return the ids of all finished jobs.
     */
    public List<String> getFinishedJobsIds() throws IOException;

    /**
     * Executes a query and creates a list of events from it.
     */
    public List<IAnalyticsEvent> createEventsFromQuery(String query) throws IOException;

    /**
     * Events arrive as one string rather than IAnalyticsEvent objects, so this interface leaves
     * the parsing format to the implementation.
     */
    public void addEvents(String events) throws IOException;

    /**
     * Returns every stored event. The two methods below narrow the result by project UUID and by
     * document id, matching IAnalyticsEvent.projectUuid() and documentId(). isReady() reports
     * whether the event database is initialized. Every storage method here can throw IOException.
     */
    public List<IAnalyticsEvent> getEvents() throws IOException;

    public List<IAnalyticsEvent> getEventsForProject(String projectUUID) throws IOException;

    public List<IAnalyticsEvent> getEventsForDocument(String documentId) throws IOException;
}
