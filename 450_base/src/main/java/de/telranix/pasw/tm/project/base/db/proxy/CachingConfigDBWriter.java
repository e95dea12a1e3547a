/*
 * Wraps an IConfigDBWriter, answering reads from two Guava caches and passing writes to the
 * wrapped writer before updating them. One cache maps a config id to an Optional config; it is
 * filled on a miss by the wrapped read(id), and also by readAll results and by create and update
 * results. The other maps a group id to its list of config ids and is emptied entirely by create,
 * either delete and any property-change event. Id lists resolve through the id cache, so external
 * changes must clear both caches together.
 */
package de.telranix.pasw.tm.project.base.db.proxy;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.impl.base.util.throwables.Throwables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CachingConfigDBWriter<T extends IBaseTimeManagementConfig> implements IConfigDBWriter<T>, PropertyChangeListener {

	/**
	 * Bound for each of the two caches separately; Guava's size-based eviction drops entries as a
	 * cache nears it.
	 */
	private static final long MAXIMUM_CACHE_SIZE = 500L;

	private final IConfigDBWriter<T> m_OriginalConfigDBWriter;

	private final String m_GroupPropertyName;
	private final String m_ConfigPropertyName;

	/**
	 * Values are Optional so a miss can be stored too: a read(id) that finds nothing keeps
	 * returning empty until invalidation or eviction.
	 */
	private final LoadingCache<String, Optional<T>> m_ConfigCache;

	// TODO : does concurrency work correctly here???
	private final Cache<String, List<String>> m_GroupedConfigCache;

	public CachingConfigDBWriter(IConfigDBWriter<T> originalConfigDBWriter, String groupPropertyName, String configPropertyName) {
		m_OriginalConfigDBWriter = originalConfigDBWriter;
		m_GroupPropertyName = groupPropertyName;
		m_ConfigPropertyName = configPropertyName;
		m_ConfigCache = CacheBuilder.newBuilder()
				.recordStats()
				.maximumSize(MAXIMUM_CACHE_SIZE)
				.build(new CacheLoader<String, Optional<T>>() {

					@Override
					public Optional<T> load(String key) throws Exception {
						return m_OriginalConfigDBWriter.read(key);
					}
				});

		m_GroupedConfigCache = CacheBuilder.newBuilder()
				.recordStats()
				.maximumSize(MAXIMUM_CACHE_SIZE)
				.build();
	}

	//TODO : call CacheStats on close or on demand?

	@Override
	public Optional<T> read(String id) throws IOException {
		try {
			return m_ConfigCache.get(id);
		} catch (ExecutionException executionException) {
			// Loader failures arrive wrapped in ExecutionException; the IOException handed to the
			// caller is taken from it through Throwables.getCause.
			throw Throwables.getCause(executionException, IOException.class);
		}
	}

	@Override
	public Stream<T> readAll() throws IOException {
		// The stream is lazy, so each object enters the cache only as the caller consumes it; an
		// unconsumed stream caches nothing.
		return m_OriginalConfigDBWriter.readAll()
				.map(this::addToCache);
	}

	private T addToCache(T object) {
		m_ConfigCache.put(object.getId(), Optional.of(object));
		return object;
	}

	@Override
	public T create(T object) throws IOException {
		final T create = m_OriginalConfigDBWriter.create(object);
		addToCache(create);
		// Every cached id list is dropped, because the list for the new config's group does not
		// contain the new id.
		m_GroupedConfigCache.invalidateAll();
		return create;
	}

	@Override
	public long getCount() throws IOException {
		return m_OriginalConfigDBWriter.getCount();
	}

	@Override
	public T update(T object) throws IOException {
		final T update = m_OriginalConfigDBWriter.update(object);
		addToCache(update);
		return update;
	}

	//TODO: throw exc?
	@Override
	public void delete(String id) throws IOException {
		m_OriginalConfigDBWriter.delete(id);
		invalidateConfigAndAllGroups(id);
	}

	@Override
	public Optional<T> read(String groupId, String configId) throws IOException {
		try {
			// A found config is cached under configId only. A later read(id) with the same config id
			// returns it whatever the group.
			final Optional<T> config = m_ConfigCache.get(configId, () -> m_OriginalConfigDBWriter.read(groupId, configId));
			if (!config.isPresent()) {
				// Without this, the empty result would stay cached and a later read(id) would
				// report the config missing without asking the store.
				m_ConfigCache.invalidate(configId);
			}
			return config;
		} catch (ExecutionException executionException) {
			throw Throwables.getCause(executionException, IOException.class);
		}

	}

	@Override
	public void delete(String groupId, String configId) throws IOException {
		m_OriginalConfigDBWriter.delete(groupId, configId);
		m_ConfigCache.invalidate(configId); ///- maybe only from the group?
		m_GroupedConfigCache.invalidateAll();
	}

	@Override
	public Stream<T> readAll(String groupId) throws IOException {
		try {
			// Only ids are kept per group. On a miss the group is read from the store, and each
			// config is put into the id cache and its id collected. Example: group g1 holding c1
			// and c2 caches [c1, c2]. A second call then serves both from the id cache without
			// touching the store.
			final List<String> configIds = m_GroupedConfigCache.get(groupId, () -> m_OriginalConfigDBWriter.readAll(groupId)
					.map(this::addToCache)
					.map(IStorableObject::getId)
					.collect(Collectors.toList()));

			final ArrayList<T> ret = new ArrayList<>();
			for (final String configId : configIds) {
				// Ids whose read comes back empty are skipped, so the result can be shorter than
				// the cached id list.
				read(configId).ifPresent(ret::add);
			}
			return ret.stream();
		} catch (ExecutionException executionException) {
			throw Throwables.getCause(executionException, IOException.class);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any event clears both caches, whatever its property name. The event text is built only
		// when FINE logging is on.
		logFine(() -> evt.toString());

		//TODO : evict only group
		m_ConfigCache.invalidateAll();
		m_GroupedConfigCache.invalidateAll();
	}

	private void logFine(Supplier<String> supplier) {
		Logger.getLogger(CachingConfigDBWriter.class.getName()).log(Level.FINE, supplier);
	}

	private void invalidateConfigAndAllGroups(String configId) {
		m_ConfigCache.invalidate(configId);
		m_GroupedConfigCache.invalidateAll();
	}
}
