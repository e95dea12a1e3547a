package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.database.DeviceInformation;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Predicates to be used in <code>filter()</code> methods
 *
 */
public class PredicateHelper {

    /**
     * Filters out devices
     *
     * @param devices
     *            to be filtered
     * @param devFilters
     *            devices to be filtered out
     * @return list with devFilters removed
     */
    public static List<DeviceInformation> filterOutDevicesWithUniqueName(
            final List<DeviceInformation> devices,
            final DeviceFilter... devFilters) {
        // Each filter keeps devices whose name differs, and the predicates are and-ed, so a device
        // matching any filter is dropped. With no filters everything passes.
        final Predicate<DeviceInformation> filter = Stream
                .of(devFilters)
                .map(devFilter -> (Predicate<DeviceInformation>) dev -> filterByUniqueName(devFilter,
                        dev))
                .reduce(Predicate::and)
                .orElse(device -> true);
        return applyFilter(devices, filter);
    }

    private static boolean filterByUniqueName(final DeviceFilter devFilter,
            final DeviceInformation dev) {
        return !Objects.equals(devFilter.getUniqueName(), getUniqueName(dev));
    }

    /**
     * Filters out devices which are still there and not marked as deleted
     *
     * @param devices
     *            to be filtered
     * @param devFilters
     *            devices DeviceFilters
     * @return list without the matching devices that are not marked as deleted
     */
    public static List<DeviceInformation> filterOutDevicesNotMarkedAsDeleted(
            final List<DeviceInformation> devices,
            final DeviceFilter... devFilters) {

        // Deleted devices pass every predicate, so only matching devices that are not deleted are
        // removed.
        final Predicate<DeviceInformation> filter = Stream.of(devFilters)
                .map(devFilter -> (Predicate<DeviceInformation>) dev -> filterByUniqueName(devFilter, dev) ||
                        dev.isDeleted())
                .reduce(Predicate::and)
                .orElse(device -> true);
        return applyFilter(devices, filter);
    }

    /* Helpers */
    private static List<DeviceInformation> applyFilter(
            final List<DeviceInformation> devices,
            final Predicate<DeviceInformation> filter) {
        // Runs before the name filter because getUniqueName dereferences getDevice; entries
        // without a device are always dropped, even with no filters.
        return devices.stream()
                .filter(dev -> dev.getDevice() != null)
                .filter(filter)
                .collect(Collectors.toList());
    }

    /**
     * Removes only Virtual and DataInput devices; REST_Input and OPC_UA devices are kept.
     */
    public static List<DeviceInformation> filterOutAllVirtualDevices(
            final List<DeviceInformation> devices) {
        return filterOutDevicesWithUniqueName(devices,
                DeviceFilter.Virtual,
                DeviceFilter.DataInput);
    }

    /* Shortcuts */
    private static String getUniqueName(final DeviceInformation dev) {
        return dev.getDevice().getDeviceInformation().getUniqueName();
    }

}
