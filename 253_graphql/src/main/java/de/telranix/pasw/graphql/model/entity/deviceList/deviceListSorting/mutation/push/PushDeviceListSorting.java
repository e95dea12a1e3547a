/*
 * Defines the GraphQL argument and result shapes of the push device list sorting mutation. Input
 * carries a required column assignment id and sort order, and Output wraps the resulting
 * DeviceListSorting. PushDeviceListSortingResolver reads Input from the "input" argument and fills
 * Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.push;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSorting;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class PushDeviceListSorting {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    /**
     * Both fields are marked non-null, so a request that omits either one fails GraphQL validation
     * before the resolver runs.
     */
    @GraphQLType
    @GraphQLName("PushDeviceListSortingInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String deviceListColumnAssignmentId;

        @GraphQLField
        @GraphQLNonNull
        public EDeviceListSortingOrder order;
    }

    @GraphQLType
    @GraphQLName("PushDeviceListSortingOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public DeviceListSorting deviceListSorting;
    }
}
