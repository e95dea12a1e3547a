/*
 * Declares the selection criteria for alarm plans, chained on one builder and finished through
 * fetcher() or deleter(). Two list versions, one for actions and one for escalators, each come in
 * exact, Between and LessThan forms, like the created and updated times.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface IAlarmPlanCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    IAlarmPlanCriteriaBuilder<T> andUUID(String o);
    IAlarmPlanCriteriaBuilder<T> andUUIDInList(Set<String> o);
    IAlarmPlanCriteriaBuilder<T> andAlarmActionListVersion(long o);
    IAlarmPlanCriteriaBuilder<T> andAlarmActionListVersionBetween(long o1, long o2);
    IAlarmPlanCriteriaBuilder<T> andAlarmActionListVersionLessThan(long o);
    IAlarmPlanCriteriaBuilder<T> andChangedByServer(String o);
    /**
     * Times and versions are long values. A lower bound alone needs a Between call, as no
     * greater-than form is declared.
     */
    IAlarmPlanCriteriaBuilder<T> andCreated(long o);
    IAlarmPlanCriteriaBuilder<T> andCreatedBetween(long o1, long o2);
    IAlarmPlanCriteriaBuilder<T> andCreatedLessThan(long o);
    IAlarmPlanCriteriaBuilder<T> andDescription(String o);
    IAlarmPlanCriteriaBuilder<T> andEscalatorListVersion(long o);
    IAlarmPlanCriteriaBuilder<T> andEscalatorListVersionBetween(long o1, long o2);
    IAlarmPlanCriteriaBuilder<T> andEscalatorListVersionLessThan(long o);
    /**
     * Name and description accept only an exact String; no pattern form is declared.
     */
    IAlarmPlanCriteriaBuilder<T> andName(String o);
    IAlarmPlanCriteriaBuilder<T> andUpdated(long o);
    IAlarmPlanCriteriaBuilder<T> andUpdatedBetween(long o1, long o2);
    IAlarmPlanCriteriaBuilder<T> andUpdatedLessThan(long o);
    IAlarmPlanCriteriaBuilder<T> andVersion(long o);
}
