package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public interface IBinaryStorage {

    public Collection< String> getKeys() throws StorageException;

    public BinaryStorageEntry getEntry( String key) throws StorageException;

    public void store( String key, BinaryStorageEntry value) throws StorageException;

    public void delete( String key) throws StorageException;

    /**
     * Every key with the metadata of its entry.
     */
    public default Map<String, String> getKeysWithMetaData() throws StorageException {
        Map<String, String> result = new HashMap<>();
        for (String key : getKeys()) {
            result.put(key, getEntry(key).getMetaData());
        }
        return result;
    }

    /**
     * Counts the entries stored or deleted in this JVM; read through getDirtyMarker.
     */
    public static final AtomicLong MODIFICATIONS = new AtomicLong();

    /**
     * Changes whenever an entry was stored or deleted, so data derived from the entries (e.g.
     * content hashes) can be cached under it.
     */
    public default String getDirtyMarker() throws StorageException {
        return String.valueOf(MODIFICATIONS.get());
    }

    /**
     * The content array is stored and returned as given, not copied, so changes made by a caller
     * show up in the entry.
     */
    public static class BinaryStorageEntry {

        private final String m_MetaData;
        private final byte[] m_Content;

        public BinaryStorageEntry( String metaData, byte[] content) {
            this.m_MetaData = metaData;
            this.m_Content = content;
        }

        public String getMetaData() {
            return m_MetaData;
        }

        public byte[] getContent() {
            return m_Content;
        }
    }
}
