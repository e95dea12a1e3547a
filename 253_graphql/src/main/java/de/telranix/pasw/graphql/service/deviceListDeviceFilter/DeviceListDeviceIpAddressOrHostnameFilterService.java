/*
 * Reads, creates, updates and deletes IP address or hostname range filters. Each one holds a
 * lowerIp and upperIp, an active flag, a column filter type and the id of its parent device list
 * filter. Every operation gets the DAO from DaoHelper. Queries select by the
 * deviceListDeviceFilterId column and are optionally narrowed by column filter type in memory.
 * Deletion comes in two forms: a strict one that throws for unknown ids and a lenient one that
 * returns false.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceIpAddressOrHostnameFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceIpAddressOrHostnameFilter;

import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceIpAddressOrHostnameFilterService {

    private IDeviceListDeviceIpAddressOrHostnameFilterDao getDao() {
        return DaoHelper.getDao(IDeviceListDeviceIpAddressOrHostnameFilterDao.class);
    }

    /**
     * Only builds the exception for callers to throw; the id serves as the resource key.
     */
    public static MissingResourceException getMissingEntityException(String id) {
        return new MissingResourceException(
                "The primitive device filter '" + id + "' does not exist.",
                PersistedDeviceListDeviceIpAddressOrHostnameFilter.class.getName(),
                id);
    }

    public static MissingResourceException getMissingEntityByDeviceListDeviceFilterException(String id) {
        return new MissingResourceException(
                "The primitive device filter does not exist in DeviceListDeviceFilter'" + id,
                PersistedDeviceListDeviceIpAddressOrHostnameFilter.class.getName(),
                id);
    }

    public IPersistedDeviceListDeviceIpAddressOrHostnameFilter getById(String id) {
        return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * Checks existence first, so an unknown id ends in MissingResourceException instead of
     * reaching deleteEntry. Otherwise it returns the DAO's delete result.
     */
    public boolean deleteById(String id) {
        Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            throw getMissingEntityException(id);
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Lenient form of deleteById: an unknown id returns false and nothing is deleted.
     */
    public boolean deleteByIdAndSkipOnMissing(String id) {
        Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> optionalEntity = getDao().readEntry(id);
        if (optionalEntity.isEmpty()) {
            return false;
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Deletes each child of the parent in turn. If one disappears before its turn, deleteById
     * throws and the remaining children are left in place.
     */
    public void deleteAllByDeviceListDeviceFilterId(String deviceListDeviceFilterId) {
        getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .forEach(filter -> deleteById(filter.id()));
    }

    /**
     * Same loop as above, but an entry that has already gone is skipped and the loop continues.
     */
    public void deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(String deviceListDeviceFilterId) {
        getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId).stream()
                .forEach(filter -> deleteByIdAndSkipOnMissing(filter.id()));
    }

    /**
     * Passes input straight to the DAO's updateEntry with no existence check here.
     */
    public IPersistedDeviceListDeviceIpAddressOrHostnameFilter update(
            IPersistedDeviceListDeviceIpAddressOrHostnameFilter input) {
        return getDao().updateEntry(input);
    }

    /**
     * Copies only isActive, parent id, column filter type, lowerIp and upperIp, so the id of input
     * is not carried into the new entry.
     */
    public IPersistedDeviceListDeviceIpAddressOrHostnameFilter create(
            IPersistedDeviceListDeviceIpAddressOrHostnameFilter input) {
        IPersistedDeviceListDeviceIpAddressOrHostnameFilter entry = PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
                .isActive(input.isActive())
                .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                .columnFilterType(input.columnFilterType())
                .lowerIp(input.lowerIp())
                .upperIp(input.upperIp())
                .build();
        return getDao().createEntry(entry);
    }

    /**
     * Creates one filter per input and sets columnFilterType to the argument, whatever the inputs
     * carry. It returns the new ids in input order; an empty list creates nothing and returns an
     * empty list.
     */
    public final List<String> createIpAddressOrHostnameFiltersFromInputList(
            List<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> inputList,
            EDeviceListColumnFilterType columnFilterType) {

        return inputList.stream().map(input -> {
            IPersistedDeviceListDeviceIpAddressOrHostnameFilter newDeviceListDeviceFilter = PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
                    .deviceListDeviceFilterId(input.deviceListDeviceFilterId())
                    .isActive(input.isActive())
                    .lowerIp(input.lowerIp())
                    .upperIp(input.upperIp())
                    .columnFilterType(columnFilterType).build();
            IPersistedDeviceListDeviceIpAddressOrHostnameFilter created = create(newDeviceListDeviceFilter);
            return created.id();
        }).collect(Collectors.toList());
    }

    public Collection<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> getAllByDeviceListDeviceFilterId(
            String deviceListDeviceFilterId) {
        // Returns a fresh list collected from the column query result.
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId)
                .stream()
                .collect(Collectors.toList());
    }

    public Collection<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> getAllByDeviceListDeviceFilterId(
            String deviceListDeviceFilterId,
            EDeviceListColumnFilterType columnFilterType) {
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId)
                .stream().filter(it -> it.columnFilterType().equals(columnFilterType))
                .collect(Collectors.toList());
    }

    public Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> getByDeviceListDeviceFilterId(
            String deviceListDeviceFilterId,
            EDeviceListColumnFilterType columnFilterType) {
        // Narrows the parent query by column filter type in memory. findFirst gives empty when
        // none match, and the first entry in the DAO result's order when several do.
        return getDao().readEntriesWhereColumnIs("deviceListDeviceFilterId", deviceListDeviceFilterId)
                .stream().filter(it -> it.columnFilterType().equals(columnFilterType))
                .findFirst();
    }
}
