/*
 * Reloads the devices of one project. It walks every device entry that is not deleted and has a
 * device object, triggers a reload of that device's content service, and then re-registers imports
 * for its active sheets. Only the server instance a device belongs to runs the import step.
 * File-watch sheets run an ImportJob immediately, while time-plan sheets go to the scheduling
 * provider under a name built from the device id and sheet UUID. An exception from one device is
 * logged and does not stop the others.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.importer.v2.ImportJob;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class ReloadHandlerV2 implements IReloadHandler {

    /**
     * oneInstancePerProject obtains a project's handler through this helper, which is given a
     * supplier that builds a new one.
     */
    private static final One2OneInstanceHelper<Project, ReloadHandlerV2> HELPER = new One2OneInstanceHelper<>();
    /**
     * These are the keys under which buildImportJobMap stores the sheet UUID and the device for
     * ImportJob.
     */
    public static final String SHEET_UUID_KEY = "uuid";
    public static final String DEVICE_KEY = "device";

    private final Project m_Project;

    private ReloadHandlerV2(Project project) {
        m_Project = project;
    }

    /**
     * Registered as the IReloadHandler for this project type; the constructor is private, so
     * instances come only from here.
     */
    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandlerV2 oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ReloadHandlerV2(project));
    }

    @Override
    public void reload() {
        // The project lookup must hold an IDBDeviceManager; otherwise getDevices is called on
        // null.
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);

        // Deleted entries and entries without a device are dropped, so handleReload always
        // receives a device.
        devMan.getDevices().stream()
                .filter(devInfo -> !devInfo.isDeleted())
                .map(devInfo -> devInfo.getDevice())
                .filter(device -> device != null)
                .forEach(dev -> {
                    handleReload(dev);
                });
    }

    private void handleReload(IDevice device) {
        // Devices without an IContentService are skipped silently.
        IContentService service = device.getLookup().lookup(IContentService.class);
        if (service != null) {
            try {
                // The reload runs first; if it throws, no import is registered for this device.
                service.triggerReload();
                handleImport(service, device);
            } catch (Exception ex) {
                de.telranix.pasw.database.DeviceInformation devInfo = getDeviceInformation(device);
                LOGGER.log(Level.WARNING, String.format("Exception during reload of DI: %s", devInfo.getDisplayName()), ex);
            }
        }
    }

    private static final Logger LOGGER = Logger.getLogger(ReloadHandlerV2.class.getName());

    private void handleImport(IContentService service, IDevice device) {
        ServerData curInstance = m_Project.getLookup().lookup(ServerData.class);
        // Import nur auf der Instanz ausführen, der das Gerät zugeordnet ist
        if (curInstance.getServerId() == device.getLookup().lookup(de.telranix.pasw.database.DeviceInformation.class).getServerID()) {
            // Sheets whose import config is missing or inactive are filtered out. Modes other than
            // FILE_WATCH and TIMEPLAN do nothing.
            service.loadConfigs().stream()
                    .filter(sheet -> sheet.getImportConfig().map(IImportConfig::isActive).orElse(false))
                    .forEach(sheet -> {
                        sheet.getImportConfig().ifPresent(cfg -> {
                            switch (cfg.getImportMode()) {
                                case FILE_WATCH:
                                    handleFileWatchImport(sheet, device);
                                    break;
                                case TIMEPLAN:
                                    handleTimePlanImport(sheet, device);
                                    break;
                                default:
                                    break;
                            }
                        });
                    });
        }
    }

    private void handleFileWatchImport(ISheetInfo sheet, IDevice device) {
        // execute is called directly with a container whose lookups always come back empty, so the
        // job's only inputs are the UUID and device in the map.
        ImportJob importJob = new ImportJob();
        importJob.execute(buildImportJobMap(sheet.getUUID(), device), new IContainer() {
            @Override
            public <T> Optional<T> lookup(Class<T> clazz) {
                return Optional.empty();
            }

            @Override
            public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
                return Collections.EMPTY_LIST;
            }
        });
    }

    private HashMap<String, Object> buildImportJobMap(String sheetUUID, IDevice device) {
        // Holds two entries: the sheet UUID and the device.
        final HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put(SHEET_UUID_KEY, sheetUUID);
        hashMap.put(DEVICE_KEY, device);
        return hashMap;
    }

    private void handleTimePlanImport(ISheetInfo sheet, IDevice device) {
        final de.telranix.pasw.database.DeviceInformation devInfo = getDeviceInformation(device);
        final String uuid = sheet.getUUID();
        // Example: device id 42 and sheet UUID abc give MI-TimePlanImport-Device-42-abc, so each
        // device and sheet pair always gets the same job name.
        String uniqueJobName = String.format("MI-TimePlanImport-Device-%s-%s", devInfo.getDeviceId(), uuid);
        final Map<String, Object> hashMap = buildImportJobMap(uuid, device);

        final ITimeManagement tm = m_Project.getLookup().lookup(ITimeManagement.class);
        // A missing provider throws IllegalStateException, which handleReload catches and logs.
        final ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class)
                .orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));

        // Only active sheets reach here through handleImport, so isActive is true, and timePlan is
        // the configured plan, or null if none is set.
        final Boolean isActive = sheet.getImportConfig().map(IImportConfig::isActive).orElse(Boolean.FALSE);
        String timePlan = isActive ? sheet.getImportConfig().flatMap(IImportConfig::getTimePlan).orElse(null) : null;

        // The job is bound to the device's server instance, with the id passed as text.
        ISchedulingBuilder schedule = prov.createSchedule()
                .withExecutingInstance(String.valueOf(devInfo.getServerID()))
                .withUniqueJobName(uniqueJobName)
                .withTimeplan(timePlan)
                .withJobClass(ImportJob.class)
                .withParameterMap(hashMap);
        // build is called for its effect; the returned value is discarded.
        schedule.build();
    }

    private de.telranix.pasw.database.DeviceInformation getDeviceInformation(IDevice device) {
        return device.getLookup().lookup(de.telranix.pasw.database.DeviceInformation.class);
    }

    @Override
    public int getPosition() {
        return 1000200;
    }

    @Override
    public int getPeriod() {
        return 1;
    }

}
