/*
 * Declares an immutable GraphQL object for one measurement over a time span: a required
 * identifier, start time and end time, plus min, max and average figures. Jackson skips unknown
 * JSON properties when it reads one.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.IDeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher.DeprecatedMeasurementValueTypesDataFetcher;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IMeasurementValue {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    String id();

    /**
     * Unlike id and the two times, min, max and avg carry no GraphQLNonNull, so the schema lets
     * them be null.
     */
    @GraphQLField
    Double min();

    @GraphQLField
    Double max();

    @GraphQLField
    Double avg();

    @GraphQLField
    @GraphQLNonNull
    Long startTime();

    @GraphQLField
    @GraphQLNonNull
    Long endTime();

    /**
     * DeprecatedMeasurementValueTypesDataFetcher resolves this field, and the Optional lets a
     * value have no type.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypesDataFetcher.class)
    Optional<IDeprecatedMeasurementValueType> valueType();

}
