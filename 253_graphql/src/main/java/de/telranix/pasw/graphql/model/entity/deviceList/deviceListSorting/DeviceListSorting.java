/*
 * Holds one device list sorting as a GraphQL output object: an id, its position and its ascending
 * or descending order, plus the id of the column assignment it applies to. The column assignment
 * object itself is not stored here; the schema resolves it through the column assignment
 * resolver's single fetcher.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class DeviceListSorting {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    /**
     * This field has no GraphQL annotation, so it stays out of the schema; the helper fills it
     * from the persisted record.
     */
    public String deviceListColumnAssignmentId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The position (index) of the sorting within the device list.")
    public Integer position;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The order (ascending/descending) of the sorting.")
    public EDeviceListSortingOrder order;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListColumnAssignmentResolver.Single.class)
    @GraphQLDescription("The device list column assignment this sorting was applied on.")
    public DeviceListColumnAssignment deviceListColumnAssignment() {
        return null;
    }

}
