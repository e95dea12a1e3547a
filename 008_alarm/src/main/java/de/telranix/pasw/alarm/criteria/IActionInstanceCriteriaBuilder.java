/*
 * Declares the selection criteria for action instances. They are chained on one builder and
 * finished through fetcher() or deleter() from ICommonCriteriaBuilder. Field criteria come in up
 * to three forms: an exact value, a Between form taking both bounds, and a LessThan form.
 * Single-valued fields such as name, description or escalation level have only the exact form.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface IActionInstanceCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    IActionInstanceCriteriaBuilder<T> andUUID(String value);
    IActionInstanceCriteriaBuilder<T> andUUIDInList(Set<String> values);
    /**
     * Versions and timestamps are long values. For one-sided ranges only LessThan is declared, so
     * a lower bound alone needs a Between call.
     */
    IActionInstanceCriteriaBuilder<T> andAlarmActionListVersion(long value);
    IActionInstanceCriteriaBuilder<T> andAlarmActionListVersionBetween(long lower, long upper);
    IActionInstanceCriteriaBuilder<T> andAlarmActionListVersionLessThan(long value);
    IActionInstanceCriteriaBuilder<T> andAlarmChangeReason(String value);
    IActionInstanceCriteriaBuilder<T> andChangedByServer(String value);
    IActionInstanceCriteriaBuilder<T> andConfigurationProperties(String value);
    IActionInstanceCriteriaBuilder<T> andCreated(long value);
    IActionInstanceCriteriaBuilder<T> andCreatedBetween(long lower, long upper);
    IActionInstanceCriteriaBuilder<T> andCreatedLessThan(long value);
    IActionInstanceCriteriaBuilder<T> andDescription(String value);
    IActionInstanceCriteriaBuilder<T> andEscalationLevel(int value);
    IActionInstanceCriteriaBuilder<T> andName(String value);
    IActionInstanceCriteriaBuilder<T> andParentAlarmPlan(String value);
    IActionInstanceCriteriaBuilder<T> andSortKey(long value);
    IActionInstanceCriteriaBuilder<T> andUpdated(long value);
    IActionInstanceCriteriaBuilder<T> andUpdatedBetween(long lower, long upper);
    IActionInstanceCriteriaBuilder<T> andUpdatedLessThan(long value);
    IActionInstanceCriteriaBuilder<T> andVersion(long value);
}
