/*
 * Produces a cache persistence factory for a given namespace string.
 */
package de.telranix.pasw.device.core.cache.api;

public interface ICachePersistenceWithNamespaceFactory {
    ICachePersistenceFactory create(String namespace);
}
