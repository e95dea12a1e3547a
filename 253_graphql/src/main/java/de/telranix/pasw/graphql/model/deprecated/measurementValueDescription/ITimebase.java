/*
 * Defines the immutable GraphQL pair of a timebase and whether it was recorded online. The
 * description fetcher fills it through the generated Timebase builder, and both fields are
 * non-null.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ITimebase {

    @GraphQLField
    @GraphQLNonNull
    Integer timebase();

    @GraphQLField
    @GraphQLNonNull
    Boolean isOnlineRecorded();
}
