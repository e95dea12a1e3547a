/*
 * GraphQL input for one fully specified energy value request, taken directly by root queries and
 * built by the helper from the narrower per-parent criteria.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class EnergyValueCriterion {
    @GraphQLField
    @GraphQLNonNull
    public String deviceId;
    @GraphQLField
    @GraphQLNonNull
    public String valueId;
    @GraphQLField
    @GraphQLNonNull
    public String typeId;
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The start of the time period in nanoseconds.")
    public Long timePeriodStart;
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The end of the time period in nanoseconds.")
    public Long timePeriodEnd;
    /**
     * Defaults to empty instead of null. When it is empty, the retriever skips contract lookups
     * and leaves the cost and emission fields empty.
     */
    @GraphQLField
    public Optional<String> mediumName = Optional.empty();
    @GraphQLField
    public Optional<List<String>> timePeriodIds = Optional.empty();
}
