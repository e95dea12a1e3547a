/*
 * Reloads the Excel content of every live device in a project and, when the `pasw-feature-mi2`
 * system property is set, schedules and runs sheet imports. Each project gets one handler, created
 * through the static helper and registered as a project service. `reload` walks the project's
 * devices and calls `handleReload` for each one. For each device with an Excel content service,
 * `handleReload` reloads and loads that content. With the flag on, it registers a schedule for
 * every sheet and runs an `ImportJob` at once for active sheets in `FILE_WATCH` mode. The job
 * reads the sheet UUID and device from a map keyed by the two public constants.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.importer.ImportJob;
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

import org.netbeans.api.project.Project;

public class ReloadHandler implements IReloadHandler {

    /**
     * Keeps one handler per project; the factory hands the helper a supplier that builds the
     * handler for that project.
     */
    private static final One2OneInstanceHelper<Project, ReloadHandler> HELPER = new One2OneInstanceHelper<>();

    /**
     * Keys of the job parameter map; `ImportJob` reads the device and sheet UUID back under
     * exactly these names.
     */
    public static final String SHEET_UUID_KEY = "uuid";
    public static final String DEVICE_KEY = "device";

    private final Project m_Project;

    private ReloadHandler(Project project) {
        this.m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandler oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> {
            return new ReloadHandler(project);
        });
    }

    @Override
    public void reload() {
        IDBDeviceManager devMan = (IDBDeviceManager) m_Project.getLookup().lookup(IDBDeviceManager.class);

        // Deleted entries and entries without a device object are dropped, so `handleReload` never
        // receives null.
        devMan.getDevices().stream()
        .filter(devInfo -> !devInfo.isDeleted())
        .map(devInfo -> devInfo.getDevice())
        .filter(device -> device != null)
        .forEach(dev -> handleReload(dev));
    }

    private void handleReload(IDevice device) {
        IExcelFileContentService service = device.getLookup().lookup(IExcelFileContentService.class);

        // Devices without an Excel content service are skipped; the import step below runs only
        // when the mi2 property is enabled.
        if (service != null) {
            service.triggerReload();

            IExcelFileContent content = service.load();
            if (isMI2Enabled()) {
                handleImport(content, device);
            }
        }
    }

    /**
     * Every sheet, active or not, first goes through `handleTimePlanImport`, which builds its
     * schedule and hands the same sheet back. Only sheets whose import config is present and
     * active then go on. Of those, only `FILE_WATCH` mode starts an import here; every other mode
     * falls into the empty default branch.
     */
    private void handleImport(IExcelFileContent content, IDevice device) {
        content.getSheets().stream()
        .map(sheet -> handleTimePlanImport(sheet, device))
        .filter(sheet -> {
            // A sheet without an import config counts as inactive.
            return sheet.getImportConfig().map(IImportConfig::isActive).orElse(false);
        })
        .forEach(sheet -> {
            /* Everything that happens in here is active! */
            sheet.getImportConfig().ifPresent(cfg -> {
                switch (cfg.getImportMode()) {
                case FILE_WATCH:
                    /* Either we directly import ...*/
                    handleFileWatchImport(sheet, device);
                    break;
                default:
                    break;
                }
            });
        });
    }

    private void handleFileWatchImport(ISheetInfo sheet, IDevice device) {
        ImportJob importJob = new ImportJob();
        // Runs the job directly on this thread with a container in which every lookup is empty, so
        // the job can rely only on the parameter map.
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
            // Two entries under the shared keys; the same map layout serves both direct runs and
            // scheduled jobs.
            HashMap<String, Object> hashMap = new HashMap<>(3);
            hashMap.put(SHEET_UUID_KEY, sheetUUID);
            hashMap.put(DEVICE_KEY, device);
            return hashMap;
    }

    /**
     * Builds a schedule whose job name is made from the device id and sheet UUID, so each device
     * and sheet pair has its own name. It runs on the device's server id as a string and carries
     * the `ImportJob` class and the parameter map. It throws `IllegalStateException` when the time
     * management offers no scheduling provider. The sheet is returned unchanged so the method can
     * sit inside a stream map.
     */
    private ISheetInfo handleTimePlanImport(ISheetInfo sheet, IDevice device) {
        DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);

        String uuid = sheet.getUUID();
        // For example, device id 7 and sheet UUID "abc" give "MI-TimePlanImport-Device-7-abc".
        String uniqueJobName = String.format("MI-TimePlanImport-Device-%s-%s", devInfo.getDeviceId(), uuid);

        Map<String, Object> hashMap = buildImportJobMap(uuid, device);

        ITimeManagement tm = (ITimeManagement) m_Project.getLookup().lookup(ITimeManagement.class);
        ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class).orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));

        Boolean isActive = sheet.getImportConfig().map(IImportConfig::isActive).orElse(Boolean.FALSE);

        // The time plan is taken only for active sheets; an inactive sheet, or an active one
        // without a plan, builds its schedule with null.
        String timePlan = isActive.booleanValue() ? sheet.getImportConfig().flatMap(IImportConfig::getTimePlan).orElse(null) : null;

        ISchedulingBuilder schedule = prov.createSchedule().withExecutingInstance(String.valueOf(devInfo.getServerID()))
        .withUniqueJobName(uniqueJobName)
        .withTimeplan(timePlan)
        .withJobClass(ImportJob.class)
        .withParameterMap(hashMap);

        schedule.build();

        return sheet;
    }

    @Override
    public int getPosition() {
        return 1000200;
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    /**
     * `Boolean.valueOf` gives true only for the text "true" in any case; a missing property
     * defaults to "false".
     */
    private static Boolean isMI2Enabled() {
        return Boolean.valueOf(System.getProperty("pasw-feature-mi2", "false"));
    }
}
