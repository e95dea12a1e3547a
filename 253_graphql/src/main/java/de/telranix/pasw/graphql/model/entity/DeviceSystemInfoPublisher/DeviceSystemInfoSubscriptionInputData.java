package de.telranix.pasw.graphql.model.entity.DeviceSystemInfoPublisher;

import de.telranix.pasw.graphql.model.entity.deviceConnectionType.DeviceConnectionTypeConfig;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

/**
 * Describes one device to probe for the system-info subscription. All four fields are declared
 * non-null in the schema, and the publisher reads them directly to build the device configuration,
 * resolve its type by typeUniqueName, and key the response by deviceConnectionTypeConfig.id.
 */
@GraphQLType
@GraphQLName("DeviceSystemInfoSubscriptionInputData")
public class DeviceSystemInfoSubscriptionInputData
{
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Name of the device")
    public String name;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Unique Name of the devices type")
    public String typeUniqueName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Connection configuration for the device")
    public DeviceConnectionTypeConfig deviceConnectionTypeConfig;

    /**
     * Passed unchanged into the device configuration built by the publisher.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Polling time configuration in milliseconds")
    public Integer pollingTimeMs;
}
