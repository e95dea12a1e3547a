/*
 * Exposes alarm-plan query criteria at the model level by forwarding each criterion to an
 * entity-level builder and then returning itself, so calls chain on a builder typed for
 * IAlarmPlan. The inherited fetcher() and deleter() run the collected criteria and convert the
 * resulting IAlarmPlanEntity objects into IAlarmPlan models through the alarm-plan cache. Add the
 * criteria before calling fetcher(), because it obtains the target's fetcher at that moment.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.impl.cache.AlarmPlanInstanceCache;

import java.util.Set;

public class AlarmPlanCriteriaBuilder extends BaseCriteriaBuilder<IAlarmPlanEntity, IAlarmPlan> implements IAlarmPlanCriteriaBuilder<IAlarmPlan> {

	/**
	 * This is the same object the base class holds privately, kept here with the alarm-plan type
	 * so that plan-specific criteria can be forwarded to it.
	 */
	private IAlarmPlanCriteriaBuilder<IAlarmPlanEntity> m_target;

	/**
	 * The parameter order differs from the super constructor, which takes system, cache, builder.
	 * The same builder goes to both, so base and subclass share one target.
	 */
	public AlarmPlanCriteriaBuilder(AlarmPlanInstanceCache cache, IAlarmPlanCriteriaBuilder<IAlarmPlanEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
		super(alarmSystem, cache, criteriaBuilder);
		m_target = criteriaBuilder;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andUUID(String uuid) {
		m_target.andUUID(uuid);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andUUIDInList(Set<String> uuids) {
		m_target.andUUIDInList(uuids);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andAlarmActionListVersion(long value) {
		m_target.andAlarmActionListVersion(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andAlarmActionListVersionBetween(long lower, long upper) {
		m_target.andAlarmActionListVersionBetween(lower, upper);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andAlarmActionListVersionLessThan(long value) {
		m_target.andAlarmActionListVersionLessThan(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andChangedByServer(String value) {
		m_target.andChangedByServer(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andCreated(long value) {
		m_target.andCreated(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andCreatedBetween(long lower, long upper) {
		m_target.andCreatedBetween(lower, upper);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andCreatedLessThan(long value) {
		m_target.andCreatedLessThan(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andDescription(String value) {
		m_target.andDescription(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andEscalatorListVersion(long value) {
		m_target.andEscalatorListVersion(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andEscalatorListVersionBetween(long lower, long upper) {
		m_target.andEscalatorListVersionBetween(lower, upper);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andEscalatorListVersionLessThan(long value) {
		m_target.andEscalatorListVersionLessThan(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andName(String value) {
		m_target.andName(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andUpdated(long value) {
		m_target.andUpdated(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andUpdatedBetween(long lower, long upper) {
		m_target.andUpdatedBetween(lower, upper);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andUpdatedLessThan(long value) {
		m_target.andUpdatedLessThan(value);
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlan> andVersion(long value) {
		m_target.andVersion(value);
		return this;
	}
}
