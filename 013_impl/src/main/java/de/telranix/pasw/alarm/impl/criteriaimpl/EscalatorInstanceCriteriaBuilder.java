/*
 * Wraps an escalator-instance entity builder so that criteria can be chained on a builder typed
 * for IEscalatorInstance models. Each criterion is forwarded at once and the method returns this,
 * so no criteria are stored here. The criteria range from UUID and timestamps to escalation level,
 * escalator list version and parent alarm plan. Running the query goes through the inherited
 * fetcher() or deleter(), which translate entities into models via the escalator-instance cache
 * and publish it.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.criteria.IEscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.impl.cache.EscalatorInstanceInstanceCache;

import java.util.Set;

public class EscalatorInstanceCriteriaBuilder extends BaseCriteriaBuilder<IEscalatorInstanceEntity, IEscalatorInstance> implements IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> {

	/**
	 * Holds the same builder as the base class. This typed reference is what allows escalator-only
	 * criteria such as andEscalationLevel to be forwarded.
	 */
	private IEscalatorInstanceCriteriaBuilder<IEscalatorInstanceEntity> m_target;

	/**
	 * Cache, builder and alarm system all go to the base class, but only the builder is also kept
	 * here.
	 */
	public EscalatorInstanceCriteriaBuilder(EscalatorInstanceInstanceCache cache, IEscalatorInstanceCriteriaBuilder<IEscalatorInstanceEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
		super(alarmSystem, cache, criteriaBuilder);
		m_target = criteriaBuilder;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andUUID(String uuid) {
		m_target.andUUID(uuid);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andUUIDInList(Set<String> uuids) {
		m_target.andUUIDInList(uuids);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andChangedByServer(String value) {
		m_target.andChangedByServer(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andConfigurationProperties(String value) {
		m_target.andConfigurationProperties(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andCreated(long value) {
		m_target.andCreated(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andCreatedBetween(long lower, long upper) {
		m_target.andCreatedBetween(lower, upper);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andCreatedLessThan(long value) {
		m_target.andCreatedLessThan(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andDescription(String value) {
		m_target.andDescription(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andEscalationLevel(int level) {
		m_target.andEscalationLevel(level);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andEscalatorListVersion(long value) {
		m_target.andEscalatorListVersion(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andEscalatorListVersionBetween(long lower, long upper) {
		// The bounds are not checked for order before forwarding, so the target alone interprets
		// them.
		m_target.andEscalatorListVersionBetween(lower, upper);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andEscalatorListVersionLessThan(long value) {
		m_target.andEscalatorListVersionLessThan(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andName(String value) {
		m_target.andName(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andParentAlarmPlan(String value) {
		// The parent alarm plan is matched by a single String value. This builder offers no set
		// form for it, although it does for UUIDs.
		m_target.andParentAlarmPlan(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andUpdated(long value) {
		m_target.andUpdated(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andUpdatedBetween(long lower, long upper) {
		m_target.andUpdatedBetween(lower, upper);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andUpdatedLessThan(long value) {
		m_target.andUpdatedLessThan(value);
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstance> andVersion(long value) {
		m_target.andVersion(value);
		return this;
	}
}
