/*
 * Stores and reads measurement-value filters, each tied to a device-list device filter id and a
 * column assignment id, through a DAO fetched from DaoHelper on every call. Lookups go by id or by
 * readEntriesWhereColumnIs on one of those two id columns, and any column filter type matching is
 * done in memory afterwards. Bulk deletes and copies first read the matching rows and then call
 * the single-entry deleteById or create for each, so every write goes through the same checks and
 * field mapping. No state is kept between calls.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceMeasurementValueFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceMeasurementValueFilter;

import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceMeasurementValueFilterService {

    /**
     * Builds but does not throw the error for an unknown id; the persisted class name and the id
     * fill the exception's class-name and key fields.
     */
    public static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException("The primitive device filter '" + id + "' does not exist.",
                PersistedDeviceListDeviceMeasurementValueFilter.class.getName(), id);
    }

    /**
     * Here the id is the device-list device filter id that a lookup was scoped to, appended to the
     * message.
     */
    public static MissingResourceException getMissingEntityByDeviceListDeviceFilterException(final String id) {
        return new MissingResourceException("The primitive device filter does not exist in DeviceListDeviceFilter'" + id,
                PersistedDeviceListDeviceMeasurementValueFilter.class.getName(), id);
    }

    public IPersistedDeviceListDeviceMeasurementValueFilter getById(final String id) {
        return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * Reads first so an unknown id fails with MissingResourceException before deleteEntry is
     * reached; the result is whatever deleteEntry reports.
     */
    public boolean deleteById(final String id) {
        final var optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            throw getMissingEntityException(id);
        }
        return getDao().deleteEntry(id);
    }

    /**
     * An unknown id yields false without any DAO delete call.
     */
    public boolean deleteByIdAndSkipOnMissing(final String id) {
        final var optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            return false;
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Deletes row by row through deleteById, so a row that vanishes between the query and its
     * delete stops the loop with an exception, and rows already deleted stay deleted; per-row
     * results are dropped.
     */
    public void deleteAllByDeviceListDeviceFilterId(final String deviceListDeviceFilterId) {
        getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .forEach(it -> deleteById(it.id()));
    }

    /**
     * Rows that vanished in the meantime are skipped instead of ending the loop.
     */
    public void deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(final String deviceListDeviceFilterId) {
        getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .forEach(it -> deleteByIdAndSkipOnMissing(it.id()));
    }

    public void deleteAllByDeviceListColumnAssignmentId(final String deviceListColumnAssignmentId) {
        getDao().readEntriesWhereColumnIs("deviceListColumnAssignmentId", deviceListColumnAssignmentId).stream()
                .forEach(it -> deleteById(it.id()));
    }

    public void deleteAllByDeviceListColumnAssignmentIdAndSkipOnMissing(
            final String deviceListColumnAssignmentId) {
        getDao().readEntriesWhereColumnIs("deviceListColumnAssignmentId", deviceListColumnAssignmentId).stream()
                .forEach(it -> deleteByIdAndSkipOnMissing(it.id()));
    }

    /**
     * First row the DAO returns for this assignment id, or an empty Optional; further matches are
     * ignored.
     */
    public Optional<IPersistedDeviceListDeviceMeasurementValueFilter> getByDeviceListColumnAssignmentId(
            final String id) {
        return getDao().readEntriesWhereColumnIs("deviceListColumnAssignmentId", id).stream().findFirst();
    }

    /**
     * Starts from original, so its id and any unlisted field stay as stored, then overwrites each
     * listed field with input's value; input's own id is never used.
     */
    public IPersistedDeviceListDeviceMeasurementValueFilter update(
            final IPersistedDeviceListDeviceMeasurementValueFilter input,
            final IPersistedDeviceListDeviceMeasurementValueFilter original) {

        final IPersistedDeviceListDeviceMeasurementValueFilter entry = PersistedDeviceListDeviceMeasurementValueFilter.builder()
                .from(original)
                .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                .isActive(input.isActive())
                .threshold1(input.threshold1())
                .threshold2(input.threshold2())
                .comparisonType(input.comparisonType())
                .columnFilterType(input.columnFilterType())
                .deviceListColumnAssignmentId(input.deviceListColumnAssignmentId())
                .build();

        return getDao().updateEntry(entry);
    }

    /**
     * Only the listed fields go into a fresh builder, so input's id is not passed on.
     */
    public IPersistedDeviceListDeviceMeasurementValueFilter create(final IPersistedDeviceListDeviceMeasurementValueFilter input) {
        final IPersistedDeviceListDeviceMeasurementValueFilter entry = PersistedDeviceListDeviceMeasurementValueFilter.builder()
                .isActive(input.isActive())
                .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                .isActive(input.isActive())
                .threshold1(input.threshold1())
                .threshold2(input.threshold2())
                .comparisonType(input.comparisonType())
                .columnFilterType(input.columnFilterType())
                .deviceListColumnAssignmentId(input.deviceListColumnAssignmentId())
                .build();

        return getDao().createEntry(entry);
    }

    /**
     * Creates one filter per element and returns the new ids in input order, each with the
     * columnFilterType argument instead of the element's own type. If a create fails partway,
     * earlier entries remain.
     */
    public final List<String> createMeasurementValueFiltersFromInputList(
            final List<IPersistedDeviceListDeviceMeasurementValueFilter> inputList,
            final EDeviceListColumnFilterType columnFilterType) {
        return inputList.stream().map(input -> {
            final IPersistedDeviceListDeviceMeasurementValueFilter newDeviceListDeviceFilter = PersistedDeviceListDeviceMeasurementValueFilter
                    .builder()
                    .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                    .isActive(input.isActive())
                    .threshold1(input.threshold1())
                    .threshold2(input.threshold2())
                    .comparisonType(input.comparisonType())
                    .columnFilterType(columnFilterType)
                    .deviceListColumnAssignmentId(input.deviceListColumnAssignmentId())
                    .build();
            final var created = create(newDeviceListDeviceFilter);
            return created.id();
        }).collect(Collectors.toList());
    }

    public Collection<IPersistedDeviceListDeviceMeasurementValueFilter> getAllByDeviceListDeviceFilterId(
            final String deviceListDeviceFilterId) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .collect(Collectors.toList());
    }

    public Collection<IPersistedDeviceListDeviceMeasurementValueFilter> getAllByDeviceListColumnAssignmentId(
            final String deviceListColumnAssignmentId) {
        return getDao().readEntriesWhereColumnIs("deviceListColumnAssignmentId", deviceListColumnAssignmentId)
                .stream().collect(Collectors.toList());
    }

    /**
     * Queries the store by filter id, then keeps rows whose type equals the argument: rows typed
     * A, B, A asked for A give two results.
     */
    public Collection<IPersistedDeviceListDeviceMeasurementValueFilter> getAllByDeviceListDeviceFilterIdAndColumnFilterType(
            final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .filter(it -> it.columnFilterType().equals(columnFilterType)).collect(Collectors.toList());
    }

    public Optional<IPersistedDeviceListDeviceMeasurementValueFilter> getByDeviceListDeviceFilterIdAndColumnFilterType(
            final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .filter(it -> it.columnFilterType().equals(columnFilterType)).findFirst();
    }

    /**
     * Copies every filter of one column assignment onto the copied assignment id and the given
     * filter id; other fields come over through builder.from.
     */
    public void copyByDeviceListColumnAssignmentId(final String originalDeviceListColumnAssignmentId,
            final String copiedDeviceListColumnAssignmentId, final String deviceListDeviceFilterId) {
        // The originals are collected before any create runs, so new rows are never read back as
        // originals, even if both assignment ids are equal.
        final var originals = getAllByDeviceListColumnAssignmentId(originalDeviceListColumnAssignmentId);

        // create keeps only its listed fields, so the original's id does not reach the copy.
        originals.stream().forEach(it -> create(PersistedDeviceListDeviceMeasurementValueFilter.builder().from(it)
                .deviceListColumnAssignmentId(copiedDeviceListColumnAssignmentId)
                .deviceListDeviceFilterId(deviceListDeviceFilterId)
                .build()));
    }

    /**
     * Looked up through DaoHelper on every call rather than kept in a field.
     */
    private IDeviceListDeviceMeasurementValueFilterDao getDao() {
        return DaoHelper.getDao(IDeviceListDeviceMeasurementValueFilterDao.class);
    }

}
