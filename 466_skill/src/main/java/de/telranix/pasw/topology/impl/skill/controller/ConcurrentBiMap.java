/*
 * Wraps a Guava BiMap so that every read, insert and removal, in either direction, holds the
 * wrapped map's monitor. The inverse view shares that map, so both directions are guarded by one
 * lock.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import com.google.common.collect.BiMap;

public class ConcurrentBiMap<K, V> {

    private final BiMap<K, V> m_BiMap;

    public ConcurrentBiMap(BiMap<K, V> biMap) {
        this.m_BiMap = biMap;
    }

    /**
     * BiMap.put throws IllegalArgumentException when the value is already bound to another key;
     * for example, put(a,1) followed by put(b,1).
     */
    public void put(K key, V value) {
        synchronized (m_BiMap) {
            m_BiMap.put(key, value);
        }
    }

    public K getKey(V value) {
        synchronized (m_BiMap) {
            return m_BiMap.inverse().get(value);
        }
    }

    public V getValue(K key) {
        synchronized (m_BiMap) {
            return m_BiMap.get(key);
        }
    }

    public void removeByKey(K key) {
        synchronized (m_BiMap) {
            m_BiMap.remove(key);
        }
    }

    public void removeByValue(V value) {
        synchronized (m_BiMap) {
            m_BiMap.inverse().remove(value);

        }
    }

    public void clear() {
        synchronized (m_BiMap) {
            m_BiMap.clear();
        }
    }
}
