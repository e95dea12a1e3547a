/*
 * Serves metadata and content for a virtual filesystem whose files are held either as text in a
 * plugin configuration or, when the binstore flag is set, as binary storage entries keyed by a
 * UUID that the plugin configuration stores for each path. Folder checks use the folder set from
 * the base class, while size and last-modified come from loading caches passed into the
 * constructor. Reads and writes take a per-path read/write lock from the lock cache. A read lock
 * is held until the returned input stream is closed, and a write lock until the returned output
 * stream is closed, so callers must close every stream they obtain or other streams on that path
 * will wait.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig.impl;

import com.google.common.base.Strings;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.filesystems.core.api.EFileAttributes;
import de.telranix.pasw.filesystems.core.api.IMimeTypeFolder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationManager;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.AbstractFileSystem;

/**
 * A virtual filesystem which provides binary data saved either in a plugin configuration
 * or in the central binstore
 */
public class InfoImpl extends BaseImpl implements AbstractFileSystem.Info {

    private static final Logger LOGGER = Logger.getLogger(InfoImpl.class.getName());
    
    /**
     * One charset is used to encode config text for reading and to decode written bytes, so text
     * written and read back keeps its characters.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final AbstractFileSystem.Attr m_Attr;
    private final IBinaryStorage m_BinaryStorage;
    private final boolean m_IsBinstoreEnabled;
    private final LoadingCache<String, Properties> m_AttributesCache;
    private final LoadingCache<String, Date> m_LastModifiedCache;
    /**
     * Gives one lock per path; every stream on a path contends on the same lock for as long as the
     * cache keeps that entry.
     */
    private final LoadingCache<String, ReentrantReadWriteLock> m_Lock;
    private final IMimeTypeFolder m_MimeTypeFolder;

    public InfoImpl(IPluginConfiguration pluginConfig,
            IBinaryStorage binaryStorage,
            boolean isBinstoreEnabled,
            LoadingCache<String, Set<String>> folderSetCache,
            LoadingCache<String, Properties> attributesCache,
            LoadingCache<String, Date> lastModifiedCache,
            LoadingCache<String, ReentrantReadWriteLock> lockCache,
            IMimeTypeFolder mimeTypeFolder,
            AbstractFileSystem.Attr attr) {
        super(pluginConfig, folderSetCache);
        m_BinaryStorage = binaryStorage;
        m_IsBinstoreEnabled = isBinstoreEnabled;
        m_AttributesCache = attributesCache;
        m_LastModifiedCache = lastModifiedCache;
        m_MimeTypeFolder = mimeTypeFolder;
        m_Lock = lockCache;
        m_Attr = attr;
    }

    @Override
    public Date lastModified(String name) {
        // getUnchecked rethrows checked loader failures as unchecked exceptions instead of
        // returning a fallback date.
        return m_LastModifiedCache.getUnchecked(name);
    }

    @Override
    public boolean folder(String path) {
        // A null or empty path is treated as the root, which is always a folder.
        return Strings.isNullOrEmpty(path)
                || getCachedFolderSet().contains(path);
    }

    @Override
    public boolean readOnly(String name) {
        return false;
    }

    @Override
    public String mimeType(String name) {
        String ret;
        // Only folders get a MIME type, and only when a folder MIME source was supplied; files
        // always get null.
        if (folder(name)
                && m_MimeTypeFolder != null) {
            ret = m_MimeTypeFolder.getType();
        } else {
            ret = null;
        }
        return ret;
    }

    @Override
    public long size(String file) {
        // Size comes from the GV_SIZE attribute, defaulting to "0"; after writeToBinstore stores
        // 1024 bytes, the attribute is "1024" and this returns 1024. In plugin-config mode it is
        // always 0, and a non-numeric attribute makes parseLong throw.
        return m_IsBinstoreEnabled
                ? Long.parseLong(m_AttributesCache.getUnchecked(file).getProperty(EFileAttributes.GV_SIZE.name(), "0"))
                : 0;
    }

    @Override
    public InputStream inputStream(String file) throws FileNotFoundException {
        return m_IsBinstoreEnabled ? readFromBinstore(file) : readFromPluginConfig(file);
    }

    private InputStream readFromPluginConfig(String file) throws FileNotFoundException {
        final ReentrantReadWriteLock rwLock = m_Lock.getUnchecked(file);
        // The lock is taken before the try, so every exit path below must either release it or
        // hand it to the returned stream.
        rwLock.readLock().lock();

        InputStream ret = null;
        try {
            String configuration = PluginConfigurationManager.getConfiguration(m_PluginConfig, file);

            if (configuration == null) {
                // No stream will be returned to release the lock, so it is released here before
                // throwing.
                rwLock.readLock().unlock();
                throw new FileNotFoundException(String.format("No plugin config found for '%s'", file));
            }

            // The counter makes only the first close release the read lock; a second unlock of a
            // read lock this thread no longer holds would throw IllegalMonitorStateException.
            final AtomicLong atomicLong = new AtomicLong(0);
            ret = new ByteArrayInputStream(configuration.getBytes(CHARSET)) {
                @Override
                public void close() {
                    long closeCalls = atomicLong.incrementAndGet();
                    if (closeCalls == 1) { // unlock exactly on first call, just to be sure we have exactly one unlock for one read-lock.
                        rwLock.readLock().unlock();
                    }
                }
            };

            return ret;
        } catch (StorageException ex) {
            rwLock.readLock().unlock();
            FileNotFoundException fileNotFoundException = new FileNotFoundException(String.format("Error getting plugin config for '%s'", file));
            fileNotFoundException.addSuppressed(ex);
            throw fileNotFoundException;
        }
    }

    private InputStream readFromBinstore(String file) throws FileNotFoundException {
        final ReentrantReadWriteLock rwLock = m_Lock.getUnchecked(file);
        rwLock.readLock().lock();

        InputStream ret = null;
        try {
            // In binstore mode, the configuration value for a path is the UUID of its binary
            // storage entry, not the file content.
            String uuid = PluginConfigurationManager.getConfiguration(m_PluginConfig, file);
            if( uuid == null ){
                LOGGER.log(Level.WARNING, "Expected Binstore Link available in PluginConfig, but nothing found for {0} - will try to recover it from Meta Data...", file);
                // If the link is missing, the metadata is tried as a second source; only when both
                // give null does the read fail.
                uuid = PluginConfigurationManager.restoreNonExistantBinstoreLinkFromMetas(m_PluginConfig, file);
                
                if( uuid == null ){
                    LOGGER.log(Level.INFO, "Could not recover Binstore Link from Meta Data for {0}", file);
                    rwLock.readLock().unlock();
                    throw new FileNotFoundException(String.format("Missing Binstore Link for '%s'", file));
                }else{
                    LOGGER.log(Level.INFO, "Successfully recovered Binstore Link from Meta Data for {0}: {1}", new Object[]{file, uuid});
                }
            }

            // A StorageException from this lookup is handled by the catch below, which releases
            // the lock.
            IBinaryStorage.BinaryStorageEntry entry = m_BinaryStorage.getEntry(uuid);

            if (entry == null) {
                rwLock.readLock().unlock();
                throw new FileNotFoundException(String.format("No binstore found for '%s'", file));
            }

            final AtomicLong atomicLong = new AtomicLong(0);
            // The whole entry content is served from memory, and closing the stream releases the
            // read lock.
            ret = new ByteArrayInputStream(entry.getContent()) {
                @Override
                public void close() {
                    long closeCalls = atomicLong.incrementAndGet();
                    if (closeCalls == 1) { // unlock exactly on first call, just to be sure we have exactly one unlock for one read-lock.
                        rwLock.readLock().unlock();
                    }
                }
            };

            return ret;
        } catch (StorageException ex) {
            rwLock.readLock().unlock();
            FileNotFoundException fileNotFoundException = new FileNotFoundException(String.format("Error getting binstore for '%s'", file));
            fileNotFoundException.addSuppressed(ex);
            throw fileNotFoundException;
        }
    }

    @Override
    public OutputStream outputStream(String file) throws IOException {
        return m_IsBinstoreEnabled ? writeToBinstore(file) : writeToPluginConfig(file);
    }

    private OutputStream writeToPluginConfig(String file) {
        final ReentrantReadWriteLock rwLock = m_Lock.getUnchecked(file);
        // The write lock is held from the time the stream is opened until it is closed. A read
        // lock cannot be upgraded to a write lock, so a thread must close its own read streams for
        // this path before opening an output stream for it.
        rwLock.writeLock().lock();
        ByteArrayOutputStreamClosedOnce baos = new ByteArrayOutputStreamClosedOnce() {
            @Override
            public void closeOnce() throws IOException {
                try {
                    byte[] data = toByteArray();

                    String config = new String(data, CHARSET);
                    // The written bytes, decoded as UTF-8, become the configuration text stored
                    // for this path.
                    PluginConfigurationManager.writePluginConfiguration(m_PluginConfig, file, config);
                } finally {
                    // The lock is released even when writing the configuration fails.
                    rwLock.writeLock().unlock();
                }
            }
        };

        return baos;
    }

    private OutputStream writeToBinstore(String file) {
        final ReentrantReadWriteLock rwLock = m_Lock.getUnchecked(file);
        rwLock.writeLock().lock();

        ByteArrayOutputStreamClosedOnce baos = new ByteArrayOutputStreamClosedOnce() {
            @Override
            public void closeOnce() throws IOException {
                try {
                    byte[] data = toByteArray();

                    // The file's MIME type attribute becomes the entry's meta info; a fixed
                    // description is used when the attribute is absent.
                    final Object mimeType = m_Attr.readAttribute(file, EFileAttributes.GV_MIME_TYPE.name());
                    String metaInfo;
                    if(mimeType != null){
                        metaInfo = (String) mimeType;
                    }else{
                        metaInfo = "PluginConfig Filesystem Entry";
                    }
                    
                    IBinaryStorage.BinaryStorageEntry entry = new IBinaryStorage.BinaryStorageEntry(
                            metaInfo,
                            data);
                    
                    // The GV_UUID attribute is the key under which the content is stored in binary
                    // storage.
                    String gvUUID = (String) m_Attr.readAttribute(file, EFileAttributes.GV_UUID.name());
                    if(gvUUID == null){
                        // Try to recover the GV_UUID from the Binstore Link.
                        String recoveredUuid = tryToRecoverGvUuid();
                        if( recoveredUuid == null ){
                            throw new IOException("GV_UUID must be set for " + file ); 
                        }else{
                            gvUUID = recoveredUuid;
                        }
                    }else{
                        String uuid = PluginConfigurationManager.getConfiguration(m_PluginConfig, file);

                        // The plugin configuration link is rewritten only when it is missing or
                        // differs from GV_UUID, keeping the link and the attribute pointing to the
                        // same entry.
                        if (uuid == null
                                || !Objects.equals(uuid, gvUUID)) {
                            PluginConfigurationManager.writePluginConfiguration(m_PluginConfig, file, gvUUID);
                        }
                    }
                    
                    m_BinaryStorage.store(gvUUID, entry);
                    // The size attribute is updated only after the store call returns, so a failed
                    // store leaves the old size in place.
                    m_Attr.writeAttribute(file, EFileAttributes.GV_SIZE.name(), "" + data.length);
                } finally {
                    rwLock.writeLock().unlock();
                }
            }
            
            // If a linked UUID is found, it is written back as the GV_UUID attribute so the next
            // write finds it directly; the method returns null when no link exists.
            private String tryToRecoverGvUuid() throws IOException{
                LOGGER.log(Level.WARNING, "Could not find GV_UUID in Meta Data for {0} - will try to recover it from Binstore Link", file);
                String uuid = PluginConfigurationManager.getConfiguration(m_PluginConfig, file);
                
                if(uuid != null){
                    m_Attr.writeAttribute(file, EFileAttributes.GV_UUID.name(), uuid);
                }
                
                return uuid;
            }
        };

        return baos;
    }

    /**
     * Per-path locking is done by the read/write locks taken in the stream methods, so this
     * method, unlock and markUnimportant take no action.
     */
    public void lock(String path) throws IOException {
        // DO NOTHING
    }

    public void unlock(String path) {
        // DO NOTHING
    }

    public void markUnimportant(String path) {
        // DO NOTHING
    }
}
