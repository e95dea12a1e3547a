/*
 * Exposes alarm detail queries as a fluent builder typed to IAlarmDetails on top of an
 * entity-level builder. Each and* call records its criterion on the wrapped builder and returns
 * this, so chained calls stay on this adapter. The wrapped builder is also handed to the base
 * class along with the details cache and the alarm system, so the criteria gathered here are on
 * the builder the base class holds.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.criteria.IAlarmDetailsCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.impl.cache.AlarmDetailsInstanceCache;

import java.util.Set;

/**
 * Criteria builder specialized for alarm detail fetching.
 */
public class AlarmDetailsCriteriaBuilder extends BaseCriteriaBuilder implements IAlarmDetailsCriteriaBuilder<IAlarmDetails> {

    /**
     * Same object given to super; criteria collect on it because the value each target call
     * returns is discarded.
     */
    private IAlarmDetailsCriteriaBuilder<IAlarmDetailsEntity> m_target;

    public AlarmDetailsCriteriaBuilder(AlarmDetailsInstanceCache cache, IAlarmDetailsCriteriaBuilder<IAlarmDetailsEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
        super(alarmSystem, cache, criteriaBuilder);
        m_target = criteriaBuilder;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andUUID(String value) {
        m_target.andUUID(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andUUIDInList(Set<String> values) {
        m_target.andUUIDInList(values);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andAlarmDetailsListVersion(long value) {
        // Only an exact list version is offered here; there are no between or less-than variants
        // for it.
        m_target.andAlarmDetailsListVersion(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andChangedByServer(String value) {
        m_target.andChangedByServer(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andCreated(long value) {
        m_target.andCreated(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andCreatedBetween(long from, long to) {
        m_target.andCreatedBetween(from, to);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andCreatedLessThan(long value) {
        m_target.andCreatedLessThan(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andJaxbDetails(String value) {
        m_target.andJaxbDetails(value);
        return this;
    }

    /**
     * Restricts the details to one parent alarm; andParentAlarmInList accepts a set to cover
     * several alarms at once.
     */
    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andParentAlarm(String value) {
        m_target.andParentAlarm(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andParentAlarmInList(Set<String> list) {
        m_target.andParentAlarmInList(list);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andUpdated(long value) {
        m_target.andUpdated(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andUpdatedBetween(long from, long to) {
        m_target.andUpdatedBetween(from, to);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andUpdatedLessThan(long value) {
        // Only the upper bound is passed through; whether it is strict is up to the target.
        m_target.andUpdatedLessThan(value);
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<IAlarmDetails> andVersion(long value) {
        m_target.andVersion(value);
        return this;
    }

}
