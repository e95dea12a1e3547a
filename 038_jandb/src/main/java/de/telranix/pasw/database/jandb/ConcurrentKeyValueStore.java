/*
 * Exposes one namespace of plugin configuration entries as a versioned key-value store with
 * optimistic concurrency. A read picks the highest-versioned stored value for a key, and creates
 * an empty version-1 entry when none exists. A write goes through compareAndSet, which passes the
 * expected version to the plugin configuration's concurrent write. updateAtomic ties these
 * together: it re-reads, transforms and tries the compare-and-set inside a resilience4j Retry
 * until an attempt succeeds or the retry policy gives up. The namespace is used only in log
 * messages.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.IConcurrentKeyValueStore;
import de.telranix.pasw.database.jandb.storage.PluginConfigurationConcurrentKeyValueStore;
import de.telranix.pasw.device.core.api.storage.StorageException;

import io.github.resilience4j.core.functions.CheckedSupplier;
import io.github.resilience4j.retry.Retry;
import io.vavr.CheckedFunction0;
import io.vavr.control.Try;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConcurrentKeyValueStore implements IConcurrentKeyValueStore {

	private static final Logger LOG = Logger.getLogger(ConcurrentKeyValueStore.class.getName());

	private final PluginConfigurationConcurrentKeyValueStore m_PluginConfig;
	private final String m_Namespace;

	public ConcurrentKeyValueStore(final PluginConfigurationConcurrentKeyValueStore pluginConfig, final String namespace) {
		m_PluginConfig = pluginConfig;
		m_Namespace = namespace;
    }

	@Override
	public IKeyValueVersion updateAtomic(final String key, final Function<String, String> transform) throws StorageException {
		// A new helper and Retry are built on every call, so attempt counts and backoff never
		// carry over from one update to the next.
		final ConcurrentKeyValueStoreHelper concurrentKeyValueStoreHelper = new ConcurrentKeyValueStoreHelper();
		final Retry retryWithConfig = concurrentKeyValueStoreHelper.getRetryRegistry();
		// Holds the record from the winning attempt; an AtomicReference is used because the lambda
		// cannot assign a captured local.
		final AtomicReference<IKeyValueVersion> lastWrittenValue = new AtomicReference<>();
		
		final CheckedFunction0<Boolean> of = CheckedFunction0.of((CheckedFunction0<Boolean> & Serializable) () -> {
			// Gather newest value and initialize result
			IKeyValueVersion fresh = get(key);
			// Each attempt re-reads, so a retry after a lost race transforms the latest value; for
			// a missing key, get creates the entry first, so transform receives an empty string
			// rather than null.
			final String transformed = transform.apply(fresh.valueVersion().value());
			
			final boolean compareAndSet = compareAndSet(fresh, transformed);
			if( compareAndSet ){
				// The returned record carries the read version plus one, so a winning attempt on
				// version 3 reports version 4.
				IKeyValueVersion kvv = ConcurrentKeyValueStoreHelper.keyValueVersion(key, transformed, fresh.valueVersion().version() + 1L);
				lastWrittenValue.set(kvv);
			}
			// Returning false rather than throwing lets the retry policy, which retries on a false
			// result, schedule another attempt.
			return compareAndSet;
		});

		// Retry the compare-and-set until it succeeds or the retry config gives up
		final CheckedSupplier<Boolean> decorateCheckedSupplier = Retry.decorateCheckedSupplier(retryWithConfig, of::apply);

		// Exceptions from get or from the store are captured by Try and rethrown by tryCon.get();
		// with failAfterMaxAttempts set, running out of attempts also surfaces here as
		// MaxRetriesExceededException.
		Try<Boolean> tryCon = Try.of(decorateCheckedSupplier::get);
		if( tryCon.get()){
			return lastWrittenValue.get();
		}
		throw new StorageException("Could not update, even with retries");
	}

	@Override
	public IKeyValueVersion get(final String key) throws StorageException {
		if( LOG.isLoggable( Level.FINE ) ) {
			LOG.log( Level.FINE, "Read {0} {1}", new Object[]{ m_Namespace, key } );
		}
		// Maps each stored version number to its value for this key.
		Map<Integer, String> cfgsWithVersion = m_PluginConfig.getDevicesWithConfiguration(key);
		IKeyValueVersion result;

		if (!cfgsWithVersion.isEmpty()) {
			Map<Integer, String> map;
			// With several versions, a descending TreeMap puts the highest first: {1:"a", 3:"c",
			// 2:"b"} yields version 3 with "c". A single entry needs no sorting.
			if (cfgsWithVersion.size() > 1) {
				map = new TreeMap<>(Collections.reverseOrder());
				map.putAll(cfgsWithVersion);
			} else {
				map = cfgsWithVersion;
			}
			Map.Entry<Integer, String> entryWithHighestVersion = map.entrySet().iterator().next();
			result = ConcurrentKeyValueStoreHelper.keyValueVersion(key, entryWithHighestVersion.getValue(), entryWithHighestVersion.getKey());
		} else {
			// store empty thing so that it exists after it
			m_PluginConfig.writeConfiguration(key, 1, "");
			// For a missing key, an empty value at version 1 is written so that a later
			// compareAndSet has an entry to compare against, and that same pair is returned.
			result = ConcurrentKeyValueStoreHelper.keyValueVersion(key, "", 1L);
		}
		return result;
	}

	@Override
	public boolean compareAndSet(final IKeyValueVersion keyValueVersion, final String newValue) throws StorageException {
		final String key = keyValueVersion.key();
		// The store addresses versions as int, so the long version is narrowed here.
		final int version = (int)keyValueVersion.valueVersion().version();
		// The true or false outcome comes straight from the store's concurrent write against the
		// expected version.
		return m_PluginConfig.writeConfigurationConcurrent(key, version, newValue);
	}

	@Override
	public Collection<String> keys() throws StorageException {
		if( LOG.isLoggable( Level.FINE ) ) {
			LOG.log( Level.FINE, "Read keys {0}", new Object[]{ m_Namespace } );
		}
		return m_PluginConfig.getKeys();
	}

	@Override
	public Collection<IKeyValueVersion> entries() throws StorageException {
		if( LOG.isLoggable( Level.FINE ) ) {
			LOG.log( Level.FINE, "Read entries {0}", new Object[]{ m_Namespace } );
		}
		List<IKeyValueVersion> result = new ArrayList<>( );
        // Unlike get, this lists every stored version of each key, in the map's iteration order,
        // and creates no missing entries.
        for (String key : m_PluginConfig.getKeys() ) {
			Map<Integer, String> devsWithConf = m_PluginConfig.getDevicesWithConfiguration(key);
			for (Map.Entry<Integer, String> entry : devsWithConf.entrySet()) {
				result.add( ConcurrentKeyValueStoreHelper.keyValueVersion( key, entry.getValue(), entry.getKey() )
                );
			}
		}
		return result;
	}
}
