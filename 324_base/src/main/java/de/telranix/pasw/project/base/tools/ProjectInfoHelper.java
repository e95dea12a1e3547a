/*
 * Static helpers that write a project's diagnostic data into a DOM document: shared plugin
 * managers with their file cache, loaded plugins and NBM files, fixed plugin configuration keys
 * with per-device values, database types, configuration, statistics and servers, and device
 * records. Device records are written in two steps. addDeviceInfosWithoutLastSyncedValues creates
 * one element per device and returns a device id to element map. getAllLastSyncedValues reads the
 * last-synced data into an AllLastSyncedValues holder, and addLastSynced and addStorageValues then
 * attach that data to the mapped elements. Several sections catch their failures and write them
 * into the document as exception entries instead of propagating them.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.IStatistic;
import de.telranix.pasw.database.management.ConnectionPoolStatistics;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.IEntryMeta;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCacheInformation;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.project.Project;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProjectInfoHelper {

    /**
     * All members are static, so instances are never created.
     */
    private ProjectInfoHelper() {

    }

    /**
     * Looks up every ISharedPluginManager in the project's lookup and writes one sharedPlugin
     * element per manager. Each element holds the manager's class name, then the file cache,
     * loaded plugins and NBM sections in that order. With no managers, pluginsEle stays empty.
     */
    static void collectAllSharedPluginInfos(Document doc, Element pluginsEle, Project pro) {
        // One project can have several SharedPluginManagers.
        Collection<? extends ISharedPluginManager> lookupAll = pro.getLookup().lookupAll(ISharedPluginManager.class);
        for (ISharedPluginManager sharedPluginManager : lookupAll) {
            Element managerElement = doc.createElement("sharedPlugin");
            pluginsEle.appendChild(managerElement);
            XMLErrorInfo.addPair(doc, managerElement, "class",
                                 "" + sharedPluginManager.getClass().getName());

            appendFileCache(doc, managerElement, sharedPluginManager);

            appendLoadedPlugins(doc, managerElement, sharedPluginManager);

            appendLoadedNbms(doc, managerElement, sharedPluginManager);

        }
    }

    private static void appendFileCache(Document doc, Element managerElement,
                                        ISharedPluginManager sharedPluginManager) throws DOMException {
        // The FileCache State of the SharedPluginManager.
        Element cacheElement = doc.createElement("fileCache");
        managerElement.appendChild(cacheElement);
        IFileCacheInformation fcInfo = sharedPluginManager.getInformationLookup().lookup(IFileCacheInformation.class);
        // Cache hits and misses are numbers, so they are turned into text by concatenating with an
        // empty string before being written.
        XMLErrorInfo.addPair(doc, cacheElement, "hits",
                             "" + fcInfo.getCacheHits());
        XMLErrorInfo.addPair(doc, cacheElement, "misses",
                             "" + fcInfo.getCacheMisses());

        // All cached files with corresponding last access date.
        Element filesElement = doc.createElement("files");
        cacheElement.appendChild(filesElement);
        // Each cached file gets one file element holding its name and its last access value as
        // text.
        for (IEntryMeta meta : fcInfo.getFileInformations()) {
            Element fileElement = doc.createElement("file");
            filesElement.appendChild(fileElement);
            XMLErrorInfo.addPair(doc, fileElement, "name",
                                 meta.getFileName());
            XMLErrorInfo.addPair(doc, fileElement, "lastAccess",
                                 "" + meta.getLastAccess());
        }
    }

    private static void appendLoadedPlugins(Document doc, Element managerElement,
                                            ISharedPluginManager sharedPluginManager) throws DOMException {
// All plugins that are loaded in to the SharedPluginManager.
        Element pluginsElement = doc.createElement("loadedPlugins");
        managerElement.appendChild(pluginsElement);
        // Writes one plugin element per loaded plugin with its name and status message; nothing is
        // caught here, so a failing getter propagates out of this method.
        for (ISharedPluginDescription spDesc : sharedPluginManager.getLoadedPlugins()) {

            Element pluginElement = doc.createElement("plugin");
            pluginsElement.appendChild(pluginElement);
            XMLErrorInfo.addPair(doc, pluginElement, "name", spDesc.getName());
            XMLErrorInfo.addPair(doc, pluginElement, "statusMessage", spDesc.getStatusMessage());
        }
    }

    private static void appendLoadedNbms(Document doc, Element managerElement,
                                         ISharedPluginManager sharedPluginManager) throws DOMException {
        //All NBM Files found in the Nbm Repository.
        Element nbmsElement = doc.createElement("loadedNbms");
        managerElement.appendChild(nbmsElement);
        // Only PluginException is caught. Any nbm elements written before the failure stay in
        // place, and the exception entry is added to the same loadedNbms element after them.
        try {

            for (INbmFileDescription nbmFileDesc : sharedPluginManager.getStorage().listNbms()) {

                Element nbmElement = doc.createElement("nbm");
                nbmsElement.appendChild(nbmElement);
                XMLErrorInfo.addPair(doc, nbmElement, "name",
                                     nbmFileDesc.getUniqueName());
                XMLErrorInfo.addPair(doc, nbmElement, "version",
                                     nbmFileDesc.getVersion());
            }
        } catch (PluginException ex) {
            XMLErrorInfo.addException(doc, nbmsElement, ex);
        }
    }

    /**
     * Queries a fixed set of plugin names, each with the configuration keys to report. The last
     * two entries request several keys, so their plugin element gets one child per key. A null db
     * still produces one element per plugin, just with no children.
     */
    public static void collectAllPluginInfos(Document doc, Element pluginsEle, IDatabase db, IDBDeviceManager dbMng) {
        getPluginInfo(doc, pluginsEle, db, dbMng, "Telranix.TimeSyncPlugin",
                      "timesyncconfig");
        getPluginInfo(doc, pluginsEle, db, dbMng, "Telranix.TimePlanPlugin",
                      "timeplans");
        getPluginInfo(doc, pluginsEle, db, dbMng, "Telranix.GenericModbusDevicePlugin",
                      "modbusdevicetemplates");
        getPluginInfo(doc, pluginsEle, db, dbMng, "VirtualDevice",
                      "program");
        getPluginInfo(doc, pluginsEle, db, dbMng, "FIX_GRIDVIS_3016",
                      "EXECUTED", "EXECUTION_RESULT", "FixResultAckByUser");
        getPluginInfo(doc, pluginsEle, db, dbMng, "Telranix.WatchdogPlugin",
                      "watchdogconfig.schedule", "watchdogconfig.deviceid");

    }

    /**
     * Writes name, address, type and id as attributes of the given element; the type is the enum
     * constant name and the id is converted with String.valueOf.
     */
    public static void saveServerData(Element dbServerDataElement, ServerData serverdata) {
        dbServerDataElement.setAttribute("name", serverdata.getName());
        dbServerDataElement.setAttribute("address", serverdata.getAdress());
        dbServerDataElement.setAttribute("type", serverdata.getType().name());
        dbServerDataElement.setAttribute("id", String.valueOf(serverdata.getServerId()));
    }

    public static void createDatabaseInfo(Element projElement, IDatabaseManager dbManager, Document doc) {
        Element dbElment = doc.createElement("database");
        projElement.appendChild(dbElment);
        // Everything after the database element is appended runs in one try block. Any exception
        // stops the remaining sections and is recorded on the database element, while the sections
        // already written stay.
        try {
            //DB info
            IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
            dbElment.setAttribute("name", db.getName());
            //database types
            Element dbTpElment = doc.createElement("DataBaseTypes");
            dbElment.appendChild(dbTpElment);
            for (DatabaseType dbT : db.getType()) {
                XMLErrorInfo.addPair(doc, dbTpElment, "type", dbT.name());
            }
            //database configuration
            Element dbConfElement = doc.createElement("Configuration");
            dbElment.appendChild(dbConfElement);
            Map<ConfigurationItems, String> configuration = db.getConfiguration();
            for (ConfigurationItems item : db.getConfigurationItems()) {
                // Items are filtered by enum constant name, so an item named Password never
                // reaches the report. Every other item is written with its value from the
                // configuration map and its name as an attribute.
                if (!"Password".equals(item.name())) {
                    XMLErrorInfo.addPair(doc, dbConfElement, "confItem", configuration.get(item)).setAttribute("name", item.name());
                }
            }
            //statistics
            Element dbStatElement = doc.createElement("Statistics");
            dbElment.appendChild(dbStatElement);
            IStatistic statistic = db.getStatistic();
            XMLErrorInfo.addPair(doc, dbStatElement, "getReadRequests", String.valueOf(statistic.getReadRequests()));
            XMLErrorInfo.addPair(doc, dbStatElement, "getWriteRequests", String.valueOf(statistic.getWriteRequests()));

            // Pool figures exist only on ConnectionPoolStatistics; other statistic types report
            // just the read and write request counts.
            if (statistic instanceof ConnectionPoolStatistics) {
                ConnectionPoolStatistics poolStat = (ConnectionPoolStatistics)statistic;
                XMLErrorInfo.addPair(doc, dbStatElement, "getAcquiredRO", String.valueOf(poolStat.getAcquiredRO()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getAcquiredRW", String.valueOf(poolStat.getAcquiredRW()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getCreatedRO", String.valueOf(poolStat.getCreatedRO()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getCreatedRW", String.valueOf(poolStat.getCreatedRW()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getFreeROConnections", String.valueOf(poolStat.getFreeROConnections()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getFreeRWConnections", String.valueOf(poolStat.getFreeRWConnections()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getPoolSizeRO", String.valueOf(poolStat.getPoolSizeRO()));
                XMLErrorInfo.addPair(doc, dbStatElement, "getPoolSizeRW", String.valueOf(poolStat.getPoolSizeRW()));

            }
            //server datas
            IServerDatabase serverDatabase = db.getServerDatabase();
            // The Server section is added only when a server database exists; each server gets a
            // ServerData element filled by saveServerData.
            if (serverDatabase != null) {
                Element dbServerElement = doc.createElement("Server");
                dbElment.appendChild(dbServerElement);
                for (ServerData sb : serverDatabase.getServers()) {

                    Element dbServerDataElement = doc.createElement("ServerData");
                    saveServerData(dbServerDataElement, sb);
                    dbServerElement.appendChild(dbServerDataElement);
                }

            }
        } catch (Exception e) {
            XMLErrorInfo.addException(doc, dbElment, e);
        }
    }

    /**
     * Adds a bunch of fixed plugin information settings like the config.
     *
     * @param doc
     * @param parent
     * @param db
     * @param dbMng
     * @param pluginname
     * @param configs the keys which are requested for the plugin.
     */
    public static void getPluginInfo(Document doc, Element parent, IDatabase db, IDBDeviceManager dbMng,
                                     String pluginname, String... configs) {
        // The plugin element is created before the db check, so a null db yields an empty element
        // named after the plugin.
        Element el = XMLErrorInfo.addPair(doc, parent, pluginname, "");
        if (db != null) {
            // Plugin config.
            IPluginConfiguration pluginConfig = db.getPluginConfiguration(pluginname);
            //iterate config keys
            for (String conf : configs) {
                try {
                    // For each key the common value is written first, then one device child for
                    // each device that has its own value; devices returning null are skipped.
                    // Example: key watchdogconfig.schedule with devices 3 and 5, where only 3 has
                    // a value, gives one device child with id 3.
                    String commonConfig = pluginConfig.getConfiguration(conf);
                    Element node = XMLErrorInfo.addPair(doc, el, conf, commonConfig);
                    if (dbMng != null) {
                        for (DeviceInformation dev : dbMng.getDevices()) {
                            //device specific config.
                            String configurationPerDev = pluginConfig.getConfiguration(conf, dev.getDeviceId());
                            if (configurationPerDev != null) {
                                XMLErrorInfo.addPair(doc, node, "device", configurationPerDev).
                                        setAttribute("id",
                                                     String.valueOf(dev.getDeviceId()));
                            }
                        }
                    }
                } catch (StorageException ex) {
                    // A StorageException adds a fresh element for the key carrying the exception,
                    // and the loop goes on to the next key. If the failure happens during the
                    // per-device loop, the key's element from the common step stays as well.
                    XMLErrorInfo.addException(doc, XMLErrorInfo.addPair(doc, el, conf, ""), ex);
                }
            }
        }
    }

    /**
     * Adds all device info elements to the given render target with all values
     * apart from the lastSynced values.
     *
     * @param doc Render target.
     * @param projElement Parent element for the devices.
     * @param dbMng
     * @return mapping device id -> xml element
     */
    public static Map<Integer, Element> addDeviceInfosWithoutLastSyncedValues(Document doc, Element projElement, IDBDeviceManager dbMng) {
        Element devsElement = doc.createElement("devices");
        projElement.appendChild(devsElement);

        // Devices are fetched before the try block, so a failure in getDevices propagates. A
        // failure while writing a device records the exception on projElement and returns the map
        // with the devices handled so far.
        List<DeviceInformation> deviceInfos = dbMng.getDevices();
        Map<Integer, Element> deviceElements = new HashMap<>();
        try {
            for (DeviceInformation devinfo : deviceInfos) {

                int deviceId = devinfo.getDeviceId();

                Element devElement = doc.createElement("device");

                devsElement.appendChild(devElement);

                // Each value is written as a pair named after its getter. lastSynced is left out
                // here and added later through addLastSynced.
                XMLErrorInfo.addPair(doc, devElement, "getType", devinfo.getType());
                XMLErrorInfo.addPair(doc, devElement, "getAutoSync", devinfo.getAutoSync());
                XMLErrorInfo.addPair(doc, devElement, "getConnectionString",
                                     devinfo.getConnectionString());
                XMLErrorInfo.addPair(doc, devElement, "getDeviceId",
                                     String.valueOf(deviceId));
                XMLErrorInfo.addPair(doc, devElement, "getDisplayName",
                                     String.valueOf(devinfo.getDisplayName()));
                XMLErrorInfo.addPair(doc, devElement, "isDefault",
                                     String.valueOf(devinfo.isDefault()));
                XMLErrorInfo.addPair(doc, devElement, "isDeleted",
                                     String.valueOf(devinfo.isDeleted()));
                XMLErrorInfo.addPair(doc, devElement, "getSerialNumber",
                                     String.valueOf(devinfo.getSerialNumber()));
                XMLErrorInfo.addPair(doc, devElement, "isCheckEvents",
                                     String.valueOf(devinfo.isCheckEvents()));
                XMLErrorInfo.addPair(doc, devElement,
                                     "isCheckTransients",
                                     String.valueOf(devinfo.isCheckTransients()));
                XMLErrorInfo.addPair(doc, devElement, "getServerID",
                                     String.valueOf(devinfo.getServerID()));
                // Keyed by device id. A repeated id replaces the earlier map entry, though both
                // device elements remain in the document.
                deviceElements.put(deviceId, devElement);
            }
        } catch (Exception e) {
            XMLErrorInfo.addException(doc, projElement, e);
        }
        return deviceElements;
    }

    /**
     * Adds the device's overall last-synced text, as prepared by getAllLastSyncedValues, to a
     * device element.
     */
    public static void addLastSynced(Document doc, Element devElement, String lastSyncedStringValue) {
        XMLErrorInfo.addPair(doc, devElement, "getLastSynced", lastSyncedStringValue);
    }

    /**
     * Builds the nesting StorageValues, then LastSyncedValues, then one LastSyncedValue element
     * per map entry with key and value children.
     */
    public static void addStorageValues(Document doc, Element devElement, Map<String, String> lastSyncedValues) {
        Element storElement = doc.createElement("StorageValues");
        devElement.appendChild(storElement);
        addLastSyncedValues(doc, storElement, lastSyncedValues);
    }

    private static void addLastSyncedValues(Document doc, Element storElement, Map<String, String> lastSyncedValues) {
        Element lastSyncedValuesElement = doc.createElement("LastSyncedValues");
        storElement.appendChild(lastSyncedValuesElement);
        // Entries are written in the map's iteration order; for the HashMap built by
        // getLastSyncedValues that order is not defined.
        lastSyncedValues.entrySet().stream().forEach(entry -> addLastSyncedValue(doc, lastSyncedValuesElement, entry.getKey(),
                                                                                 entry.getValue()));
    }

    private static void addLastSyncedValue(Document doc, Element lastSyncedValuesElement, String key, String value) {
        Element lastSyncedValueElement = doc.createElement("LastSyncedValue");
        lastSyncedValuesElement.appendChild(lastSyncedValueElement);
        XMLErrorInfo.addPair(doc, lastSyncedValueElement, "key", key);
        XMLErrorInfo.addPair(doc, lastSyncedValueElement, "value", value);
    }

    /**
     * For each device, stores the overall last-synced value through String.valueOf, so a null
     * becomes the text null. The per-key values are stored only when the device has storage
     * values, so the holder's getLastSyncedValues returns null for devices without them. A
     * StorageException from any device aborts the whole call.
     */
    public static AllLastSyncedValues getAllLastSyncedValues(List<DeviceInformation> deviceInfos) throws StorageException {
        AllLastSyncedValues allLastSyncedValues = new AllLastSyncedValues();
        for (DeviceInformation devInfo : deviceInfos) {
            allLastSyncedValues.addLastSyncedValue(devInfo.getDeviceId(), String.valueOf(devInfo.getLastSynced()));
            IStorageValues storageValues = devInfo.getStorageValues();
            if (storageValues != null) {
                allLastSyncedValues.addLastSyncedValues(devInfo.getDeviceId(), getLastSyncedValues(storageValues));
            }
        }
        return allLastSyncedValues;
    }

    private static Map<String, String> getLastSyncedValues(IStorageValues storageValues) throws StorageException {
        Map<String, String> lastSyncedValues = new HashMap<>();
        // Reads happen between startStoring and finishStoring. The nested finally blocks make
        // revert run first and finishStoring last on every path, including when a read throws.
        storageValues.startStoring();
        try {
            try {
                for (String sv : storageValues.getLastSyncedKeys()) {
                    // Each key's value is converted with String.valueOf, so null values appear as
                    // the text null.
                    lastSyncedValues.put(sv, String.valueOf(storageValues.getLastSync(sv)));
                }
            } finally {
                storageValues.revert();
            }
        } finally {
            storageValues.finishStoring();
        }
        return lastSyncedValues;
    }

    /**
     * Holds the results of getAllLastSyncedValues in two maps keyed by device id: one overall
     * value per device and one key to value map per device. Adding again for the same id replaces
     * the earlier entry, and the getters return null for ids never added.
     */
    public static class AllLastSyncedValues {

        private final Map<Integer, Map<String, String>> m_DeviceToSpecificLastSyncedValues = new HashMap<>();
        private final Map<Integer, String> m_DeviceToLastSyncedValue = new HashMap<>();

        public void addLastSyncedValue(Integer deviceId, String value) {
            m_DeviceToLastSyncedValue.put(deviceId, value);
        }

        public void addLastSyncedValues(Integer deviceId, Map<String, String> values) {
            m_DeviceToSpecificLastSyncedValues.put(deviceId, values);
        }

        public String getLastSyncedValue(Integer deviceId) {
            return m_DeviceToLastSyncedValue.get(deviceId);
        }

        public Map<String, String> getLastSyncedValues(Integer deviceId) {
            return m_DeviceToSpecificLastSyncedValues.get(deviceId);
        }
    }

}
