/*
 * Keeps each device's configuration as a properties file named device.config in its own numbered
 * directory under the database's devices path, and converts those files to DeviceInformation
 * objects and back. initDevices reads every directory. addDevice and
 * addDeviceFromDeviceInformation allocate an id under an exclusive lock on the devices lock file
 * and write a new file, while saveDevice rewrites an existing file and carries over its stored
 * UUID. setupDeviceInformation finds the matching device module, creates the device through a
 * lookup backed by a shared InstanceContent, fills that content and the DeviceInformation with
 * storage, fetchers, caches and services, and then lets every IDeviceSetupProvider adjust the
 * result. setupDeviceInformation builds device references from the id-to-UUID map that initDevices
 * fills, so initDevices has to run first when the UUID feature is on.
 */
package de.telranix.pasw.database.jandb;

import com.google.common.base.Strings;
import com.google.common.collect.MapMaker;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDeviceSetupProvider;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueDescCacheDecoratorChainFactory;
import de.telranix.pasw.database.IValueDescCacheRawContainer;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.IValueFetcherDecoratorChainFactory;
import de.telranix.pasw.database.IValueFetcherRawContainer;
import de.telranix.pasw.database.base.CachePersistenceWithNamespaceFactory;
import de.telranix.pasw.database.base.CacheThreadPoolProvider;
import de.telranix.pasw.database.base.ServerDataInformationProvider;
import de.telranix.pasw.database.base.ValueFetcherDecorator;
import de.telranix.pasw.database.base.device.NameService;
import de.telranix.pasw.database.base.devicemanager.DeviceAdderTools;
import de.telranix.pasw.database.base.deviceref.AlreadyLoadedException;
import de.telranix.pasw.database.base.deviceref.IDeviceRefFromDeviceInformationFactory;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.io.ValueFetcher;
import de.telranix.pasw.database.jandb.io.ValueStorage;
import de.telranix.pasw.database.jandb.values.DeviceValueService;
import de.telranix.pasw.database.jandb.values.ValueDescCache;
import de.telranix.pasw.database.marker.IPieMode;
import de.telranix.pasw.database.services.ConnectionConfigBackupService;
import de.telranix.pasw.database.services.DependingDevicesStorageSupportService;
import de.telranix.pasw.database.services.InputMapperService;
import de.telranix.pasw.database.services.LoadGroupService;
import de.telranix.pasw.database.services.PollingTimeService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IConnectionConfigBackupService;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.core.service.api.services.ILoadGroupService;
import de.telranix.pasw.device.core.service.api.services.INameService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.core.storage.api.services.IDependingDevicesStorageSupportService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class DatabaseDeviceManager {
    /**
     * Name of the per-device properties file; the backup copy uses the same name with .backup
     * appended.
     */
    private static final String DEVCONF_NAME = "device.config";
    private static final String DEVCONF_NAME_BACKUP = DEVCONF_NAME + ".backup";
    /**
     * Chance per save that saveBackupOfDeviceConfig also writes the backup file, compared against
     * Math.random(), which lies in [0,1).
     */
    private static final double DEV_CONFIG_BACKUP_PROPABILITY = 0.1;
    /**
     * Two loggers over different APIs: LOGGER (java.util.logging) takes the reading and setup
     * warnings, LOG (commons-logging) takes the backup warning and the setup-failure error.
     */
    private static final Logger LOGGER = Logger.getLogger(DatabaseDeviceManager.class.getName());
    private static final Log LOG = LogFactory.getLog(DatabaseDeviceManager.class);
    /**
     * Maps device id to UUID text. Only initDevices fills it, and only while the UUID feature
     * property is on; setupDeviceInformation reads it. MapMaker.makeMap yields a concurrent map.
     * This class never removes entries.
     */
    private final Map<Integer, String> m_DevId2Uuid = new MapMaker().makeMap();
    private final Database m_Database;
    /**
     * Built once from the database and added to every created device's lookup content, so all
     * devices set up here share this factory instance.
     */
    private final CachePersistenceWithNamespaceFactory m_CachePersistenceWithNamespaceFactory;

    public DatabaseDeviceManager(Database db) {
        m_Database = db;
        m_CachePersistenceWithNamespaceFactory = new CachePersistenceWithNamespaceFactory(db);
    }

    /**
     * Scans the devices path for decimal-named directories and builds one DeviceInformation per
     * readable device.config, returning them sorted by id. A directory without the file, or with
     * an empty file, is skipped with a fine-level log. A file that fails to parse is logged as
     * severe and skipped, so one broken device does not stop the others. An example is a missing
     * dev_enabled key, which makes getInt throw. Only a failure of the directory listing itself
     * becomes a StorageException.
     */
    public List<DeviceInformation> initDevices(Lookup lookupForDeviceInfo) throws StorageException {
        // Fails fast once the database's shutdown marker is set, before any file is touched; the
        // other public writers repeat this check.
        if (m_Database.getShutdownMarker().get()) {
            throw new DatabaseClosedException();
        }
        List<DeviceInformation> result = new ArrayList<>(50);
        Path devicesPath = m_Database.getDevicesPath();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(devicesPath, FileOperationHelper.DIR_WITH_DECIMAL_FILTER)) {
            for (Path entry : stream) {
                Path devConfFile = entry.resolve(DEVCONF_NAME);
                if (!devConfFile.toFile().exists()) {
                    LOGGER.log(Level.FINE, () -> String.format("%s not exists, skip", devConfFile.toAbsolutePath()));
                    continue;
                }
                // Read through the locking helper, the counterpart of the lockAndWrite calls used
                // by every writer in this class.
                String content = FileOperationHelper.lockAndReadFile(devConfFile, StandardCharsets.UTF_8);
                if (Strings.isNullOrEmpty(content)) {
                    LOGGER.log(Level.FINE, () -> String.format("%s exists but no content, skip", devConfFile.toAbsolutePath()));
                    continue;
                }
                try (StringReader reader = new StringReader(content)) {
                    Properties devProps = new Properties();
                    devProps.load(reader);
                    DeviceInformation devInfo = new DeviceInformation(lookupForDeviceInfo);
                    // The id comes from the directory name, not from the file, so directory 7
                    // gives device id 7. A name that does not parse as an int ends in the catch
                    // below and the device is skipped.
                    devInfo.setDeviceId(Integer.parseInt(entry.getFileName().toString()));
                    devInfo.setType(devProps.getProperty("dev_type"));
                    devInfo.setConnectionString(devProps.getProperty("dev_connection"));
                    String devName = devProps.getProperty("dev_name");
                    // Called after the id is set, because initDeviceName builds the fallback name
                    // from the id.
                    initDeviceName(devName, devInfo);
                    devInfo.setDescription(devProps.getProperty("dev_description"));
                    // Booleans are stored as numbers but tested two ways. dev_default and
                    // dev_deleted are true for any non-zero value, while dev_check_evt,
                    // dev_check_trns and dev_enabled are true only for exactly 1. A stored 2
                    // therefore reads as default true but enabled false.
                    devInfo.setDefault(getInt(devProps, "dev_default") != 0);
                    devInfo.setLastSynced(getLong(devProps, "dev_synched_ns"));
                    devInfo.setDeleted(getInt(devProps, "dev_deleted") != 0);
                    devInfo.setAutoSync(devProps.getProperty("dev_auto_sync"));
                    devInfo.setCheckEvents(getInt(devProps, "dev_check_evt") == 1);
                    devInfo.setCheckTransients(getInt(devProps, "dev_check_trns") == 1);
                    devInfo.setServerID(getInt(devProps, "dev_server_id"));
                    devInfo.setSerialNumber(devProps.getProperty("dev_serialNr"));
                    devInfo.setEnabled(getInt(devProps, "dev_enabled") == 1);
                    // UUIDs are remembered only when the feature property is set at read time. A
                    // file without dev_uuid leaves no entry, so a later map lookup for that id
                    // yields null.
                    if (isDeviceUuidFeatureEnabled()) {
                        String devUuid = devProps.getProperty("dev_uuid");
                        if (devUuid != null) {
                            m_DevId2Uuid.put(devInfo.getDeviceId(), devUuid);
                        }
                    }
                    result.add(devInfo);
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, String.format("Error reading content of file %s", devConfFile.toAbsolutePath().toString()), ex);
                }
            }
        } catch (IOException x) {
            throw new StorageException("Could not init devices", x);
        }
        // Directory streams have no defined order, so the list is sorted by device id before
        // returning.
        result.sort(new DeviceInformation.DeviceIdComparator());
        return result;
    }

    /**
     * Creates a device directory and device.config with default flags, a newly generated dev_uuid
     * and the next free id. It returns a DeviceInformation that carries only type, connection, id,
     * name and description. type and connString must not be null, because Properties rejects null
     * values; a null name or description is stored as the empty string.
     */
    public DeviceInformation addDevice(Lookup lookup, String type, String connString, String devName, String devDesc) throws StorageException {
        if (m_Database.getShutdownMarker().get()) {
            throw new DatabaseClosedException();
        }
        try {
            Properties devProps = new Properties();
            devProps.setProperty("dev_type", type);
            devProps.setProperty("dev_connection", connString);
            devProps.setProperty("dev_name", convNullString(devName));
            devProps.setProperty("dev_description", convNullString(devDesc));
            devProps.setProperty("dev_default", "0");
            devProps.setProperty("dev_synched_ns", "0");
            devProps.setProperty("dev_deleted", "0");
            devProps.setProperty("dev_auto_sync", "");
            devProps.setProperty("dev_check_evt", "0");
            devProps.setProperty("dev_check_trns", "0");
            devProps.setProperty("dev_server_id", "0");
            devProps.setProperty("dev_serialNr", "");
            devProps.setProperty("dev_enabled", "1");
            // Written regardless of the feature property; the id-to-UUID map is not updated here,
            // only by the next initDevices.
            devProps.setProperty("dev_uuid", UUID.randomUUID().toString());
            Path deviceDirLock = m_Database.getDevicesDirLock();
            // The exclusive lock on the shared devices lock file serialises id allocation with the
            // other adders, so two callers cannot both read the same last id.
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(deviceDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            int devId;
            try {
                Path devicesPath = m_Database.getDevicesPath();
                DeviceIdManager devIdMgr = new DeviceIdManager(devicesPath);
                int entryLastDeviceID = devIdMgr.getEntryLastDeviceID();
                // Next id is the last stored id plus one: with 41 recorded, the device gets
                // directory 42 and 42 becomes the stored last id.
                devId = entryLastDeviceID + 1;
                Path devFile = m_Database.getDeviceDir(devId);
                Files.createDirectories(devFile);
                Path devConfFile = devFile.resolve(DEVCONF_NAME);
                FileLockHelper lockDevFile = FileLockHelper.getExclusiveInstance(devConfFile, FileLockHelper.OPTIONS.createFileIfNotExists);
                try (StringWriter writer = new StringWriter()) {
                    devProps.store(writer, "devConfig");
                    lockDevFile.lockAndWrite(writer.toString(), StandardCharsets.UTF_8);
                }
                // Saved only after the config has been written, so a failure in the steps above
                // leaves the stored last id unchanged.
                devIdMgr.saveEntryLastDeviceID(devId);
            } finally {
                // Unlock failures are only logged, so they neither hide an exception thrown inside
                // the try nor turn a completed add into a failure.
                try {
                    lock.unlock();
                } catch (IOException e) {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
            DeviceInformation result = new DeviceInformation(lookup);
            result.setType(type);
            result.setConnectionString(connString);
            result.setDeviceId(devId);
            initDeviceName(devName, result);
            // The description is set only when given; the stored file holds the empty string
            // instead.
            if (devDesc != null) {
                result.setDescription(devDesc);
            }
            return result;
        } catch (IOException ex) {
            throw new StorageException("Could not add and save device", ex);
        }
    }

    /**
     * Stores a copy of an existing DeviceInformation as a new device.config, keeping its flags,
     * sync value, server id and serial number. With forceKeepDeviceId the copy reuses di's id;
     * otherwise it takes the next free id, as in addDevice. Unlike addDevice, no dev_uuid key is
     * written. The returned object again receives only type, connection, id, name and description.
     */
    public DeviceInformation addDeviceFromDeviceInformation(Lookup lookup, DeviceInformation di, boolean forceKeepDeviceId) throws StorageException {
        if (m_Database.getShutdownMarker().get()) {
            throw new DatabaseClosedException();
        }
        try {
            Properties devProps = new Properties();
            devProps.setProperty("dev_type", di.getType());
            devProps.setProperty("dev_connection", di.getConnectionStringFromDevice());
            // getShortName must not return null here, since the name is stored without
            // convNullString.
            devProps.setProperty("dev_name", di.getShortName());
            devProps.setProperty("dev_description", convNullString(di.getDescription()));
            devProps.setProperty("dev_default", convBool(di.isDefault()));
            devProps.setProperty("dev_synched_ns", Long.toString(di.getLastSynced()));
            devProps.setProperty("dev_deleted", convBool(di.isDeleted()));
            devProps.setProperty("dev_auto_sync", convNullString(di.getAutoSync()));
            devProps.setProperty("dev_check_evt", convBool(di.isCheckEvents()));
            devProps.setProperty("dev_check_trns", convBool(di.isCheckTransients()));
            devProps.setProperty("dev_server_id", Integer.toString(di.getServerID()));
            devProps.setProperty("dev_serialNr", convNullString(di.getSerialNumber()));
            devProps.setProperty("dev_enabled", convBool(di.isEnabled()));
            DeviceInformation result = new DeviceInformation(lookup);
            Path deviceDirLock = m_Database.getDevicesDirLock();
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(deviceDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try {
                Path devicesPath = m_Database.getDevicesPath();
                DeviceIdManager devIdMgr = new DeviceIdManager(devicesPath);
                int entryLastDeviceID = devIdMgr.getEntryLastDeviceID();
                // With a forced id the file is written into that id's directory even if it already
                // exists, since createDirectories accepts an existing directory.
                int devId = (forceKeepDeviceId) ? di.getDeviceId() : entryLastDeviceID + 1;
                Path devFile = m_Database.getDeviceDir(devId);
                Files.createDirectories(devFile);
                Path devConfFile = devFile.resolve(DEVCONF_NAME);
                FileLockHelper lockDevFile = FileLockHelper.getExclusiveInstance(devConfFile, FileLockHelper.OPTIONS.createFileIfNotExists);
                try (StringWriter writer = new StringWriter()) {
                    devProps.store(writer, "devConfig");
                    lockDevFile.lockAndWrite(writer.toString(), StandardCharsets.UTF_8);
                }
                // The stored last id never goes backwards. Keeping id 10 while 41 is recorded
                // saves 41. Keeping id 50 saves 50, so the next new device gets 51.
                devIdMgr.saveEntryLastDeviceID(Math.max(devId, entryLastDeviceID));
                result.setDeviceId(devId);
            } finally {
                try {
                    lock.unlock();
                } catch (IOException e) {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
            result.setType(di.getType());
            result.setConnectionString(di.getConnectionString());
            initDeviceName(di.getShortName(), result);
            if (di.getDescription() != null) {
                result.setDescription(di.getDescription());
            }
            return result;
        } catch (IOException ex) {
            throw new StorageException("Could not add and save device", ex);
        }
    }

    /**
     * Rewrites device.config for an existing device from the current DeviceInformation and
     * sometimes also refreshes the backup. It takes only the per-file lock used by the write, not
     * the devices directory lock.
     */
    public void saveDevice(DeviceInformation deviceInfo) throws StorageException {
        if (m_Database.getShutdownMarker().get()) {
            throw new DatabaseClosedException();
        }
        try {
            Path devFile = m_Database.getDeviceDir(deviceInfo.getDeviceId());
            Path devConfFile = devFile.resolve(DEVCONF_NAME);
            Properties devProps = new Properties();
            devProps.setProperty("dev_type", deviceInfo.getType());
            devProps.setProperty("dev_connection", deviceInfo.getConnectionStringFromDevice());
            devProps.setProperty("dev_name", deviceInfo.getShortName());
            devProps.setProperty("dev_description", convNullString(deviceInfo.getDescription()));
            devProps.setProperty("dev_default", convBool(deviceInfo.isDefault()));
            devProps.setProperty("dev_synched_ns", Long.toString(deviceInfo.getLastSynced()));
            devProps.setProperty("dev_deleted", convBool(deviceInfo.isDeleted()));
            devProps.setProperty("dev_auto_sync", convNullString(deviceInfo.getAutoSync()));
            devProps.setProperty("dev_check_evt", convBool(deviceInfo.isCheckEvents()));
            devProps.setProperty("dev_check_trns", convBool(deviceInfo.isCheckTransients()));
            devProps.setProperty("dev_server_id", Integer.toString(deviceInfo.getServerID()));
            devProps.setProperty("dev_serialNr", convNullString(deviceInfo.getSerialNumber()));
            devProps.setProperty("dev_enabled", convBool(deviceInfo.isEnabled()));
            // DeviceInformation holds no UUID, so the UUID is read back from the current file and
            // written again; otherwise each save would drop it. If the file is missing, empty or
            // has no dev_uuid, nothing is carried over.
            String devUuid = readDeviceUuid(devConfFile);
            if (devUuid != null) {
                devProps.setProperty("dev_uuid", devUuid);
            }
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(devConfFile, FileLockHelper.OPTIONS.createFileIfNotExists);
            String content;
            try (StringWriter writer = new StringWriter()) {
                devProps.store(writer, "devConfig");
                content = writer.toString();
                lock.lockAndWrite(content, StandardCharsets.UTF_8);
                // The backup receives exactly the content just written, and only after the main
                // write succeeded. Its own failures are logged and never fail the save.
                saveBackupOfDeviceConfig(devFile, content);
            }
        } catch (IOException ex) {
            throw new StorageException("Could not save device", ex);
        }
    }

    /**
     * Writes device.config.backup next to the main file, under its own exclusive lock.
     */
    private void saveBackupOfDeviceConfig(Path devFile, String content) {
        if (Math.random() <= DEV_CONFIG_BACKUP_PROPABILITY) { //the backup of device.config is written in only about 10% of saves
            try {
                FileLockHelper lockB = FileLockHelper.getExclusiveInstance(devFile.resolve(DEVCONF_NAME_BACKUP), FileLockHelper.OPTIONS.createFileIfNotExists);
                lockB.lockAndWrite(content, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                LOG.warn("Saving of backup file failed.", ex);
            }
        }
    }

    /**
     * Looks in the configuration folder Devices/Modules for the module whose Type attribute equals
     * the device type, creates the device through that module's IDeviceCreator and completes the
     * DeviceInformation. Without that folder it returns at once, before even setting value
     * storage. Only the first matching module is used: the loop breaks after it whether setup
     * succeeded or was logged as failed. A type with no match leaves the device unset.
     */
    public void setupDeviceInformation(Database db, DeviceInformation devInfo, Lookup lookup, ITaskService taskService) {
        IDeviceRefFromDeviceInformationFactory fac = Lookup.getDefault().lookup(IDeviceRefFromDeviceInformationFactory.class);
        FileObject modulesDir = FileUtil.getConfigFile("Devices/Modules");
        if (modulesDir == null) {
            return;
        }
        // Attached before the creator runs, so the storage is reachable through devInfo during
        // createDevice.
        devInfo.setStorageValues(createValueStorage(devInfo));
        for (FileObject fo : modulesDir.getChildren()) {
            if (!devInfo.getType().equals(fo.getAttribute("Type"))) {
                continue;
            }
            try {
                DataObject dobj = DataObject.find(fo);
                InstanceCookie cookie = (InstanceCookie) dobj.getCookie(InstanceCookie.class);
                IDeviceCreator creator = (IDeviceCreator) cookie.instanceCreate();
                // This content backs the device's lookup and stays live. Entries added later by
                // setupDevInfo and by the setup providers become visible to the already created
                // device.
                InstanceContent content = new InstanceContent();
                IPluginConfiguration pConfig = db.getPluginConfiguration("Telranix.TypeMapping");
                content.add(devInfo);
                content.add(db);
                content.add(m_CachePersistenceWithNamespaceFactory);
                content.add(ServerDataInformationProvider.fromDatabase(db));
                content.add(CacheThreadPoolProvider.fromDatabase(m_Database));
                content.add(new PollingTimeService(pConfig, devInfo));
                // The content comes first in the ProxyLookup, so for a single-instance lookup its
                // objects win over those from the caller's lookup.
                ProxyLookup pLookup = new ProxyLookup(new AbstractLookup(content), lookup);
                IDevice device = creator.createDevice(pLookup);
                if (device == null) { //device was not loaded, mostly license or module issues!
                    LOGGER.log(Level.WARNING, String.format("Device could not be loaded, mostly license or module issues! DeviceID: %s, DeviceType: %s, DisplayName: %s", devInfo.getDeviceId(), devInfo.getType(), devInfo.getDisplayName()));
                } else if (db.isTaskServiceEnabled()) {
                    boolean hasService = device.hasService(ITaskService.class);
                    if (hasService) {
                        LOGGER.log(Level.WARNING, "Task service already in device, going to override!");
                    }
                    // The database's task service replaces any the device already provides; the
                    // override is marked only by a warning.
                    device.injectService(ITaskService.class, taskService);
                }
                if (isDeviceUuidFeatureEnabled()) {
                    // The UUID comes from the map filled by initDevices; a device with no recorded
                    // UUID passes null to the factory.
                    devInfo.setDeviceRef(fac.create(devInfo, m_DevId2Uuid.get(devInfo.getDeviceId())));
                }
                // Runs even when createDevice returned null. In that case setupDevInfo adds
                // fetchers and caches itself and leaves devInfo without a device.
                setupDevInfo(m_Database, device, content, devInfo, lookup, pConfig);
                db.registerResolvedSetupedDeviceInformation(devInfo);
            } catch (IOException | ClassNotFoundException | AlreadyLoadedException ex) {
                LOG.error("Setup of device failed", ex);
            }
            break;
        }
    }

    /**
     * Adds value fetchers and description caches to the device lookup only where the device does
     * not bring its own. It then registers the per-device services on devInfo and finally calls
     * the setup hook. When the database lookup holds IPieMode, the decorated fetcher and cache are
     * left out, but the raw containers are still added.
     */
    private void setupDevInfo(Database db, IDevice device, InstanceContent content, DeviceInformation devInfo, Lookup orgLookup, IPluginConfiguration pConfig) {
        if (device == null || device.getLookup().lookup(IValueFetcher.class) == null) {
            if (db.getLookup().lookup(IPieMode.class) == null) {
                content.add(createValueFetcher(devInfo));
            }
            // The raw container builds a new fetcher on every call. That fetcher sits outside the
            // decorator chain and is not shared with it.
            content.add(createValueFetcherRawContainer(devInfo));
        }
        if (device == null || device.getLookup().lookup(IValueDescCache.class) == null) {
            // A single undecorated cache instance is shared: it sits inside the decorated chain
            // and is also what the raw container returns, so both see the same cached data.
            IValueDescCache internValueDescCache = createInternValueDescCache(devInfo);
            if (db.getLookup().lookup(IPieMode.class) == null) {
                content.add(createValueDescCache(devInfo, internValueDescCache));
            }
            content.add(createValueDescCacheRawContainer(internValueDescCache));
        }
        devInfo.addInjectableService(IDeviceValueService.class, createDeviceValueService(devInfo));
        devInfo.addInjectableService(IInputMapperService.class, new InputMapperService(pConfig, devInfo));
        devInfo.addInjectableService(ILoadGroupService.class, new LoadGroupService(pConfig, devInfo));
        devInfo.addInjectableService(IConnectionConfigBackupService.class, new ConnectionConfigBackupService(devInfo, db::getPluginConfiguration));
        // NameService receives the device even when it is null.
        devInfo.addInjectableService(INameService.class, new NameService(device));
        devInfo.addInjectableService(IDependingDevicesStorageSupportService.class, new DependingDevicesStorageSupportService(devInfo));
        DeviceAdderTools.addInjectableServicesForMetaData(devInfo, t -> db.getPluginConfiguration(t));
        if (device != null) {
            devInfo.setDevice(device);
        }
        // The hook runs last, so providers see the complete content and all injectable services.
        callHook(db, devInfo, orgLookup, device, content);
    }

    /**
     * Wraps the setup arguments in a Parameters view and passes it to every IDeviceSetupProvider
     * in the default lookup, in lookup order. An exception from one provider stops the remaining
     * ones and reaches the caller of setupDeviceInformation.
     */
    private void callHook(Database db, DeviceInformation devInfo, Lookup orgLookup, IDevice device, InstanceContent content) {
        IDeviceSetupProvider.Parameters param = new IDeviceSetupProvider.Parameters() {
            @Override
            public IDatabase getDatabase() {
                return db;
            }

            @Override
            public DeviceInformation getDeviceInformation() {
                return devInfo;
            }

            @Override
            public Lookup getOrgLookup() {
                return orgLookup;
            }

            @Override
            public Optional<IDevice> getDevice() {
                // Empty when the module's creator returned no device.
                return Optional.ofNullable(device);
            }

            @Override
            public InstanceContent getInstanceContent() {
                return content;
            }
        };

        Lookup.getDefault().lookupAll(IDeviceSetupProvider.class).forEach(deviceProv -> deviceProv.setupDevice(param));
    }

    /**
     * Uses the stored name when present. Otherwise it combines the text of Bundle.Device_Device()
     * and the id as "%s-%d", so device 7 gets that text followed by -7. An empty name counts as
     * missing.
     */
    private void initDeviceName(String devName, DeviceInformation devInfo) {
        if (devName == null || devName.isEmpty()) {
            final String resource = Bundle.Device_Device();
            devInfo.setName(String.format("%s-%d", resource, devInfo.getDeviceId()));
        } else {
            devInfo.setName(devName);
        }
    }

    /**
     * Wraps the given cache in whatever decorators the optional chain factory supplies; without a
     * factory the undecorated cache is returned. Decorators see the database and devInfo first,
     * then devInfo's own lookup.
     */
    private IValueDescCache createValueDescCache(DeviceInformation devInfo, IValueDescCache valueDescCacheIntern) {
        IValueDescCache valueDescCache = valueDescCacheIntern;
        IValueDescCacheDecoratorChainFactory chainFactory = Lookup.getDefault().lookup(IValueDescCacheDecoratorChainFactory.class);
        if (chainFactory != null) {
            valueDescCache = chainFactory.createAll(valueDescCache, new ProxyLookup(Lookups.fixed(m_Database, devInfo), devInfo.getLookup()));
        }
        return valueDescCache;
    }

    private IValueDescCacheRawContainer createValueDescCacheRawContainer(IValueDescCache internValueDescCache) {
        return () -> internValueDescCache;
    }

    private IValueDescCache createInternValueDescCache(DeviceInformation devInfo) {
        Path devicePath = m_Database.getDeviceDir(devInfo.getDeviceId());
        return new ValueDescCache(devInfo, devicePath);
    }

    /**
     * Same pattern as createValueDescCache, but it starts from a newly built internal fetcher each
     * time it is called.
     */
    private IValueFetcher createValueFetcher(DeviceInformation devInfo) {
        IValueFetcher valueFetcher = createInternValueFetcher(devInfo);
        IValueFetcherDecoratorChainFactory chainFactory = Lookup.getDefault().lookup(IValueFetcherDecoratorChainFactory.class);
        if (chainFactory != null) {
            valueFetcher = chainFactory.createAll(valueFetcher, new ProxyLookup(Lookups.fixed(m_Database, devInfo), devInfo.getLookup()));
        }
        return valueFetcher;
    }

    private IValueFetcherRawContainer createValueFetcherRawContainer(DeviceInformation devInfo) {
        return () -> createInternValueFetcher(devInfo);
    }

    /**
     * The internal fetcher works on the device's directory and is always wrapped in
     * ValueFetcherDecorator, so even the raw container never returns a bare ValueFetcher.
     */
    private IValueFetcher createInternValueFetcher(DeviceInformation devInfo) {
        Path devicePath = m_Database.getDeviceDir(devInfo.getDeviceId());
        return new ValueFetcherDecorator(new ValueFetcher(devInfo, devicePath), devInfo);
    }

    /**
     * Storage and the value service both work on the device's own directory, the one that holds
     * device.config.
     */
    private IStorageValues createValueStorage(DeviceInformation devInfo) {
        Path devicePath = m_Database.getDeviceDir(devInfo.getDeviceId());
        return new ValueStorage(devInfo, devicePath);
    }

    private IDeviceValueService createDeviceValueService(DeviceInformation devInfo) {
        Path devicePath = m_Database.getDeviceDir(devInfo.getDeviceId());
        return new DeviceValueService(devicePath);
    }

    /**
     * Returns null when the file is missing, is empty or has no dev_uuid key; it reads through the
     * same locking helper as initDevices.
     */
    private static String readDeviceUuid(Path devConfFile) throws IOException {
        if (!devConfFile.toFile().exists()) {
            return null;
        }
        String content = FileOperationHelper.lockAndReadFile(devConfFile, StandardCharsets.UTF_8);
        if (Strings.isNullOrEmpty(content)) {
            return null;
        }
        Properties props = new Properties();
        try (StringReader reader = new StringReader(content)) {
            props.load(reader);
        }
        return props.getProperty("dev_uuid");
    }

    /**
     * A missing key reaches Integer.parseInt as null and throws NumberFormatException; initDevices
     * catches it and skips that device.
     */
    private static int getInt(Properties props, String name) {
        return Integer.parseInt(props.getProperty(name));
    }

    /**
     * Same rule as getInt, for long values such as dev_synched_ns.
     */
    private static long getLong(Properties props, String name) {
        return Long.parseLong(props.getProperty(name));
    }

    /**
     * Properties cannot hold null values, so nulls are stored as the empty string; reading such a
     * value back yields the empty string, not null.
     */
    private static String convNullString(String value) {
        return (value == null) ? "" : value;
    }

    /**
     * Writes 1 or 0, the only values that read back the same under both the non-zero and the
     * equals-one tests in initDevices.
     */
    private static String convBool(boolean value) {
        return (value == true) ? "1" : "0";
    }

    /**
     * The system property is read on every call, so the answer can differ between initDevices and
     * setupDeviceInformation. Only the text true, in any letter case, enables the feature, and the
     * default is false.
     */
    private Boolean isDeviceUuidFeatureEnabled() {
        String prop = System.getProperty("pasw-feature-device-uuid", "false");
        return Boolean.valueOf(prop);
    }
}
