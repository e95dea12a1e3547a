/*
 * Connects entity-level queries to model-level results. Subclasses forward criteria to a target
 * entity builder. The fetcher and deleter built here run that target and translate each entity K
 * into its model V through the shared instance cache. fetchOne publishes the cache only when it
 * finds an entity, while fetch and delete publish once per batch, even an empty one. Both factory
 * methods assert that they are not running on the Swing event dispatch thread, a check that fires
 * only when assertions are enabled.
 */
package de.telranix.pasw.alarm.impl.criteriaimpl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmSystemModel;
import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.ICommonCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.impl.cache.AbstractInstanceCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public abstract class BaseCriteriaBuilder<K extends IAlarmSystemEntity, V extends IAlarmSystemModel<V>> {

	protected final IAlarmSystem m_AlarmSystem;
	protected AbstractInstanceCache<K, V> m_Cache;

	/**
	 * This field is private, so each subclass keeps its own typed reference to this same builder
	 * to forward criteria.
	 */
	private final ICommonCriteriaBuilder<K> m_target;

	public BaseCriteriaBuilder(IAlarmSystem alarmSystem, AbstractInstanceCache<K, V> cache, ICommonCriteriaBuilder<K> target) {
		m_AlarmSystem = alarmSystem;
		m_Cache = cache;
		m_target = target;
	}

	public Deleter deleter() {
		assert !SwingUtilities.isEventDispatchThread() : "Long running db op, sure to do this in EDT?";

		return new Deleter<V>() {

			@Override
			public Collection<V> delete() throws CriteriaException {
				Collection<V> ret = new ArrayList<>();

				// Unlike fetcher(), the target's deleter is requested only when delete() runs, not
				// when deleter() is called.
				Deleter deleter = m_target.deleter();
				Collection<K> delete = deleter.delete();
				
				// collect the cached models of the deleted entities, then drop them from the cache
				for (K object : delete) {
					// get must come before remove, or the model would already be gone from the
					// cache and could not be returned.
					ret.add(m_Cache.get(object));
					m_Cache.remove(object);
				}
				
				m_Cache.publish();

				return ret;
			}
		};
	}

	protected List<V> entityToModel(Collection<K> fetch) {
		// Entities the cache already marks as deleted are dropped before update, so they do not
		// come back as models. For example, three fetched entities with one of them marked deleted
		// yield two models.
		List<K> withoutDeleted = fetch.stream()
				.filter(item -> !m_Cache.isAlreadyDeleted(item))
				.collect(Collectors.toList());

		List<V> newArrayList = withoutDeleted.stream()
				.map((item) -> m_Cache.update(item))
				.collect(Collectors.toList());

		m_Cache.publish();

		return newArrayList;
	}

	public Fetcher<V> fetcher() {
		assert !SwingUtilities.isEventDispatchThread() : "Long running db op, sure to do this in EDT?";

		// The target's fetcher is obtained once, when fetcher() is called, and both fetchOne and
		// fetch on the returned object share it.
		final Fetcher<K> fetcher = m_target.fetcher();

		return new Fetcher<V>() {

			@Override
			public V fetchOne() throws CriteriaException {
				K fetchResult = fetcher.fetchOne();

				V ret = null;
				// A null result returns null without updating or publishing the cache.
				if (fetchResult != null) {
					ret = m_Cache.update(fetchResult);
					m_Cache.publish();
				}

				return ret;
			}

			@Override
			public Collection<V> fetch() throws CriteriaException {
				Collection<K> fetch = fetcher.fetch();
				
				return entityToModel(fetch);
			}
		};
	}

}
