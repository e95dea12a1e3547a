/*
 * GraphQL input filter for IP filter entities, deserialized with unknown JSON properties ignored.
 * Every field defaults to an empty Optional, so an omitted key adds no condition. OR and AND nest
 * further filters of the same type, which the helper resolves recursively.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListDeviceIpAddressOrHostnameGraphQLFilter
        implements IEntityFilter<DeviceListDeviceIpAddressOrHostnameFilter, DeviceListDeviceIpAddressOrHostnameGraphQLFilter>
{

    /**
     * The helper reads the id fields directly, while OR and AND are reached through the getters
     * required by the filter interface.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListDeviceIpAddressOrHostnameGraphQLFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListDeviceIpAddressOrHostnameGraphQLFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the list contains the entity's id, so an empty list matches nothing.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListDeviceIpAddressOrHostnameGraphQLFilter>> getOR()
    {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListDeviceIpAddressOrHostnameGraphQLFilter>> getAND()
    {
        return AND;
    }

}
