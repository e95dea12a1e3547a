/*
 * Criterion for a lookup nested under a Device: it has no deviceId because the resolver uses the
 * parent Device's id.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class HistoricalMeasurementValueResultCriterionForDevice extends HistoricalMeasurementValueResultCriterionCommon {

    @GraphQLField
    @GraphQLNonNull
    public String valueId;

    @GraphQLField
    @GraphQLNonNull
    public String typeId;
}
