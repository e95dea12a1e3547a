/*
 * Names one value by its device, value and type ids. All four fields are required, and
 * isAbsoluteValue is kept as a String rather than a Boolean.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class HistoricalMeasurementValueResultSubscriptionCriterion {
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
    public String isAbsoluteValue;
}
