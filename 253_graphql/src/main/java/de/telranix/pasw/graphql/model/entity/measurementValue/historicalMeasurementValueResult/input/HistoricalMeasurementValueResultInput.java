/*
 * Wraps one root-query criterion as the "input" argument that Single reads when its parent is the
 * root query.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class HistoricalMeasurementValueResultInput {

    @GraphQLField
    @GraphQLNonNull
    public HistoricalMeasurementValueResultCriterion criterion;
}
