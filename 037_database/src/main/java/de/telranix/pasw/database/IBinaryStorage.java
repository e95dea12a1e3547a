package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;

public interface IBinaryStorage {

    public Collection< String> getKeys() throws StorageException;

    public BinaryStorageEntry getEntry( String key) throws StorageException;

    public void store( String key, BinaryStorageEntry value) throws StorageException;

    public void delete( String key) throws StorageException;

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
