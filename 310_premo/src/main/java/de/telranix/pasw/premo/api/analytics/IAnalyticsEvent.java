package de.telranix.pasw.premo.api.analytics;

/**
 * One tracked usage event. startUTC() and eventValue() are boxed Long and may be null, so check
 * before unboxing.
 */
public interface IAnalyticsEvent {
    /**
     * Unique id of the event, so that the event can be referenced later on.
     */
    public String id();

    /**
     * The name of the application or script, which should be analyzed.
     */
    public String appName();

    /**
     * A custom document ID, if set. Can be anything the application provides to
     * identify the document a user works on.
     */
    public String documentId();

    /**
     * The time in milliseconds UTC when the event happened. Does not need to be
     * exact, the execution may count, when possible.
     */
    public Long startUTC();

    /**
     * category
     */
    public String category();

    /**
     * action
     */
    public String action();

    /**
     * label
     */
    public String label();

    /**
     * value
     */
    public Long eventValue();

    /**
     * The project UUID of the project which is tracked by this event. Uniquely
     * identifies a project on a machine.
     */
    public String projectUuid();
}
