/*
 * Lifecycle states of a report print job, plus a timeout marker string.
 */
package de.telranix.pasw.graphdesigner.reporteditor.pdf;

public enum EJobState {
    WAITING,
    PROGRESS,
    ERROR,
    DELETED,
    DONE;

    public static final String TIMEOUT = "TIMEOUT";
}
