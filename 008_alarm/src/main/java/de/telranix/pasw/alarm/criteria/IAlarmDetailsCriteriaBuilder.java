/*
 * Declares the selection criteria for alarm details, chained on one builder and finished through
 * fetcher() or deleter(). Parent alarms can be given singly or as a set, so one criterion can
 * cover the details of several alarms.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface IAlarmDetailsCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    IAlarmDetailsCriteriaBuilder<T> andUUID(String value);
    IAlarmDetailsCriteriaBuilder<T> andUUIDInList(Set<String> values);
    /**
     * Unlike the alarm builder, the details list version here has only the exact form, with no
     * Between or LessThan.
     */
    IAlarmDetailsCriteriaBuilder<T> andAlarmDetailsListVersion(long value);
    IAlarmDetailsCriteriaBuilder<T> andChangedByServer(String value);
    IAlarmDetailsCriteriaBuilder<T> andCreated(long value);
    IAlarmDetailsCriteriaBuilder<T> andCreatedBetween(long lower, long upper);
    IAlarmDetailsCriteriaBuilder<T> andCreatedLessThan(long value);
    IAlarmDetailsCriteriaBuilder<T> andJaxbDetails(String value);
    IAlarmDetailsCriteriaBuilder<T> andParentAlarm(String value);
    IAlarmDetailsCriteriaBuilder<T> andParentAlarmInList(Set<String> list);
    IAlarmDetailsCriteriaBuilder<T> andUpdated(long value);
    IAlarmDetailsCriteriaBuilder<T> andUpdatedBetween(long lower, long upper);
    IAlarmDetailsCriteriaBuilder<T> andUpdatedLessThan(long value);
    IAlarmDetailsCriteriaBuilder<T> andVersion(long value);
}
