/*
 * Copies every binary storage namespace, key by key, from the store returned by
 * getBinaryStorageInt into the store that getBinaryStorage returns for the same namespace.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;
import java.util.Collection;

public class BinaryStorageMigrator {

    public  static void migrate(Path dbPath, Database db) throws StorageException {
        Collection<String> binStoreNamespaces = db.getBinaryStorageNamespacesInt();
        for (String binStoreNamespace : binStoreNamespaces) {
            IBinaryStorage binStoreJanDb = db.getBinaryStorageInt(binStoreNamespace);
            IBinaryStorage binaryStorageSqlite = db.getBinaryStorage(binStoreNamespace);
            //enumerate over all the keys of JanDB and store them in SQLite
            for (String key : binStoreJanDb.getKeys()) {
                // Each entry is read and stored on its own; an exception from either call
                // propagates and stops the remaining keys and namespaces.
                IBinaryStorage.BinaryStorageEntry entry = binStoreJanDb.getEntry(key);
                binaryStorageSqlite.store(key, entry);
            }
        }
    }

}
