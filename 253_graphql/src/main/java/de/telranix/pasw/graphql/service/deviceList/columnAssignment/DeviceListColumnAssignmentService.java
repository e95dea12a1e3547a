package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IDeviceListColumnAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumnAssignment.PersistedDeviceListColumnAssignment;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Manages the assignments of columns to device lists. The positions of a list's assignments are
 * kept at 0..n-1 after every change. Removing an assignment also removes its sorting and its
 * measurement value filters, and deletes the column once no list uses it any more.
 */
public class DeviceListColumnAssignmentService {

    private static final DeviceListService DEVICE_LIST_SERVICE = new DeviceListService();
    private static final DeviceListColumnService COLUMN_SERVICE = new DeviceListColumnService();
    private static final DeviceListSortingService SORTING_SERVICE = new DeviceListSortingService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();

    public static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException(
                "The DeviceListColumnAssignment '" + id + "' does not exist.",
                PersistedDeviceListColumnAssignment.class.getName(),
                id);
    }

    private IDeviceListColumnAssignmentDao getDao() {
        return DaoHelper.getDao(IDeviceListColumnAssignmentDao.class);
    }

    public Optional<IPersistedDeviceListColumnAssignment> getById(final String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedDeviceListColumnAssignment> getByIds(final Collection<String> ids) {
        return getDao().readEntries(ids);
    }

    public Collection<IPersistedDeviceListColumnAssignment> getAll() {
        return getDao().readAllEntries();
    }

    public Collection<IPersistedDeviceListColumnAssignment> getAllByDeviceListId(final String deviceListId) {
        return getDao().readEntriesWhereColumnIs("deviceListId", deviceListId);
    }

    public Collection<IPersistedDeviceListColumnAssignment> getAllByDeviceListColumnId(final String deviceListColumnId) {
        return getDao().readEntriesWhereColumnIs("deviceListColumnId", deviceListColumnId);
    }

    private List<IPersistedDeviceListColumnAssignment> getAllByDeviceListIdSortedByPos(final String deviceListId) {
        return getAllByDeviceListId(deviceListId).stream()
                .sorted(Comparator.comparing(IPersistedDeviceListColumnAssignment::position))
                .collect(Collectors.toList());
    }

    /**
     * Stores the given order as the positions 0..n-1.
     */
    private void storePositions(final List<IPersistedDeviceListColumnAssignment> ordered) {
        for (int pos = 0; pos < ordered.size(); pos++) {
            final IPersistedDeviceListColumnAssignment assignment = ordered.get(pos);
            if (assignment.position().intValue() != pos) {
                getDao().updateEntry(PersistedDeviceListColumnAssignment.builder().from(assignment).position(pos).build());
            }
        }
    }

    /**
     * Appends the column to the end of the device list.
     */
    public IPersistedDeviceListColumnAssignment push(final IPushDeviceListColumnAssignmentInput input) {
        DEVICE_LIST_SERVICE.existsOrThrow(input.deviceListId());
        COLUMN_SERVICE.getById(input.deviceListColumnId())
                .orElseThrow(() -> DeviceListColumnService.getMissingEntityException(input.deviceListColumnId()));

        final PersistedDeviceListColumnAssignment assignment = PersistedDeviceListColumnAssignment.builder()
                .deviceListId(input.deviceListId())
                .deviceListColumnId(input.deviceListColumnId())
                .position(getAllByDeviceListId(input.deviceListId()).size())
                .build();
        return getDao().createEntry(assignment);
    }

    /**
     * Moves the assignment to the given position of its list (clamped to the list); without a
     * position it stays where it is.
     */
    public IPersistedDeviceListColumnAssignment update(final String id, final Optional<Integer> position) {
        final IPersistedDeviceListColumnAssignment assignment = getById(id).orElseThrow(() -> getMissingEntityException(id));
        if (position.isPresent()) {
            final List<IPersistedDeviceListColumnAssignment> ordered = getAllByDeviceListIdSortedByPos(assignment.deviceListId());
            ordered.removeIf(it -> it.id().equals(id));
            ordered.add(Math.max(0, Math.min(position.get().intValue(), ordered.size())), assignment);
            storePositions(ordered);
        }
        return getById(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * Moves the assignment right before or after the adjacent assignment of the same list, or, without
     * one, to the start (before) or the end (after) of the list.
     */
    public IPersistedDeviceListColumnAssignment moveColumnAssignment(final String id, final boolean isBefore,
            final Optional<String> adjacentColumnAssignmentId) {
        final IPersistedDeviceListColumnAssignment assignment = getById(id).orElseThrow(() -> getMissingEntityException(id));
        final List<IPersistedDeviceListColumnAssignment> ordered = getAllByDeviceListIdSortedByPos(assignment.deviceListId());
        ordered.removeIf(it -> it.id().equals(id));

        int index = isBefore ? 0 : ordered.size();
        if (adjacentColumnAssignmentId.isPresent()) {
            final String adjacentId = adjacentColumnAssignmentId.get();
            final IPersistedDeviceListColumnAssignment adjacent = getById(adjacentId).orElseThrow(() -> getMissingEntityException(adjacentId));
            if (!adjacent.deviceListId().equals(assignment.deviceListId())) {
                throw new IllegalArgumentException("The DeviceListColumnAssignment '" + adjacentId + "' belongs to another device list.");
            }
            if (adjacentId.equals(id)) {
                return assignment;
            }
            index = ordered.indexOf(ordered.stream().filter(it -> it.id().equals(adjacentId)).findFirst().orElseThrow())
                    + (isBefore ? 0 : 1);
        }
        ordered.add(index, assignment);
        storePositions(ordered);
        return getById(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * Removes the sorting and the measurement value filters of the assignment and the assignment
     * itself, and closes the position gap.
     */
    private void deleteAssignment(final IPersistedDeviceListColumnAssignment assignment) {
        SORTING_SERVICE.deleteByDeviceListColumnAssignmentIdAndSkipOnMissing(assignment.id());
        MEASUREMENT_VALUE_FILTER_SERVICE.deleteAllByDeviceListColumnAssignmentIdAndSkipOnMissing(assignment.id());
        getDao().deleteEntry(assignment.id());
        storePositions(getAllByDeviceListIdSortedByPos(assignment.deviceListId()));
    }

    /**
     * Unassigns the column from its list; the column is deleted when no list uses it any more.
     */
    public void deleteById(final String id) {
        final IPersistedDeviceListColumnAssignment assignment = getById(id).orElseThrow(() -> getMissingEntityException(id));
        deleteAssignment(assignment);
        COLUMN_SERVICE.deleteIfUnusedSkipOnMissing(assignment.deviceListColumnId());
    }

    /**
     * Like {@link #deleteById(String)}, but an assignment that is already gone is skipped.
     */
    public void deleteByIdAndSkipOnMissing(final String id) {
        getById(id).ifPresent(assignment -> {
            deleteAssignment(assignment);
            COLUMN_SERVICE.deleteIfUnusedSkipOnMissing(assignment.deviceListColumnId());
        });
    }

    public void deleteAllByDeviceListId(final String deviceListId) {
        getAllByDeviceListId(deviceListId).forEach(it -> deleteById(it.id()));
    }

    public void deleteAllByDeviceListIdsAndSkipOnMissing(final Collection<String> deviceListIds) {
        deviceListIds.forEach(deviceListId -> getAllByDeviceListId(deviceListId)
                .forEach(it -> deleteByIdAndSkipOnMissing(it.id())));
    }

    /**
     * Removes every assignment of the column, for the column's own deletion: the column itself is
     * left to the caller.
     */
    public void deleteAllByDeviceListColumnId(final String deviceListColumnId) {
        getAllByDeviceListColumnId(deviceListColumnId).forEach(this::deleteAssignment);
    }

    public void deleteAllByDeviceListColumnIdAndSkipOnMissing(final String deviceListColumnId) {
        getAllByDeviceListColumnId(deviceListColumnId).forEach(it -> getById(it.id()).ifPresent(this::deleteAssignment));
    }
}
