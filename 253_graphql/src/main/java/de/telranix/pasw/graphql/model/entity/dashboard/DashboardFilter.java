/*
 * Defines the GraphQL input that filters dashboards by id, by name and by the public and deleted
 * flags, with nested OR and AND lists of the same type for grouping. Every criterion defaults to
 * Optional.empty, which means it is not applied; DashboardHelper turns each present criterion into
 * a test.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * When the input is mapped onto this class with Jackson, unknown keys are skipped instead of
 * causing a failure.
 */
@GraphQLType()
@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardFilter implements IEntityFilter<Dashboard, DashboardFilter>
{
    @Override
    public final Optional<List<@GraphQLNonNull DashboardFilter>> getOR()
    {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DashboardFilter>> getAND()
    {
        return AND;
    }

    //  OR/AND
    @GraphQLField
    public Optional<List<@GraphQLNonNull DashboardFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull DashboardFilter>> AND = Optional.empty();

    //  Id
    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    /**
     * Matches when the dashboard id equals any listed value, so an empty list matches no
     * dashboard.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    //  Name
    @GraphQLField
    public Optional<String> nameIs = Optional.empty();
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();

    //  Is Public
    @GraphQLField
    public Optional<Boolean> isPublicIs = Optional.empty();

    //  Is deleted
    @GraphQLField
    public Optional<Boolean> isDeletedIs = Optional.empty();
}
