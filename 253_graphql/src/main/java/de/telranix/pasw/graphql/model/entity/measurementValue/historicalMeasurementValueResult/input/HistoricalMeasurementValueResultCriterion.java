/*
 * Criterion for the root-query lookup: adds the device, value and type ids, which the resolver
 * passes straight to the builder.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class HistoricalMeasurementValueResultCriterion extends HistoricalMeasurementValueResultCriterionCommon {
    @GraphQLField
    @GraphQLNonNull
    public String deviceId;

    @GraphQLField
    @GraphQLNonNull
    public String valueId;

    @GraphQLField
    @GraphQLNonNull
    public String typeId;
}
