package de.telranix.pasw.device.impl.base.impl.cache.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * Global registry that maps any creates cache of this VM to negotiate it.
 * This isn't used for business logic but rather for implementing areports for example.
 *
 */
public class CacheRegister {
	private final static ConcurrentHashMap<String, BaseCache<? extends CacheObjectBase>> ALL_CACHES = new ConcurrentHashMap<>();
	private final static AtomicReference<List<String>> ORDERED_KEYS_REF = new AtomicReference<>(Collections.emptyList());

	/**
	 * Key is "order-name". The same order and name replaces the earlier cache.
	 */
	public static void registerCache(String order, String name, BaseCache<? extends CacheObjectBase> cache) {
		synchronized(ALL_CACHES) {
			// Map update and ordered snapshot are changed under one lock, so each published key
			// list matches the map at that moment. Readers take no lock.
			ALL_CACHES.put(String.format("%s-%s", order, name), cache);
			final ArrayList<String> list = new ArrayList<>(ALL_CACHES.keySet());
			// Plain string order, not numeric. Example: "10-a" sorts before "2-b".
			list.sort(String::compareTo);
			ORDERED_KEYS_REF.set(list);
		}
		
	}
		
	/**
	 * Returns all caches known to this VM, in order of  their name;
	 * @return the caches ordered by their registration key
	 */
	public static List<BaseCache> getAllCachesOrdered() {
		final List<String> orderedKeys = ORDERED_KEYS_REF.get();
		return orderedKeys.stream().map(ALL_CACHES::get).filter(Objects::nonNull).collect(Collectors.toList());
	}
	
	/**
	 * Exposes the registered caches
	 * @return The ConcurrenHashMap that holds references to all caches
	 */
	static ConcurrentHashMap<String, BaseCache<? extends CacheObjectBase>> getCaches() {
		return ALL_CACHES;
	}

	/**
	 * Removes all registered caches.
	 */
	public static void clear() {
		synchronized(ALL_CACHES) {
			ALL_CACHES.clear();
			ORDERED_KEYS_REF.set(Collections.emptyList());
		}

	}	
}
