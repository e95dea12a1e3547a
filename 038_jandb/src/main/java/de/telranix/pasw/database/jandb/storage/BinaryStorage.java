/*
 * Stores binary blobs with metadata on disk under dbPath/binstore/namespace, using one
 * subdirectory per key named by the hashed key. Each subdirectory holds storage.entry, an XML
 * document with the original key and the metadata, bin.data with the raw bytes, and dir.lock.
 * store and getEntry hold dir.lock exclusively while they touch the two files, so a reader never
 * mixes metadata and data from different writes. getKeys recovers the keys by parsing each
 * storage.entry, because directory names are hashes. store and delete increment the MODIFICATIONS
 * counter from the interface after they succeed.
 */
package de.telranix.pasw.database.jandb.storage;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.jandb.entries.EntryBinaryStorage;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.HashHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;

public class BinaryStorage implements IBinaryStorage {

    public static final String DIR = "binstore";
    private static final String ENTRY_FILENAME = "storage.entry";
    private static final String BINARYDATA_FILENAME = "bin.data";

    /**
     * Namespace root; every entry directory sits directly under it.
     */
    private final Path m_BinaryStoragePath;

    /**
     * Creates the namespace directory up front. A failure is only logged, and the object is still
     * built.
     */
    public BinaryStorage(Path dbPath, String namespace) {
        m_BinaryStoragePath = dbPath.resolve(DIR).resolve(namespace);
        try {
            Files.createDirectories(m_BinaryStoragePath);
        } catch (IOException ex) {
            Logger.getLogger(BinaryStorage.class.getName()).log(Level.WARNING, "Error creating directories for namespace " + namespace, ex);
        }
    }

    @Override
    public Collection<String> getKeys() throws StorageException {
        Collection<String> ret;
        ret = new ArrayList<>();
        // directory streams are backed by the file system and must be closed
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_BinaryStoragePath, FileOperationHelper.DIRFILTER)) {         
            for (final Path entry : stream) {
                // Directory names are hashes, so the real key is read back from each entry's
                // storage.entry while that entry's dir.lock is held.
                Path pathBinaryEntry = entry.resolve(ENTRY_FILENAME);
                Path pathDirLock = entry.resolve("dir.lock");
                String content = FileOperationHelper.lockAndReadFile(pathBinaryEntry, pathDirLock);
                // Directories whose storage.entry has no content are skipped instead of failing
                // the whole listing.
                if (!Strings.isNullOrEmpty(content)) {
                    StringReader reader = new StringReader(content);
                    EntryBinaryStorage entryBinStore = (EntryBinaryStorage) getUnmarshallerEntryBinaryStorage().unmarshal(reader);
                    ret.add(entryBinStore.getKey());
                }
            }
        } catch (IOException | JAXBException ex) {
            throw new StorageException("Error while retrieving keys", ex);
        }
        return ret;
    }

    @Override
    public IBinaryStorage.BinaryStorageEntry getEntry(String key) throws StorageException {
        try {
            // Uses the same hashed-key mapping as store, so a key written there resolves to the
            // same directory here.
            String hashedKey = HashHelper.hashString(key);
            Path pathEntry = m_BinaryStoragePath.resolve(hashedKey);
            // A missing directory means the key was never stored or has been deleted.
            if (!Files.isDirectory(pathEntry)) {
                throw new StorageException("Entry not found");
            }
            Path pathBinaryEntry = pathEntry.resolve(ENTRY_FILENAME);
            Path pathBinaryData = pathEntry.resolve(BINARYDATA_FILENAME);
            Path pathDirLock = pathEntry.resolve("dir.lock");
            IBinaryStorage.BinaryStorageEntry ret;
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(pathDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
            // The lock is taken before either file is read, so a concurrent store cannot replace
            // the metadata and the data between the two reads.
            lock.lock();
            try {
                String content = FileOperationHelper.readFile(pathBinaryEntry);
                if (Strings.isNullOrEmpty(content)) {
                    throw new StorageException("Entry not found");
                }
                StringReader reader = new StringReader(content);
                EntryBinaryStorage entryBinStore = (EntryBinaryStorage) getUnmarshallerEntryBinaryStorage().unmarshal(reader);
                // Metadata comes from the XML entry and the content from bin.data; the stored key
                // itself is not needed here.
                ret = new IBinaryStorage.BinaryStorageEntry(entryBinStore.getMetaData(), Files.readAllBytes(pathBinaryData));
            } finally {
                try {
                    // An unlock failure is only logged, so it does not replace the result or an
                    // exception already in flight.
                    lock.unlock();
                } catch (IOException e) {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
            return ret;
        } catch (JAXBException | NoSuchAlgorithmException | IOException ex) {
            throw new StorageException("Error while retrieving entry", ex);
        }
    }

    @Override
    public void store(String key, BinaryStorageEntry entry) throws StorageException {
        try {
            String hashedKey = HashHelper.hashString(key);
            Path pathEntry = m_BinaryStoragePath.resolve(hashedKey);
            // Creates the entry directory and its parents the first time a key is stored; an
            // existing directory is reused and its files are overwritten.
            Files.createDirectories(pathEntry);
            Path pathBinaryEntry = pathEntry.resolve(ENTRY_FILENAME);
            Path pathBinaryData = pathEntry.resolve(BINARYDATA_FILENAME);
            Path pathDirLock = pathEntry.resolve("dir.lock");
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(pathDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try {
                // The original key is kept in the XML because the directory name is only its hash,
                // and getKeys needs the key back.
                EntryBinaryStorage entryBinStore = new EntryBinaryStorage();
                entryBinStore.setKey(key);
                entryBinStore.setMetaData(entry.getMetaData());
                StringWriter writer = new StringWriter();
                getMarshallerEntryBinaryStorage().marshal(entryBinStore, writer);
                FileOperationHelper.writeFile(pathBinaryEntry, writer.toString());
                // TRUNCATE_EXISTING makes a shorter new blob fully replace a longer old one; for
                // example, writing 10 bytes over 50 leaves a 10-byte file with no old bytes at the
                // end.
                Files.write(pathBinaryData, entry.getContent(), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
                // Counted only after both files are written; any exception above skips the
                // increment.
                MODIFICATIONS.incrementAndGet();
            } finally {
                try {
                    lock.unlock();
                } catch (IOException e) {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
        } catch (NoSuchAlgorithmException | IOException | JAXBException ex) {
            throw new StorageException("Error while storing entry", ex);
        }
    }

    @Override
    public void delete(String key) throws StorageException {
        try {
            String hashedKey = HashHelper.hashString(key);
            Path pathEntry = m_BinaryStoragePath.resolve(hashedKey);
            // Removes the entry directory together with its storage.entry, bin.data and dir.lock.
            FileUtils.deleteDirectory(pathEntry.toFile());
            MODIFICATIONS.incrementAndGet();
        } catch (NoSuchAlgorithmException | IOException ex) {
            throw new StorageException("Error while deleting entry", ex);
        }
    }

    /**
     * The marshaller and unmarshaller for EntryBinaryStorage are fetched from JaxbHelper on each
     * use.
     */
    private static Marshaller getMarshallerEntryBinaryStorage() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(EntryBinaryStorage.class);
    }

    private static Unmarshaller getUnmarshallerEntryBinaryStorage() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EntryBinaryStorage.class);
    }
}
