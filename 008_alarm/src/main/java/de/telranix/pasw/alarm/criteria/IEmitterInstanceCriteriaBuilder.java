/*
 * Declares the selection criteria for emitter instances, chained on one builder and finished
 * through fetcher() or deleter(). Besides identity and time fields, it selects by executing
 * server, template alarm plan, title and configuration properties, each only as an exact value.
 */
package de.telranix.pasw.alarm.criteria;

import java.util.Set;

/**
 * Criteria builder; each and-method adds one criterion and returns this builder.
 * @param <T>
 *            Type of the selected objects.
 */
public interface IEmitterInstanceCriteriaBuilder<T> extends ICommonCriteriaBuilder<T> {

    IEmitterInstanceCriteriaBuilder<T> andUUID(String o);
    IEmitterInstanceCriteriaBuilder<T> andUUIDInList(Set<String> o);
    IEmitterInstanceCriteriaBuilder<T> andChangedByServer(String o);
    IEmitterInstanceCriteriaBuilder<T> andConfigurationProperties(String o);
    /**
     * Created and updated times are long values with exact, Between and LessThan forms.
     */
    IEmitterInstanceCriteriaBuilder<T> andCreated(long o);
    IEmitterInstanceCriteriaBuilder<T> andCreatedBetween(long o1, long o2);
    IEmitterInstanceCriteriaBuilder<T> andCreatedLessThan(long o);
    IEmitterInstanceCriteriaBuilder<T> andDescription(String o);
    /**
     * ExecutingServer and ChangedByServer are separate criteria, each taking one server string.
     */
    IEmitterInstanceCriteriaBuilder<T> andExecutingServer(String o);
    IEmitterInstanceCriteriaBuilder<T> andTemplateAlarmPlan(String o);
    IEmitterInstanceCriteriaBuilder<T> andTitle(String o);
    IEmitterInstanceCriteriaBuilder<T> andUpdated(long o);
    IEmitterInstanceCriteriaBuilder<T> andUpdatedBetween(long o1, long o2);
    IEmitterInstanceCriteriaBuilder<T> andUpdatedLessThan(long o);
    IEmitterInstanceCriteriaBuilder<T> andVersion(long o);
}
