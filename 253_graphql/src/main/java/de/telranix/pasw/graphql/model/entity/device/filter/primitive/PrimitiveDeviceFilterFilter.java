/*
 * Query-side filter for primitive device filters: idIs and idIsIn test the id, while AND and OR
 * nest further filters. PrimitiveDeviceFilterHelper turns an instance into a predicate.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Filter class which will be used by resolvers who need to do a filter operation
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrimitiveDeviceFilterFilter implements IEntityFilter<PrimitiveDeviceFilter, PrimitiveDeviceFilterFilter> {

    /**
     * Each nested filter is an alternative to everything else set on this one, including AND.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull PrimitiveDeviceFilterFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull PrimitiveDeviceFilterFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the id is any list element; with idIs also set, both must hold.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull PrimitiveDeviceFilterFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull PrimitiveDeviceFilterFilter>> getAND() {
        return AND;
    }
}
