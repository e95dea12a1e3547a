/*
 * Stores and reads primitive device-list device filters, each holding a device-list device filter
 * id, an active flag and a column filter type, through a DAO fetched from DaoHelper on every call.
 * Lookups go by id or by the device-list device filter id column, with the column filter type
 * matched in memory afterwards. Bulk deletes read the matching rows first and then remove each one
 * through the single-id methods, and bulk creates pass each element through create, so the checks
 * and field mapping sit in one place.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceFilter;

import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class PrimitiveDeviceListDeviceFilterService {

    /**
     * Returned, not thrown; the persisted class name and the id fill the exception's class-name
     * and key fields.
     */
    public static MissingResourceException getMissingEntityException(final String id) {
        return new MissingResourceException("The primitive device filter '" + id + "' does not exist.",
                PersistedPrimitiveDeviceListDeviceFilter.class.getName(), id);
    }

    public static MissingResourceException getMissingEntityByDeviceListDeviceFilterException(final String id) {
        return new MissingResourceException("The primitive device filter does not exist in DeviceListDeviceFilter'" + id,
                PersistedPrimitiveDeviceListDeviceFilter.class.getName(), id);
    }

    public IPersistedPrimitiveDeviceListDeviceFilter getById(final String id) {
        return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * An unknown id throws before deleteEntry runs; otherwise deleteEntry's result is passed back.
     */
    public boolean deleteById(final String id) {
        final var optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            throw getMissingEntityException(id);
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Returns false for an unknown id instead of throwing, and makes no delete call.
     */
    public boolean deleteByIdAndSkipOnMissing(final String id) {
        final var optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            return false;
        }
        return getDao().deleteEntry(id);
    }

    /**
     * A row removed between the query and its delete throws and ends the loop, leaving earlier
     * deletions in place.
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
     * Unlike create, the entry reaches the DAO exactly as given, id included, with no merging of
     * fields.
     */
    public IPersistedPrimitiveDeviceListDeviceFilter update(final IPersistedPrimitiveDeviceListDeviceFilter entry) {

        return getDao().updateEntry(entry);
    }

    /**
     * Copies only the filter id, active flag and column filter type into a new builder, so input's
     * id does not reach the stored entry.
     */
    public IPersistedPrimitiveDeviceListDeviceFilter create(final IPersistedPrimitiveDeviceListDeviceFilter input) {
        final IPersistedPrimitiveDeviceListDeviceFilter entry = PersistedPrimitiveDeviceListDeviceFilter.builder()
                .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                .isActive(input.isActive())
                .columnFilterType(input.columnFilterType())
                .build();

        return getDao().createEntry(entry);
    }

    /**
     * Creates one filter per element, keeping each element's own column filter type, and returns
     * the ids in input order; a failure partway leaves the earlier entries stored.
     */
    public final List<String> createPrimitiveFiltersFromInputList(
            final List<IPersistedPrimitiveDeviceListDeviceFilter> inputList) {
        return inputList.stream().map(input -> {
            final IPersistedPrimitiveDeviceListDeviceFilter newPrimitiveDeviceListDeviceFilter = PersistedPrimitiveDeviceListDeviceFilter
                    .builder()
                    .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                    .isActive(input.isActive())
                    .columnFilterType(input.columnFilterType())
                    .build();
            final var created = create(newPrimitiveDeviceListDeviceFilter);
            return created.id();
        }).collect(Collectors.toList());
    }

    private IPrimitiveDeviceListDeviceFilterDao getDao() {
        return DaoHelper.getDao(IPrimitiveDeviceListDeviceFilterDao.class);
    }

    public Collection<IPersistedPrimitiveDeviceListDeviceFilter> getAllByDeviceListDeviceFilterId(
            final String deviceListDeviceFilterId) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .collect(Collectors.toList());
    }

    /**
     * Same column query as above, narrowed in memory to rows whose type equals the argument.
     */
    public Collection<IPersistedPrimitiveDeviceListDeviceFilter> getAllByDeviceListDeviceFilterId(
            final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .filter(it -> it.columnFilterType().equals(columnFilterType)).collect(Collectors.toList());
    }

    /**
     * First matching row in DAO order, or empty when no row of that type exists under this filter
     * id.
     */
    public Optional<IPersistedPrimitiveDeviceListDeviceFilter> getByDeviceListDeviceFilterId(
            final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .filter(it -> it.columnFilterType().equals(columnFilterType)).findFirst();
    }

}
