/*
 * Builds a predicate over device list items that accepts an item only when every given
 * DeviceFilter passes DeviceFilterHelper's unique-name test on the item's DeviceInformation; with
 * no filters it accepts every item.
 */
package de.telranix.pasw.configurationitems.device.filter;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;

import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class DeviceListFilterHelper {

    public static Predicate<DeviceInformationListItem> getFilterOutByUniqueNamePredicate(Set<DeviceFilter> devFilters) {
        // An empty set becomes an empty array and so gets the accept-all predicate.
        return getFilterOutByUniqueNamePredicate(devFilters.toArray(new DeviceFilter[devFilters.size()]));
    }

    public static Predicate<DeviceInformationListItem> getFilterOutByUniqueNamePredicate(DeviceFilter... devFilters) {
        if(devFilters == null || devFilters.length == 0) {
            return d -> true;
        }
        // Each filter becomes its own predicate and they are joined with and, so with two filters
        // an item passes only if both tests return true.
        Predicate<DeviceInformationListItem> filterPredicate = Stream.of(devFilters)
                .map(devFilter -> {
                    Predicate<DeviceInformationListItem> filteredDevs = dev -> filterByUniqueName(devFilter, dev);
                    return filteredDevs;
                })
                .reduce(Predicate::and)
                .orElse(t -> true);
        
        return filterPredicate;
    } 
    
    public static boolean filterByUniqueName(DeviceFilter devFilter, DeviceInformationListItem dev) {
        return DeviceFilterHelper.filterByUniqueName(devFilter, dev.getDeviceInformation());
    }
}
