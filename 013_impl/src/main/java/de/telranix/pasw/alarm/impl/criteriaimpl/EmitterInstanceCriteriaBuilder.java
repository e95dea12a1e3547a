/*
 * A criteria builder for emitter instances: each and* call goes straight to the builder for
 * IEmitterInstanceEntity and returns this. Results come back as IEmitterInstance models through
 * the inherited fetcher() and deleter(), which update or remove them in the emitter-instance
 * cache. Besides the common UUID, created, updated and version criteria, it forwards
 * emitter-specific filters such as configuration properties, executing server and template alarm
 * plan.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.impl.cache.EmitterInstanceInstanceCache;

import java.util.Set;

public class EmitterInstanceCriteriaBuilder extends BaseCriteriaBuilder<IEmitterInstanceEntity, IEmitterInstance> implements IEmitterInstanceCriteriaBuilder<IEmitterInstance> {

	/**
	 * This is a typed alias of the builder passed to super. It is needed because the base class
	 * keeps its copy private and typed only as ICommonCriteriaBuilder.
	 */
	private IEmitterInstanceCriteriaBuilder<IEmitterInstanceEntity> m_target;

	/**
	 * The cache must be the emitter-instance cache, because it becomes the base class's cache for
	 * every entity-to-model conversion.
	 */
	public EmitterInstanceCriteriaBuilder(EmitterInstanceInstanceCache cache, IEmitterInstanceCriteriaBuilder<IEmitterInstanceEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
		super(alarmSystem, cache, criteriaBuilder);
		m_target = criteriaBuilder;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andUUID(String uuid) {
		m_target.andUUID(uuid);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andUUIDInList(Set<String> uuids) {
		m_target.andUUIDInList(uuids);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andChangedByServer(String value) {
		m_target.andChangedByServer(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andConfigurationProperties(String value) {
		m_target.andConfigurationProperties(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andCreated(long value) {
		m_target.andCreated(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andCreatedBetween(long lower, long upper) {
		// lower and upper reach the target in this order, and a swapped pair is not corrected
		// here.
		m_target.andCreatedBetween(lower, upper);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andCreatedLessThan(long value) {
		m_target.andCreatedLessThan(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andDescription(String value) {
		m_target.andDescription(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andExecutingServer(String value) {
		m_target.andExecutingServer(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andTemplateAlarmPlan(String value) {
		m_target.andTemplateAlarmPlan(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andTitle(String value) {
		m_target.andTitle(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andUpdated(long value) {
		m_target.andUpdated(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andUpdatedBetween(long lower, long upper) {
		m_target.andUpdatedBetween(lower, upper);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andUpdatedLessThan(long value) {
		m_target.andUpdatedLessThan(value);
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<IEmitterInstance> andVersion(long value) {
		// Only an exact version can be matched, since no Between or LessThan form of version is
		// forwarded.
		m_target.andVersion(value);
		return this;
	}
}
