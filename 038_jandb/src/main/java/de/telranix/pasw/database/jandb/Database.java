/*
 * Stores a project's database as plain files under "<ProjectDir>/db". It builds the directory tree
 * and a globals.entry XML file that holds the schema version, keeps one numbered directory per
 * device with a device.config properties file, and hands out per-device value storage, fetchers
 * and description caches. setConfiguration fills m_Settings, and every no-argument path method
 * derives from it, so the configuration must be set before any device or storage call.
 * connectIntern reads the stored version and replaces the migration objects in the lookup with the
 * ones the upgrade factory returns for that version. setupDeviceInformation instantiates the
 * device module whose Type matches and builds a service lookup for it.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.base.CachePersistenceWithNamespaceFactory;
import de.telranix.pasw.database.base.CacheThreadPoolProvider;
import de.telranix.pasw.database.base.ServerDataInformationProvider;
import de.telranix.pasw.database.services.DependingDevicesStorageSupportService;
import de.telranix.pasw.database.services.PollingTimeService;
import com.google.common.base.Strings;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DatabaseType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IConcurrentKeyValueStore;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDeviceLock;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDeviceSetupProvider;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.IStatistic;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueDescCacheDecoratorChainFactory;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.IValueFetcherDecoratorChainFactory;
import de.telranix.pasw.database.PluginConfigItem;
import de.telranix.pasw.database.base.AbstractBaseDatabase;
import de.telranix.pasw.database.jandb.entries.EntryGlobals;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.jandb.io.ValueFetcher;
import de.telranix.pasw.database.jandb.io.ValueStorage;
import de.telranix.pasw.database.jandb.server.ServerDatabase;
import de.telranix.pasw.database.jandb.storage.BinaryStorage;
import de.telranix.pasw.database.jandb.storage.PluginConfiguration;
import de.telranix.pasw.database.jandb.storage.PluginConfigurationConcurrentKeyValueStore;
import de.telranix.pasw.database.jandb.upgrade.UpgradeFactory;
import de.telranix.pasw.database.jandb.values.DeviceValueService;
import de.telranix.pasw.database.jandb.values.ValueDescCache;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.services.InputMapperService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.core.storage.api.services.IDependingDevicesStorageSupportService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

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

public class Database extends AbstractBaseDatabase implements IDatabase
{
    /**
     * Commons-logging logger used for device setup failures; the other methods log through
     * java.util.logging.
     */
    private static final Log LOG = LogFactory.getLog(Database.class);

    /**
     * Only ProjectDir is listed, and setConfiguration copies just these keys into m_Settings, so
     * any other key passed in is dropped.
     */
    private static final Set<ConfigurationItems> CONFIG_ITEMS = Collections.unmodifiableSet(EnumSet.of(ConfigurationItems.ProjectDir));
    private static final Set<DatabaseType> TYPE = Collections.unmodifiableSet(EnumSet.of(DatabaseType.DirectoryBased));

    /**
     * Properties file inside each device directory; initDevices reads it, and addDevice and
     * saveDevice write it.
     */
    private static final String DEVCONF_NAME = "device.config";
    /**
     * Version written into a new globals.entry and returned by getRequiredDatabaseVersion;
     * testDatabase compares the stored version against it.
     */
    private static final int DB_VERSION = 11;

    /**
     * Null until setTaskService runs; getDataManager passes whatever is held at call time.
     */
    private ITaskService m_TaskService;

    /** current database settings */
    private final Map<ConfigurationItems, String> m_Settings;
    /**
     * One flag instance is handed to every PluginConfigurationConcurrentKeyValueStore, so all
     * stores see the state that openIntern (false) and closeIntern (true) set.
     */
    private final AtomicBoolean m_Closed = new AtomicBoolean();

    public Database(Lookup l)
    {
        super(l);
        m_TaskService = null;
        // Stays empty until setConfiguration runs, so no path can be derived before that call.
        m_Settings = new EnumMap<>(ConfigurationItems.class);
    }

    /**
     * Device directories are named by the decimal id; for example, id 7 under /p/db/devices gives
     * /p/db/devices/7. initDevices and getMaxDeviceId parse these names back into ids.
     */
    public static Path getDevicePath(Path dbPath, int devId)
    {
        return dbPath.resolve(Integer.toString(devId));
    }

    @Override
    public String getName()
    {
        return("JanDB");
    }

    /**
     * Files.createDirectories does not fail on directories that already exist, so the tree can be
     * created over an existing one. Any IOException is rethrown as a StorageException.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    @Override
    public void createDatabase(Map<ConfigurationItems, String> connectionConfiguration) throws StorageException
    {
        try
        {
            // Create directory structure for database
            final Path dbPath = getDBPath(connectionConfiguration);
            Files.createDirectories(dbPath);

            Files.createDirectories(getDevicesPath(dbPath));
            Files.createDirectories(dbPath.resolve("server"));
            Files.createDirectories(dbPath.resolve("binstore"));

            final Path alarmDir = dbPath.resolve("alarm_management");
            Files.createDirectories(alarmDir);
            Files.createDirectories(alarmDir.resolve("actions"));
            Files.createDirectories(alarmDir.resolve("alarms"));
            Files.createDirectories(alarmDir.resolve("alarm_details"));
            Files.createDirectories(alarmDir.resolve("alarm_plans"));
            Files.createDirectories(alarmDir.resolve("emitters"));
            Files.createDirectories(alarmDir.resolve("escalators"));
            Files.createDirectories(alarmDir.resolve("logs"));

            Files.createDirectories(dbPath.resolve("active_online_values"));

            // The version file is written after the directories exist because getDBVersion and
            // testDatabase read it from the same db root.
            createEntryGlobals(dbPath);
        }
        catch(IOException ex)
        {
            throw new StorageException("Error creating directories", ex);
        }
    }

    /**
     * Marshals an EntryGlobals with only the version set into an in-memory XML string, then writes
     * that string under a file lock. JAXB and IO failures both surface as a StorageException.
     */
    private void createEntryGlobals(final Path dbPath) throws StorageException
    {
        try
        {
            final Path p = getPathGlobalsEntry(dbPath);

            EntryGlobals entry = new EntryGlobals();
            entry.setDBVersion(DB_VERSION);

            StringWriter writer = new StringWriter();

            Marshaller m = JaxbHelper.getMarshallerEntry(EntryGlobals.class);
            m.marshal(entry, writer);
            FileOperationHelper.lockAndWriteFile(p, writer.toString());
        }
        catch(JAXBException | IOException ex)
        {
            throw new StorageException("creating globals.entry failed", ex);
        }
    }

    /**
     * Appends "db" to the configured project directory; for example, ProjectDir "/home/u/proj"
     * gives "/home/u/proj/db" on the default file system.
     */
    private Path getDBPath(Map<ConfigurationItems, String> connectionConfiguration)
    {
        FileSystem fs = FileSystems.getDefault();

        return fs.getPath(connectionConfiguration.get(ConfigurationItems.ProjectDir), "db");
    }

    /**
     * Joins location and name into an absolute path; for example, "/work" and "Plant" give
     * "/work/Plant". The "db" subfolder is added later by getDBPath, not stored here.
     */
    @Override
    public Map<ConfigurationItems, String> getDefaultConfiguration(String projName, String projLocation)
    {
        Map<ConfigurationItems, String> ret = new EnumMap<>(ConfigurationItems.class);

        File baseName = new File(projLocation, projName);
        // always create db path, it is presumed that the user did give us the last directory of the project
        ret.put(ConfigurationItems.ProjectDir, baseName.getAbsolutePath());

        // Callers get a read-only map and must copy it to change entries.
        return(Collections.unmodifiableMap(ret));
    }

    @Override
    public Set<DatabaseType> getType()
    {
        return(TYPE);
    }

    @Override
    public Set<ConfigurationItems> getConfigurationItems()
    {
        return(CONFIG_ITEMS);
    }

    /**
     * Uses the settings stored by setConfiguration, unlike the overload that takes an explicit
     * map.
     */
    public Path getDBPath()
    {
        return(getDBPath(m_Settings));
    }

    public Path getDevicesPath()
    {
        return(getDBPath().resolve("devices"));
    }

    /**
     * Takes an explicit root so createDatabase can build the tree before any configuration has
     * been stored.
     */
    public Path getDevicesPath(Path dbPath)
    {
        return (dbPath.resolve("devices"));
    }

    public Path getPathGlobalsEntry(Path dbPath)
    {
        return (dbPath.resolve("globals.entry"));
    }

    /**
     * The value service is rooted at the device's own numbered directory.
     */
    private IDeviceValueService createDeviceValueService(DeviceInformation devInfo)
    {
        return new DeviceValueService(getDeviceDir(devInfo.getDeviceId()));
    }

    /**
     * Fills up deviceList with device information
     */
    private List<DeviceInformation> initDevices() throws StorageException
    {
        // Scans the devices directory with the decimal-name filter and reads each device.config
        // under a lock. It parses the file as Properties and builds one DeviceInformation per
        // directory. A failure to open the directory aborts with a StorageException, while an
        // IOException for a single entry is only logged and that entry is skipped.
        List<DeviceInformation> result = new ArrayList<>(50);

        try(DirectoryStream<Path> stream = Files.newDirectoryStream(getDevicesPath(), FileOperationHelper.DIR_WITH_DECIMAL_FILTER))
        {
            for(Path entry : stream)
            {
                final Path  devConfFile = entry.resolve(DEVCONF_NAME);
                final String content = FileOperationHelper.lockAndReadFile(devConfFile, StandardCharsets.UTF_8);

                // A null or empty config is skipped instead of producing a device with unparsed
                // fields.
                if(Strings.isNullOrEmpty(content))
                {
                    continue;
                }

                try(StringReader reader = new StringReader(content))
                {
                    final Properties devProps = new Properties();

                    devProps.load(reader);

                    DeviceInformation devInfo = new DeviceInformation(createLookupForDeviceInfo());
                    // The id comes from the directory name, not from any property in the file.
                    devInfo.setDeviceId(Integer.parseInt(entry.getFileName().toString()));
                    devInfo.setType(devProps.getProperty("dev_type"));
                    devInfo.setConnectionString(devProps.getProperty("dev_connection"));

                    String devName = devProps.getProperty("dev_name");

                    initDeviceName(devName, devInfo);

                    devInfo.setDescription(devProps.getProperty("dev_description"));
                    // getInt uses Integer.parseInt, so a missing or non-numeric key throws
                    // NumberFormatException. The IOException handler below does not catch it, so
                    // it escapes the whole scan.
                    devInfo.setDefault(getInt(devProps, "dev_default") != 0);
                    devInfo.setLastSynced(getLong(devProps, "dev_synched_ns"));
                    devInfo.setDeleted(getInt(devProps, "dev_deleted") != 0);
                    devInfo.setAutoSync(devProps.getProperty("dev_auto_sync"));
                    // The two reads differ: default and deleted are true for any nonzero value,
                    // while check-events, check-transients and enabled need exactly 1. A stored 2
                    // reads as default but not as check-events.
                    devInfo.setCheckEvents(getInt(devProps, "dev_check_evt") == 1);
                    devInfo.setCheckTransients(getInt(devProps, "dev_check_trns") == 1);
                    devInfo.setServerID(getInt(devProps, "dev_server_id"));
                    devInfo.setSerialNumber(devProps.getProperty("dev_serialNr"));
                    devInfo.setEnabled(getInt(devProps, "dev_enabled") == 1);

                    result.add(devInfo);
                }
                catch(IOException ex)
                {
                    Logger.getLogger(Database.class.getName()).log(Level.SEVERE, String.format("Error reading content of file %s", devConfFile.getFileName().toString()), ex);
                }
            }
        }
        catch(IOException x)
        {
            throw(new StorageException("Could not init devices", x));
        }

        // DirectoryStream gives no defined order, so the list is sorted by device id before
        // returning.
        Collections.sort(result, new DeviceInformation.DeviceIdComparator());

        return(result);
    }

    /**
     * A null or empty name is replaced by the localized bundle label plus the id; with a label
     * "Device" and id 3, the name is "Device-3". A non-empty name is kept as given.
     */
    private void initDeviceName(String devName, DeviceInformation devInfo)
    {
        if ((devName == null) || devName.isEmpty())
        {
            String resource = Bundle.Device_Device();
            devInfo.setName(String.format("%s-%d", resource, devInfo.getDeviceId()));
        }
        else
        {
            devInfo.setName(devName);
        }
    }

    /**
     * A missing property gives null, and parseInt(null) throws NumberFormatException.
     */
    private static int getInt(Properties props, String name)
    {
        return(Integer.parseInt(props.getProperty(name)));
    }

    private static long getLong(Properties props, String name)
    {
        return(Long.parseLong(props.getProperty(name)));
    }

    /**
     * Properties extends Hashtable and rejects null values, so null is stored as an empty string.
     */
    private static String convNullString(String value)
    {
        return(value == null ? "" : value);
    }

    /**
     * Writes "1" or "0", which both read rules in initDevices interpret the same way.
     */
    private static String convBool(boolean value)
    {
        return(value ? "1" : "0");
    }

    /**
     * Returns the largest all-digit directory name, or 0 when there is none, so the first device
     * gets id 1. A digit name too large for an int makes parseInt throw.
     */
    private int getMaxDeviceId() throws IOException
    {
        int maxDevID = 0;

        try(DirectoryStream<Path> stream = Files.newDirectoryStream(getDevicesPath(), new DirectoryStream.Filter<Path>()
        {
            @Override
            public boolean accept(Path entry) throws IOException
            {
                return(entry.getFileName().toString().matches("\\d+"));
            }
        }))
        {
            for(Path entry : stream)
            {
                maxDevID = Math.max(maxDevID, Integer.parseInt(entry.getFileName().toString()));
            }
        }

        return(maxDevID);
    }

    /**
     * New devices are stored enabled, not default, not deleted and never synced. The returned
     * object carries only type, connection, id, name and description; its other fields keep
     * DeviceInformation's own defaults rather than being read back from the file. IOExceptions
     * become a StorageException.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    @Override
    public DeviceInformation addDevice(String type, String connString, String devName, String devDesc, Lookup lookup) throws StorageException
    {
        DeviceInformation result = null;

        try
        {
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

            // The devices-wide lock file is created on demand. Its name "dir.lock" is not all
            // digits, so the id scans ignore it.
            final FileLockHelper lock = FileLockHelper.getExclusiveInstance(getDevicesDirLock(), FileLockHelper.OPTIONS.createFileIfNotExists);
            final int devId;

            lock.lock();

            try
            {
                // Computing max+1, creating the directory and writing the config all happen under
                // the exclusive lock, so a concurrent caller cannot compute the same id. For
                // example, existing 1, 2 and 5 give 6; gaps are never reused.
                devId = getMaxDeviceId() + 1;

                final Path devFile = getDeviceDir(devId);

                Files.createDirectories(devFile);

                final Path devConfFile = devFile.resolve(DEVCONF_NAME);

                // Uses the same per-file exclusive lock on device.config that saveDevice takes.
                final FileLockHelper lockDevFile = FileLockHelper.getExclusiveInstance(devConfFile, FileLockHelper.OPTIONS.createFileIfNotExists);

                try(StringWriter writer = new StringWriter())
                {
                    devProps.store(writer, "devConfig");
                    lockDevFile.lockAndWrite(writer.toString(), StandardCharsets.UTF_8);
                }
            }
            finally
            {
                // Runs in finally so a failed write still releases the directory lock. An unlock
                // failure is only logged, so it does not replace the original exception.
                try
                {
                    lock.unlock();
                }
                catch(IOException e)
                {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }

            // Built after the lock is released, from the arguments rather than from the written
            // file.
            result = new DeviceInformation(createLookupForDeviceInfo());
            result.setType(type);
            result.setConnectionString(connString);
            result.setDeviceId(devId);
            initDeviceName(devName, result);

            // A null description leaves DeviceInformation's default unchanged, while the file
            // stores "".
            if(devDesc != null)
            {
                result.setDescription(devDesc);
            }
        }
        catch(IOException ex)
        {
            throw(new StorageException("Could not add and save device", ex));
        }

        return(result);
    }

    @Override
    public void flush() throws StorageException
    {
    }

    /**
     * Rescans the disk on every call, so each call returns new DeviceInformation objects.
     */
    @Override
    public List<DeviceInformation> getDevices() throws StorageException
    {
        return(initDevices());
    }

    /**
     * Rewrites the whole config from the object. Type, connection string and name are stored
     * without null conversion, so they must be non-null or Properties.setProperty throws.
     */
    @Override
    public void saveDevice(DeviceInformation deviceInfo) throws StorageException
    {
        try
        {
            final Path devFile = getDeviceDir(deviceInfo.getDeviceId());
            final Path  devConfFile = devFile.resolve(DEVCONF_NAME);

            Properties devProps = new Properties();

            devProps.setProperty("dev_type", deviceInfo.getType());
            devProps.setProperty("dev_connection", deviceInfo.getConnectionStringFromDevice());
            devProps.setProperty("dev_name", deviceInfo.getName());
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

            final FileLockHelper lock = FileLockHelper.getExclusiveInstance(devConfFile, FileLockHelper.OPTIONS.createFileIfNotExists);

            try(StringWriter writer = new StringWriter())
            {
                devProps.store(writer, "devConfig");
                lock.lockAndWrite(writer.toString(), StandardCharsets.UTF_8);
            }
        }
        catch(IOException ex)
        {
            throw(new StorageException("Could not save device", ex));
        }
    }

    /**
     * Copies only the listed configuration keys; a key absent from the input is stored as null,
     * which EnumMap allows. Listeners are notified after the map is updated.
     */
    @Override
    public void setConfiguration(Map<ConfigurationItems, String> connectionConfiguration)
    {
        for(ConfigurationItems confItem : getConfigurationItems())
        {
            m_Settings.put(confItem, connectionConfiguration.get(confItem));
        }
        // Notify the lookup
        notifyConfigurationWasSet();
    }

    @Override
    public List<String> getAvailableDatabases(Map<ConfigurationItems, String> connectionConfiguration) throws StorageException
    {
        return(Collections.emptyList());
    }

    @Override
    public boolean isRestricted()
    {
        return(false);
    }

    @Override
    public boolean supportsOptimisation()
    {
        return(false);
    }

    @Override
    public void optimize() throws StorageException
    {
    }

    /**
     * Creates a new manager on every call with the task service held at that moment.
     */
    @Override
    public IDataManager getDataManager(IDBDeviceManager devManager)
    {
        return(new DataManager(m_TaskService, this, devManager));
    }

    @Override
    public void shutDown()
    {
    }


    /**
     * Returns early, without attaching storage values, when the Devices/Modules config folder does
     * not exist. Otherwise it attaches storage values first, then instantiates the first module
     * whose Type attribute equals the device type through its InstanceCookie.
     */
    @Override
    public void setupDeviceInformation(DeviceInformation devInfo, Lookup lookup)
    {
        final FileObject modulesDir = FileUtil.getConfigFile("Devices/Modules");

        if(modulesDir == null)
        {
            return;
        }

        devInfo.setStorageValues(createValueStorage(devInfo));

        for(FileObject fo : modulesDir.getChildren())
        {
            // The device type must be non-null; a module without a Type attribute compares as
            // unequal and is skipped.
            if(!devInfo.getType().equals(fo.getAttribute("Type")))
            {
                continue;
            }

            try
            {
                DataObject dobj = DataObject.find(fo);
                InstanceCookie cookie = dobj.getCookie(InstanceCookie.class);

                IDeviceCreator creator = (IDeviceCreator)cookie.instanceCreate();
                InstanceContent content = new InstanceContent();

                // The same TypeMapping plugin configuration feeds both the input mapper and the
                // polling-time service.
                IPluginConfiguration pConfig = getPluginConfiguration("Telranix.TypeMapping");
                InputMapperService mapperService = new InputMapperService(pConfig, devInfo);

                content.add(mapperService);
                content.add(devInfo); // pass device info to device
                content.add(this);
                content.add(new CachePersistenceWithNamespaceFactory(this));
                content.add(ServerDataInformationProvider.fromDatabase(this));
                content.add(CacheThreadPoolProvider.fromDatabase(this));
                content.add(new PollingTimeService(pConfig, devInfo));

                // The local content comes first in the ProxyLookup, so a single-instance lookup
                // finds the services added here before the caller's ones.
                ProxyLookup pLookup = new ProxyLookup(new AbstractLookup(content), lookup);

                IDevice device = creator.createDevice(pLookup);
                // Runs after createDevice so it can check whether the device's own lookup already
                // supplies a fetcher or a cache.
                setupDevInfo(device, content, devInfo);
                // As the SQL databases do: the device setup providers add their services (the
                // calculation modes of the device's values) to the same content.
                IDeviceSetupProvider.setupAll(this, devInfo, lookup, device, content);
            }
            catch(IOException | ClassNotFoundException ex)
            {
                // A failure is only logged; devInfo keeps its storage values but gets no device.
                LOG.error("Setup of device failed", ex);
            }

            // Stops after the first matching module, whether or not creation succeeded.
            break;
        }
    }

    /**
     * setup device information object
     *
     * @param device
     * @param content
     * @param devInfo
     */
    private void setupDevInfo(IDevice device, InstanceContent content, DeviceInformation devInfo)
    {
        // Without content, the fetcher and description cache are set directly on devInfo and no
        // device or injectable services are attached.
        if(content == null) // no device created from file
        {
            devInfo.setValueDescCache(createValueDescCache(devInfo));
            devInfo.setValueFetcher(createValueFetcher(devInfo));
        }
        else
        {
            // The default fetcher is added only when the device has none of its own, and a null
            // device counts as having none. The cache check below follows the same rule.
            if((device == null)
               || (device.getLookup().lookup(IValueFetcher.class) == null))
            {
                content.add(createValueFetcher(devInfo));
            }
            if((device == null)
               || (device.getLookup().lookup(IValueDescCache.class) == null))
            {
                content.add(createValueDescCache(devInfo));
            }

            // Both injectable services are registered whether or not the device supplied its own
            // fetcher or cache.
            devInfo.addInjectableService(IDeviceValueService.class, createDeviceValueService(devInfo));
            devInfo.addInjectableService(IDependingDevicesStorageSupportService.class, new DependingDevicesStorageSupportService(devInfo));
            devInfo.setDevice(device);
        }
    }

    public Path getDeviceDir(int deviceId)
    {
        return(Database.getDevicePath(getDevicesPath(), deviceId));
    }

    /**
     * Lives inside the devices directory; addDevice locks it while allocating an id.
     */
    Path getDevicesDirLock()
    {
        return(getDevicesPath().resolve("dir.lock"));
    }

    @Override
    public Map<ConfigurationItems, String> getConfiguration()
    {
        // An unmodifiable view, so later setConfiguration calls show through it.
        return(Collections.unmodifiableMap(m_Settings));
    }

    @Override
    public void revert() throws StorageException
    {
    }

    /**
     * Old migrations are removed before the required ones are added, so connecting again does not
     * pile up duplicates. A globals.entry with no content gives version 0.
     */
    @Override
    protected void connectIntern() throws StorageException
    {
        final int currentVersion = getDBVersion(getDBPath());

        removeMigrationsFromLookup();
        addRequiredMigrationsToLookup(currentVersion);
    }

    @Override
    protected void disconnectIntern() throws StorageException
    {
    }

    @Override
    protected void openIntern() throws StorageException
    {
        m_Closed.set(false);
    }

    @Override
    protected void closeIntern() throws StorageException
    {
        m_Closed.set(true);
    }

    /**
     * The lock is already held on return; the caller must release it through the returned object.
     */
    @Override
    public IDeviceLock lockDevice(DeviceInformation devInfo) throws StorageException
    {
        final DeviceLock lock = new DeviceLock(this, devInfo);
        lock.lock();
        return lock;
    }

    @Override
    public IConcurrentKeyValueStore getConcurrentKeyValueStore(String namespace)
    {
        // Creates a new store on every call. Each store shares m_Closed, so closing the database
        // is visible to all of them.
        return new ConcurrentKeyValueStore(new PluginConfigurationConcurrentKeyValueStore(getDBPath(), namespace, m_Closed), namespace);
    }

    /**
     * A missing or non-directory db gives Failed; a symlinked db also fails because links are not
     * followed. Otherwise the stored version decides: 9 gives OldFormat, 11 gives OK, 12 gives
     * NewerFormat. An unreadable version gives Failed and is logged at INFO.
     */
    @Override
    public DatabaseTestResult testDatabase(Map<ConfigurationItems, String> connectionConfiguration)
    {
        DatabaseTestResult ret;

        if(!Files.isDirectory(getDBPath(connectionConfiguration), LinkOption.NOFOLLOW_LINKS))
        {
            ret = DatabaseTestResult.Failed;
        }
        else
        {
            int dbVersion;

            try
            {
                dbVersion = getDBVersion(getDBPath(connectionConfiguration));

                // The upgrade factory is consulted even when the versions match, so pending
                // migrations at the current version still report OldFormat.
                if(dbVersion < getRequiredDatabaseVersion() || !UpgradeFactory.createUpgrade(dbVersion, getDBPath(connectionConfiguration)).isEmpty())
                {
                    ret = DatabaseTestResult.OldFormat;
                }
                else if (dbVersion == getRequiredDatabaseVersion())
                {
                    ret = DatabaseTestResult.OK;
                }
                else
                {
                    ret = DatabaseTestResult.NewerFormat;
                }
            }
            catch (StorageException ex)
            {
                ret = DatabaseTestResult.Failed;
                Logger.getLogger(Database.class.getName()).log(Level.INFO, "testing database failed", ex);
            }
        }

        return ret;
    }

    @Override
    public IServerDatabase getServerDatabase()
    {
        return (new ServerDatabase(getDBPath()));
    }

    @Override
    public IPluginConfiguration getPluginConfiguration(String pluginName)
    {
        return (new PluginConfiguration(getDBPath(), pluginName));
    }

    /**
     * Only ASCII letters are accepted: "Images" passes, while "my-ns" becomes "my_ns", no longer
     * equals the input, and throws IllegalArgumentException.
     */
    @Override
    public IBinaryStorage getBinaryStorage(String namespace)
    {
        // verify non-valid characters
        String replaceAll = namespace.replaceAll("[^a-zA-Z]", "_");
        if (!replaceAll.equals(namespace))
        {
            throw new IllegalArgumentException("Invalid characters for namespace! allowed -> [^a-zA-Z]");
        }
        return (new BinaryStorage(this.getDBPath(), namespace));
    }

    /**
     * Lists the subdirectory names under binstore that pass DIRFILTER, in directory-stream order.
     * An IOException becomes a StorageException.
     */
    @Override
    public Collection<String> getBinaryStorageNamespaces() throws StorageException
    {
        Collection<String> ret = new ArrayList<>();
        try(DirectoryStream<Path> stream = Files.newDirectoryStream(getDBPath().resolve("binstore"), FileOperationHelper.DIRFILTER))
        {
            ret.addAll(StreamSupport.stream(stream.spliterator(), false)
                .map(Path::getFileName)
                .map(Path::toString)
                .collect(Collectors.toList()));
        } catch (IOException ex)
        {
            throw new StorageException("Error retrieving namespaces", ex);
        }
        return (ret);
    }

    @Override
    public void setTaskService(ITaskService taskService)
    {
        m_TaskService = taskService;
    }

    /**
     * Both counters always report 0.
     */
    @Override
    public IStatistic getStatistic()
    {
        return new IStatistic()
        {
            @Override
            public long getReadRequests()
            {
                return (0);
            }

            @Override
            public long getWriteRequests()
            {
                return (0);
            }
        };
    }

    /**
     * NumberFormatException is wrapped along with the IO and JAXB errors, so callers see only
     * StorageException.
     */
    @Override
    public List<PluginConfigItem> readPluginConfig() throws StorageException
    {
        List<PluginConfigItem> pciList = new ArrayList<>();
        try
        {
            PluginConfiguration.fillPluginConfigItems(getDBPath(), pciList);
            return (pciList);
        }
        catch (NumberFormatException | JAXBException | IOException ioe)
        {
            throw new StorageException("Could not read PluginConfig", ioe);
        }
    }

    /**
     * Items are written in list order, each through its own PluginConfiguration for that item's
     * plugin name.
     */
    @Override
    public void writePluginConfig(List<PluginConfigItem> pciList) throws StorageException
    {
        for (PluginConfigItem pci: pciList)
        {
            PluginConfiguration pc = new PluginConfiguration(getDBPath(), pci.getPluginName());
            {
                pc.writeConfiguration(pci.getConfigName(), pci.getDevId(), pci.getConfigText());
            }
        }
    }

    protected int getRequiredDatabaseVersion()
    {
        return (DB_VERSION);
    }

    /**
     * Uses the configured db path, so this needs setConfiguration to have run first.
     */
    protected List<IMigration> getRequiredMigrations(int actualDBVersion)
    {
        return(UpgradeFactory.createUpgrade(actualDBVersion, getDBPath()));
    }

    /**
     * Clears every IMigration from the lookup content before connectIntern adds the current set.
     */
    private void removeMigrationsFromLookup()
    {
        // does it make sense to retrieve and check list, then remove from lookup?
        for(IMigration migration : this.getLookup().lookupAll(IMigration.class))
        {
            getLookupContent().remove(migration);
        }
    }

    private void addRequiredMigrationsToLookup(final int actualDBVersion)
    {
        for(IMigration migration : getRequiredMigrations(actualDBVersion))
        {
            getLookupContent().add(migration);
        }
    }

    /**
     * get actual database version
     */
    private int getDBVersion(Path path) throws StorageException
    {
        // Reads globals.entry under a lock and unmarshals it. Null or empty content returns 0,
        // which is below any required version, and IO or JAXB errors become a StorageException.
        final Path p = getPathGlobalsEntry(path);

        try
        {
            String content = FileOperationHelper.lockAndReadFile(p);

            if(!Strings.isNullOrEmpty(content))
            {
                try(StringReader reader = new StringReader(content))
                {
                    Unmarshaller u = JaxbHelper.getUnmarshallerEntry(EntryGlobals.class);
                    EntryGlobals entry = (EntryGlobals)u.unmarshal(reader);
                    return(entry.getDBVersion());
                }
            }
        }
        catch(IOException | JAXBException ex)
        {
            throw(new StorageException("retrieving DB-Version failed", ex));
        }

        return(0);
    }

    /**
     * The base ValueDescCache is wrapped by the decorator-chain factory from the default lookup,
     * which must be registered there. Decorators see this database and devInfo ahead of the
     * device's own lookup.
     */
    protected IValueDescCache createValueDescCache(DeviceInformation devInfo)
    {
        final Path devicePath = getDeviceDir(devInfo.getDeviceId());

        // Decorators (such as the demo mode's) wrap it, as in DatabaseDeviceManager.
        return(Lookup.getDefault().lookup(IValueDescCacheDecoratorChainFactory.class).createAll(new ValueDescCache(devInfo, devicePath), new ProxyLookup(Lookups.fixed(this, devInfo), devInfo.getLookup())));
    }

    /**
     * Built the same way as the description cache, with the fetcher decorator-chain factory
     * wrapping a ValueFetcher for the device directory.
     */
    protected IValueFetcher createValueFetcher(DeviceInformation devInfo)
    {
        final Path devicePath = getDeviceDir(devInfo.getDeviceId());

        return(Lookup.getDefault().lookup(IValueFetcherDecoratorChainFactory.class).createAll(new ValueFetcher(devInfo, devicePath), new ProxyLookup(Lookups.fixed(this, devInfo), devInfo.getLookup())));
    }

    /**
     * Storage values are not passed through any decorator chain.
     */
    protected IStorageValues createValueStorage(DeviceInformation devInfo)
    {
        final Path devicePath = getDeviceDir(devInfo.getDeviceId());

        return(new ValueStorage(devInfo, devicePath));
    }
}
