package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;

import java.util.ArrayList;
import java.util.Collection;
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
 * operations required to bring them in line. Modules are identified by their serial number; the module id is
 * used to choose between database entries sharing the same serial number.
 */
public class DeviceOperationsCreatorBySerialNumber extends BaseDeviceOperationsCreator<Long> {

    /** Central logger for the class. */
    private static final Logger LOGGER = Logger.getLogger(DeviceOperationsCreatorBySerialNumber.class.getName());

    @Override
    protected Set<IDeviceOperation> compareModuleStates() {
        var physicalModuleOperations = compareDeviceToDb();
        var logicalModuleOperations = compareDbToDevice();
        // New hardware modules are added first, then the operations for existing DB entries. The
        // LinkedHashSet keeps that order and holds equal operations only once.
        return Stream.of(physicalModuleOperations, logicalModuleOperations).flatMap(Collection::stream).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private Set<IDeviceOperation> compareDbToDevice() {
        final Set<IDeviceOperation> operations = new LinkedHashSet<>();
        // Deleted entries are included, so a deleted entry whose serial number is back on the
        // device can be re-enabled by syncDBDeviceToHwState.
        for (final var dbDevice : getAllDbDevices().collect(Collectors.toList())) {
            long serialNr = dbDevice.getRight();
            DeviceInformation deviceInformation = dbDevice.getLeft();
            var moduleId = getModuleId(deviceInformation.getDevice()).orElse(-1); // module id as stored in the db, -1 if unknown
            if (isSerialNumberKnownOnDevice(serialNr)) {
                // Matches only when the device reports this serial number together with the
                // entry's module id. Otherwise the module id stored in the DB may need updating.
                if (isSerialNumberAndModuleIdPair(serialNr, moduleId)) {
                    operations.addAll(operationsForSnAndIdPair(deviceInformation, serialNr, moduleId));
                } else {
                    operations.addAll(operationsForSnAndIdMismatch(deviceInformation, serialNr, moduleId));
                }
            } else { // serialNumber NOT found in ActiveModules nor InActiveModules:

                // Status of this pair possibly unknown .. it's not a "deleted" DB-Device at least.
                if (!deviceInformation.isInactive() && ! deviceInformation.isDeleted()) {
                    // Entries already inactive or deleted are left alone. Only a live entry whose
                    // serial number the device no longer reports is disabled.
                    setDeviceInactive(deviceInformation, DeviceOperationCause.SERIALNUMBER_UNKNOWN_ON_DEVICE).ifPresent(operations::add);
                }
            }
        }
        return operations;
    }

    /** SerialNumber from FW AND db AND matching module IDs. May need updating. */
    private Set<IDeviceOperation> operationsForSnAndIdPair(DeviceInformation deviceInformation, long serialNr,int moduleId) {
        final Set<IDeviceOperation> operations = new LinkedHashSet<>();

        // Deleted entries count too, and the entry itself is always one of them, so the count is
        // at least 1.
        if (isSerialNumberUniqueInDB(serialNr)) { // only single entry in db.
            syncDBDeviceToHwState(deviceInformation, serialNr, false, DeviceOperationCause.SYNC_DB_DEVICE_WITH_MODULE_STATE)
                        .ifPresent(operations::add);

        } else if(isHighestDeviceIdOfPairs(serialNr, moduleId, deviceInformation.getDeviceId())) {
             // multiple with same serialNr and moduleId, choose highest DevId and diable the others.
            syncDBDeviceToHwState(deviceInformation, serialNr, false, DeviceOperationCause.SYNC_DB_HIGHEST_DEVID_WITH_MODULE_STATE)
                .ifPresent(operations::add);

        } else { // multiple, must have lower DevId.
            // Among entries with the same serial number and module id only the highest device id
            // is synced. For example, device ids 20 and 25 keep 25 and disable 20, and equal
            // device ids both count as highest.
            setDeviceInactive(deviceInformation, DeviceOperationCause.SERIALNUMBER_NOT_UNIQUE_AND_DEVID_NOT_HIGHEST)
                .ifPresent(operations::add);
        }
        return operations;
    }

    /** SerialNumber from FW AND db but different module IDs. May need fixing the IDs. */
    private Set<IDeviceOperation> operationsForSnAndIdMismatch(DeviceInformation deviceInformation,
                                                                long serialNr,
                                                                int moduleId) {

        final Set<IDeviceOperation> operations = new LinkedHashSet<>();
        // Example: the device reports serial S with module id 4 and the DB holds S/2 and S/3.
        // Neither matches, so S/3 is synced and gets module id 4, and S/2 is disabled. If an S/4
        // entry existed, it would take the pair path and both others would be disabled.
        if (isSerialNumberUniqueInDB(serialNr)) { // unique in db.
            // With a single DB entry its module id is updated to the one the hardware reports.
            syncDBDeviceToHwState(deviceInformation, serialNr, true, DeviceOperationCause.SYNC_STATE_AND_UPDATE_MODULE_ID)
                        .ifPresent(operations::add);

        } else if ( isOtherDBDeviceWithSerialAndModuleIdPairAvailable(serialNr, getHwModuleId(serialNr))) {
            // another db entry already matches serial number and module id of the hardware.
            setDeviceInactive(deviceInformation, DeviceOperationCause.OTHER_SN_ID_PAIR_AVAILABLE)
                .ifPresent(operations::add);

        } else if(isHighestModuleIdOfSerialNumberAndModuleIdPair(serialNr, moduleId)) {
             // no entry matches the hardware. Choose HIGHER module
            syncDBDeviceToHwState(deviceInformation, serialNr, true, DeviceOperationCause.SYNC_DB_HIGHEST_MODULEID_WITH_MODULE_STATE)
                .ifPresent(operations::add);

        } else {
            // multiple, another entry with this serial number has a higher module id.
            setDeviceInactive(deviceInformation, DeviceOperationCause.OTHER_SN_ID_PAIR_HIGHER)
                .ifPresent(operations::add);
        }
        return operations;
    }

    /** sync the db to HW: In case the serialNr found on hardware is unknown in db, new modules will be added to db. */
    private Set<IDeviceOperation> compareDeviceToDb() {
        final Set<IDeviceOperation> operations = new LinkedHashSet<>();
        final List<Pair<DeviceInformation, Long>> dbDevices = getAllDbDevices().collect(Collectors.toList());

        for (var hwModule : m_AllDeviceKnownModules) {
            // Deleted entries count as known here, so a module is only added when no DB entry at
            // all carries its serial number. The new module's active flag follows m_ActiveModules.
            if (dbDevices.stream().noneMatch(dbDev -> dbDev.getRight() == hwModule.serialNumber())) {
                var op = AddModule.builder()
                            .cause(DeviceOperationCause.ADD_NEW_MODULE.getCause())
                            .parentDevice(m_DevInfo)
                            .active(m_ActiveModules.contains(hwModule))
                            .moduleInformation(hwModule).build();
                operations.add(op);
                logOperationCreation(op, DeviceOperationCause.ADD_NEW_MODULE.name());
            }
        }
        return operations;
    }

    /**
     * Simply creates the DisableModule operation for the passed deviceInfo, if not already inactive.
     */
    private Optional<IDeviceOperation> setDeviceInactive(final DeviceInformation devInfo, final DeviceOperationCause cause) {
        // Already inactive entries yield no operation. The deleted state is not checked here.
        if (devInfo.isInactive()) {
            return Optional.empty();
        }

        IDeviceOperation op = DisableModule.builder()
                .cause(cause.getCause())
                .deviceInformation(devInfo)
                .build();
        logOperationCreation(op, cause.name());
        return Optional.of(op);
    }

    /**
     * sync the active-state of the DB modules to the state found in the hardware.
     * @param devInfo device/module/SnLm found in db und hw list
     * @param serialNumber serial number used to find the module in the hw module lists
     * @param updateModuleId if true, the DB device gets the moduleID from the hw module whose serialNr matches.
     * @param cause cause of the created operation
     */
    private Optional<IDeviceOperation> syncDBDeviceToHwState(final DeviceInformation devInfo,

                                    final long serialNumber,

                                    final boolean updateModuleId,

                                    final DeviceOperationCause cause) {

        // Module active in hw but inactive or deleted in db
        Optional<IModuleInformation> activeModule = m_ActiveModules.stream().filter(m -> m.serialNumber() == serialNumber).findFirst();
        // The active list is checked first, so a serial number in both hardware lists leads to
        // EnableModule. With updateModuleId the operation is created even if the state already
        // matches, so that the new module id is written.
        if (activeModule.isPresent() && ( devInfo.isInactive() || devInfo.isDeleted() || updateModuleId )) {
            final IDeviceOperation op = EnableModule.builder().cause(cause.getCause()).deviceInformation(devInfo)
                    // module information to update the moduleId in the connection in case it changed
                    .moduleInformation(updateModuleId ? activeModule : Optional.empty()).build();
            logOperationCreation(op, cause.name());
            return Optional.of(op);
        }

        // Module marked active in db but disabled in hw
        Optional<IModuleInformation> inactiveModule = m_InactiveModules.stream().filter(m -> m.serialNumber() == serialNumber).findFirst();
        // Creates an operation when the DB entry is active, or always when updateModuleId is set.
        if (inactiveModule.isPresent() && ( !devInfo.isInactive() || updateModuleId )) {
            final IDeviceOperation op = DisableModule.builder().cause(cause.getCause()).deviceInformation(devInfo)
                    // module information to update the moduleId in the connection in case it changed
                    .moduleInformation(updateModuleId ? inactiveModule : Optional.empty()).build();
            logOperationCreation(op, cause.name());
            return Optional.of(op);
        }

        // Nothing to do: the state already matches without a module id update, or the serial
        // number is in neither hardware list.
        return Optional.empty();
    }

    private boolean isSerialNumberKnownOnDevice(final long serialNr) {
        return  m_AllDeviceKnownModules.stream().anyMatch(m -> m.serialNumber() == serialNr);
    }

    /**
     * Returns -1 when the device reports no module with this serial number. It is only used after
     * isSerialNumberKnownOnDevice, so the fallback is not reached there.
     */
    private int getHwModuleId(final long serialNr) {
        return  m_AllDeviceKnownModules.stream()
            .filter(m -> m.serialNumber() == serialNr)
            .findAny()
            .map(IModuleInformation::moduleId)
            .orElse(-1);
    }

    private boolean isSerialNumberAndModuleIdPair(final long serialNr, final int moduleId) {
        return m_AllDeviceKnownModules.stream()
            .anyMatch(m -> m.serialNumber() == serialNr && m.moduleId() == moduleId);
    }

    private boolean isSerialNumberUniqueInDB(final long serialNr) {
        return getAllDbDevices()
               .filter(dev -> dev.getRight() == serialNr).count() == 1;
    }

    /** All db-devs with serialNr, either delted or not. */
    private Stream<Pair<DeviceInformation, Long>> getAllDbDevices() {
        return Stream.of(m_ModulesInDbDeleted.stream(), m_ModulesInDbEnabled.stream(), m_ModulesInDbDisabled.stream())
            .reduce(Stream::concat).orElseGet(Stream::empty);
    }

    private boolean isOtherDBDeviceWithSerialAndModuleIdPairAvailable(final long serialNumber, final int moduleId) {
        return getAllDbDevices().anyMatch(dev -> dev.getRight() == serialNumber
                        && getModuleId(dev.getLeft().getDevice()).orElse(-1) == moduleId);
    }

    /**
     * Strict comparison: entries with the same serial number and an equal module id all count as
     * highest. Entries without a module id compare as -1.
     */
    private boolean isHighestModuleIdOfSerialNumberAndModuleIdPair(final long serialNumber, final int moduleId) {
        return getAllDbDevices().noneMatch(dev -> dev.getRight() == serialNumber
                        && getModuleId(dev.getLeft().getDevice()).orElse(-1) > moduleId);
    }

    /**
     * Only entries with this serial number and module id are compared. A device id equal to
     * deviceId does not count as higher.
     */
    private boolean isHighestDeviceIdOfPairs(final long serialNr, final int moduleId, final int deviceId) {
        return getAllDbDevices().filter(dev -> dev.getRight() == serialNr)
            .filter(dev -> getModuleId(dev.getLeft().getDevice()).orElse(-1) == moduleId)
            .noneMatch(dev -> dev.getLeft().getDeviceId() > deviceId);
    }

    /**
     * @throws SerialNumberUnknownException if the serial number of a module in the db can not be parsed.
     */
    @Override
    protected List<Pair<DeviceInformation, Long>> modulesInDb(final List<IDevice> allDevices) throws SerialNumberUnknownException {
        final List<Pair<DeviceInformation, Long>> modulesInDb = new ArrayList<>();
        for (final var device : allDevices) {
            final IConnectionType childConnectionType = device.getConnectionType();
            // Connections with module id 0 are skipped, as are devices under another parent.
            if (childConnectionType instanceof final IConnectionTypeParentAndModule childConnectionTypeParentAndModule
                && childConnectionTypeParentAndModule.getModuleId() != 0) {
                final int parentId = childConnectionTypeParentAndModule.getParentId();
                // Check if the device is set as child of the base device
                if (parentId == m_DevInfo.getDeviceId()) {
                    final DeviceInformation deviceInformation = device.getLookup().lookup(DeviceInformation.class);
                    final long serialNr;
                    try {
                        // A serial number that is not a decimal long, including a null one, aborts
                        // the whole collection. The error is logged and
                        // SerialNumberUnknownException is thrown, so no partial list is returned.
                        serialNr = Long.parseLong(deviceInformation.getSerialNumber());
                        modulesInDb.add(Pair.of(deviceInformation, serialNr));
                    } catch (NumberFormatException nfe) {
                        // The message reports the parent device id and the module id, not the
                        // entry's own device id.
                        String errMessage = String.format("Failed to get serial number for device %d module %d from database!",
                                parentId, childConnectionTypeParentAndModule.getModuleId());
                        LOGGER.log(Level.WARNING, errMessage, nfe);
                        throw new SerialNumberUnknownException(errMessage);
                    }
                }
            }
        }
        return Collections.unmodifiableList(modulesInDb);
    }

    /** Gets moduleId of virtual device ignoring the parent devID. */
    private Optional<Integer> getModuleId(final IDevice device) {
        // Reads the module id from any parent-and-module connection without checking the parent
        // id. Other connection types give an empty result.
        final IConnectionType childConnectionType = device.getConnectionType();
        if (childConnectionType instanceof final IConnectionTypeParentAndModule childConnectionTypeParentAndModule) {
            return Optional.of(childConnectionTypeParentAndModule.getModuleId());
        }
        return Optional.empty();
    }
}
