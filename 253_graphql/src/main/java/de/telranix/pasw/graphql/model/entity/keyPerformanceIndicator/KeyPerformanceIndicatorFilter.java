/*
 * Holds the GraphQL filter input for KPI queries. Each field stays empty unless the query sets it,
 * and an empty field adds no condition. The nested `AND` and `OR` lists hold sub-filters of the
 * same type, which the reducer combines recursively.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Defines all supported filters for {@link KeyPerformanceIndicator}.
 */
@GraphQLType
public class KeyPerformanceIndicatorFilter implements IEntityFilter<KeyPerformanceIndicator, KeyPerformanceIndicatorFilter> {
    /**
     * Exposes the nested filter lists through the generic filter interface.
     */
    @Override
    public final Optional<List<@GraphQLNonNull KeyPerformanceIndicatorFilter>> getOR() {
        return OR;
    }
    
    @Override
    public final Optional<List<@GraphQLNonNull KeyPerformanceIndicatorFilter>> getAND() {
        return AND;
    }

    /* ================================================= OR-FILTER ================================================== */
    @GraphQLField
    public Optional<List<@GraphQLNonNull KeyPerformanceIndicatorFilter>> OR = Optional.empty();
    /* ================================================= AND ================================================== */
    @GraphQLField
    public Optional<List<@GraphQLNonNull KeyPerformanceIndicatorFilter>> AND = Optional.empty();
    /* ===================================================== id ====================================================== */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    /**
     * Matches when the KPI id equals any string in the list.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
    /* ==================================================== name ===================================================== */
    @GraphQLField
    public Optional<String> nameIs = Optional.empty();
    /**
     * The reducer checks this with `String.contains`, so the match is case-sensitive and an empty
     * string matches every name.
     */
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();
}
