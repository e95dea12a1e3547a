/*
 * Caches values under an outer key and an inner key in a two-level map, building each value only
 * once through the supplied Callable. Every method locks the same instance.
 */
package de.telranix.pasw.tools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 *
 * Helfer um aus einem einfachen Mapping (1 zu 1) ein komplexes mapping (1 zu n).
 */
public class One2MapInstanceHelper<K, V, W> {

    /**
     * Outer keys are weak, so an outer key no longer strongly referenced elsewhere can disappear
     * together with its inner map.
     */
    private final Map<K, Map<V, W>> INSTANCE_MAP = new WeakHashMap<>();

    public synchronized W get(K key, V innerKey, Callable<W> callable) {
        final Map<V, W> map = this.INSTANCE_MAP.computeIfAbsent(key, key1 -> new HashMap<>());
        final W toReturn = map.computeIfAbsent(innerKey, key1 -> {
            try {
                return callable.call();
            } catch (final Exception ex) {
                // Wraps checked exceptions from the Callable. computeIfAbsent then stores nothing,
                // so a later call tries again.
                throw new IllegalStateException("Error computing map element", ex);
            }
        });
        return toReturn;
    }

    public synchronized Set<K> getKeys() {
        return new HashSet<>(this.INSTANCE_MAP.keySet());
    }

    public synchronized Map<V, W> get(K key) {
        // Returns the stored inner map itself, not a copy, or null for an unknown key.
        return this.INSTANCE_MAP.get(key);
    }
}
