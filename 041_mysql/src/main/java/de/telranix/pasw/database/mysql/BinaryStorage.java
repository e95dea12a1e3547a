/*
 * Stores binary entries with metadata under a key and namespace in MySQL's binstore table, writing
 * over an existing entry instead of failing.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.sql.BaseBinaryStorage;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * MySQL implementation of BinaryStorage, inserting or updating entries via ON DUPLICATE KEY UPDATE.
 */
public class BinaryStorage extends BaseBinaryStorage {

    public BinaryStorage(ConnectionHandler connHandlerRW, ConnectionHandler connHandlerRO, String namespace) {
        super(connHandlerRW, connHandlerRO, namespace);
    }

    @Override
    protected PreparedStatement prepareInsertStorage(Connection connection) throws SQLException {
        // Values bind by position, so the four placeholders must follow binstore's column order;
        // on a duplicate key only metadata and binary data are replaced, while key and namespace
        // stay.
        String sql = "INSERT INTO binstore VALUES(?, ?, ?, ?)"
                   + " ON DUPLICATE KEY UPDATE binstore_metadata=VALUES(binstore_metadata), binstore_bindata=VALUES(binstore_bindata)";
        return connection.prepareStatement(sql);
    }

    @Override
    public void store(String key, IBinaryStorage.BinaryStorageEntry entry) throws StorageException {
        try {
            Connection connection = getConnHandlerRW().acquireConnection();
            try {
                try (PreparedStatement stmtIns = prepareInsertStorage(connection)) {
                    stmtIns.setString(1, key);
                    stmtIns.setString(2, entry.getMetaData());
                    stmtIns.setBytes(3, entry.getContent());
                    stmtIns.setString(4, m_Namespace);
                    stmtIns.executeUpdate();
                    // Connections from Database have autocommit off, so without this commit the
                    // upsert would not be kept.
                    connection.commit();
                }
            } finally {
                // Runs after success or failure once the connection is acquired; an SQLException
                // from acquiring, preparing or executing becomes a StorageException.
                getConnHandlerRW().releaseConnection();
            }
        } catch (SQLException ex) {
            throw new StorageException("Error storing entry", ex);
        }

    }
}
