/*
 * Outcome of an executed analytics job: succeeded or failed.
 */
package de.telranix.pasw.premo.api.analytics;

public enum IAnalyticsResultStatus {
    OK, ERROR
}
