/*
 * Translates the name of a GraphQL filter field into the matching column filter type, and fails
 * for any name it has no case for.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import org.openide.util.NotImplementedException;

public class DeviceListColumnFilterTypeHelper {

    /**
     * Matching is exact and case-sensitive. Some keys are singular (serialNumberFilter,
     * ipAddressOrHostnameFilter, isMeasurementDeviceFilter, isDeviceWithoutHostnameFilter) while
     * the others end in Filters. A null name makes the String switch throw NullPointerException.
     */
    public static EDeviceListColumnFilterType getEDeviceListColumnFilterTypeByTypeName(String graphQLFieldName) {
        switch (graphQLFieldName) {
            case "projectFilters":
                return EDeviceListColumnFilterType.PROJECT;
            case "deviceTypeFilters":
                return EDeviceListColumnFilterType.DEVICE_TYPE;
            case "connectionTypeFilters":
                return EDeviceListColumnFilterType.CONNECTION_TYPE;
            case "instanceFilters":
                return EDeviceListColumnFilterType.INSTANCE;
            case "serialNumberFilter":
                return EDeviceListColumnFilterType.SERIAL_NUMBER;
            case "measurementValueFilters":
                return EDeviceListColumnFilterType.MEASUREMENT_VALUE;
            case "ipAddressOrHostnameFilter":
                return EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME;
            case "isMeasurementDeviceFilter":
                return EDeviceListColumnFilterType.IS_MEASUREMENT_DEVICE;
            case "isDeviceWithoutHostnameFilter":
                return EDeviceListColumnFilterType.IS_DEVICE_WITHOUT_HOSTNAME;
            default:
                // Any other name ends here instead of falling back to a default type, including a
                // near miss such as serialNumberFilters.
                throw new NotImplementedException("Unknown ENUM Type " + graphQLFieldName);
        }
    }
}
