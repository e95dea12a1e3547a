/*
 * Reconciles a base device's modules as stored in the database against the modules the device
 * reports, matching them by logical module id and producing add, enable and disable operations.
 * The inherited lists hold database entries split into enabled, disabled and deleted pairs of
 * DeviceInformation and module id, plus the device's active and inactive modules. modulesInDb
 * supplies the database pairs, and compareModuleStates runs a device-to-database pass and then a
 * database-to-device pass. A deleted database entry is ignored when an enabled or disabled entry
 * for the same module id has a higher device id. Each operation carries a numeric cause from 1 to
 * 11 naming the branch that created it.
 */
package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.events.CacheUsage;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.project.api.IProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Compares the module states stored in the database with the modules reported by the device and creates the
 * operations required to bring them in line. Modules are identified by their logical module id.
 */
public class DeviceOperationsCreator extends BaseDeviceOperationsCreator<Integer> {

    /** Central logger for the class. */
    public static final Logger LOGGER = Logger.getLogger(DeviceOperationsCreator.class.getName());

    /**
     * A SerialNumberUnknownException from the inherited workflow is logged at SEVERE and turned
     * into an empty set, so callers get no operations instead of an exception.
     */
    @Override
    public Set<IDeviceOperation> create(final DeviceInformation devInfo, final CacheUsage cacheUsage, IProject project) {
        try {
            return super.create(devInfo, cacheUsage, project);
        } catch (SerialNumberUnknownException e) {
            // Should never be thrown
            LOGGER.log(Level.SEVERE, "Unexpected SerialNumberException by implementation"
                    + "that should not use serial numbers.", e);
        }
        return Collections.emptySet();
    }

    @Override
    protected Set<IDeviceOperation> compareModuleStates() {
        var physicalModuleOperations = compareDeviceToDb();
        var logicalModuleOperations = compareDbToDevice();
        // Device-to-database operations come first, and the LinkedHashSet keeps that order while
        // dropping operations that compare equal.
        return Stream.concat(physicalModuleOperations.stream(), logicalModuleOperations.stream()).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private Set<IDeviceOperation> compareDbToDevice() {
        final Set<IDeviceOperation> operations = new LinkedHashSet<>();
        // Logical modules should match the physical modules.
        for (final var enabledModule : m_ModulesInDbEnabled) {
            final int logicalModuleId = enabledModule.getRight();
            final DeviceInformation deviceInformation = enabledModule.getLeft();
            // An enabled entry whose module is absent from both device lists gets cause 1. One
            // that is present but not in the active list gets cause 2.
            if (isModuleMissingOnDevice(logicalModuleId)) {
                var op = DisableModule.builder().cause(1).deviceInformation(deviceInformation).build();
                operations.add(op);
                logOperationCreation(op);
            } else if (!isModuleActiveOnDevice(logicalModuleId)) {
                var op = DisableModule.builder().cause(2).deviceInformation(deviceInformation).build();
                operations.add(op);
                logOperationCreation(op);
            }
        }
        for (final var disabledModule : m_ModulesInDbDisabled) {
            final int logicalModuleId = disabledModule.getRight();
            final DeviceInformation deviceInformation = disabledModule.getLeft();
            // A disabled entry whose module is missing on the device still gets a DisableModule
            // with cause 3, so the missing state is recorded even though the entry is already
            // disabled.
            if (isModuleMissingOnDevice(logicalModuleId)) {
                var op = DisableModule.builder().cause(3).deviceInformation(deviceInformation).build();
                operations.add(op);
                logOperationCreation(op);
            } else if (isModuleActiveOnDevice(logicalModuleId)) {
                var op = EnableModule.builder().cause(4).deviceInformation(deviceInformation).build();
                operations.add(op);
                logOperationCreation(op);
            }
        }
        for (final var deletedModule : m_ModulesInDbDeleted) {
            final int logicalModuleId = deletedModule.getRight();
            // A deleted entry is re-added only when its module is on the device, is active there,
            // and no enabled or disabled entry for that id has a higher device id. For example,
            // deleted device 10 with module 3 and disabled device 12 with module 3 gives no
            // AddModule here.
            if (!isModuleMissingOnDevice(logicalModuleId) && !isOverriddenByLaterDevice(deletedModule.getLeft().getDeviceId(), logicalModuleId)
                    && isModuleActiveOnDevice(logicalModuleId)) {
                // findModuleInDevice cannot throw here because the first condition already
                // confirmed the module is on the device.
                var op = AddModule.builder().cause(5).parentDevice(m_DevInfo).active(true)
                        .moduleInformation(findModuleInDevice(logicalModuleId)).build();
                operations.add(op);
                logOperationCreation(op);
            }
        }
        return operations;
    }

    private Set<IDeviceOperation> compareDeviceToDb() {
        final Set<IDeviceOperation> operations = new LinkedHashSet<>();
        // The branches are checked in the order missing, deleted, disabled, and the first match
        // wins. An active module that is already enabled in the database produces nothing.
        for (var activeModule : m_ActiveModules) {
            if (isModuleMissingInDb(activeModule)) {
                var op = AddModule.builder().cause(6).parentDevice(m_DevInfo).active(true)
                        .moduleInformation(activeModule).build();
                operations.add(op);
                logOperationCreation(op);
            } else if (isModuleDeletedInDb(activeModule)) {
                // The deleted check runs before the disabled check. When a deleted entry is newer
                // than every disabled entry with the same id, the module is re-added rather than
                // re-enabled.
                var op = AddModule.builder().cause(7).parentDevice(m_DevInfo).active(true)
                        .moduleInformation(activeModule).build();
                operations.add(op);
                logOperationCreation(op);
            } else if (isModuleDisabledInDb(activeModule)) {
                // With deleted device 10 and disabled device 12 both on module 3,
                // isModuleDeletedInDb is false, so this branch enables the entry of device 12 with
                // cause 8.
                var op = EnableModule.builder().cause(8).deviceInformation(findModuleInDb(activeModule))
                        .build();
                operations.add(op);
                logOperationCreation(op);
            }
        }
        for (var inactiveModule : m_InactiveModules) {
            if (isModuleMissingInDb(inactiveModule)) {
                // Modules the device reports as inactive are added with active set to false,
                // causing 9 and 10 instead of 6 and 7.
                var op = AddModule.builder().cause(9).parentDevice(m_DevInfo).active(false)
                        .moduleInformation(inactiveModule).build();
                operations.add(op);
                logOperationCreation(op);
            } else if (isModuleDeletedInDb(inactiveModule)) {
                var op = AddModule.builder().cause(10).parentDevice(m_DevInfo).active(false)
                        .moduleInformation(inactiveModule).build();
                operations.add(op);
                logOperationCreation(op);
            } else if (isModuleEnabledInDb(inactiveModule)) {
                var op = DisableModule.builder().cause(11).deviceInformation(findModuleInDb(inactiveModule))
                        .build();
                operations.add(op);
                logOperationCreation(op);
            }

        }
        return operations;
    }

    /**
     * This is a precondition helper. It searches the enabled, disabled and deleted lists in that
     * order and returns the first pair with a matching id, so an enabled entry wins over a
     * disabled one with the same id. If nothing matches, it throws IllegalArgumentException.
     */
    private DeviceInformation findModuleInDb(final IModuleInformation activeModule) {
        return Stream.of(m_ModulesInDbEnabled.stream(), m_ModulesInDbDisabled.stream(), m_ModulesInDbDeleted.stream()).reduce(Stream::concat).orElseGet(Stream::empty)
                .filter(p -> p.getRight() == activeModule.moduleId()).map(Pair::getLeft).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Should only be called, if checked wether module exists in DB."));
    }

    /**
     * This throws IllegalArgumentException when neither device list contains the id. Callers must
     * check isModuleMissingOnDevice first.
     */
    private IModuleInformation findModuleInDevice(final int moduleId) {
        return Stream.of(m_ActiveModules.stream(), m_InactiveModules.stream()).reduce(Stream::concat).orElseGet(Stream::empty)
                .filter(m -> m.moduleId() == moduleId).findAny()
                .orElseThrow(() -> new IllegalArgumentException("Should only be called, if checked wether module exists on Device."));
    }

    // ####################################################################
    // Check deleted DB modules
    // ####################################################################

    private boolean isModuleDeletedInDb(final IModuleInformation activeModule) {
        // A module counts as deleted when some deleted entry for its id is not outranked by the
        // highest enabled or disabled device id and that entry reports isDeleted. For example,
        // deleted entries 5 and 9 with enabled entry 7 leave only entry 9 eligible.
        final var foundActive = foundMaxIfAny(m_ModulesInDbEnabled, activeModule.moduleId());
        final var foundInactive = foundMaxIfAny(m_ModulesInDbDisabled, activeModule.moduleId());
        return m_ModulesInDbDeleted.stream().filter(p -> p.getRight() == activeModule.moduleId()).map(Pair::getLeft)
                .filter(devInfo -> !isOverriddenByLaterDevice(devInfo.getDeviceId(), foundActive))
                .filter(devInfo -> !isOverriddenByLaterDevice(devInfo.getDeviceId(), foundInactive)).anyMatch(DeviceInformation::isDeleted);
    }

    /**
     * This returns an empty Optional when the list has no entry for the module id. Otherwise it
     * returns the largest device id among the matches.
     */
    private Optional<Integer> foundMaxIfAny(final List<Pair<DeviceInformation, Integer>> listToSearch, final int moduleId) {
        return listToSearch.stream().filter(p -> p.getRight() == moduleId).map(Pair::getLeft).map(DeviceInformation::getDeviceId)
                .max(Integer::compare);
    }

    /**
     * The enabled list is checked first, so the disabled list is searched only when no enabled
     * entry outranks the device.
     */
    private boolean isOverriddenByLaterDevice(final int deviceId, final int logicalModuleId) {
        final var foundActive = foundMaxIfAny(m_ModulesInDbEnabled, logicalModuleId);
        if (isOverriddenByLaterDevice(deviceId, foundActive)) {
            return true;
        }
        final var foundInactive = foundMaxIfAny(m_ModulesInDbDisabled, logicalModuleId);
        return isOverriddenByLaterDevice(deviceId, foundInactive);
    }

    private boolean isOverriddenByLaterDevice(final int deviceId, final Optional<Integer> otherDeviceId) {
        // An empty Optional means not overridden. Because the comparison is strict, an equal
        // device id does not override either.
        return otherDeviceId.map(otherId -> otherId > deviceId).orElse(false);
    }

    /**
     * This is true only when the id is absent from both the active and the inactive device lists.
     */
    private boolean isModuleMissingOnDevice(final Integer logicalModuleId) {
        // The lists should be disjunct, so we can safely concat the active and inactive modules to simply test without knowing if its active or not.
        return Stream.of(m_ActiveModules.stream(), m_InactiveModules.stream()).reduce(Stream::concat).orElseGet(Stream::empty)
                .noneMatch(m -> m.moduleId() == logicalModuleId);
    }

    private boolean isModuleActiveOnDevice(final int logicalModuleId) {
        return m_ActiveModules.stream().anyMatch(m -> m.moduleId() == logicalModuleId);
    }

    /**
     * This is true only when no enabled, disabled or deleted database entry has the module id.
     */
    private boolean isModuleMissingInDb(final IModuleInformation physicalModule) {
        return Stream.of(m_ModulesInDbDeleted.stream(), m_ModulesInDbEnabled.stream(), m_ModulesInDbDisabled.stream()).reduce(Stream::concat).orElseGet(Stream::empty)
                .noneMatch(p -> p.getRight() == physicalModule.moduleId());
    }

    private boolean isModuleEnabledInDb(final IModuleInformation inactiveModule) {
        return m_ModulesInDbEnabled.stream().anyMatch(p -> p.getRight() == inactiveModule.moduleId());
    }

    private boolean isModuleDisabledInDb(final IModuleInformation activeModule) {
        return m_ModulesInDbDisabled.stream().anyMatch(p -> p.getRight() == activeModule.moduleId());
    }

    /**
     * This collects every device whose connection type is parent-and-module with a parent id equal
     * to the base device's id. Each one becomes a pair of its looked-up DeviceInformation and its
     * module id, and devices with other connection types are skipped.
     */
    @Override
    protected List<Pair<DeviceInformation, Integer>> modulesInDb( final List<IDevice> allDevices) {
        final List<Pair<DeviceInformation, Integer>> modulesInDb = new ArrayList<>();
        for (final var device : allDevices) {
            final IConnectionType childConnectionType = device.getConnectionType();
            if (childConnectionType instanceof final IConnectionTypeParentAndModule childConnectionTypeParentAndModule) {
                final int parentId = childConnectionTypeParentAndModule.getParentId();
                // Check if the device is set as child of the base device
                if (parentId == m_DevInfo.getDeviceId()) {
                    final DeviceInformation deviceInformation = device.getLookup().lookup(DeviceInformation.class);
                    modulesInDb.add(Pair.of(deviceInformation, childConnectionTypeParentAndModule.getModuleId()));
                }
            }
        }
        // The list is returned unmodifiable, so callers cannot change the collected pairs.
        return Collections.unmodifiableList(modulesInDb);
    }
}
