/*
 * Forwards log-query criteria to an ILogEntity builder and returns itself, so a chain of calls
 * builds the query on the target while staying typed for ILog models. The inherited fetcher() and
 * deleter() then run the target and map each log entity through the log cache. Fetching updates
 * the cache and then publishes it, while deleting collects the cached models before removing them.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.impl.cache.LogInstanceCache;

import java.util.Set;

public class LogCriteriaBuilder extends BaseCriteriaBuilder<ILogEntity, ILog> implements ILogCriteriaBuilder<ILog> {

	/**
	 * This is the same builder instance the base class wraps, kept here with the log type for
	 * andChange, andLogListVersion and the parent-alarm criteria.
	 */
	private ILogCriteriaBuilder<ILogEntity> m_target;

	public LogCriteriaBuilder(LogInstanceCache cache, ILogCriteriaBuilder<ILogEntity> criteriaBuilder, IAlarmSystem alarmSystem) {
		super(alarmSystem, cache, criteriaBuilder);
		m_target = criteriaBuilder;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andUUID(String uuid) {
		m_target.andUUID(uuid);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andUUIDInList(Set<String> uuids) {
		m_target.andUUIDInList(uuids);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andChange(String value) {
		m_target.andChange(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andChangedByServer(String value) {
		m_target.andChangedByServer(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andCreated(long value) {
		m_target.andCreated(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andCreatedBetween(long lower, long upper) {
		m_target.andCreatedBetween(lower, upper);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andCreatedLessThan(long value) {
		m_target.andCreatedLessThan(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andLogListVersion(long value) {
		m_target.andLogListVersion(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andParentAlarm(String value) {
		m_target.andParentAlarm(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andParentAlarmInList(Set<String> list) {
		m_target.andParentAlarmInList(list);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andUpdated(long value) {
		m_target.andUpdated(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andUpdatedBetween(long lower, long upper) {
		m_target.andUpdatedBetween(lower, upper);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andUpdatedLessThan(long value) {
		m_target.andUpdatedLessThan(value);
		return this;
	}

	@Override
	public ILogCriteriaBuilder<ILog> andVersion(long value) {
		m_target.andVersion(value);
		return this;
	}
}
