/*
 * Describes the input object used to filter device lists. Each set field adds one condition, OR
 * and AND hold nested filters of the same shape, and DeviceListHelper turns an instance into a
 * predicate.
 */
package de.telranix.pasw.graphql.model.entity.deviceList;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Jackson skips unknown JSON keys when input is converted into this class, rather than failing the
 * conversion.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListGraphQLFilter implements IEntityFilter<DeviceList, DeviceListGraphQLFilter> {
    @Override
    public final Optional<List<@GraphQLNonNull DeviceListGraphQLFilter>> getOR() {
        return OR;
    }
    @Override
    public final Optional<List<@GraphQLNonNull DeviceListGraphQLFilter>> getAND() {
        return AND;
    }

    /**
     * Every field starts as Optional.empty(), so an input that omits a key leaves that condition
     * off.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListGraphQLFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListGraphQLFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
    @GraphQLField
    public Optional<String> nameIs = Optional.empty();
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isPublicIs = Optional.empty();
    @GraphQLField
    public Optional<Boolean> isDeletedIs = Optional.empty();
}
