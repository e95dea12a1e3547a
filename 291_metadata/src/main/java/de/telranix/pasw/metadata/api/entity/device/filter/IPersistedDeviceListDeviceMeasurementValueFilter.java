package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;

import java.util.Optional;

/**
 * Filters on a device list column's measurement value, reached through its column assignment id;
 * threshold1 is required, threshold2 is Optional.
 */
public interface IPersistedDeviceListDeviceMeasurementValueFilter extends IPersistedPrimitiveDeviceListDeviceFilter {

    /**
     * @return the id of the deviceListColumnAssignment object which is specified for this
     *         filter.
     */
    String deviceListColumnAssignmentId();

    /**
     * @return the first threshold
     */
    Double threshold1();

    /**
     * @return the optional second threshold
     */
    Optional<Double> threshold2();

    /**
     * @return the selected comparison type for the filter
     */
    EMeasurementValueComparisonType comparisonType();

}
