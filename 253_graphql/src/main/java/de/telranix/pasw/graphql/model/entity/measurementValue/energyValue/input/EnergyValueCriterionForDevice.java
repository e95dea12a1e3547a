/*
 * Criterion used under a Device parent. It has no deviceId because the resolver takes that from
 * the parent and the helper merges it into a full EnergyValueCriterion.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class EnergyValueCriterionForDevice {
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
    @GraphQLField
    public Optional<List<String>> timePeriodIds = Optional.empty();
    /**
     * As in the full criterion, an empty medium name leaves cost and emission unset.
     */
    @GraphQLField
    public Optional<String> mediumName = Optional.empty();
}
