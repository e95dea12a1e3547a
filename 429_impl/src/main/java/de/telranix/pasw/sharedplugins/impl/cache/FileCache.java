/*
 * Stores files under a base directory, naming each after the uppercase hex SHA-256 of a caller
 * key, with an XML sidecar holding the key and last access time. get returns the cached path,
 * copying the supplied stream in only on a miss and otherwise refreshing the sidecar, while store
 * always overwrites. get, store and the invalidate methods are synchronized on the instance. The
 * hit and miss counters are atomic, so the inner information view reads them without locking, and
 * that view also lists every sidecar.
 */
package de.telranix.pasw.sharedplugins.impl.cache;

import com.google.common.base.Charsets;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import de.telranix.pasw.sharedplugins.api.nbm.IEntryMeta;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCacheInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A FileCache caches all files stored in it under a given basedir directory. It
 * uses the SHA256 Hash of the fileName to build the cache file name.
 */
public class FileCache implements IFileCache {

    private static final String META_EXTENSION = ".meta";
    /**
     * Created once per class. A failure aborts class initialization, so no FileCache can be built
     * without a working JAXB context.
     */
    private final static JAXBContext JAXB_ENTRY_META;

    static {
        try {
            JAXB_ENTRY_META = JAXBContext.newInstance(EntryMeta.class);
        } catch (JAXBException ex) {
            throw new RuntimeException("Could not create JAXB Context", ex);
        }
    }
    private final AtomicInteger m_CacheHits = new AtomicInteger(0);
    private final AtomicInteger m_CacheMisses = new AtomicInteger(0);
    private final IFileCacheInformation m_FileCacheInformation = new FileCacheInformation();
    private final Path m_Basedir;

    public FileCache(File basedir) {
        this(Paths.get(basedir.getAbsolutePath()));
    }

    public FileCache(Path basedir) {
        m_Basedir = basedir;
        // A failure to create the directory is only logged. Later reads and writes then fail with
        // their own IOExceptions.
        if (!Files.exists(m_Basedir)) {
            try {
                Files.createDirectories(m_Basedir);
            } catch (IOException ex) {
                Logger.getLogger(FileCache.class.getName()).log(Level.WARNING, "Could not create " + m_Basedir, ex);
            }
        }
    }

    public int getCacheHits() {
        return m_CacheHits.get();
    }

    public int getCacheMisses() {
        return m_CacheMisses.get();
    }

    @Override
    public synchronized Path get(String filename, InputStream content) throws IOException {
        Path cacheFile = getCacheFile(filename);
        // On a hit the content stream is left unread and only the sidecar's last access time is
        // rewritten. A JAXB error there is logged and the path is still returned, but a missing
        // sidecar raises FileNotFoundException from the open.
        if (Files.exists(cacheFile)) {
            m_CacheHits.incrementAndGet();
            File metaFile = getMetaFile(cacheFile);
            try (InputStreamReader isr = new InputStreamReader(new FileInputStream(metaFile), StandardCharsets.UTF_8)) {
                final EntryMeta entry = (EntryMeta) getUnmarshallerEntryMeta().unmarshal(isr);
                entry.setLastAccess(System.currentTimeMillis());
                getMarshallerEntryMeta().marshal(entry, metaFile);
            } catch (JAXBException ex) {
                Logger.getLogger(FileCache.class.getName()).log(Level.WARNING, "Error reading/writing meta file", ex);
            }
        } else {
            m_CacheMisses.incrementAndGet();
            // The miss is counted before the copy, so a store that fails still counts as a miss.
            store(cacheFile, content, filename);
        }
        return cacheFile;
    }

    @Override
    public synchronized void store(String filename, InputStream content) throws IOException {
        Path cacheFile = getCacheFile(filename);
        store(cacheFile, content, filename);
    }

    private void store(Path cacheFile, InputStream content, String filename) throws IOException {
        // The data file is written before its sidecar. If marshalling then fails, the data file
        // stays and the error reaches the caller as an IOException.
        Files.copy(content, cacheFile, StandardCopyOption.REPLACE_EXISTING);
        File metaFile = getMetaFile(cacheFile);
        try {
            final EntryMeta entry = new EntryMeta();
            entry.setLastAccess(System.currentTimeMillis());
            entry.setFileName(filename);
            getMarshallerEntryMeta().marshal(entry, metaFile);
        } catch (JAXBException ex) {
            throw new IOException("Error writing meta file", ex);
        }
    }

    public synchronized void invalidate(String filename) {
        try {
            final Path cacheFile = getCacheFile(filename);
            Files.deleteIfExists(cacheFile);
            Files.deleteIfExists(getMetaFile(cacheFile).toPath());
        } catch (IOException ex) {
            Logger.getLogger(FileCache.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public synchronized void invalidateAll() {
        try {
            // Deletes the whole base directory, including any other files in it, then recreates
            // only that directory. createDirectory fails if the parent is gone, and that failure
            // is logged.
            FileUtils.deleteDirectory(m_Basedir.toFile());
            Files.createDirectory(m_Basedir);
        } catch (IOException ex) {
            Logger.getLogger(FileCache.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Maps a key to its data file by hashing the key's UTF-8 bytes with SHA-256 and encoding them
     * as 64 uppercase hex characters. Any key, including one with path separators, therefore
     * yields a flat name directly under the base directory.
     */
    private Path getCacheFile(String filename) {
        HashFunction hf = Hashing.sha256();
        HashCode hc = hf.newHasher()
                .putString(filename, Charsets.UTF_8)
                .hash();
        String hex = BaseEncoding.base16().encode(hc.asBytes());
        return m_Basedir.resolve(hex);
    }

    @Override
    public String toString() {
        return String.format("FileCache {m_Basedir=%s, m_CacheHits=%s, m_CacheMisses=%s}%n",
                m_Basedir, m_CacheHits, m_CacheMisses);
    }

    /**
     * A new marshaller is made per call, since JAXB marshallers and unmarshallers are not
     * thread-safe while the shared context is.
     */
    private static Marshaller getMarshallerEntryMeta() throws JAXBException {
        return JAXB_ENTRY_META.createMarshaller();
    }

    private static Unmarshaller getUnmarshallerEntryMeta() throws JAXBException {
        return JAXB_ENTRY_META.createUnmarshaller();
    }

    /**
     * A data file named by 64 hex characters gets a sidecar with the same name plus .meta. That
     * suffix matches the glob that getFileInformations scans.
     */
    private File getMetaFile(Path cacheFile) {
        return m_Basedir.resolve(cacheFile.getFileName().toString() + META_EXTENSION).toFile();
    }

    @Override
    public Lookup getInformationLookup() {
        return Lookups.fixed(m_FileCacheInformation);
    }

    private class FileCacheInformation implements IFileCacheInformation {

        public FileCacheInformation() {
        }

        @Override
        public int getCacheHits() {
            return m_CacheHits.get();
        }

        @Override
        public int getCacheMisses() {
            return m_CacheMisses.get();
        }

        @Override
        public Collection<IEntryMeta> getFileInformations() {
            List<IEntryMeta> ret = new ArrayList<>();
            // Only sidecars are listed, so a data file without a sidecar does not appear, while a
            // sidecar without its data file does.
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_Basedir, "*.meta")) {
                for (Path path : stream) {
                    EntryMeta entry;
                    try {
                        // An unreadable sidecar is reported as an entry whose file name holds the
                        // error text, so each sidecar still yields one entry.
                        entry = (EntryMeta) getUnmarshallerEntryMeta().unmarshal(path.toFile());
                    } catch (JAXBException ex) {
                        Logger.getLogger(FileCacheInformation.class.getName()).log(Level.FINE, "Could not read " + path, ex);
                        entry = new EntryMeta();
                        entry.setFileName(String.format("JAXBException for %s: %s", path.getFileName(), ex.getMessage()));
                    }
                    ret.add(entry);
                }
            } catch (IOException ex) {
                // If reading the directory fails, a placeholder entry describing the IOException
                // is appended rather than returning nothing.
                Logger.getLogger(FileCacheInformation.class.getName()).log(Level.FINE, "Could not read dir " + m_Basedir, ex);
                final EntryMeta entry = new EntryMeta();
                entry.setFileName(String.format("IOException retrieving plugin meta files: %s", ex.getMessage()));
                ret.add(entry);
            }
            return ret;
        }
    }
}
