/*
 * Stores and reads primitive value filters, which add a value field to a device-list device filter
 * id, an active flag and a column filter type, through a DAO fetched from DaoHelper on every call.
 * Lookups go by id, by the device-list device filter id column, or over all rows, and column
 * filter types are matched in memory after the query. Bulk deletes read matching rows first and
 * then remove each through the single-id methods, and bulk creates pass every element through
 * create, so field mapping and missing-entity checks live in one place.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceValueFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;

import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class PrimitiveDeviceListDeviceValueFilterService {

    /**
     * Returned, not thrown; the persisted class name and the id become the exception's class-name
     * and key.
     */
    public static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException("The primitive device filter '" + id + "' does not exist.",
                PersistedPrimitiveDeviceListDeviceValueFilter.class.getName(), id);
    }

    public static MissingResourceException getMissingEntityByDeviceListDeviceFilterException(final String id) {
        return new MissingResourceException("The primitive device filter does not exist in DeviceListDeviceFilter'" + id,
                PersistedPrimitiveDeviceListDeviceValueFilter.class.getName(), id);
    }

    public IPersistedPrimitiveDeviceListDeviceValueFilter getById(final String id) {
        return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * Reads first so an unknown id ends in MissingResourceException rather than a DAO delete.
     */
    public boolean deleteById(final String id) {
        final var optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            throw getMissingEntityException(id);
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Returns false for an unknown id without calling deleteEntry.
     */
    public boolean deleteByIdAndSkipOnMissing(final String id) {
        final var optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            return false;
        }
        return getDao().deleteEntry(id);
    }

    /**
     * A row gone between the query and its delete throws, ending the loop with earlier rows
     * already deleted.
     */
    public void deleteAllByDeviceListDeviceFilterId(final String deviceListDeviceFilterId) {
        getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .forEach(it -> deleteById(it.id()));
    }

    public void deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(final String deviceListDeviceFilterId) {
        getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .forEach(it -> deleteByIdAndSkipOnMissing(it.id()));
    }

    /**
     * Passes the entry to the DAO unchanged; no fields are merged from a stored copy.
     */
    public IPersistedPrimitiveDeviceListDeviceValueFilter update(final IPersistedPrimitiveDeviceListDeviceValueFilter entry) {
        return getDao().updateEntry(entry);
    }

    /**
     * Only the four listed fields, value included, are copied, so input's id is not carried into
     * the new entry.
     */
    public IPersistedPrimitiveDeviceListDeviceValueFilter create(final IPersistedPrimitiveDeviceListDeviceValueFilter input) {
        final IPersistedPrimitiveDeviceListDeviceValueFilter entry = PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                .isActive(input.isActive())
                .columnFilterType(input.columnFilterType())
                .value(input.value())
                .build();

        return getDao().createEntry(entry);
    }

    /**
     * Creates one filter per element through create and returns the new ids in the same order as
     * inputList; if a create fails, entries created before it remain.
     */
    public final List<String> createPrimitiveValueFiltersFromInputList(
            final List<IPersistedPrimitiveDeviceListDeviceValueFilter> inputList) {
        return inputList.stream().map(input -> {
            final IPersistedPrimitiveDeviceListDeviceValueFilter newPrimitiveDeviceListDeviceFilter = PersistedPrimitiveDeviceListDeviceValueFilter
                    .builder()
                    .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                    .isActive(input.isActive())
                    .value(input.value())
                    .columnFilterType(input.columnFilterType())
                    .build();
            final var created = create(newPrimitiveDeviceListDeviceFilter);
            return created.id();
        }).collect(Collectors.toList());
    }

    /**
     * Returns the DAO's collection as it comes, with no copying into a new list here.
     */
    public Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> getAll() {
        return getDao().readAllEntries();
    }

    public Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> getAllByDeviceListDeviceFilterId(
            final String deviceListDeviceFilterId) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .collect(Collectors.toList());
    }

    /**
     * Rows under this filter id whose type equals the argument: asking for A among rows typed A,
     * B, A yields two.
     */
    public Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> getAllByDeviceListDeviceFilterIdAndColumnFilterType(
            final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .filter(it -> it.columnFilterType().equals(columnFilterType)).collect(Collectors.toList());
    }

    /**
     * First row of that type in DAO order, or empty when there is none.
     */
    public Optional<IPersistedPrimitiveDeviceListDeviceValueFilter> getByDeviceListDeviceFilterId(
            final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .filter(it -> it.columnFilterType().equals(columnFilterType)).findFirst();
    }

    private IPrimitiveDeviceListDeviceValueFilterDao getDao() {
        return DaoHelper.getDao(IPrimitiveDeviceListDeviceValueFilterDao.class);
    }

}
