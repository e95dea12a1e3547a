/*
 * Manages links between energy contracts and devices through the assignment DAO. Lookups filter by
 * the "deviceId" or "energyContractId" column, and some return the DAO's collection while others
 * copy it into a List. Creation stamps the current time and user. Deletion checks that an entry
 * exists before removing it.
 */
package de.telranix.pasw.graphql.service.energyContract;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.energyContractDeviceAssignment.IEnergyContractDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;
import de.telranix.pasw.metadata.impl.entity.energyContractDeviceAssignment.PersistedEnergyContractDeviceAssignment;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class EnergyContractDeviceAssignmentService {
    /**
     * The message names the id, and the exception carries the persisted assignment class name and
     * the id as its key.
     */
    private static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException("The EnergyContractConditionAssignment '" + id + "' does not exist.",
                PersistedEnergyContractDeviceAssignment.class.getName(), id);
    }

    private IEnergyContractDeviceAssignmentDao getDao() {
        return DaoHelper.getDao(IEnergyContractDeviceAssignmentDao.class);
    }

    public Optional<IPersistedEnergyContractDeviceAssignment> getById(final String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedEnergyContractDeviceAssignment> getAll() {
        return getDao().readAllEntries();
    }

    public Collection<IPersistedEnergyContractDeviceAssignment> getAllByEnergyContractId(
            final String energyContractId) {
        return getDao().readEntriesWhereColumnIs("energyContractId", energyContractId);
    }

    public Collection<IPersistedEnergyContractDeviceAssignment> getAllByDeviceId(final String deviceId) {
        return getDao().readEntriesWhereColumnIs("deviceId", deviceId);
    }

    public void deleteById(final String id) {
        // The read exists only to throw MissingResourceException for an unknown id; without it,
        // deleteEntry would run on a missing entry.
        getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
        // The DAO is fetched again here, as every method does on each call.
        getDao().deleteEntry(id);
    }

    public void deleteAllByEnergyContractId(final String energyContractId) {
        // Each entry is removed through deleteById, so each one costs one more read plus a delete;
        // when nothing matches, nothing is deleted and no exception is thrown.
        getDao().readEntriesWhereColumnIs("energyContractId", energyContractId).stream()
                .forEach(entry -> deleteById(entry.id()));
    }

    public IPersistedEnergyContractDeviceAssignment build(final String deviceId, final String energyContractId,
            final String currentUserId) {
        // createdAt is stored as the ISO-8601 text of Instant.toString, such as
        // "2024-01-01T00:00:00Z"-style UTC output, not as a number.
        IPersistedEnergyContractDeviceAssignment entry = PersistedEnergyContractDeviceAssignment.builder()
                .deviceId(deviceId).energyContractId(energyContractId)
                .createdAt(Instant.now().toString()).createdByUserId(currentUserId).build();

        // The built object is returned as given, not re-read from the DAO after creation.
        getDao().createEntry(entry);

        return entry;
    }

    private List<IPersistedEnergyContractDeviceAssignment> getAssignmentsByColumnId(final String columnName,
            final String columnId) {
        // Copies the DAO's collection into a new List so callers get a List type and order as the
        // collection iterates.
        return getDao().readEntriesWhereColumnIs(columnName, columnId).stream().collect(Collectors.toList());
    }

    public List<IPersistedEnergyContractDeviceAssignment> getAssignmentsForDevice(String deviceId) {
        return getAssignmentsByColumnId("deviceId", deviceId);
    }

    public List<IPersistedEnergyContractDeviceAssignment> getAssignmentsForEnergyContractId(String energyContractId) {
        return getAssignmentsByColumnId("energyContractId", energyContractId);
    }
}
