/*
 * Stores and reads per-device UMG801 module information in a database's plugin configuration. The
 * key is V8 or V7, chosen by a system-property feature flag that defaults to true. The same flag
 * picks one of two cache folder names for a project in getModuleInformationId. write also records
 * a random UUID under CACHED_BLOCKS, and trigger posts a device-created event on the device's
 * event bus.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.cache801;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.Logging;

import java.io.File;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UMG801CacheVersion {



    /**
     * db is not consulted; the result depends only on the feature flag.
     */
    public static String getModuleInformation(IDatabase db) throws StorageException {
        return isFTModulestructureBySNActive() ? "moduleInformationV8" : "moduleInformationV7";
    }

    /**
     * The chosen key names both the plugin configuration and the entry read for deviceId.
     */
    public static String read(IDatabase db, int deviceId) throws StorageException {
            String moduleInformation = getModuleInformation(db);
            IPluginConfiguration pluginConfiguration = db.getPluginConfiguration(moduleInformation);
            return pluginConfiguration.getConfiguration(moduleInformation, deviceId);
    }

    /**
     * An unset or non-"true" value parses as false.
     */
    public static boolean get801StructureUpdate(IDatabase db) throws StorageException {
        IPluginConfiguration pluginConfiguration = db.getPluginConfiguration("moduleInformationV4");
        return Boolean.parseBoolean(pluginConfiguration.getConfiguration("updateDeviceStructureOnNoneConnection"));
    }

    public static void set801StructureUpdate(IDatabase db, boolean enable) throws StorageException {
        IPluginConfiguration pluginConfiguration = db.getPluginConfiguration("moduleInformationV4");
        pluginConfiguration.writeConfiguration("updateDeviceStructureOnNoneConnection", String.valueOf(enable));
        // The property is set to "true" whether enable is true or false.
        System.setProperty("pasw-feature-device-umg801-offline-config", "true");
    }

    public static void write(IDatabase db, int deviceId, String config) throws StorageException {
        String moduleInformation = getModuleInformation(db);
        Logger.getLogger(UMG801CacheVersion.class.getName()).log(Level.INFO, "write UMG801 {0} cache info: {1} ", new Object[]{moduleInformation, config});
        IPluginConfiguration pluginConfiguration = db.getPluginConfiguration(moduleInformation);
        pluginConfiguration.writeConfiguration(moduleInformation, deviceId, config);
        // Integer division groups devices by tens, so devices 20 to 29 share entry 2. Each write
        // replaces that entry with a fresh random UUID.
        pluginConfiguration.writeConfiguration("CACHED_BLOCKS", (deviceId / 10), UUID.randomUUID().toString());
    }

    public static void trigger(IDevice device) {
        IEventBusProvider evtBusProvider = device.getLookup().lookup(IEventBusProvider.class);
        // A device without an event bus provider in its lookup gets no event.
        if (evtBusProvider != null) {
            evtBusProvider.post(DeviceEvent.didCreateDevice(device));
        }
    }
    private static boolean isFTModulestructureBySNActive() {
        // A missing property counts as true, and every call logs the resulting value.
        boolean active = Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-structure-by-sn", "true"));
        Logging.log("pasw-feature-device-umg801-module-structure-by-sn="+String.valueOf(active));
        return active;
    }

    public static Object getModuleInformationId(String proj, String mode) {
        String[] cachedirs = new String[]{
            "1d035597afc05fd00c0bcbe8cc1ba3e0a64eb68ebf403675e73f05bc7b456117",
            
            "b16ea980da3f6b5aee73aa459b5e0faefd619d0e5fde80e436336a19cc901c08"};
        
        Logging.log("getModuleInformationId "+proj+", "+mode);
        // An active flag selects index 0 and an inactive one index 1.
        String cd = cachedirs[isFTModulestructureBySNActive()?0:1];
        Logging.log("cache "+cd);
        File f = new File("/opt/GridVisProjects/"+proj+"/db/plugins/"+cd);
        // "FILE" returns the File /opt/GridVisProjects/<proj>/db/plugins/<cd>. "STRING" returns
        // only the folder name. Any other mode returns null. Callers must cast the Object result.
        switch(mode){
            case "FILE":
                Logging.log("return "+f.getName());
                return f;
            case "STRING":
                Logging.log("return "+f.getName());
                return cd;
            default:
                Logger.getLogger(UMG801CacheVersion.class.getName()).log(Level.SEVERE, "no moduleInformation id found!");
                Logging.log("return null");
                return null;
        }
    }
}
