package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Pair;

/**
 * Static helpers that resolve devices by a composite id "{project-name}/{number}", for example
 * "Demo/1000".
 */
public class DeviceService {

    private static final Logger LOGGER = Logger.getLogger(DeviceService.class.getName());

    private static IDBDeviceManager getIDBDeviceManager(IProject project) {
        return project.getLookup().lookup(IDBDeviceManager.class);
    }

    /**
     * Gets a new `MissingResourceException` for an device id.
     *
     * @param id device id to not find
     * @return an `MissingResourceException` for an up to now missing device
     */
    public static MissingResourceException getMissingEntityException(String id) {
        // The key is the full composite id as given, so callers can report which device was
        // missing.
        return new MissingResourceException(
                "The Device '" + id + "' does not exist.",
                DeviceInformation.class.getName(),
                id
        );
    }

    private static Collection<DeviceInformation> filterDeletedDevices(Collection<DeviceInformation> input) {
        return input.stream()
                .filter(DevicePredicate.IS_NOT_DELETED)
                .collect(Collectors.toList());
    }

    private static Optional<DeviceInformation> getByProjectNameAndId(String projectName, int deviceId) {
        Optional<IProject> project = ProjectService.getByName(projectName);

        return project
                .map(p -> {
                    IDBDeviceManager dm = getIDBDeviceManager(p);
                    // A null from the device manager becomes an empty result. An unknown project
                    // also gives empty rather than an exception.
                    return Optional.ofNullable(dm.getDevice(deviceId));
                })
                .orElse(Optional.empty());
    }

    private static Optional<DeviceInformation> getByProjectNameAndId(String projectName, int deviceId, String cacheKey) {
        Optional<IProject> project = ProjectService.getByName(projectName, cacheKey);

        return project
                .map(p -> {
                    IDBDeviceManager dm = getIDBDeviceManager(p);
                    return Optional.ofNullable(dm.getDevice(deviceId));
                })
                .orElse(Optional.empty());
    }

    public static Optional<DeviceInformation> getById(String projectName, int deviceId) {
        return getByProjectNameAndId(projectName, deviceId);
    }

    /**
     * Gets a device by its id.
     *
     * @param id the id of the device
     * @return the device or an empty optional
     */
    public static Optional<DeviceInformation> getById(String id) {
        // Unlike splitDeviceId, this splits on every slash and needs exactly two parts. So
        // "foo/bar/10023" gives empty here. "Demo/".split("/") drops the trailing empty string,
        // leaving one part, so it is rejected too.
        String[] parts = id.split("/");

        if (parts.length != 2) {
            LOGGER.log(Level.SEVERE, "Invalid syntax for device ID '" + id + "'.");
            return Optional.empty();
        }

        try {
            String projectName = parts[0];
            // parseInt accepts a leading sign ("Demo/-5" gives -5) and throws for values above
            // 2147483647.
            int numericDeviceId = Integer.parseInt(parts[1]);

            return getByProjectNameAndId(projectName, numericDeviceId);
        } catch (NumberFormatException ex) {
            LOGGER.log(Level.SEVERE, "Invalid syntax for device ID '" + id + "'.");
            return Optional.empty();
        }
    }

    /**
     * Gets a id for a given DeviceInformation instance.
     *
     * Is a antipolar function of `getById(String id)`. form example:
     * ```
     * var fooId = "Demo/1000"
     * var x = getById(fooId)
     * // x holds the device information
     * assert.equal(getIdByDeviceInformation(x), fooId)
     * ```
     *
     * @param di device info to get the id from
     * @return the id
     */
    public static String getIdByDeviceInformation(DeviceInformation di) {
        // A device with no project in its lookup gets no id, so this throws instead of returning a
        // partial id.
        IProject project = Optional.ofNullable(di.getLookup().lookup(IProject.class))
                .orElseThrow(() -> new IllegalStateException(String.format(
                        "The project for the device %s (%d) does not exist.",
                        di.getName(),
                        di.getDeviceId()
                )));

        // Gives the same form combineDeviceId builds, for example "Demo" and 1000 become
        // "Demo/1000".
        return combineDeviceId(ProjectUtils.getInformation(project).getName(), di.getDeviceId());
    }

    /**
     * Gets a device by its id.
     *
     * @param id the id of the device
     * @param cacheKey the cacheKey will be used by the dataloader to check, if the database lookups should be cached
     * @return the device or an empty optional
     */
    public static Optional<DeviceInformation> getById(String id, String cacheKey) {
        // Splits at the last slash, so project names containing "/" are accepted here but not by
        // getById(String).
        Optional<Pair<String, Integer>> splitId = splitDeviceId(id);
        if (splitId.isEmpty()) {
            return Optional.empty();
        }

        String projectName = splitId.get().first();
        int numericDeviceId = splitId.get().second();

        return getByProjectNameAndId(projectName, numericDeviceId, cacheKey);
    }

    /**
     * Gets a device by its id.
     *
     * @param id the id of the device
     * @return the device or an empty optional
     */
    public static Optional<DeviceInformation> getById(String id, Map<String, IDBDeviceManager> projectDeviceManager) {
        Optional<Pair<String, Integer>> splitId = splitDeviceId(id);
        if (splitId.isEmpty()) {
            return Optional.empty();
        }

        String projectName = splitId.get().first();
        int numericDeviceId = splitId.get().second();

        // Falls back to a lookup by name when the map lacks the project. It throws
        // MissingResourceException for an unknown project instead of returning empty.
        IDBDeviceManager idbDeviceManager = getIDBDeviceManager(projectName, projectDeviceManager);

        return getByIDBMangerAndId(idbDeviceManager, numericDeviceId);
    }

    /**
     * Gets the device list based on an id list.
     *
     * @param ids list of device id
     * @return the list of device information
     */
    public static Collection<Optional<DeviceInformation>> getByIds(Collection<String> ids) {
        // Speeds up device manager resolution by resolving all manager of all collection entities once.
        // However, if only some of the deviceIds does not match an project, it will break all deviceInformation in this query.
        Map<String, IDBDeviceManager> projectIDBDeviceManagers = getIDBDeviceManagerByDeviceIds(ids);

        // The result keeps the order and size of ids. Malformed ids become empty Optionals.
        return ids.stream().map(it -> getById(it, projectIDBDeviceManagers)).collect(Collectors.toList());
    }

    public static Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> getFacadesByDeviceListAssignments(Collection<IPersistedDeviceListDeviceAssignment> deviceListAssignments) {
        Collection<String> deviceIds = deviceListAssignments.stream()
                .map(IPersistedDeviceListDeviceAssignment::deviceId)
                .collect(Collectors.toList());

        // Speeds up device manager resolution by resolving all manager of all collection entities once.
        // However, if only some of the deviceIds does not match an project, it will break all deviceListAssignments in this query.
        Map<String, IDBDeviceManager> projectIDBManagers = getIDBDeviceManagerByDeviceIds(deviceIds);

        // toMap throws IllegalStateException if two assignments are equal keys. Missing devices
        // still get a facade wrapping an empty Optional.
        return deviceListAssignments.stream()
                .collect(Collectors.toMap(
                        deviceListAssignment -> deviceListAssignment,
                        deviceListAssignment -> new DeviceInformationFacade(getById(deviceListAssignment.deviceId(), projectIDBManagers))
                ));
    }

    /**
     * Gets all devices from all ready projects.
     *
     * @return list of all non-deleted devices from all ready projects
     */
    public static Collection<DeviceInformation> getAllFromAllReadyProjects() {
        // Deleted devices are collected first and filtered only after all projects are flattened.
        Collection<DeviceInformation> list = ProjectService.getAllReady().stream()
                .flatMap(p -> {
                    IDBDeviceManager dm = getIDBDeviceManager(p);
                    return dm.getDevices().stream();
                })
                .collect(Collectors.toList());

        return filterDeletedDevices(list);
    }

    public static Set<String> getAllDeviceIdsFromAllReadyProjects() {
        // Collecting to a set merges duplicate composite ids.
        return getAllFromAllReadyProjects().stream()
            .map(deviceInformation -> {
                DeviceInformationFacade deviceInformationFacade = new DeviceInformationFacade(Optional.of(deviceInformation));
                return deviceInformationFacade.getDeviceIdWithProjectName();
            }).collect(Collectors.toSet());
    }

    /**
     * Gets all devices belonging to a project.
     *
     * @param project project to get devices from
     * @return list of all devices belonging to the project
     */
    public static Collection<DeviceInformation> getAllByProject(IProject project) {
        IDBDeviceManager dm = getIDBDeviceManager(project);
        return filterDeletedDevices(dm.getDevices());
    }

    /**
     * Gets all devices belonging to a project.
     *
     * @param projectName project name to get devices from
     * @return list of all devices belonging to the project
     */
    public static Collection<DeviceInformation> getAllByProjectName(String projectName) {
        Optional<IProject> project = ProjectService.getByName(projectName);

        return project
                .map(DeviceService::getAllByProject)
                .orElse(Collections.emptyList());
    }

    /**
     * Gets a list of all distinct project names present in a list of device ids.
     *
     * @param deviceIds list of device id
     * @return list of distinct project names
     */
    public static Collection<String> getDistinctProjectNames(Collection<String> deviceIds) {
        // Malformed ids are dropped here, only logged by splitDeviceId. distinct keeps first-seen
        // order.
        return deviceIds.stream()
                .map(DeviceService::splitDeviceId)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(Pair::first)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Boolean check if an given id represent an existing persisted device.
     *
     * @param id the device id (combination of project name and database id)
     * @param cacheKey the cacheKey will be used by the dataloader to check, if the database lookups should be cached
     * @return true if the device exists and is not marked as deleted
     */
    public static boolean isExistingByDeviceInformationId(String id, String cacheKey) {
        Optional<DeviceInformation> deviceInformation = DeviceService.getById(id, cacheKey);

        // A device marked as deleted counts as not existing.
        return deviceInformation.filter(DevicePredicate.IS_NOT_DELETED).isPresent();
    }

    /**
     * Checks if a list of device ids are all present in the database or throws an exception.
     *
     * @param ids to test
     * @throws MissingResourceException contains one of the id in the list that is not persisted or is marked as deleted.
     */
    public static void existsOrThrow(Collection<String> ids) throws MissingResourceException {
        Collection<String> projectNames = getDistinctProjectNames(ids);
        Map<String, IDBDeviceManager> projectDeviceManagers = ProjectService.getDeviceManagersByProjectNames(projectNames);
        // Stops at the first failing id. A malformed id, a missing device and a deleted device all
        // throw the same device exception. An unknown project throws the project exception from
        // the manager fallback.
        ids.forEach(it -> {
            DeviceInformation deviceInformation = getById(it, projectDeviceManagers).orElseThrow(() -> getMissingEntityException(it));
            if (DevicePredicate.IS_DELETED.test(deviceInformation))
                throw getMissingEntityException(it);
        });
    }

    /**
     * Split a device id into their two components.
     *
     * Syntax is `{project-name}/{project-index}`. Both components are separated by an `/`.
     *
     * Example:
     * ```
     * Input:  "foo/10023"
     * Output: Pair<String, Integer>("foo", 10023)
     * Input:  "foo/bar/10023"
     * Output: Pair<String, Integer>("foo/bar", 10023)
     * ```
     *
     * @param id to split into their parts
     * @return the project name and the numeric project id
     */
    public static Optional<Pair<String, Integer>> splitDeviceId(String id) {
        // The last slash separates the parts, so the project name may itself contain slashes. "/5"
        // gives an empty project name with 5, and "foo/" fails on parseInt("").
        int lastSlashIndex = id.lastIndexOf('/');
        if (lastSlashIndex == -1) {
            LOGGER.log(Level.SEVERE, "Invalid syntax for device ID '" + id + "'.");
            return Optional.empty();
        }

        try {
            String projectName = id.substring(0, lastSlashIndex);
            // A signed number such as "foo/-3" is accepted. A number above 2147483647 is rejected
            // as malformed.
            Integer deviceNumericId = Integer.parseInt(id.substring(lastSlashIndex + 1), 10);
            return Optional.of(Pair.of(projectName, deviceNumericId));
        } catch (NumberFormatException ex) {
            LOGGER.log(Level.SEVERE, "Invalid syntax for device ID '" + id + "'.");
            return Optional.empty();
        }
    }

    public static Optional<Pair<String, Integer>> splitDeviceId2(String projectDeviceId) {
        // The greedy group ends at the last slash, and the digit group allows no sign. So "foo/-3"
        // gives empty here, unlike splitDeviceId.
        Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");

        Matcher matcher = ID_PATTERN.matcher(projectDeviceId);
        if (!matcher.matches()) {
            return Optional.empty();
        }

        // A digit run above 2147483647 still matches, so parseInt throws NumberFormatException
        // instead of returning empty.
        return Optional.of(Pair.of(matcher.group(1), Integer.parseInt(matcher.group(2))));
    }

    /**
     * Combines a project name and a device index to a 'device id'.
     *
     * Is the antipolia to splitDeviceId(String).
     *
     * @param projectName name of the project
     * @param deviceId    index of the device in the project
     * @return the combination of both input parameter
     */
    public static String combineDeviceId(String projectName, Integer deviceId) {
        // splitDeviceId reverses this. For example, ("foo/bar", 7) becomes "foo/bar/7", which
        // splits back to ("foo/bar", 7).
        return projectName + "/" + deviceId;
    }

    private static IDBDeviceManager getIDBDeviceManager(String projectName, Map<String, IDBDeviceManager> projectDeviceManager) {
        // The prefetched map is only a shortcut; any miss costs a full lookup by project name.
        Optional<IDBDeviceManager> result = Optional.ofNullable(projectDeviceManager.get(projectName));

        return result.orElseGet(() -> getIDBDeviceManager(projectName));
    }

    private static IDBDeviceManager getIDBDeviceManager(String projectName) {
        return ProjectService.getByName(projectName)
            .map(DeviceService::getIDBDeviceManager)
            .orElseThrow(() -> new MissingResourceException(
                    "The project '" + projectName + "' does not exist.",
                    IProject.class.getName(),
                    projectName
            ));
    }

    private static Map<String, IDBDeviceManager> getIDBDeviceManagerByDeviceIds(Collection<String> ids) {
        // Speeds up device manager resolution by resolving all device manager of all collection entities once.
        // However, if only some of the 'ids' are present as projects, it will break all deviceInformation in this query.
        Collection<String> projectNames = getDistinctProjectNames(ids);

        return ProjectService.getDeviceManagersByProjectNames(projectNames);
    }

    private static Optional<DeviceInformation> getByIDBMangerAndId(IDBDeviceManager idbDeviceManager, int deviceId) {
        // The manager returns null for an unknown numeric id; that becomes empty.
        return Optional.ofNullable(idbDeviceManager.getDevice(deviceId));
    }

    public static List<String> getDeviceIds(Collection<DeviceInformation> allDevices) {
        return allDevices.stream().map(device -> new DeviceInformationFacade(Optional.of(device)).getDeviceIdWithProjectName()).collect(Collectors.toList());
    }

    /**
     * Get the device that is linked to as master for another device.
     *
     * @param childDeviceId the id of the child device
     * @return the parent device or empty optional, when not present
     */
    public static Optional<DeviceInformation> getDeviceInformationOfParentDevice(String childDeviceId) {
        // Uses the two-part getById, so a child id whose project name contains "/" yields empty.
        Optional<DeviceInformation> deviceInformation = DeviceService.getById(childDeviceId);

        // Each map step turns a null lookup into empty. A device without a dependency description,
        // or without a parent, returns empty.
        return deviceInformation
                .map(DeviceInformation::getDevice) // get device from DeviceInformation
                .map(device -> device.getLookup()) // get device lookup
                .map(deviceLookup -> deviceLookup.lookup(IDeviceDependencyDescription.class)) // get device dependency info
                .map(IDeviceDependencyDescription::dependsOn) // get parent device
                .flatMap(parentDeviceOpt -> parentDeviceOpt.map(parentDevice -> {
                    // get parent device information
                    IProject iProject = deviceInformation.get().getLookup().lookup(IProject.class);
                    ProjectInformation projectInfo = ProjectUtils.getInformation(iProject);
                    // The parent is looked up in the child's project by name and by the parent's
                    // own numeric id.
                    return DeviceService.getByProjectNameAndId(projectInfo.getName(), parentDevice.getLookup().lookup(DeviceInformation.class).getDeviceId());
                })) // get parent deviceInformation, if we have an parent
                .orElse(Optional.empty()); // no parent / no device
    }

    /**
     * Delete a device and all child devices of that device (marking as deleted).
     *
     * @param deviceInformation the device to delete (including child devices)
     * @param deviceManager     the project specific device manager
     * @throws StorageException         thrown by IDatabaseManager.getLookup().lookup(IDatabase.class)#saveDevice(DeviceInformation)
     * @throws MissingResourceException thrown by input protection on IDatabaseManager.getLookup().lookup(IDatabase.class)#saveDevice(DeviceInformation)
     */
    private static void deleteDevice(DeviceInformation deviceInformation, IDBDeviceManager deviceManager) throws StorageException, MissingResourceException {
        // The device, database and project device manager are all taken from the device's own
        // project lookup.
        IProject proj = deviceInformation.getLookup().lookup(IProject.class);
        IDatabaseManager dbManager = proj.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
        IProjectDeviceManager projectDeviceManager = proj.getLookup().lookup(IProjectDeviceManager.class);

        // Mark device and all child devices as deleted in memory, and them delete them from the database
        deviceManager.deleteDevice(deviceInformation);
        // Only the devices returned by getDependingDevices are flagged here, in memory.
        for (IDevice child : deviceInformation.getDevice().getDependingDevices()) {
            child.getLookup().lookup(DeviceInformation.class).setDeleted(true);
        }

        deviceInformation.setDeleted(true);

        // Flush device to database, then reload devices in memory from database
        db.saveDevice(deviceInformation);
        db.flush();

        // The reload must follow the flush so the in-memory devices reflect what was stored.
        projectDeviceManager.reloadDevices();
    }

    /**
     * Delete a device and all child devices of that device (marking as deleted) by its id.
     *
     * @param id the id of the device to delete (including child devices)
     * @throws StorageException         thrown by IDatabaseManager.getLookup().lookup(IDatabase.class)#saveDevice(DeviceInformation)
     * @throws MissingResourceException thrown by input protection on IDatabaseManager.getLookup().lookup(IDatabase.class)#saveDevice(DeviceInformation)
     */
    public static void deleteById(String id) throws StorageException, MissingResourceException {
        // This uses the manager from the device's own lookup, while deleteDevices resolves it by
        // project name.
        DeviceInformation deviceInformation = DeviceService.getById(id).orElseThrow(() -> getMissingEntityException(id));

        IDBDeviceManager deviceManager = deviceInformation.getLookup().lookup(IDBDeviceManager.class);

        deleteDevice(deviceInformation, deviceManager);
    }

    /**
     * Delete a list of device ids including their nested subdevices.
     *
     * @param deviceIds list of device ids to delete
     * @return a pair of the set with the successfully deleted device ids and a map of the not deleted ids with
     * their exception.
     */
    public Pair<Set<String>, Map<String, Exception>> deleteDevices(Collection<String> deviceIds) {
        // Each id is handled on its own. A failure is logged and recorded, and the remaining ids
        // are still processed.
        Set<String> successfullyDeletedIds = new HashSet<>();
        Map<String, Exception> exceptions = new HashMap<>();

        deviceIds.forEach(id -> {
            try {
                DeviceInformation deviceInformation = DeviceService.getById(id).orElseThrow(() -> getMissingEntityException(id));
                // getById already required the "{project}/{number}" form, so splitting succeeds
                // for any id that reached this line.
                String projectName = splitDeviceId(id).orElseThrow(() -> new IllegalStateException("The project for the device '" + id + "' does not exist.")).first();
                IDBDeviceManager deviceManager = getIDBDeviceManager(projectName);

                deleteDevice(deviceInformation, deviceManager);
                successfullyDeletedIds.add(id);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Could not delete device with id: " + id, e);
                // A repeated failing id keeps only its last exception.
                exceptions.put(id, e);
            }
        });

        return Pair.of(successfullyDeletedIds, exceptions);
    }
}
