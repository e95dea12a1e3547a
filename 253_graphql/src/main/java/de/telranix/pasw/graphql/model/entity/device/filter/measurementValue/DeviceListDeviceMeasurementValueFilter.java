/*
 * Holds a measurement-value device-list filter as a GraphQL entity. The helper in this package
 * copies a stored record into its package-private fields, and the annotated accessors expose them.
 * The column assignment is resolved by its own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class DeviceListDeviceMeasurementValueFilter extends PrimitiveDeviceListDeviceFilter implements IDeviceListDeviceMeasurementValueFilter {

    String deviceListColumnAssignmentId;
    Double threshold1;
    /**
     * Exposed as a nullable field, unlike threshold1, which is marked non-null.
     */
    Optional<Double> threshold2;
    EMeasurementValueComparisonType comparisonType;

    @Override
    @GraphQLNonNull
    @GraphQLField
    public Double threshold1() { return threshold1; }

    @Override
    @GraphQLField
    public Optional<Double> threshold2() { return threshold2; }

    @Override
    @GraphQLNonNull
    @GraphQLField
    public EMeasurementValueComparisonType comparisonType() { return comparisonType; }

    /**
     * Returns null itself; the annotated single-item data fetcher supplies the assignment object
     * sent to clients.
     */
    @GraphQLNonNull @GraphQLField @GraphQLDataFetcher(value = DeviceListColumnAssignmentResolver.Single.class)
    public DeviceListColumnAssignment deviceListAssignment() { return null; }

    /**
     * Not annotated as a GraphQL field in this class; it implements the interface accessor.
     */
    @Override
    public String deviceListColumnAssignmentId() { return deviceListColumnAssignmentId; }

}
