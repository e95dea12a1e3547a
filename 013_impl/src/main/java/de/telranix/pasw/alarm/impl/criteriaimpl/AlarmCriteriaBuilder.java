/*
 * Adapts an entity-level alarm criteria builder so that queries yield IAlarm models. Every and*
 * criterion is forwarded to the wrapped builder and this is returned, which keeps the fluent chain
 * typed to models. The base class receives the same builder, the cache and the alarm system.
 * rangedFetcher adds paging: it wraps the target's entity ranged fetcher, passes counting straight
 * through, and converts each fetched window of entities into models with the inherited
 * entityToModel. When the target offers no ranged fetcher, the result is an empty Optional.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.impl.cache.AlarmInstanceCache;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;

/**
 * Specialized Criteria builder for the fetching of alarms.
 */
public class AlarmCriteriaBuilder extends BaseCriteriaBuilder implements IAlarmCriteriaBuilder<IAlarm> {

    /**
     * Same reference passed to super; criteria set through it are the ones the base class holds,
     * and the value returned by each target call is ignored.
     */
    private IAlarmCriteriaBuilder<IAlarmEntity> m_target;

    public AlarmCriteriaBuilder(AlarmInstanceCache cache, IAlarmCriteriaBuilder<IAlarmEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
        super(alarmSystem, cache, criteriaBuilder);
        m_target = criteriaBuilder;
    }

    @Override
    public Optional<IRangedFetcher<IAlarm>> rangedFetcher() {
        // The target is asked on every call, so each returned fetcher is bound to the entity
        // fetcher the target supplies at that moment.
        final Optional<IRangedFetcher<IAlarmEntity>> optEntityFetcher = m_target.rangedFetcher();
        final Optional<IRangedFetcher<IAlarm>> ret;

        if (optEntityFetcher.isPresent()) {
            final IRangedFetcher<IAlarmEntity> entityFetcher = optEntityFetcher.get();

            ret = Optional.of(new IRangedFetcher<IAlarm>() {

                @Override
                public long count() throws CriteriaException {
                    // The count comes from the entity fetcher unchanged, with no conversion or
                    // cache use here.
                    return entityFetcher.count();
                }

                @Override
                public Collection<IAlarm> fetch(final int from, final int length) throws CriteriaException {
                    final Collection<IAlarmEntity> fetch = entityFetcher.fetch(from, length);
                    return entityToModel(fetch);
                }
            });
        } else {
            // Absence is passed through rather than emulated, so no paging is offered unless the
            // target supports it.
            ret = Optional.empty();
        }

        return ret;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUUID(String value) {
        // UUID criteria match a single alarm here, or any alarm in a set through andUUIDInList.
        m_target.andUUID(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUUIDInList(Set<String> values) {
        m_target.andUUIDInList(values);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledge(boolean value) {
        m_target.andAcknowledge(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledgeExecuted(boolean value) {
        m_target.andAcknowledgeExecuted(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledgeComment(String value) {
        m_target.andAcknowledgeComment(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAcknowledgeUser(String value) {
        m_target.andAcknowledgeUser(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmDetailsListVersion(long value) {
        m_target.andAlarmDetailsListVersion(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmDetailsListVersionBetween(long from, long to) {
        // Range bounds are forwarded unchanged; inclusiveness and reversed bounds are left to the
        // target.
        m_target.andAlarmDetailsListVersionBetween(from, to);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmDetailsListVersionLessThan(long value) {
        m_target.andAlarmDetailsListVersionLessThan(value);
        return this;
    }

    /**
     * Filters by the owning alarm plan's UUID as a String.
     */
    @Override
    public IAlarmCriteriaBuilder<IAlarm> andAlarmPlanUUID(String value) {
        m_target.andAlarmPlanUUID(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andBackToNormal(boolean value) {
        m_target.andBackToNormal(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andChangedByServer(String value) {
        m_target.andChangedByServer(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andCreated(long value) {
        m_target.andCreated(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andCreatedBetween(long from, long to) {
        m_target.andCreatedBetween(from, to);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andCreatedLessThan(long value) {
        m_target.andCreatedLessThan(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andEscalationLevel(int value) {
        m_target.andEscalationLevel(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLastEscalation(long value) {
        m_target.andLastEscalation(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLastEscalationBetween(long from, long to) {
        m_target.andLastEscalationBetween(from, to);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLastEscalationLessThan(long value) {
        m_target.andLastEscalationLessThan(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLogListVersion(long value) {
        m_target.andLogListVersion(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLogListVersionBetween(long from, long to) {
        m_target.andLogListVersionBetween(from, to);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andLogListVersionLessThan(long value) {
        m_target.andLogListVersionLessThan(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andName(String value) {
        m_target.andName(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andSourceEmitterInstance(String value) {
        m_target.andSourceEmitterInstance(value);
        return this;
    }

    /**
     * Asks the target to exclude alarms whose source emitter instance is in the given set; the set
     * is passed on as is.
     */
    @Override
    public IAlarmCriteriaBuilder<IAlarm> andSourceEmitterInstanceNotInList(Set<String> set) {
        m_target.andSourceEmitterInstanceNotInList(set);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUpdated(long value) {
        m_target.andUpdated(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUpdatedBetween(long from, long to) {
        m_target.andUpdatedBetween(from, to);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andUpdatedLessThan(long value) {
        m_target.andUpdatedLessThan(value);
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarm> andVersion(long value) {
        m_target.andVersion(value);
        return this;
    }

}
