/*
 * Holds one online measurement reading for the GraphQL schema. The annotated id, value, time and
 * valueType fields are exposed to the consumer. valueId, typeId, projectName and deviceId are
 * plain fields that the builder copies from the request arguments.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue;

import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueTypesResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class MeasurementOnlineValue {

    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id;

    /**
     * Empty when the reading is NaN, so the consumer gets no value instead of NaN.
     */
    @GraphQLField
    public Optional<Double> value;

    /**
     * Timestamp of the last update, taken from the online value.
     */
    @GraphQLField
    @GraphQLNonNull
    public Long time;

    /**
     * Following fields are not exposed to the consumer but used in creating
     * subcomponents like the value type.
     */
    public String valueId;

    public String typeId;

    public String projectName;

    public Integer deviceId;

    /**
     * Resolved on demand by DeprecatedMeasurementValueTypesResolver rather than filled by the
     * builder.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypesResolver.class)
    public Optional<DeprecatedMeasurementValueType> valueType;
}
