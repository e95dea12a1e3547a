/*
 * Filters device-list entries by measurement values. Each active measurement filter in the payload
 * looks up its device list id and column meta, reads the device's current value through
 * MeasurementValueDeviceListColumnService, and compares that value with the filter's thresholds.
 * An entry passes only when every active filter with a column mapping accepts it. Inactive
 * filters, filters without a mapping and an empty filter collection all let the entry through. A
 * storage failure is logged and becomes an empty value, which the comparison counts as no match,
 * so the device is dropped.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.MeasurementValueDeviceListColumnService;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Pair;

public class MeasurementValueFilterHelper {

    private static final Logger LOGGER = Logger.getLogger(MeasurementValueFilterHelper.class.getName());

    private MeasurementValueFilterHelper() {
    }

    /**
     * Asks for the value at the moment of the call through LocalDateTime.now(), with the two last
     * optional arguments left empty.
     */
    private static Optional<Double> getEnergyValue(
            IPersistedMeasurementValueDeviceListColumnMeta columnMeta,
            String deviceListId,
            DeviceInformationFacade deviceInformationFacade) {

        try {
            return Optional.of(MeasurementValueDeviceListColumnService.getMeasurementValueByMeasurementValueDeviceListColumnMeta(
                columnMeta,
                deviceListId,
                deviceInformationFacade.getDeviceIdWithProjectName(),
                Optional.of(LocalDateTime.now()),
                Optional.empty(),
                Optional.empty()
            ));
        } catch (StorageException ex) {

            // Only StorageException is caught here; the warning names both the device list id and
            // the device id with project name.
            LOGGER.log(Level.WARNING, "Could not get measurement value for deviceListId %s and deviceInformation %s"
                    .formatted(deviceListId, deviceInformationFacade.getDeviceIdWithProjectName()), ex);

            return Optional.empty();
        }
    }

    /**
     * The range cases use strict inequalities, so the bounds themselves match neither IN_RANGE nor
     * OUT_OF_RANGE. For example, with threshold1 = 10 and threshold2 = 20, a value of 15 is
     * IN_RANGE, while a value of 10 gives false for both cases.
     */
    private static boolean filterForComparisonType(
        EMeasurementValueComparisonType comparisonType,
        Double threshold1,
        Optional<Double> optUpper,
        Optional<Double> optEnergyValue) {

        // A missing value matches no comparison type, so the device fails this filter.
        if (optEnergyValue.isEmpty()) {
            return false;
        }

        return switch (comparisonType) {
            // threshold1 stands on the left, so MORE_THAN means the value is greater than
            // threshold1; threshold1 = 5 and value 7 gives 5 < 7, which is true.
            case MORE_THAN -> threshold1 < optEnergyValue.get();
            case MORE_THAN_OR_EQUAL -> threshold1 <= optEnergyValue.get();
            case LESS_THAN -> threshold1 > optEnergyValue.get();
            case LESS_THAN_OR_EQUAL -> threshold1 >= optEnergyValue.get();
            case IN_RANGE -> {

                // IN_RANGE needs threshold2 as its upper bound; without it, a warning is logged
                // and the device is excluded.
                if (!optUpper.isPresent()) {
                    LOGGER.log(Level.WARNING, "IN_RANGE comparisonType requires threshold2 to be set");
                    yield false;
                }

                yield threshold1 < optEnergyValue.get() && optEnergyValue.get() < optUpper.get();
            }
            case OUT_OF_RANGE -> {

                if (!optUpper.isPresent()) {
                    LOGGER.log(Level.WARNING, "IN_RANGE comparisonType requires threshold2 to be set");
                    yield false;
                }
                // A value below threshold1 or above threshold2 matches; with bounds 10 and 20, a
                // value of 25 gives 20 < 25, which is true.
                yield threshold1 > optEnergyValue.get() || optUpper.get() < optEnergyValue.get();
            }
            // Any comparison type not listed above throws UnsupportedOperationException, which
            // propagates out of the predicate.
            default -> throw new UnsupportedOperationException("ComparisonType %s is not supported".formatted(comparisonType));
        };
    }

    public static final BiPredicate<MeasurementValueFilterPayload, Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>> filterPredicate
            = (filterPayload, deviceAssignmentEntry) -> {

        final DeviceInformationFacade deviceInformationFacade = deviceAssignmentEntry.getValue();
        final Collection<IPersistedDeviceListDeviceMeasurementValueFilter> measurementValueFilters = filterPayload.measurementValueFilters();

        // When no measurement filters are configured, every device passes.
        if (measurementValueFilters.isEmpty()) {
            return true;
        }

        // allMatch stops at the first filter that rejects the device, so values for the remaining
        // filters are not fetched.
        return measurementValueFilters.stream().allMatch(
            measurementValueFilter -> {

                if (!measurementValueFilter.isActive()) {
                    return true;
                }

                final EMeasurementValueComparisonType comparisonType = measurementValueFilter.comparisonType();
                final Double threshold1 = measurementValueFilter.threshold1();
                final Optional<Double> optUpper = measurementValueFilter.threshold2();
                // The result of get is used directly as an Optional, so the map must hold an entry
                // for every filter in the collection.
                final Optional<Pair<String, IPersistedMeasurementValueDeviceListColumnMeta>> deviceListIdAndMetaColumnMapForMeasurementValueFilter
                        = filterPayload.measurementValueFilterColumnMetaMap().get(measurementValueFilter);

                // A filter whose column meta could not be resolved is ignored instead of rejecting
                // the device.
                if (deviceListIdAndMetaColumnMapForMeasurementValueFilter.isEmpty()) {
                    return true;
                }

                // The pair holds the device list id first and the column meta second, so the two
                // are passed in reverse order to match getEnergyValue's parameters.
                final Optional<Double> optEnergyValue = getEnergyValue(
                    deviceListIdAndMetaColumnMapForMeasurementValueFilter.get().second(),
                    deviceListIdAndMetaColumnMapForMeasurementValueFilter.get().first(),
                    deviceInformationFacade);

                return filterForComparisonType(comparisonType, threshold1, optUpper, optEnergyValue);
            });
    };
}
