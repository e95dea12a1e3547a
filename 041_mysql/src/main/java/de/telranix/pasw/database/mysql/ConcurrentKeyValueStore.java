/*
 * MySQL variant of the concurrent key-value store; it adds nothing and passes namespce,
 * conHandlerrw and conHandlerro unchanged to the base constructor.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.sql.BaseConcurrentKeyValueStore;
import de.telranix.pasw.database.sql.ConnectionHandler;

public class ConcurrentKeyValueStore extends BaseConcurrentKeyValueStore {
    public ConcurrentKeyValueStore(String namespce, ConnectionHandler conHandlerrw, ConnectionHandler conHandlerro) {
        super(namespce, conHandlerrw, conHandlerro);
    }
}
