/*
 * GraphQL object type for one link between a device and a device list, carrying the link id, the
 * optional dashboard ids and an optional pinned dashboard id. Its two object fields are resolved
 * by the data fetchers named in their annotations, so their method bodies only fix the schema
 * type.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class DeviceListDeviceAssignment
{
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID
    String id;

    /**
     * These two have no GraphQL field annotation, so they stay out of the schema; the helper fills
     * them from the persisted record.
     */
    public String deviceListId;
    public String deviceId;

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> dashboardIds;
    @GraphQLField
    public Optional<String> pinnedDashboardId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListResolver.Single.class)
    public DeviceList deviceList()
    {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    public Device device()
    {
        return null;
    }

}
