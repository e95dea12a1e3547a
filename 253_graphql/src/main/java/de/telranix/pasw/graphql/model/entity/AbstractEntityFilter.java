/*
 * Generic GraphQL filter type that nests filters of TFilter through optional OR and AND lists
 * whose elements must be non-null. Both lists default to an empty Optional, so a filter without
 * them carries no combination.
 */
package de.telranix.pasw.graphql.model.entity;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class AbstractEntityFilter<TEntity, TFilter> {

    @GraphQLField
    public Optional<List<@GraphQLNonNull TFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull TFilter>> AND = Optional.empty();

    public Optional<List<@GraphQLNonNull TFilter>> getOR() {
        return OR;
    }

    public Optional<List<@GraphQLNonNull TFilter>> getAND() {
        return AND;
    }

}
