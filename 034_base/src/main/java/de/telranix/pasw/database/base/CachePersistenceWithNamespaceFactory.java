/*
 * Creates a new CachePersistenceImpl for each namespace, using the namespace as the database's
 * plugin configuration name; each instance is also registered for dirty-device polling.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.device.core.cache.api.ICachePersistenceFactory;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceWithNamespaceFactory;

public class CachePersistenceWithNamespaceFactory implements ICachePersistenceWithNamespaceFactory {

    private final AbstractBaseDatabase m_DB;

    public CachePersistenceWithNamespaceFactory(AbstractBaseDatabase db) {
        m_DB = db;
    }

    @Override
    public ICachePersistenceFactory create(String ns) {
        return CachePersistenceImpl.fromDatabase(m_DB, ns);

    }
}
