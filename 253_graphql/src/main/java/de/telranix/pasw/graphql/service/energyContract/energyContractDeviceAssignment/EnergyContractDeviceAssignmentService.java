/*
 * Provides permission-checked reads and writes of device-to-energy-contract assignments through
 * the DAO from DaoHelper. Each public method except deleteAllByDeviceIdNoSecurityCheck starts with
 * a permission check; getByDeviceIdAndValueId gets its check from getAllByDeviceId. create and set
 * first load the contract and the creating user, and throw a MissingResourceException if either is
 * missing. Both can then call removeFromOtherContractsWithSameMedium, which uses the contract's
 * mediumId to delete the same devices' assignments on the medium's other contracts.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.energyContract.IEnergyContractDao;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IEnergyContractDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractDeviceAssignment.PersistedEnergyContractDeviceAssignment;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Permission-checked operations for the assignments of devices to energy contracts. A device is
 * assigned to at most one contract of a medium.
 */
public class EnergyContractDeviceAssignmentService {

    /**
     * Shared by every instance of the service and used for contract lookups only.
     */
    private static final EnergyContractService ENERGY_CONTRACT_SERVICE = new EnergyContractService();
    /**
     * Every permission check in this class comes from this one descriptor.
     */
    private static final IEnergyEntityCrudPermissions CRUD_PERMISSIONS = new EnergyEntityCrudPermissions("energyContractDeviceAssignment");

    /**
     * Returns the exception without throwing it, so callers can pass it to orElseThrow.
     */
    public static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException("The EnergyContractDeviceAssignment '" + id + "' does not exist.",
                IPersistedEnergyContractDeviceAssignment.class.getName(), id);
    }

    private IEnergyContractDeviceAssignmentDao getDao() {
        return DaoHelper.getDao(IEnergyContractDeviceAssignmentDao.class);
    }

    public Optional<IPersistedEnergyContractDeviceAssignment> getById(final String id) throws SecurityException {
        // Uses the anonymous-or-read check, while getAll demands the read permission itself.
        PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());
        return getDao().readEntry(id);
    }

    public Collection<IPersistedEnergyContractDeviceAssignment> getAll() throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());
        return getDao().readAllEntries();
    }

    public Collection<IPersistedEnergyContractDeviceAssignment> getAllByEnergyContractId(final String energyContractId) throws SecurityException {
        PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());
        return getDao().readEntriesWhereColumnIs("energyContractId", energyContractId);
    }

    public Collection<IPersistedEnergyContractDeviceAssignment> getAllByDeviceId(final String deviceId) throws SecurityException {
        PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());
        return getDao().readEntriesWhereColumnIs("deviceId", deviceId);
    }

    /**
     * The assignment of the device to a contract whose medium is the given value id.
     */
    public Optional<IPersistedEnergyContractDeviceAssignment> getByDeviceIdAndValueId(final String deviceId, final String valueId) throws SecurityException {
        // Loads each assignment's contract through ENERGY_CONTRACT_SERVICE, one lookup per
        // assignment, and keeps the assignment if the contract's mediumId equals valueId.
        // Assignments whose contract is not found are skipped. Returns the first match in DAO
        // order, or empty if none matches.
        return getAllByDeviceId(deviceId).stream()
                .filter(assignment -> ENERGY_CONTRACT_SERVICE.getById(assignment.energyContractId())
                        .map(IPersistedEnergyContract::mediumId)
                        .filter(valueId::equals)
                        .isPresent())
                .findFirst();
    }

    public IPersistedEnergyContractDeviceAssignment create(final ICreateEnergyContractDeviceAssigmentInput input) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getCreatePermission());
        final IPersistedEnergyContract contract = ENERGY_CONTRACT_SERVICE.getById(input.energyContractId())
                .orElseThrow(() -> EnergyContractService.getMissingEntityException(input.energyContractId()));
        // Checks only that the user exists; the returned user is discarded.
        UserService.getByIdNoEx(input.createdByUserId()).orElseThrow(() -> UserService.getMissingEntityException(input.createdByUserId()));

        // An absent flag counts as false, and then the device's assignments on other contracts
        // stay untouched.
        if (input.shouldAutoRemoveFromOtherContractsWithSameMedium().orElse(false)) {
            removeFromOtherContractsWithSameMedium(List.of(input.deviceId()), contract);
        }
        return getDao().createEntry(build(input.deviceId(), contract.id(), input.createdByUserId()));
    }

    /**
     * Makes the given devices the contract's devices: assignments of other devices are deleted,
     * the missing ones are created, and the devices are removed from the other contracts of the
     * same medium.
     *
     * @return all assignments of the contract afterwards
     */
    public Collection<IPersistedEnergyContractDeviceAssignment> set(final ISetEnergyContractDeviceAssignmentsInput input) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getUpdatePermission());
        final IPersistedEnergyContract contract = ENERGY_CONTRACT_SERVICE.getById(input.energyContractId())
                .orElseThrow(() -> EnergyContractService.getMissingEntityException(input.energyContractId()));
        UserService.getByIdNoEx(input.createdByUserId()).orElseThrow(() -> UserService.getMissingEntityException(input.createdByUserId()));

        // Read once before any deletion; this snapshot later supplies assignedDeviceIds.
        final Collection<IPersistedEnergyContractDeviceAssignment> existing = getDao().readEntriesWhereColumnIs("energyContractId", contract.id());
        // Removes this contract's assignments whose device is not in the input, so an empty
        // deviceIds list clears the contract.
        existing.stream()
                .filter(assignment -> !input.deviceIds().contains(assignment.deviceId()))
                .forEach(assignment -> getDao().deleteEntry(assignment.id()));

        // Never touches this contract's own assignments, because the helper skips contract.id.
        removeFromOtherContractsWithSameMedium(input.deviceIds(), contract);

        // The snapshot also holds the devices deleted above. Those devices are not in the input,
        // so keeping them here changes nothing. Example: existing A,B with input [B,C,C] deletes A
        // and creates only C.
        final List<String> assignedDeviceIds = existing.stream()
                .map(IPersistedEnergyContractDeviceAssignment::deviceId)
                .collect(Collectors.toList());
        // distinct stops a repeated input id from creating two assignments.
        input.deviceIds().stream()
                .distinct()
                .filter(deviceId -> !assignedDeviceIds.contains(deviceId))
                .forEach(deviceId -> getDao().createEntry(build(deviceId, contract.id(), input.createdByUserId())));

        // Reads the contract's assignments again, so the result shows what the DAO holds.
        return getDao().readEntriesWhereColumnIs("energyContractId", contract.id());
    }

    public void deleteById(final String id) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());
        // Gives a MissingResourceException for an unknown id instead of calling deleteEntry.
        getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
        getDao().deleteEntry(id);
    }

    public void deleteAllByEnergyContractId(final String energyContractId) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());
        // Has no existence check; an unknown contract id simply deletes nothing.
        getDao().readEntriesWhereColumnIs("energyContractId", energyContractId)
                .forEach(assignment -> getDao().deleteEntry(assignment.id()));
    }

    /**
     * Without a permission check, for the cleanup after devices were deleted.
     */
    public void deleteAllByDeviceIdNoSecurityCheck(final String deviceId) {
        // Runs with no permission check, so callers must control who can reach it.
        getDao().readEntriesWhereColumnIs("deviceId", deviceId)
                .forEach(assignment -> getDao().deleteEntry(assignment.id()));
    }

    /**
     * Reads every contract with the same mediumId and skips the given contract. It then runs one
     * assignment query per remaining contract and deletes the assignments whose device is in
     * deviceIds. An empty deviceIds deletes nothing.
     */
    private void removeFromOtherContractsWithSameMedium(final List<String> deviceIds, final IPersistedEnergyContract contract) {
        DaoHelper.getDao(IEnergyContractDao.class).readEntriesWhereColumnIs("mediumId", contract.mediumId()).stream()
                .filter(other -> !other.id().equals(contract.id()))
                .flatMap(other -> getDao().readEntriesWhereColumnIs("energyContractId", other.id()).stream())
                .filter(assignment -> deviceIds.contains(assignment.deviceId()))
                .forEach(assignment -> getDao().deleteEntry(assignment.id()));
    }

    /**
     * createdAt is the current time in Instant.toString's ISO-8601 form.
     */
    private static IPersistedEnergyContractDeviceAssignment build(final String deviceId, final String energyContractId, final String createdByUserId) {
        return PersistedEnergyContractDeviceAssignment.builder()
                .deviceId(deviceId)
                .energyContractId(energyContractId)
                .createdAt(Instant.now().toString())
                .createdByUserId(createdByUserId)
                .build();
    }
}
