package de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue;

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

/**
 * Object that contains the informations of a value.
 * * time is the timestamp of the last update of the value
 * * projectName is the name of the project the device belongs to
 * * deviceId is the device id
 * * valueId is the name of the value
 * * typeId is the id of the measurementValueType
 * * value is the value that was read from the device
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IMeasurementOnlineValue {

    /**
     * The only GraphQL ID. Apart from valueType, every other attribute is auxiliary, so equals and
     * hashCode depend on id and valueType alone.
     */
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID
    String id();

    /**
     * Empty when the read value is NaN, because the publisher maps NaN to an empty Optional.
     */
    @GraphQLField
    @Value.Auxiliary
    public Optional<Double> value();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public Long time();

    /**
     * The next four attributes are carried in the object but not exposed as GraphQL fields.
     */
    @Value.Auxiliary
    public String valueId();

    @Value.Auxiliary
    public String typeId();

    @Value.Auxiliary
    public String projectName();

    @Value.Auxiliary
    public Integer deviceId();

    /**
     * Not auxiliary, so it takes part in equality, and it is resolved by
     * DeprecatedMeasurementValueTypesDataFetcher.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypesDataFetcher.class)
    public Optional<IDeprecatedMeasurementValueType> valueType();
}
