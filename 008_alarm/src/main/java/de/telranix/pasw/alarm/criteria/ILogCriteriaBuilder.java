/*
 * Declares the selection criteria for alarm log entries, chained on one builder and finished
 * through fetcher() or deleter(). Like the details builder, it selects by one parent alarm or a
 * set of them, and its log list version has only the exact form.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface ILogCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    ILogCriteriaBuilder<T> andUUID(String o);
    ILogCriteriaBuilder<T> andUUIDInList(Set<String> o);
    ILogCriteriaBuilder<T> andChange(String o);
    ILogCriteriaBuilder<T> andChangedByServer(String o);
    ILogCriteriaBuilder<T> andCreated(long o);
    ILogCriteriaBuilder<T> andCreatedBetween(long o1, long o2);
    ILogCriteriaBuilder<T> andCreatedLessThan(long o);
    ILogCriteriaBuilder<T> andLogListVersion(long o);
    ILogCriteriaBuilder<T> andParentAlarm(String o);
    ILogCriteriaBuilder<T> andParentAlarmInList(Set<String> list);
    ILogCriteriaBuilder<T> andUpdated(long o);
    ILogCriteriaBuilder<T> andUpdatedBetween(long o1, long o2);
    ILogCriteriaBuilder<T> andUpdatedLessThan(long o);
    ILogCriteriaBuilder<T> andVersion(long o);
}
