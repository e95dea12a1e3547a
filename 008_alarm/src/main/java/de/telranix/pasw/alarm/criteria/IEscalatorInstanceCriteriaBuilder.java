/*
 * Declares the selection criteria for escalator instances, chained on one builder and finished
 * through fetcher() or deleter(). It has the same criteria as the action-instance builder, except
 * that escalator list versions replace action list versions and there is no sort key or change
 * reason.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface IEscalatorInstanceCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    /**
     * andUUIDInList takes a Set, so repeated UUIDs in the caller's input collapse before they
     * reach the builder.
     */
    IEscalatorInstanceCriteriaBuilder<T> andUUID(String o);
    IEscalatorInstanceCriteriaBuilder<T> andUUIDInList(Set<String> o);
    IEscalatorInstanceCriteriaBuilder<T> andChangedByServer(String o);
    IEscalatorInstanceCriteriaBuilder<T> andConfigurationProperties(String o);
    IEscalatorInstanceCriteriaBuilder<T> andCreated(long o);
    IEscalatorInstanceCriteriaBuilder<T> andCreatedBetween(long o1, long o2);
    IEscalatorInstanceCriteriaBuilder<T> andCreatedLessThan(long o);
    IEscalatorInstanceCriteriaBuilder<T> andDescription(String o);
    /**
     * Escalation level is an int, unlike the long times and versions, and has only the exact form.
     */
    IEscalatorInstanceCriteriaBuilder<T> andEscalationLevel(int o);
    IEscalatorInstanceCriteriaBuilder<T> andEscalatorListVersion(long o);
    IEscalatorInstanceCriteriaBuilder<T> andEscalatorListVersionBetween(long o1, long o2);
    IEscalatorInstanceCriteriaBuilder<T> andEscalatorListVersionLessThan(long o);
    IEscalatorInstanceCriteriaBuilder<T> andName(String o);
    IEscalatorInstanceCriteriaBuilder<T> andParentAlarmPlan(String o);
    IEscalatorInstanceCriteriaBuilder<T> andUpdated(long o);
    IEscalatorInstanceCriteriaBuilder<T> andUpdatedBetween(long o1, long o2);
    IEscalatorInstanceCriteriaBuilder<T> andUpdatedLessThan(long o);
    IEscalatorInstanceCriteriaBuilder<T> andVersion(long o);
}
