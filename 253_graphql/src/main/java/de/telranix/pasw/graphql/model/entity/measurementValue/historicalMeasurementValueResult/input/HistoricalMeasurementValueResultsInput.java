/*
 * The list fetcher's "input": non-null criteria, which it validates and builds one by one in order
 * before reducing the list.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class HistoricalMeasurementValueResultsInput {
    @GraphQLField
    @GraphQLNonNull
    public List<@GraphQLNonNull HistoricalMeasurementValueResultCriterion> criteria;

}
