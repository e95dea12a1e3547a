/*
 * Represents one link between a device list and a device filter as a GraphQL object. It holds the
 * link id, a disabled flag, the link's position in the list's filter chain and how it is
 * concatenated. The linked device list and device filter are not stored as objects but resolved on
 * demand by separate data fetchers.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.graphql.model.entity.deviceFilter.DeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.deviceFilter.IDeviceFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentConcatType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class DeviceListDeviceFilterAssignment {
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id;

    /**
     * Not annotated as GraphQL fields, so this id and deviceFilterId stay out of the schema.
     * DeviceListDeviceFilterAssignmentHelper copies both from the persisted assignment.
     */
    public String deviceListId;

    public String deviceFilterId;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isDisabled;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Determines the position of the filter inside the filter chain that has been applied to the device list.")
    public Integer position;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Determines how the filter should be chained onto the previos applied filter. Irrelevant if it is the first filter in chain.")
    public EDeviceListDeviceFilterAssignmentConcatType concatType;

    /**
     * Returns null because the value comes from DeviceListResolver.Single via the annotation. The
     * method only declares the field and its non-null type.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListResolver.Single.class)
    public DeviceList deviceList() {
        return null;
    }

    /**
     * Like deviceList, the value is fetched by DeviceFilterResolver.Single rather than produced by
     * this method.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceFilterResolver.Single.class)
    public IDeviceFilter deviceFilter() {
        return null;
    }
}
