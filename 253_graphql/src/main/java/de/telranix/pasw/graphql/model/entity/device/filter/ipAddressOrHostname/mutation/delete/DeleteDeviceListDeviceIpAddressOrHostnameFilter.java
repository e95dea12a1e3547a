/*
 * Describes the GraphQL schema for deleting one IP-address-or-hostname device-list filter. Input
 * names the filter to remove, and Output lets the client query the remaining filters through a
 * data fetcher attached to its field. The graphql-annotations markers turn these public fields and
 * nested classes into schema types. The delete resolver reads Input and returns an empty Output
 * instance.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.EDeviceListDeviceIpAddressOrHostnameFilterOrderBy;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteDeviceListDeviceIpAddressOrHostnameFilter
{
    /**
     * Required wrapper argument, which the resolver reads under the name "input".
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteDeviceListDeviceIpAddressOrHostnameFilterInput")
    public static class Input
    {
        /**
         * Identifier of the filter to delete; the resolver passes only this value to the service.
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;

        /**
         * Required in the schema alongside id, so a client must always send a column filter type
         * with the delete.
         */
        @GraphQLField
        @GraphQLNonNull
        public EDeviceListColumnFilterType columnFilterType;
    }

    @GraphQLType
    @GraphQLName("DeleteDeviceListDeviceIpAddressOrHostnameFilterOutput")
    public static class Output
    {
        /**
         * The list sent to the client comes from the annotated data fetcher, which receives the
         * paging, ordering and filter arguments declared here; the method body itself returns
         * null.
         */
        @GraphQLField
        @GraphQLDataFetcher(DeviceListDeviceIpAddressOrHostnameFilterResolver.class)
        public List<DeviceListDeviceIpAddressOrHostnameFilter> deviceListDeviceIpAddressOrHostnameFilters(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceIpAddressOrHostnameFilterOrderBy> orderBy,
                @GraphQLName("filter") DeviceListDeviceIpAddressOrHostnameGraphQLFilter filter
        )
        {
            return null;
        }
    }
}
