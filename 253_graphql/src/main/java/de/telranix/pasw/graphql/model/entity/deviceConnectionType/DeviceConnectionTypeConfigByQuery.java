/*
 * Pairs the input and output GraphQL types of the connection-type config query; both inherit the
 * shared settings plus an id, and differ only in their schema names.
 */
package de.telranix.pasw.graphql.model.entity.deviceConnectionType;

import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLType;

public class DeviceConnectionTypeConfigByQuery {

    @GraphQLType
    @GraphQLName("DeviceConnectionTypeConfigByQueryInput")
    public static class Input extends AbstractDeviceConnectionTypeConfigInput {

    }

    @GraphQLType
    @GraphQLName("DeviceConnectionTypeConfigByQueryOutput")
    public static class Output extends AbstractDeviceConnectionTypeConfigOutput {
    }
}
