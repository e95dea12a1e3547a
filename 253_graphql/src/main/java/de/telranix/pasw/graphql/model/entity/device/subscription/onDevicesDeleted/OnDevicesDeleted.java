/*
 * Declares the payload of the device-deletion subscription: the ids removed between two device
 * snapshots, filled by OnDevicesDeletedBuilder, plus a device list whose value DeviceResolver
 * fetches.
 */
package de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesDeleted;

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

public class OnDevicesDeleted {

    /**
     * Exposed as a non-null set of non-null strings; e.g. old {a,b,c} and new {b} give {a,c}.
     */
    @GraphQLField
    @GraphQLNonNull
    public Set<@GraphQLNonNull String> deletedDevicesIds;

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
