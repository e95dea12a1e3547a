/*
 * Filters device-list entries by a set of selected values. The column filter type chooses one
 * device field, and the entry passes only when that field's value is one of the active filter
 * values. An empty collection of values lets every entry pass. CONNECTION_TYPE, DEVICE_TYPE,
 * INSTANCE and PROJECT are handled, and any other type throws NotImplementedException.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Collection;
import java.util.Map;
import java.util.function.BiPredicate;

import org.apache.commons.lang.NotImplementedException;

public class ValueListFilterHelper {
    private ValueListFilterHelper() {
    }

    public static final BiPredicate<ValueListFilterPayload, Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>>
            filterPredicate = (filterPayload, deviceAssignmentEntry) -> {

        final EDeviceListColumnFilterType columnFilterType = filterPayload.columnFilterType();
        final Collection<String> activeFilterValues = filterPayload.activeFilterValues();

        if (activeFilterValues.size() <= 0) {
            return true;
        }

        final DeviceInformationFacade deviceInformationFacade = deviceAssignmentEntry.getValue();

        return switch (columnFilterType) {
            // Each case reads a different device field and tests whether it is a member of the
            // selected values, so no partial or substring matching happens here.
            case CONNECTION_TYPE -> activeFilterValues.contains(deviceInformationFacade.getConnectionTypeName());
            case DEVICE_TYPE -> activeFilterValues.contains(deviceInformationFacade.getTypeUniqueName());
            case INSTANCE -> activeFilterValues.contains(deviceInformationFacade.getInstanceName());
            case PROJECT -> activeFilterValues.contains(deviceInformationFacade.getProjectId());
            default -> throw new NotImplementedException("Unknown column filter type: " + columnFilterType + " in " + ValueListFilterHelper.class);
        };
    };
}
