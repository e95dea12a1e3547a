/*
 * Filters device-list entries by a single text value. When the payload holds an active filter with
 * a non-empty value, the column filter type chooses which device field must contain that value as
 * a substring. A missing, inactive or empty filter lets every entry pass. Only SERIAL_NUMBER is
 * handled, and any other type throws NotImplementedException.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;

import org.openide.util.NotImplementedException;

public class ValueFilterHelper {

    public static final BiPredicate<ValueFilterPayload, Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>>
            filterPredicate = (filterPayload, deviceAssignmentEntry) -> {

        final EDeviceListColumnFilterType columnFilterType = filterPayload.columnFilterType();
        final Optional<IPersistedPrimitiveDeviceListDeviceValueFilter> optFilterValue = filterPayload.primitiveFilter();

        return optFilterValue.map(filterValue -> {
            if (!filterValue.isActive() || filterValue.value().length() <= 0) {
                return true;
            }

            final DeviceInformationFacade deviceInformationFacade = deviceAssignmentEntry.getValue();

            return switch (columnFilterType) {
                // contains is a case-sensitive substring match, so the filter value "12" keeps a
                // device with serial "A1234".
                case SERIAL_NUMBER -> deviceInformationFacade.getSerialNumber().contains(filterValue.value());
                default -> throw new NotImplementedException("Unknown column filter type: " + columnFilterType + " in " + ValueFilterHelper.class);
            };

        }).orElse(true);
    };
}
