/*
 * Payload of the assignment-change subscription. It carries the ids of created and deleted
 * assignments. Deleted ones are exposed only as ids, while created ones are exposed as full
 * assignments through a data-fetched field.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.subscription;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.EDeviceListDeviceAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Set;

/**
 * Built by the subscription publisher once per emitted change event, from sets the publisher has
 * already filtered by device list when a deviceListId is requested.
 */
public class OnDeviceListDeviceAssignmentsChanged
{
    /**
     * Used to store the ids of the created device list device assignments. They will be GraphQLified into full objects.
     */
    public Set<String> createdAssignmentIds;

    @GraphQLField
    @GraphQLNonNull
    public Set<@GraphQLNonNull String> deletedAssignmentIds;

    /**
     * Stores both sets as given without copying, so later changes to the passed sets show up in
     * this object.
     */
    public OnDeviceListDeviceAssignmentsChanged(final Set<String> createdAssignmentIds, final Set<String> deletedAssignmentIds)
    {
        this.createdAssignmentIds = createdAssignmentIds;
        this.deletedAssignmentIds = deletedAssignmentIds;
    }

    /**
     * DeviceListDeviceAssignmentResolver is assigned as this field's data fetcher, so the method
     * only declares the field type and its limit, offset, orderBy and filter arguments.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.class)
    public List<@GraphQLNonNull DeviceListDeviceAssignment> createdAssignments(@GraphQLName("limit") final int limit, @GraphQLName(
        "offset") final int offset, @GraphQLName("orderBy") final List<@GraphQLNonNull EDeviceListDeviceAssignmentOrderBy> orderBy, @GraphQLName("filter") final DeviceListDeviceAssignmentFilter filter)
    {
        // Body will never be executed
        return null;
    }
}
