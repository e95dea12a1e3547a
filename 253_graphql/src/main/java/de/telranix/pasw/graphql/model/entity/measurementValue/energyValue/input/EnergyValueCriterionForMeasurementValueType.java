/*
 * Criterion used under a MeasurementValueType parent. valueId and typeId are absent here and come
 * from the parent through the resolver, while deviceId, time range, time period ids and medium
 * stay per criterion.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class EnergyValueCriterionForMeasurementValueType {
    @GraphQLField
    @GraphQLNonNull
    public String deviceId;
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
     * Empty by default, which suppresses cost and emission for this criterion.
     */
    @GraphQLField
    public Optional<String> mediumName = Optional.empty();
}
