/*
 * Replaces the whole column set of one device list from a single input. Each upsert either updates
 * a column already assigned to the list, after checking its type matches, or creates a column of
 * the given type and pushes a new assignment for it. The ids of all touched assignments are
 * gathered in input order. Existing assignments left out are deleted, and the kept ones are then
 * numbered 0..n-1 in that order.
 */
package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.ICreateMeasurementValueColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.ICreatePrimitiveColumnInput;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Sets all columns of a device list at once: listed existing columns are changed, the others are
 * created and assigned, the list order becomes the column order, and every other column of the list
 * is unassigned (and deleted once orphaned).
 */
public class SetDeviceListColumnAssignmentsService {

    /**
     * The three services are static, so every instance of this class shares them.
     */
    private static final DeviceListService DEVICE_LIST_SERVICE = new DeviceListService();
    private static final DeviceListColumnService COLUMN_SERVICE = new DeviceListColumnService();
    private static final DeviceListColumnAssignmentService COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();

    public IPersistedDeviceList setDeviceListColumnAssignments(final ISetDeviceListColumnAssignmentsInput input) {
        final String deviceListId = input.deviceListId();
        DEVICE_LIST_SERVICE.existsOrThrow(deviceListId);

        // A snapshot taken before any change; assignments pushed inside the loop are never in it,
        // so the later deletion step cannot remove them.
        final List<IPersistedDeviceListColumnAssignment> existing = new ArrayList<>(COLUMN_ASSIGNMENT_SERVICE.getAllByDeviceListId(deviceListId));
        final List<String> keptAssignmentIds = new ArrayList<>();

        for (final ISetDeviceListColumnAssignmentsInputColumnUpsert upsert : input.columnUpserts()) {
            final IPersistedDeviceListColumnAssignment assignment;
            if (upsert.columnId().isPresent()) {
                final String columnId = upsert.columnId().get();
                // Matching is by column id, not assignment id. If the same columnId appears twice
                // in the input, its assignment id is kept twice and the later position update
                // wins.
                assignment = existing.stream()
                        .filter(it -> it.deviceListColumnId().equals(columnId))
                        .findFirst()
                        .orElseThrow(() -> new IllegalArgumentException(
                                "The column '" + columnId + "' is not assigned to the deviceList '" + deviceListId + "'."));
                final IPersistedDeviceListColumn column = COLUMN_SERVICE.getById(columnId)
                        .orElseThrow(() -> DeviceListColumnService.getMissingEntityException(columnId));
                // The type of an existing column cannot be changed through this path; a mismatch
                // aborts before any update of this column.
                if (column.type() != upsert.type()) {
                    throw new IllegalArgumentException("The column '" + columnId + "' is not of type '" + upsert.type() + "'.");
                }
                switch (upsert.type()) {
                    // The cast throws ClassCastException when createColumnInput does not implement
                    // the interface matching the declared type.
                    case PRIMITIVE -> COLUMN_SERVICE.updatePrimitiveColumnByCreateInput(columnId, (ICreatePrimitiveColumnInput) upsert.createColumnInput());
                    case MEASUREMENT_VALUE -> COLUMN_SERVICE.updateMeasurementValueColumnByCreateInput(columnId, (ICreateMeasurementValueColumnInput) upsert.createColumnInput());
                    default -> throw new IllegalArgumentException("Unknown column type '" + upsert.type() + "'.");
                }
            } else {
                // New columns are created first, because the assignment push needs the persisted
                // column id.
                final IPersistedDeviceListColumn column = switch (upsert.type()) {
                    case PRIMITIVE -> COLUMN_SERVICE.createPrimitiveColumn((ICreatePrimitiveColumnInput) upsert.createColumnInput());
                    case MEASUREMENT_VALUE -> COLUMN_SERVICE.createMeasurementValueColumn((ICreateMeasurementValueColumnInput) upsert.createColumnInput());
                    default -> throw new IllegalArgumentException("Unknown column type '" + upsert.type() + "'.");
                };
                assignment = COLUMN_ASSIGNMENT_SERVICE.push(PushDeviceListColumnAssignmentInput.builder()
                        .deviceListId(deviceListId)
                        .deviceListColumnId(column.id())
                        .build());
            }
            // The order of this list becomes the final column order.
            keptAssignmentIds.add(assignment.id());
        }

        // Untouched columns are unassigned first, so the kept ones can take the positions 0..n-1.
        existing.stream()
                .filter(it -> !keptAssignmentIds.contains(it.id()))
                .forEach(it -> COLUMN_ASSIGNMENT_SERVICE.deleteByIdAndSkipOnMissing(it.id()));
        // For upserts [existing A, new B] giving ids [a, b], a gets position 0 and b gets position
        // 1, whatever positions push or earlier state set.
        for (int pos = 0; pos < keptAssignmentIds.size(); pos++) {
            COLUMN_ASSIGNMENT_SERVICE.update(keptAssignmentIds.get(pos), Optional.of(pos));
        }

        // The list is reloaded so the result reflects every change made above.
        return DEVICE_LIST_SERVICE.getById(deviceListId)
                .orElseThrow(() -> DeviceListService.getMissingEntityException(deviceListId));
    }
}
