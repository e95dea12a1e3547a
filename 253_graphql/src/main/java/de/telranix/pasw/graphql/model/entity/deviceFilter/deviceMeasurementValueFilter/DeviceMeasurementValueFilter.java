/*
 * Represents a device filter that compares a measurement value against a fixed number using a
 * constraint type such as lower-than or equals.
 * DeviceMeasurementValueFilterHelper.buildFromPersisted fills its fields from the persisted filter
 * and its meta record. The match check and device list are GraphQL fields whose values come from
 * the data fetchers named in their annotations, not from these method bodies.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceFilter.IDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class DeviceMeasurementValueFilter implements IDeviceFilter {

    /**
     * id and name reach GraphQL through the accessor methods below; measurementValueSettingsId has
     * neither an annotation nor an accessor here, so it stays internal.
     */
    public String id;
    public Optional<String> name;
    public String measurementValueSettingsId;
    @GraphQLField
    @GraphQLNonNull
    public EDeviceMeasurementValueFilterMetaConstraintType constraintType;
    /**
     * constraintValue is the right-hand side of the comparison: IS_LOWER_THAN with 10.0 accepts
     * values below 10.0.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The numeric value to which the present value must match in combination with the constraint type.")
    public Double constraintValue;

    @GraphQLField
    @GraphQLID
    @GraphQLNonNull
    @Override
    public String id() {
        return this.id;
    }

    @GraphQLField
    @Override
    public Optional<String> name() {
        return this.name;
    }

    @GraphQLField
    @GraphQLDataFetcher(DeviceMeasurementValueFilterResolver.Matches.class)
    @GraphQLNonNull
    @Override
    public Boolean isDeviceMatching(@GraphQLNonNull @GraphQLName("deviceId") String deviceId) {
        return null;
    }

    @GraphQLField
    @GraphQLDataFetcher(DeviceMeasurementValueFilterResolver.MatchingDevices.class)
    @GraphQLNonNull
    @Override
    public List<@GraphQLNonNull Device> matchingDevices(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
            @GraphQLName("filter") DeviceFilter filter) {
        return null;
    }
}
