package de.telranix.pasw.graphql.service.device;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.timesync.configuration.TimeSyncConfig;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Service class to allow access to device autoSync plans.
 */
public class DeviceAutoSyncPlanService {

    private static final Logger LOGGER = Logger.getLogger(DeviceAutoSyncPlanService.class.getName());

    /**
     * Saves through the TimeSyncConfig of the device's own project, not the main project. An empty
     * timePlanId is passed on as null for this one device.
     */
    public static void updateTimeSyncPlanForDevice(DeviceInformation deviceInformation, Optional<String> timePlanId) throws StorageException {
        var iProject = deviceInformation.getLookup().lookup(IProject.class);

        IScheduleConfig config = iProject.getLookup().lookup(TimeSyncConfig.class);

        config.setAndSaveSchedules(timePlanId.orElse(null), List.of(deviceInformation));
    }

    private static ITmDBReader<IConfigGroup> getDBReader(IProject iProject) {
        var tm = iProject.getLookup().lookup(ITimeManagement.class);

        // Both lookups throw IllegalStateException instead of returning empty, so callers get an
        // unchecked exception when time management is incomplete.
        var tmfs = tm.lookup(ITimeManagementFileSystem.class).orElseThrow(
                () -> new IllegalStateException(String.format("'%s' not found.", ITimeManagementFileSystem.class)));

        // The reader is requested for IConfigGroup, which is what the unchecked cast relies on.
        @SuppressWarnings("unchecked")
        var dbReader = (ITmDBReader<IConfigGroup>) tmfs.getDBReader(IConfigGroup.class, ITimeInstantConfig.class)
                .orElseThrow(() -> new IllegalStateException("ITmDBReader not found."));

        return dbReader;
    }

    /**
     * Only getAll uses the main project. The per-device methods use the project from the device's
     * own lookup.
     */
    private static IProject getMainProjectOrThrow() {
        return ProjectService.getMainProject().orElseThrow(
                () -> new IllegalStateException("Main project not set.")
        );
    }

    /**
     * Returns all {@link IConfigGroup} objects of the given {@code iProject}.
     *
     * @param iProject The {@link IProject}.
     * @return all {@link IConfigGroup} objects of the given {@code iProject}
     * @throws IOException on error
     */
    public static List<IConfigGroup> getAllByIProject(IProject iProject) throws IOException {
        var dbReader = getDBReader(iProject);

        // The reader's stream is collected into a list, so an empty database gives an empty list.
        return dbReader.readAll().collect(Collectors.toList());
    }

    /**
     * Returns all {@link IConfigGroup} from the main project's database.
     *
     * @return all {@link IConfigGroup} objects of the main project's database
     * @throws TimeManagementException on error
     * @throws IOException on error
     */
    public static List<IConfigGroup> getAll() throws TimeManagementException, IOException {
        return getAllByIProject(getMainProjectOrThrow());
    }

    /**
     * A TimeManagementException is logged and becomes an empty Optional. A missing
     * ITimeInstantProvider still throws IllegalStateException.
     */
    private static Optional<ITimeInstantDetails> getTimeInstantDetails(IProject p, String uuid) {
        try {
            var tm = p.getLookup().lookup(ITimeManagement.class);
            var provider = tm.lookup(ITimeInstantProvider.class).orElseThrow(() -> new IllegalStateException(
                    String.format("'%s' not in '%s' lookup!", ITimeInstantProvider.class, ITimeManagement.class)));

            return provider.getById(uuid);
        } catch (TimeManagementException ex) {
            LOGGER.log(Level.SEVERE, String.format("Unable to get %s by uuid '%s'", ITimeInstantDetails.class, uuid), ex);
        }

        return Optional.empty();
    }

    /**
     * Returns an {@link IConfigGroup} of the {@link ITimeInstantDetails} identified by the function.
     *
     * @param deviceId           UUID of the device.
     * @param tiDetailsFunc      A function returning an Optional<ITimeInstantDetails>, e.g.
     *                           {@code DeviceAutoSyncPlanService::getTimeInstantDetailsForDeviceAutoSync}
     *
     * @return Returns an {@link IConfigGroup} of the given time instant
     *                          or {@link Optional#empty()} if not found or an error occurred.
     */
    public static Optional<IConfigGroup> getConfigGroup(String deviceId, Function<DeviceInformation, Optional<ITimeInstantDetails>> tiDetailsFunc) {
        // An unknown device id returns empty without calling tiDetailsFunc.
        var optDi = DeviceService.getById(deviceId);

        if (optDi.isEmpty()) {
            return Optional.empty();
        }
        var di = optDi.get();

        var iProject = di.getLookup().lookup(IProject.class);

        // The function decides which schedule applies, e.g. getTimeInstantDetailsForDeviceAutoSync
        // or getTimeInstantDetailsForDeviceAutoTimeSync.
        var optTiDetails = tiDetailsFunc.apply(di);

        if (optTiDetails.isEmpty()) {
            return Optional.empty();
        }

        // The config group is read by the time instant's group id, not by the instant's own uuid.
        var groupId = optTiDetails.get().getGroupId();

        // Read failures become an empty Optional. An IllegalStateException from getDBReader still
        // propagates.
        try {
            var dbReader = getDBReader(iProject);

            return dbReader.read(groupId);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, String.format("Unable to read %s by groupId '%s'", IConfigGroup.class, groupId), ex);
        }

        return Optional.empty();
    }

    /**
     * Returns the {@link ITimeInstantDetails} of the given device's autoSync.
     *
     * @param deviceInformation the device information
     * @return {@link ITimeInstantDetails} of the device's autoSync
     *         or {@link Optional#empty()} if not found or an error occurred.
     */
    public static Optional<ITimeInstantDetails> getTimeInstantDetailsForDeviceAutoSync(DeviceInformation deviceInformation) {
        var iProject = deviceInformation.getLookup().lookup(IProject.class);

        // The device record holds the auto sync time instant uuid directly. A null or empty value
        // means none is set.
        String tiUUID = deviceInformation.getAutoSync();

        if (Strings.isNullOrEmpty(tiUUID)) {
            return Optional.empty();
        }

        return getTimeInstantDetails(iProject, tiUUID);
    }

    /**
     * Returns the {@link ITimeInstantDetails} of the given device's autoTime sync schedule.
     *
     * @param deviceInformation the device information
     * @return {@link ITimeInstantDetails} of the device's time sync schedule
     *         or {@link Optional#empty()} if not found or an error occurred.
     */
    public static Optional<ITimeInstantDetails> getTimeInstantDetailsForDeviceAutoTimeSync(DeviceInformation deviceInformation) {
        var iProject = deviceInformation.getLookup().lookup(IProject.class);
        IScheduleConfig config = iProject.getLookup().lookup(TimeSyncConfig.class);

        // The auto time sync schedule is found through the project's TimeSyncConfig by numeric
        // device id, not read from the device record.
        String tiUUID = config.getScheduleName(deviceInformation.getDeviceId());

        if (Strings.isNullOrEmpty(tiUUID)) {
            return Optional.empty();
        }

        return getTimeInstantDetails(iProject, tiUUID);
    }
}
