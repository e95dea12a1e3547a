/*
 * Stores named text configurations of one plugin under dbPath/plugins/<hashed plugin name>, in one
 * file per config name and device: '<hash>-base' for deviceId -1 and '<hash>-<deviceId>'
 * otherwise. In the same directory, keys.entry records the plugin name and every (file, config
 * name) pair, so keys and devices can be listed without reversing hashes; dir.lock guards these
 * files. The public constructors only record names, and the first read or write runs init once.
 * fillPluginConfigItems walks the existing plugin directories through the private constructor,
 * which takes the plugin name from keys.entry.
 */
package de.telranix.pasw.database.jandb.storage;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.PluginConfigItem;
import de.telranix.pasw.database.jandb.entries.EntryPluginKeys;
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
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class PluginConfiguration implements IPluginConfiguration {

    /**
     * Set to true only at the end of a successful init. Callers read it without locking as a fast
     * path before initThreadSafe.
     */
    private final AtomicBoolean m_IsInitialized = new AtomicBoolean();
    /**
     * Null until init derives it from the plugin name, unless the private constructor set it from
     * an existing directory.
     */
    private Path m_PluginDir = null;
    /**
     * Parent of the plugin directories for the public constructors. The private constructor stores
     * the database root here instead; init never uses it in that case, because m_PluginDir is
     * already set.
     */
    private final Path m_DbPath;
    private final String m_PluginName;
    private Path m_PluginKeyFilePath;
    private Path m_PluginDirFileLock;
    private EntryPluginKeys m_EntryPluginKeys;
    /**
     * In this class the flag is only read, never set. The three-argument constructor replaces it
     * with the database's flag.
     */
    private AtomicBoolean m_DatabaseClosed = new AtomicBoolean();

    /**
     * Rebuilds a configuration from an existing plugin directory by reading keys.entry under
     * dir.lock and taking the plugin name from it. Empty content ends in a StorageException.
     */
    private PluginConfiguration(Path dbPath, Path pluginDirPath) throws IOException, JAXBException {
        m_DbPath = dbPath;
        m_PluginDir = pluginDirPath;
        m_PluginKeyFilePath = m_PluginDir.resolve("keys.entry");
        m_PluginDirFileLock = m_PluginDir.resolve("dir.lock");
        String content = FileOperationHelper.lockAndReadFile(m_PluginKeyFilePath, m_PluginDirFileLock);
        if (Strings.isNullOrEmpty(content)) {
            throwNullOrEmptyStorageException(m_PluginKeyFilePath.getFileName().toString());
        }
        StringReader reader = new StringReader(content);
        EntryPluginKeys entry = (EntryPluginKeys) getUnmarshallerEntryPluginKeys().unmarshal(reader);
        m_EntryPluginKeys = entry;
        m_PluginName = entry.getPlugin();
    }

    public PluginConfiguration(Path dbPath, String pluginName) {
        // Only the path and the name are stored; no file is touched until init.
        m_DbPath = dbPath.resolve("plugins");
        m_PluginName = pluginName;
    }

    /**
     * As {@link #PluginConfiguration(Path, String)}; databaseClosed tells whether the database was
     * closed.
     */
    public PluginConfiguration(Path dbPath, String pluginName, AtomicBoolean databaseClosed) {
        this(dbPath, pluginName);
        m_DatabaseClosed = databaseClosed;
    }

    /**
     * Shows the database's flag only when the three-argument constructor was used; otherwise it
     * stays false.
     */
    public boolean isClosed() {
        return m_DatabaseClosed.get();
    }

    /**
     * Synchronized re-check of the flag, so threads that race past the unsynchronized check in the
     * callers run init only once.
     */
    public synchronized void initThreadSafe() throws NoSuchAlgorithmException, IOException, JAXBException {
        if (!m_IsInitialized.get()) {
            init();
        }
    }

    /**
     * For instances from the public constructors, this is null until init has run; the same holds
     * for the lock path.
     */
    public Path getPluginDir() {
        return m_PluginDir;
    }

    public Path getPluginDirFileLock() {
        return m_PluginDirFileLock;
    }

    /**
     * File name of a config: "&lt;hash&gt;-base" for deviceId -1, else "&lt;hash&gt;-&lt;deviceId&gt;".
     */
    public String resolveHashDependentOnDeviceId(String hashString, int deviceId) {
        if (deviceId == -1) {
            return String.format("%s-base", hashString);
        }
        return String.format("%s-%d", hashString, deviceId);
    }

    /**
     * Adds one PluginConfigItem to pciList for each (file, config name) pair in each plugin's
     * keys.entry, together with that config's current text.
     */
    public static void fillPluginConfigItems(Path dbPath, List<PluginConfigItem> pciList) throws IOException, JAXBException {
        Path pluginsDir = dbPath.resolve("plugins");
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(pluginsDir, FileOperationHelper.DIRFILTER)) {
            for (final Path entry : stream) {
                PluginConfiguration pc = new PluginConfiguration(dbPath, entry);
                EntryPluginKeys entryPluginKeys = pc.getEntryPluginKeys();
                for (EntryPluginKeys.PluginFile pluginFile : entryPluginKeys.getEntries()) {
                    int deviceId = -1;
                    String fName = pluginFile.getFile();
                    // The suffix after the last hyphen is the device part: 'ab12-base' yields
                    // 'base', which maps to -1, and 'ab12-7' yields 7.
                    int lastHyphen = fName.lastIndexOf('-');
                    String devId = fName.substring(lastHyphen + 1, fName.length());
                    if (!"base".equals(devId)) {
                        deviceId = Integer.parseInt(devId);
                    }
                    // getConfiguration runs init on this instance the first time. Because
                    // m_PluginDir is already set, init only recomputes the file paths and confirms
                    // that keys.entry names this plugin.
                    PluginConfigItem pci = new PluginConfigItem(entryPluginKeys.getPlugin(), pluginFile.getKey(), deviceId, pc.getConfiguration(pluginFile.getKey(), deviceId));
                    pciList.add(pci);
                }
            }
        }
    }

    private EntryPluginKeys getEntryPluginKeys() {
        return m_EntryPluginKeys;
    }

    @Override
    public String getConfiguration(String configName) throws StorageException {
        return getConfiguration(configName, -1);
    }

    @Override
    public String getConfiguration(String configName, int deviceId) throws StorageException {
        try {
            if (!m_IsInitialized.get()) {
                initThreadSafe();
            }
            String fileName;
            if (deviceId == -1) {
                // Same naming as resolveHashDependentOnDeviceId, built inline.
                fileName = String.format("%s-base", HashHelper.hashString(configName));
            } else {
                fileName = String.format("%s-%d", HashHelper.hashString(configName), deviceId);
            }
            // Reads under the directory's dir.lock, which writeConfiguration also holds while
            // writing.
            return FileOperationHelper.lockAndReadFile(m_PluginDir.resolve(fileName), m_PluginDirFileLock);
        } catch (IOException | NoSuchAlgorithmException | JAXBException ex) {
            throw new StorageException("Error while reading config file", ex);
        }
    }

    /**
     * The message text comes from the resource bundle, with the file name filled in.
     */
    private void throwNullOrEmptyStorageException(String fileName) throws StorageException {
        throw new StorageException(Bundle.NullOrEmptyStorageException(fileName));
    }

    @Override
    public void writeConfiguration(String configName, String config) throws StorageException {
        writeConfiguration(configName, -1, config);
    }

    @Override
    public void writeConfiguration(String configName, int deviceId, String config) throws StorageException {
        // A null config name is ignored: nothing is written and no error is raised.
        if (configName != null) {
            try {
                if (!m_IsInitialized.get()) {
                    initThreadSafe();
                }
                String fileName = resolveHashDependentOnDeviceId(HashHelper.hashString(configName), deviceId);
                FileLockHelper lock = FileLockHelper.getExclusiveInstance(m_PluginDirFileLock, FileLockHelper.OPTIONS.createFileIfNotExists);
                // One lock covers both the config file and keys.entry, so another writer cannot
                // change either between the two writes.
                lock.lock();
                try {
                    FileOperationHelper.writeFile(m_PluginDir.resolve(fileName), config);

                    // With a null config, this removes the pair from keys.entry instead of adding
                    // it.
                    writeKeysFile(fileName, configName, config);
                } finally {
                    try {
                        lock.unlock();
                    } catch (IOException e) {
                        FileLockHelper.logExceptionUnlock(e);
                    }
                }
            } catch (IOException | NoSuchAlgorithmException | JAXBException ex) {
                throw new StorageException("Error while writing config file", ex);
            }
        }
    }

    /**
     * Adds fileName for configName to keys.entry, or removes it when config is null. The caller
     * holds the plugin directory lock.
     */
    public void writeKeysFile(String fileName, String configName, String config) throws IOException, JAXBException {
        // Uses the plain readFile and relies on the dir.lock that the caller already holds.
        String content = FileOperationHelper.readFile(m_PluginKeyFilePath);
        if (Strings.isNullOrEmpty(content)) {
            throwNullOrEmptyStorageException(m_PluginKeyFilePath.getFileName().toString());
        }
        StringReader reader = new StringReader(content);
        EntryPluginKeys entry = (EntryPluginKeys) getUnmarshallerEntryPluginKeys().unmarshal(reader);
        // The pair carries the file name, so the same config name stored for two devices makes two
        // separate pairs.
        EntryPluginKeys.PluginFile pf = new EntryPluginKeys.PluginFile(fileName, configName);
        if (config == null) {
            entry.remove(pf);
        } else {
            entry.add(pf);
        }
        StringWriter writer = new StringWriter();
        getMarshallerEntryPluginKeys().marshal(entry, writer);
        FileOperationHelper.writeFile(m_PluginKeyFilePath, writer.toString());
    }

    @Override
    public Collection<Integer> getDevices(String configName) throws StorageException {
        // Returns only the ids of the map, but each config is still read, and devices whose read
        // returns null are dropped.
        return getDevicesWithConfiguration(configName).keySet();
    }

    /**
     * The device ids with a config stored for configName, and that config; the "base" config and
     * files without content are left out.
     */
    @Override
    public Map<Integer, String> getDevicesWithConfiguration(String configName) throws StorageException {
        Map<Integer, String> ret = new HashMap<>();
        try {
            if (!m_IsInitialized.get()) {
                initThreadSafe();
            }
            String content = FileOperationHelper.lockAndReadFile(m_PluginKeyFilePath, m_PluginDirFileLock);
            if (!Strings.isNullOrEmpty(content)) {
                EntryPluginKeys entry = (EntryPluginKeys) getUnmarshallerEntryPluginKeys().unmarshal(new StringReader(content));
                for (EntryPluginKeys.PluginFile pluginFile : entry.getEntries()) {
                    String fName = pluginFile.getFile();
                    // For example, this gives '7' from 'ab12-7' and 'base' from 'ab12-base'.
                    String devId = fName.substring(fName.lastIndexOf('-') + 1);
                    // Base entries are skipped before parsing, since 'base' is not a number.
                    if (pluginFile.getKey().equals(configName) && !"base".equals(devId)) {
                        int deviceId = Integer.parseInt(devId);
                        // Each file is read in its own lock acquisition, separate from the
                        // keys.entry read above.
                        String config = getConfiguration(configName, deviceId);
                        if (config != null) {
                            ret.put(deviceId, config);
                        }
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException | JAXBException ex) {
            throw new StorageException("Error while retrieving devices", ex);
        }
        return ret;
    }

    @Override
    public Collection<String> getKeys() throws StorageException {
        Collection<String> ret;
        try {
            if (!m_IsInitialized.get()) {
                initThreadSafe();
            }
            String content = FileOperationHelper.lockAndReadFile(m_PluginKeyFilePath, m_PluginDirFileLock);
            // An empty keys file yields an empty list instead of an error.
            if (Strings.isNullOrEmpty(content)) {
                ret = Collections.EMPTY_LIST;
            } else {
                StringReader reader = new StringReader(content);
                EntryPluginKeys entry = (EntryPluginKeys) getUnmarshallerEntryPluginKeys().unmarshal(reader);
                // A set, because one config name appears once per stored device plus base. For
                // example, 'timeout' stored as base and for device 3 is returned once.
                Set<String> erg = new HashSet<>();
                for (EntryPluginKeys.PluginFile pluginFile : entry.getEntries()) {
                    erg.add(pluginFile.getKey());
                }
                ret = erg;
            }
        } catch (IOException | NoSuchAlgorithmException | JAXBException ex) {
            throw new StorageException("Error while retrieving keys", ex);
        }
        return ret;
    }

    /**
     * If no directory was given, derives the plugin directory from the hashed plugin name, then
     * creates the directory and keys.entry when they are missing.
     */
    private void init() throws NoSuchAlgorithmException, IOException, JAXBException {
        if (m_PluginDir == null) {
            m_PluginDir = m_DbPath.resolve(HashHelper.hashString(m_PluginName));
        }
        m_PluginKeyFilePath = m_PluginDir.resolve("keys.entry");
        m_PluginDirFileLock = m_PluginDir.resolve("dir.lock");
        Files.createDirectories(m_PluginDir);
        // For a new directory, writes a keys.entry that names the plugin and has no config pairs
        // yet.
        if (Files.notExists(m_PluginKeyFilePath)) {
            StringWriter writer = new StringWriter();
            EntryPluginKeys entry = new EntryPluginKeys();
            entry.setPlugin(m_PluginName);
            getMarshallerEntryPluginKeys().marshal(entry, writer);
            FileOperationHelper.lockAndWriteFile(m_PluginKeyFilePath, writer.toString(), m_PluginDirFileLock);
        } else {
            String content = FileOperationHelper.lockAndReadFile(m_PluginKeyFilePath, m_PluginDirFileLock);
            if (Strings.isNullOrEmpty(content)) {
                throwNullOrEmptyStorageException(m_PluginKeyFilePath.getFileName().toString());
            }
            StringReader reader = new StringReader(content);
            EntryPluginKeys entry = (EntryPluginKeys) getUnmarshallerEntryPluginKeys().unmarshal(reader);
            // Two plugin names that hash to the same directory would share files; comparing the
            // stored name with this one detects that.
            if (!entry.getPlugin().equals(m_PluginName)) {
                throw new StorageException(String.format("Hash collision for keys '%s' and '%s' detected", entry.getPlugin(), m_PluginName));
            }
        }
        // Set last, so any exception above leaves the instance uninitialized, and the next call
        // runs init again.
        m_IsInitialized.set(true);
    }

    /**
     * The marshaller and unmarshaller for keys.entry are fetched from JaxbHelper on each use.
     */
    private static Marshaller getMarshallerEntryPluginKeys() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(EntryPluginKeys.class);
    }

    private static Unmarshaller getUnmarshallerEntryPluginKeys() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EntryPluginKeys.class);
    }

}
