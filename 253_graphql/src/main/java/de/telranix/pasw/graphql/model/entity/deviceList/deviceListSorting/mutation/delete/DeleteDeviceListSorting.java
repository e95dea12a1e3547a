/*
 * Defines the GraphQL shape of the delete-sorting mutation: an input naming the sorting id and an
 * output that exposes the remaining sortings as a list field. The output holds no data of its own.
 * Its list field is resolved by the list resolver, which recognises the output as its parent and
 * returns all sortings, filtered and paged by the field's arguments.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.delete;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSorting;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSortingFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSortingResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.EDeviceListSortingOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteDeviceListSorting {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    /**
     * The explicit names give the input and output types distinct schema names instead of the bare
     * class names Input and Output.
     */
    @GraphQLType
    @GraphQLName("DeleteDeviceListSortingInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

    }

    @GraphQLType
    @GraphQLName("DeleteDeviceListSortingOutput")
    public static class Output {

        /**
         * The parameters only declare the schema field's arguments. The data fetcher reads them
         * from the environment, so the null body never supplies the value.
         */
        @GraphQLField
        @GraphQLDataFetcher(DeviceListSortingResolver.class)
        public List<@GraphQLNonNull DeviceListSorting> deviceListSortings(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListSortingOrderBy> orderBy,
                @GraphQLName("filter") DeviceListSortingFilter filter) {
            return null;
        }

    }

}
