/*
 * Key-value-store for this database with no behaviour of its own; the namespace and the read-write
 * and read-only connection handlers go straight to the base class.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.sql.BaseConcurrentKeyValueStore;
import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * A database based concurrent key-value-store.
 *
 */
public class ConcurrentKeyValueStore extends BaseConcurrentKeyValueStore {

    public ConcurrentKeyValueStore(String namespce, ConnectionHandler conHandlerrw, ConnectionHandler conHandlerro) {
        super(namespce, conHandlerrw, conHandlerro);
    }
    
}
