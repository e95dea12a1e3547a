/*
 * Wraps an ITmDBWriter and serves read(id) from a Guava loading cache of up to 500 Optional
 * entries keyed by id. It forwards create, update, readAll, getCount and delete to the wrapped
 * writer, then puts the returned objects into the cache or invalidates the deleted id. A
 * property-change event whose name equals the constructor's property name evicts the id taken from
 * the event's new value.
 */
package de.telranix.pasw.tm.project.base.db.proxy;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.impl.base.util.throwables.Throwables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Stream;

/**
 * Caches the {@link ITmDBWriter} which lie under it.
 *
 * @param <T> IStorableObject subclass
 * @see LoadingCache
 */
public class CachingObjectDBWriter<T extends IStorableObject> implements ITmDBWriter<T>, PropertyChangeListener {

	private static final long MAXIMUM_CACHE_SIZE = 500L;

	private final ITmDBWriter<T> m_OriginalDBWriter;

	private final String m_PropertyName;

	private final LoadingCache<String, Optional<T>> m_ConfigCache;

	public CachingObjectDBWriter(ITmDBWriter<T> originalDBWriter, String propertyName) {
		m_OriginalDBWriter = originalDBWriter;
		m_PropertyName = propertyName;

		m_ConfigCache = CacheBuilder.newBuilder()
				.recordStats()
				.maximumSize(MAXIMUM_CACHE_SIZE)
				.build(new CacheLoader<String, Optional<T>>() {

					@Override
					public Optional<T> load(String key) throws Exception {
						// Misses call the wrapped read. An empty result is cached as
						// Optional.empty, so a missing id keeps reading as missing until it is
						// evicted or invalidated.
						return m_OriginalDBWriter.read(key);
					}
				});
	}

	//TODO : call CacheStats on close or on demand?
	//TODO : MAYBE : call refreshAll on cache or part of cache when proxi is activated


	@Override
	public Optional<T> read(String id) throws IOException {
		try {
			return m_ConfigCache.get(id);
		} catch (ExecutionException executionException) {
			throw Throwables.getCause(executionException, IOException.class);
		}
	}

	@Override
	public Stream<T> readAll() throws IOException {
		// Objects are cached lazily, only as the returned stream is consumed.
		return m_OriginalDBWriter.readAll()
				.map(this::addToCache);
	}

	private T addToCache(T object) {
		m_ConfigCache.put(object.getId(), Optional.of(object));
		return object;
	}

	@Override
	public T create(T object) throws IOException {
		final T create = m_OriginalDBWriter.create(object);
		addToCache(create);
		return create;
	}

	@Override
	public long getCount() throws IOException {
		return m_OriginalDBWriter.getCount();
	}

	@Override
	public T update(T object) throws IOException {
		final T update = m_OriginalDBWriter.update(object);
		addToCache(update);
		return update;
	}

	//TODO: throw exc?
	@Override
	public void delete(String id) throws IOException {
		m_OriginalDBWriter.delete(id);
		// Invalidation follows the store delete, so if that delete throws, the cached entry stays.
		m_ConfigCache.invalidate(id);
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The new value's text is used as the id to evict.
		final String id = evt.getNewValue().toString();

		if (m_PropertyName.equals(evt.getPropertyName())) {
			m_ConfigCache.invalidate(id);
		}

	}
}
