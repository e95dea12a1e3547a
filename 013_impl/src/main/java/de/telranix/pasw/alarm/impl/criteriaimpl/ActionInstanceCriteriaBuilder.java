/*
 * Gives action instance queries a fluent interface typed to IActionInstance on top of an
 * entity-level criteria builder. Each and* method records the same criterion on the wrapped entity
 * builder and returns this, so a chained call stays on this adapter rather than on the entity
 * builder. The same entity builder goes to the base class together with the instance cache and the
 * alarm system. The criteria collected here therefore sit on the object the base class holds.
 * Criteria accumulate across calls, and nothing in this class clears them.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.impl.cache.ActionInstanceInstanceCache;

import java.util.Set;

/**
 * Specialized criteria builder for the action instance models.
 */
public class ActionInstanceCriteriaBuilder extends BaseCriteriaBuilder implements IActionInstanceCriteriaBuilder<IActionInstance> {

    /**
     * Same reference as the builder passed to super; the value each target call returns is
     * dropped, so this relies on the target recording criteria on itself rather than returning a
     * new builder.
     */
    private IActionInstanceCriteriaBuilder<IActionInstanceEntity> m_target;

    public ActionInstanceCriteriaBuilder(ActionInstanceInstanceCache cache, IActionInstanceCriteriaBuilder<IActionInstanceEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
        super(alarmSystem, cache, criteriaBuilder);
        m_target = criteriaBuilder;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andUUID(String value) {
        // Narrows the query to one action instance by UUID; andUUIDInList takes a set of UUIDs
        // instead.
        m_target.andUUID(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andUUIDInList(Set<String> values) {
        m_target.andUUIDInList(values);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andAlarmActionListVersion(long value) {
        m_target.andAlarmActionListVersion(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andAlarmActionListVersionBetween(long from, long to) {
        // Both bounds pass through unchanged; the target decides whether they are inclusive and
        // what happens when from is greater than to.
        m_target.andAlarmActionListVersionBetween(from, to);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andAlarmActionListVersionLessThan(long value) {
        // Only the upper bound is given here; whether it is strict is up to the target.
        m_target.andAlarmActionListVersionLessThan(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andAlarmChangeReason(String value) {
        m_target.andAlarmChangeReason(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andChangedByServer(String value) {
        m_target.andChangedByServer(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andConfigurationProperties(String value) {
        m_target.andConfigurationProperties(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andCreated(long value) {
        m_target.andCreated(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andCreatedBetween(long from, long to) {
        m_target.andCreatedBetween(from, to);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andCreatedLessThan(long value) {
        m_target.andCreatedLessThan(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andDescription(String value) {
        m_target.andDescription(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andEscalationLevel(int value) {
        m_target.andEscalationLevel(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andName(String value) {
        m_target.andName(value);
        return this;
    }

    /**
     * The parent alarm plan is identified by a String reference, not a plan object.
     */
    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andParentAlarmPlan(String value) {
        m_target.andParentAlarmPlan(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andSortKey(long value) {
        m_target.andSortKey(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andUpdated(long value) {
        m_target.andUpdated(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andUpdatedBetween(long from, long to) {
        m_target.andUpdatedBetween(from, to);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andUpdatedLessThan(long value) {
        m_target.andUpdatedLessThan(value);
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<IActionInstance> andVersion(long value) {
        m_target.andVersion(value);
        return this;
    }

}
