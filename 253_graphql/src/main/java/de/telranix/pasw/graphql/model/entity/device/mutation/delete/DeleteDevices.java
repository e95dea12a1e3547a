/*
 * GraphQL input and output types for the bulk device delete mutation. A client sends a list of
 * device ids and gets back the set of ids that were actually deleted. Failures for individual
 * devices are reported as GraphQL errors rather than in this payload.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.delete;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Collection;
import java.util.Set;

@GraphQLType
public class DeleteDevices {


    @GraphQLType
    @GraphQLName(value = "DeleteDevicesInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription(value = "Id of devices to delete")
        public Collection<String> deviceIds;
    }

    @GraphQLType
    @GraphQLName(value = "DeleteDevicesOutput")
    public static class Output {

        /**
         * Because this is a Set, ids repeated in the input appear at most once here.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription(value = "collection of deleted devices")
        public Set<String> deletedDeviceIds;
    }
}
