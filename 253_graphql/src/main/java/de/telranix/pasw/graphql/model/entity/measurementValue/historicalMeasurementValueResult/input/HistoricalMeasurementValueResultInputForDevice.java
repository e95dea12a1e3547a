/*
 * Wraps one device criterion as the "input" argument that Single reads when its parent is a
 * Device.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class HistoricalMeasurementValueResultInputForDevice {

    @GraphQLField
    @GraphQLNonNull
    public HistoricalMeasurementValueResultCriterionForDevice criterion;
}
