/*
 * Describes the GraphQL input for selecting device lists: optional criteria on id and name, plus
 * OR and AND lists of nested filters of this same type, so one filter can form a tree. The two
 * getters expose those lists through the IEntityFilter contract.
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
 * Jackson skips unknown JSON properties when reading this filter instead of failing.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListFilter implements IEntityFilter<DeviceList, DeviceListFilter> {

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListFilter>> AND = Optional.empty();


    /**
     * Every criterion defaults to Optional.empty, so an unset criterion is absent rather than
     * null.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> nameIs = Optional.empty();

    @GraphQLField
    public Optional<String> nameContains = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListFilter>> getAND() {
        return AND;
    }
}
