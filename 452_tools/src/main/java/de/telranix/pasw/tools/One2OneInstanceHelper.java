package de.telranix.pasw.tools;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Service um Instanzen von Objekten einem bestimmten Objekt zuzuordnen. Es wird
 * bei jedem Aufruf überprüft, ob der zuzuordnende Typ schon ein Objekt ist und
 * das wird dann zurückgegeben.
 */
public class One2OneInstanceHelper<K, V> {

    /**
     * Keys are held weakly, so an entry vanishes once its key is unreachable elsewhere. A value
     * that references its key keeps that entry alive.
     */
    private final Map<K, V> INSTANCE_MAP = new WeakHashMap<>();

    /**
     * Under the lock, the callable runs at most once per live key. A null result is stored and
     * returned later as well. On an exception nothing is stored.
     */
    public synchronized V get(K key, Callable<V> callable) {
        V service;
        if (INSTANCE_MAP.containsKey(key)) {
            service = INSTANCE_MAP.get(key);
        } else {
            try {
                service = callable.call();
                INSTANCE_MAP.put(key, service);
            } catch (Exception e) {
                throw new IllegalStateException("", e);
            }
        }
        return service;
    }

    public synchronized Set<K> getKeys() {
        // Returns a copy, so callers can iterate while the map changes.
        return new HashSet<>(INSTANCE_MAP.keySet());
    }

    public synchronized V get(K key) {
        return INSTANCE_MAP.get(key);
    }
}
