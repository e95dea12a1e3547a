/*
 * Supports device-list filtering with static lookups: one reads the stored value filters for a
 * filter id and column filter type and keeps the values of the active ones, one wraps an
 * assignment's device record in a facade, and one tests dotted IPv4 text. The instance side only
 * holds a filter id and column filter type pair through getters and setters, which the static
 * methods do not read.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BaseFilterHelper {
    private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();

    private static final String IP_ADDRESS_REGEX_PATTERN = "^((25[0-5]|(2[0-4]|1\\d|[1-9]|)\\d)\\.?\\b){4}$";

    private String deviceListDeviceFilterId;
    private EDeviceListColumnFilterType columnFilterType;

    public BaseFilterHelper(EDeviceListColumnFilterType columnFilterType, String deviceListDeviceFilterId) {
        this.columnFilterType = columnFilterType;
        this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    }

    public String getDeviceListDeviceFilterId() {
        return this.deviceListDeviceFilterId;
    }

    public EDeviceListColumnFilterType getColumnFilterType() {
        return this.columnFilterType;
    }

    public void setDeviceListDeviceFilterId(String deviceListDeviceFilterId) {
        this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    }

    public void setColumnFilterType(EDeviceListColumnFilterType columnFilterType) {
        this.columnFilterType = columnFilterType;
    }

    /**
     * Inactive entries are dropped before mapping, so only values of active filters remain, in the
     * service's iteration order; an empty collection yields an empty list.
     */
    public static List<String> getActiveFilterValuelist(String deviceListDeviceFilterId, EDeviceListColumnFilterType columnFilterType) {
        Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> filterValues = PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.getAllByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, columnFilterType);
        
        return filterValues.stream()
                .filter(IPersistedPrimitiveDeviceListDeviceFilter::isActive)
                .map(filter -> filter.value())
                .collect(Collectors.toList());
    }
    
    /**
     * The facade receives the Optional as returned, so an unknown device id still yields a facade
     * around an empty Optional.
     */
    public static DeviceInformationFacade getDeviceInformationFacade(IPersistedDeviceListDeviceAssignment deviceAssignment){
        Optional<DeviceInformation> optDeviceInformation = DeviceService.getById(deviceAssignment.deviceId());

        return new DeviceInformationFacade(optDeviceInformation);
    }

    public static Boolean isStringIpAddress(String stringToCheck) {
        if (stringToCheck == null) return false;
        Pattern isIpAddressPattern = Pattern.compile(IP_ADDRESS_REGEX_PATTERN);
        
        return isIpAddressPattern.matcher(stringToCheck).matches();
    }
}
