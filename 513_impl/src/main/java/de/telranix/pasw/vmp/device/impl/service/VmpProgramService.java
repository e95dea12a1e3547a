package de.telranix.pasw.vmp.device.impl.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.vmp.device.impl.VmpVirtualDeviceDescription;
import de.telranix.pasw.vmp.device.impl.settingsreload.SettingsReloader;
import de.telranix.pasw.vmp.project.api.dao.VmpDeviceDao;
import de.telranix.pasw.vmp.project.api.dao.VmpSubDeviceDao;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A service class for interacting with the VMP device program.
 * Provides functionalities to save and retrieve VMP configurations.
 */
public class VmpProgramService extends BaseService {
    private static final Logger LOGGER = Logger.getLogger(VmpProgramService.class.getName());
    private static final String NAMESPACE = "VMP-PLUGIN-CONFIG";
    private static final String VMP_CONFIG_NAME = "vmp";

    /**
     * Constructor for the VmpProgramService.
     *
     * @param device the device object 
     */
    public VmpProgramService(IDevice device) {
        super(device);
    }

    /**
     * Retrieves the device ID and project string from the given lookup.
     *
     * @param deviceLookup the lookup object containing device information
     * @return a string representing the device ID and project
     */
    private String getDeviceIdAndProjectString(Lookup deviceLookup) {
        DeviceInformation devInfo = deviceLookup.lookup(DeviceInformation.class);
        // Falls back to -1 and an empty project name so the text can still be built when the
        // lookup has no device information or project. It is used only in error log messages.
        int deviceId = (devInfo != null) ? devInfo.getDeviceId() : -1;
        Project project = deviceLookup.lookup(Project.class);
        FileObject projectDirectory = (project != null) ? project.getProjectDirectory() : null;
        String projectName = (projectDirectory != null) ? projectDirectory.getName() : "";
        return "device id " + deviceId + ", project " + projectName;
    }

    /**
     * Saves the VMP device configuration to the database.
     *
     * @param vmpDeviceDao the VMP device data access object
     */
    public void saveVmpConfig(VmpDeviceDao vmpDeviceDao) {
        Lookup lup = this.getDevice().getLookup();
        DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
        IDatabase database = lup.lookup(IDatabase.class);

        try {
            IPluginConfiguration piConf = database.getPluginConfiguration(NAMESPACE);
            ObjectMapper objectMapper = new ObjectMapper();
            // The whole DAO is stored as JSON text under the plugin namespace and config name,
            // keyed by device ID, so each device has exactly one entry.
            String vmpString = objectMapper.writeValueAsString(vmpDeviceDao);
            piConf.writeConfiguration(VMP_CONFIG_NAME, devInfo.getDeviceId(), vmpString);
            // Runs only after the write succeeded. It reloads settings and refreshes caches so
            // later reads see the new config, then notifies sync. On a serialization or storage
            // error neither step runs, and the caller gets no exception, only a log entry.
            invalidate();
            updateDeviceSyncAdditionalDevicesHint();
        } catch (StorageException | JsonProcessingException e) {
            LOGGER.log(Level.SEVERE, "Error persisting vmp config for " + getDeviceIdAndProjectString(lup) + ".", e);
        }
    }

    /**
     * Retrieves the VMP device configuration from the database.
     *
     * @return the VMP device data access object
     */
    public VmpDeviceDao getVmpConfig() {
        Lookup lup = this.getDevice().getLookup();
        DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
        IDatabase database = lup.lookup(IDatabase.class);
        IPluginConfiguration piConf = database.getPluginConfiguration(NAMESPACE);
        VmpDeviceDao vmpDeviceDao = null;

        try {
            // A device without a stored entry yields null here, which ends in the default config
            // below.
            String plainJsonConfig = piConf.getConfiguration(VMP_CONFIG_NAME, devInfo.getDeviceId());
            if (plainJsonConfig != null) {
                // Entries without a selectedPhases key get the full default phase list before
                // deserialization, so they load with every phase selected.
                plainJsonConfig = addSelectedPhasesIfAbsent(plainJsonConfig);
                ObjectMapper objectMapper = new ObjectMapper();
                vmpDeviceDao = objectMapper.readValue(plainJsonConfig, VmpDeviceDao.class);
            }
        } catch (StorageException | JsonProcessingException e) {
            LOGGER.log(Level.SEVERE, "Error loading vmp config for " + getDeviceIdAndProjectString(lup) + ".", e);
        } finally {
            // Runs for a missing entry and for any load failure, so this method never returns
            // null. The default has a NaN substitute value and no sub devices.
            if (vmpDeviceDao == null) {
                vmpDeviceDao = VmpDeviceDao.builder()
                        .substituteValue(Double.NaN)
                        .subDevices(new VmpSubDeviceDao[0])
                        .build();
            }
        }
        return vmpDeviceDao;
    }

    /**
     * Adds selected phases to the JSON string if they are not already present.
     *
     * @param jsonString the JSON string representing the VMP device configuration
     * @return the modified JSON string
     */
    private String addSelectedPhasesIfAbsent(String jsonString) {
        // The check is a plain substring test, so the key counts as present wherever it appears in
        // the text, including inside nested objects.
        if (jsonString != null && !jsonString.contains("\"selectedPhases\":")) {
            // The list is spliced in before the last closing brace. Example: {"a":1} becomes
            // {"a":1,"selectedPhases":[...]}. Text without any '}' is returned unchanged.
            int lastBraceIndex = jsonString.lastIndexOf('}');
            if (lastBraceIndex != -1) {
                String selectedPhasesString = "\"selectedPhases\":[\"L1\",\"L2\",\"L3\",\"L4\",\"L5\",\"L6\",\"SUM13\",\"SUM14\"]";
                jsonString = jsonString.substring(0, lastBraceIndex) + "," 
                        + selectedPhasesString + jsonString.substring(lastBraceIndex);
            }
        }
        return jsonString;
    }

    /**
     * Gets the virtual device description for the VMP configuration.
     *
     * @return the virtual device description
     */
    public VmpVirtualDeviceDescription getVirtualDeviceDescription() {
        // Re-reads the config from the database on every call, so each description reflects the
        // latest saved state.
        VmpDeviceDao vmpConfig = getVmpConfig();
        VmpVirtualDeviceDescription vmpVirtualDeviceDescription = new VmpVirtualDeviceDescription(vmpConfig);
        setup(vmpVirtualDeviceDescription);
        return vmpVirtualDeviceDescription;
    }

    /**
     * Invalidates the VMP configuration, triggering a reload and cache refresh.
     */
    @Override
    public void invalidate() {
        SettingsReloader settingsReloader = this.getDevice().getLookup().lookup(SettingsReloader.class);
        if (settingsReloader != null) {
            // The reloader is optional in the device lookup. Without it only the caches are
            // refreshed.
            settingsReloader.reload();
        }
        invalidateCaches();
    }

    /**
     * Updates the device sync additional devices hint.
     */
    private void updateDeviceSyncAdditionalDevicesHint() {
        IDeviceSyncAdditionalDevicesHint service = this.getDevice().getService(IDeviceSyncAdditionalDevicesHint.class);
        service.sendMessage(new Message(MessageType.Informational, "AdditionalDevicesUpdate"));
    }

    /**
     * Invalidates the caches for the device.
     */
    private void invalidateCaches() {
        IDevice device = this.getDevice();
        // The cache service is refreshed synchronously and then closed. A device without this
        // service is skipped.
        Optional.ofNullable(device.getService(IDeviceCacheService.class)).ifPresent(s -> {
            s.refreshCachesForThisDeviceBlocking();
            s.closeService();
        });

        // Clears the device's value description cache so descriptions are rebuilt on the next
        // request.
        Optional.ofNullable(device.getLookup().lookup(DeviceInformation.class))
                .ifPresent(di -> di.getValueDescCache().invalidateDescriptionCache());
    }

    /**
     * Opens the service.
     *
     * @return always true
     */
    public boolean openService() {
        return true;
    }

    /**
     * Closes the service.
     */
    @Override
    public void closeService() {
    }

    /**
     * Sets up the virtual device description with the specified configuration.
     *
     * @param result the virtual device description to be set up
     */
    public void setup(VmpVirtualDeviceDescription result) {
        IDevice device = this.getDevice();
        Lookup lookup = device.getLookup();
        // The device name is the numeric device ID as text.
        result.setDeviceName(String.valueOf(lookup.lookup(DeviceInformation.class).getDeviceId()));
        result.setDeviceManager(lookup.lookup(IDBDeviceManager.class));
        Project project = lookup.lookup(Project.class);
        // The description's lookup exposes exactly the device and the project's
        // MasterDataProvider.
        result.setLookup(
                Lookups.fixed(
                        device,
                        project.getLookup().lookup(MasterDataProvider.class)
                )
        );
        // init is called last, after name, device manager and lookup have been set.
        result.init();
    }
}
