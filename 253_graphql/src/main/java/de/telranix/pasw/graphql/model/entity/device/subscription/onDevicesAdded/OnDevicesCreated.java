/*
 * Declares the payload of the device-creation subscription. addedDevicesIds is filled by
 * OnDevicesCreatedBuilder. The two list fields are wired to DeviceResolver through
 * graphql-annotations, so their Java bodies only define the schema signature. Both fields take the
 * same limit, offset, orderBy and filter arguments, named by @GraphQLName.
 */
package de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesAdded;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Set;

public class OnDevicesCreated {

    /**
     * Holds the ids present in the new set but absent from the old one; e.g. old {a,b} and new
     * {b,c} give {c}.
     */
    public Set<String> addedDevicesIds;

    /** Resolved by {@link DeviceResolver}; the method body is never used. */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.class)
    public List<@GraphQLNonNull Device> createdDevices(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
        @GraphQLName("filter") DeviceFilter filter
    ) {
        return null;
    }

    /** Resolved by {@link DeviceResolver}; the method body is never used. */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.class)
    public List<@GraphQLNonNull Device> allDevices(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
        @GraphQLName("filter") DeviceFilter filter
    ) {
        return null;
    }
}
