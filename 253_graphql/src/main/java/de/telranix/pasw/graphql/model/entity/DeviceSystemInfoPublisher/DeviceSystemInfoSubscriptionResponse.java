/*
 * Carries the outcome for one device in the system-info subscription: deviceId is required, while
 * systemInfos stays nullable in the schema so a device whose infos could not be read can be
 * reported with null.
 */
package de.telranix.pasw.graphql.model.entity.DeviceSystemInfoPublisher;

import de.telranix.pasw.graphql.model.entity.deviceSystemInfo.DeviceSystemInfoData;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

/**
 * Response type of device system info subscription
 *
 */
@GraphQLType
@GraphQLNonNull
@GraphQLName("DeviceSystemInfoSubscriptionResponse")
public class DeviceSystemInfoSubscriptionResponse
{
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Id of the device")
    public String deviceId;

    /**
     * Left without a non-null annotation so that a failed read can be sent as null.
     */
    @GraphQLField
    @GraphQLDescription("List with info data of the device")
    public List<DeviceSystemInfoData> systemInfos;
}
