/*
 * Describes the GraphQL schema for creating or updating an IP-address range filter. Input carries
 * an optional id plus the active flag and the lower and upper address, and Output returns the
 * stored filter.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilterResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpsertDeviceListDeviceIpAddressOrHostnameFilter
{
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpsertDeviceListDeviceIpAddressOrHostnameFilterInput")
    public static class Input
    {
        /**
         * Left empty to create a new filter; when present, the resolver updates the filter with
         * this id.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public boolean isActive;

        /**
         * The resolver checks both bounds for address format, and for lowerIp being below upperIp,
         * before anything is stored.
         */
        @GraphQLField
        @GraphQLNonNull
        public String lowerIp;

        @GraphQLField
        @GraphQLNonNull
        public String upperIp;
    }

    @GraphQLType
    @GraphQLName("UpsertDeviceListDeviceIpAddressOrHostnameFilterOutput")
    public static class Output
    {
        /**
         * Filled by the upsert resolver with the created or updated filter; the field also names a
         * single-item data fetcher.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceIpAddressOrHostnameFilterResolver.Single.class)
        public DeviceListDeviceIpAddressOrHostnameFilter deviceIpAddressOrHostnameFilter;
    }
}
