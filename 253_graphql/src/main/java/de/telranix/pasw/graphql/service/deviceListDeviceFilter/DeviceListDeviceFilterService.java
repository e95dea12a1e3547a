/*
 * Manages the filter entity that belongs to a device list, together with the child filters linked
 * to it through their deviceListDeviceFilterId. Reads and writes go through a DAO fetched from
 * DaoHelper, while four shared static services handle the primitive, value, IP address or hostname
 * and measurement value children. Both delete paths remove children through those services before
 * the parent row. Copying creates the new parent first so that its id can be stamped onto the
 * cloned children. A lookup by device list id takes the first filter the DAO returns.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceFilterService {

    /**
     * Created once when the class loads and shared by every instance of this service, by both
     * delete paths and by copy.
     */
    private static final PrimitiveDeviceListDeviceFilterService PRIMITIVE_DEVICE_FILTER_SERVICE = new PrimitiveDeviceListDeviceFilterService();
    private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_VALUE_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();
    private static final DeviceListDeviceIpAddressOrHostnameFilterService IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();

    /**
     * Fetched anew on each call rather than kept in a field.
     */
    private IDeviceListDeviceFilterDao getDao() {
        return DaoHelper.getDao(IDeviceListDeviceFilterDao.class);
    }

    /**
     * Only builds the exception; callers throw it or pass it to orElseThrow. The id serves as the
     * resource key and the entity class name as the class name.
     */
    public static MissingResourceException getMissingEntityException(String id) {
        return new MissingResourceException(
                "The device entity filter '" + id + "' does not exist.",
                PersistedDeviceListDeviceFilter.class.getName(),
                id);
    }

    public static MissingResourceException getMissingEntityForDeviceListException(String id) {
        return new MissingResourceException(
                "The device entity filter for device list id'" + id + "' does not exist.",
                PersistedDeviceListDeviceFilter.class.getName(),
                id);
    }

    public Collection<IPersistedDeviceListDeviceFilter> getAll() {
        return getDao().readAllEntries();
    }

    public IPersistedDeviceListDeviceFilter getById(String id) {
        return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
    }

    /**
     * Returns the first filter whose deviceListId column equals the argument, or empty if there is
     * none. With several matches, the one returned depends on the iteration order of the DAO
     * result.
     */
    public Optional<IPersistedDeviceListDeviceFilter> getByDeviceListId(String deviceListId) {
        Collection<IPersistedDeviceListDeviceFilter> deviceListDeviceFilters = getDao().readEntriesWhereColumnIs(
                "deviceListId",
                deviceListId);
        return deviceListDeviceFilters.iterator().hasNext() ? Optional.of(
                deviceListDeviceFilters.iterator().next()) : Optional.empty();
    }

    /**
     * The result of the DAO's IN query is filtered again against deviceListIds, so only entries
     * whose deviceListId is contained in the argument remain. An empty id collection therefore
     * yields an empty list.
     */
    public Collection<IPersistedDeviceListDeviceFilter> getByDeviceListIds(Collection<String> deviceListIds) {
        return getDao().readEntriesWhereColumnIsIn("deviceListId", deviceListIds).stream()
                .filter(it -> deviceListIds.contains(it.deviceListId()))
                .collect(Collectors.toList());
    }

    /**
     * Child filters of all four kinds are deleted first, and only then is the parent looked up.
     * For an unknown id the child deletions still run before MissingResourceException is thrown.
     * Otherwise the DAO's delete result is returned.
     */
    public boolean deleteByIdWithAssociatedFilters(String id) {
        PRIMITIVE_DEVICE_FILTER_SERVICE.deleteAllByDeviceListDeviceFilterId(id);
        PRIMITIVE_VALUE_SERVICE.deleteAllByDeviceListDeviceFilterId(id);
        IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.deleteAllByDeviceListDeviceFilterId(id);
        MEASUREMENT_VALUE_FILTER_SERVICE.deleteAllByDeviceListDeviceFilterId(id);
        Optional<IPersistedDeviceListDeviceFilter> optionalEntry = getDao().readEntry(id);
        if (optionalEntry.isEmpty()) {
            throw getMissingEntityException(id);
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Same order as deleteByIdWithAssociatedFilters, but it uses each child service's
     * SkipOnMissing variant and returns false instead of throwing when the parent is absent.
     */
    public boolean deleteByIdWithAssociatedFiltersAndSkipOnMissing(String id) {
        PRIMITIVE_DEVICE_FILTER_SERVICE.deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(id);
        PRIMITIVE_VALUE_SERVICE.deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(id);
        IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(id);
        MEASUREMENT_VALUE_FILTER_SERVICE.deleteAllByDeviceListDeviceFilterIdAndSkipOnMissing(id);
        Optional<IPersistedDeviceListDeviceFilter> optionalEntry = getDao().readEntry(id);
        if (optionalEntry.isEmpty()) {
            return false;
        }
        return getDao().deleteEntry(id);
    }

    /**
     * Returns false when the list has no filter. Otherwise it deletes that filter and its
     * children.
     */
    public boolean deleteByDeviceListId(String deviceListId) {
        return getByDeviceListId(deviceListId).map(it -> deleteByIdWithAssociatedFilters(it.id())).orElse(false);
    }

    /**
     * Deletes every filter found for the given lists in turn. An exception from a missing entity
     * ends the loop and leaves the later filters in place.
     */
    public void deleteByDeviceListId(Collection<String> deviceListIds) {
        getByDeviceListIds(deviceListIds).stream()
                .forEach(it -> deleteByIdWithAssociatedFilters(it.id()));
    }

    public void deleteByDeviceListIdAndSkipOnMissing(Collection<String> deviceListIds) {
        getByDeviceListIds(deviceListIds).stream()
                .forEach(it -> deleteByIdWithAssociatedFiltersAndSkipOnMissing(it.id()));
    }

    /**
     * Keeps every attribute of original, id included, and replaces only deviceListId with the
     * value from input. The merged entry is passed to the DAO's createEntry.
     */
    public IPersistedDeviceListDeviceFilter update(
            IPersistedDeviceListDeviceFilter original,
            IPersistedDeviceListDeviceFilter input) {
        IPersistedDeviceListDeviceFilter entry = PersistedDeviceListDeviceFilter.builder()
                .from(original)
                .deviceListId(input.deviceListId())
                .build();
        return getDao().createEntry(entry);
    }

    /**
     * Only deviceListId is taken from input, so any id on input is dropped. Callers should use the
     * entry the DAO returns.
     */
    public IPersistedDeviceListDeviceFilter create(IPersistedDeviceListDeviceFilter input) {
        IPersistedDeviceListDeviceFilter entry = PersistedDeviceListDeviceFilter.builder()
                .deviceListId(input.deviceListId())
                .build();
        return getDao().createEntry(entry);
    }

    /**
     * Loads every filter and compares deviceListId in memory, so the cost grows with the total
     * number of filters.
     */
    public boolean doesFilterForDeviceListAlreadyExist(String deviceListId) {
        return getAll().stream()
                .anyMatch(deviceListDeviceFilter -> deviceListDeviceFilter.deviceListId().equals(deviceListId));
    }

    /**
     * Returns empty when the origin list has no filter. Otherwise it copies the first filter found
     * for that list onto targetDeviceListId.
     */
    public Optional<IPersistedDeviceListDeviceFilter> copy(String originDeviceListId, String targetDeviceListId) {
        Optional<IPersistedDeviceListDeviceFilter> optFilter = getByDeviceListId(originDeviceListId);
        return optFilter.map(filter -> copy(CopyDeviceListDeviceFilterInput.builder()
                .id(filter.id())
                .deviceListId(targetDeviceListId)
                .build()));
    }

    /**
     * getById throws before anything is written if the source id is unknown. The new parent is
     * persisted first because its id is the one stamped onto every cloned child.
     */
    public IPersistedDeviceListDeviceFilter copy(ICopyDeviceListDeviceFilterInput input) {
        IPersistedDeviceListDeviceFilter origin = getById(input.id());
        PersistedDeviceListDeviceFilter.Builder builder = PersistedDeviceListDeviceFilter.builder()
                .deviceListId(input.deviceListId());
        IPersistedDeviceListDeviceFilter persistedCopy = create(builder.build());
        // Each child is rebuilt from the original with only its parent id changed, then saved
        // through that child kind's own service create.
        PRIMITIVE_VALUE_SERVICE.getAllByDeviceListDeviceFilterId(origin.id())
                .forEach(it -> PRIMITIVE_VALUE_SERVICE.create(PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                .from(it)
                .deviceListDeviceFilterId(persistedCopy.id())
                .build()));
        PRIMITIVE_DEVICE_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(origin.id())
                .forEach(it -> PRIMITIVE_DEVICE_FILTER_SERVICE.create(
                PersistedPrimitiveDeviceListDeviceFilter.builder()
                        .from(it)
                        .deviceListDeviceFilterId(persistedCopy.id())
                        .build()));

        IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(origin.id())
                .forEach(it -> IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.create(
                PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
                        .from(it)
                        .deviceListDeviceFilterId(persistedCopy.id())
                        .build()));

        return persistedCopy;
    }

    /**
     * Adds an active IS_MEASUREMENT_DEVICE primitive filter under the given parent id. The id is
     * not checked against existing parents here.
     */
    public void createInitialIsMeasurementDeviceFilter(String deviceListDeviceFilterId) {
        IPersistedPrimitiveDeviceListDeviceFilter initialIsMeasurementFilter = PersistedPrimitiveDeviceListDeviceFilter.builder()
                .deviceListDeviceFilterId(deviceListDeviceFilterId)
                .isActive(true)
                .columnFilterType(EDeviceListColumnFilterType.IS_MEASUREMENT_DEVICE)
                .build();
        PRIMITIVE_DEVICE_FILTER_SERVICE.create(initialIsMeasurementFilter);
    }
}
