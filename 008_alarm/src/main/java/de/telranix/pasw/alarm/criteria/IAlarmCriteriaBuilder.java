/*
 * Declares the selection criteria for alarms. They are chained on one builder and finished through
 * fetcher(), deleter() or, where the backend has one, the paging fetcher from rangedFetcher().
 * Besides exact, Between and LessThan forms, it offers boolean criteria for acknowledgement and
 * back-to-normal state, and one exclusion criterion for the source emitter instance.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;
import java.util.Optional;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface IAlarmCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    /**
     * Paging fetcher, empty if the backend offers none.
     */
    Optional<IRangedFetcher<T>> rangedFetcher();

    /**
     * Callers of rangedFetcher() must handle the empty Optional, for example by falling back to
     * fetcher().fetch() when the backend has no paging.
     */
    IAlarmCriteriaBuilder<T> andUUID(String value);
    IAlarmCriteriaBuilder<T> andUUIDInList(Set<String> values);
    IAlarmCriteriaBuilder<T> andAcknowledge(boolean value);
    IAlarmCriteriaBuilder<T> andAcknowledgeExecuted(boolean value);
    IAlarmCriteriaBuilder<T> andAcknowledgeComment(String value);
    IAlarmCriteriaBuilder<T> andAcknowledgeUser(String value);
    IAlarmCriteriaBuilder<T> andAlarmDetailsListVersion(long value);
    IAlarmCriteriaBuilder<T> andAlarmDetailsListVersionBetween(long lower, long upper);
    IAlarmCriteriaBuilder<T> andAlarmDetailsListVersionLessThan(long value);
    IAlarmCriteriaBuilder<T> andAlarmPlanUUID(String value);
    IAlarmCriteriaBuilder<T> andBackToNormal(boolean value);
    IAlarmCriteriaBuilder<T> andChangedByServer(String value);
    IAlarmCriteriaBuilder<T> andCreated(long value);
    IAlarmCriteriaBuilder<T> andCreatedBetween(long lower, long upper);
    IAlarmCriteriaBuilder<T> andCreatedLessThan(long value);
    IAlarmCriteriaBuilder<T> andEscalationLevel(int value);
    /**
     * LastEscalation has the same three forms as the created and updated timestamps.
     */
    IAlarmCriteriaBuilder<T> andLastEscalation(long value);
    IAlarmCriteriaBuilder<T> andLastEscalationBetween(long lower, long upper);
    IAlarmCriteriaBuilder<T> andLastEscalationLessThan(long value);
    IAlarmCriteriaBuilder<T> andLogListVersion(long value);
    IAlarmCriteriaBuilder<T> andLogListVersionBetween(long lower, long upper);
    IAlarmCriteriaBuilder<T> andLogListVersionLessThan(long value);
    IAlarmCriteriaBuilder<T> andName(String value);
    IAlarmCriteriaBuilder<T> andSourceEmitterInstance(String value);
    /**
     * This is the only NotInList criterion in this builder; compare andSourceEmitterInstance,
     * which takes a single value.
     */
    IAlarmCriteriaBuilder<T> andSourceEmitterInstanceNotInList(Set<String> set);
    IAlarmCriteriaBuilder<T> andUpdated(long value);
    IAlarmCriteriaBuilder<T> andUpdatedBetween(long lower, long upper);
    IAlarmCriteriaBuilder<T> andUpdatedLessThan(long value);
    IAlarmCriteriaBuilder<T> andVersion(long value);
}
