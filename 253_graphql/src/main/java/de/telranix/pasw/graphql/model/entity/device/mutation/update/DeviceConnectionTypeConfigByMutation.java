/*
 * GraphQL input type for a device's connection configuration when it is supplied through a
 * mutation. All of its fields come from the shared connection-type input base.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.graphql.model.entity.deviceConnectionType.AbstractDeviceConnectionTypeConfigInput;

import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLType;

public class DeviceConnectionTypeConfigByMutation {

    @GraphQLType
    @GraphQLName("DeviceConnectionTypeConfigByMutationInput")
    public static class Input extends AbstractDeviceConnectionTypeConfigInput {

    }
}
