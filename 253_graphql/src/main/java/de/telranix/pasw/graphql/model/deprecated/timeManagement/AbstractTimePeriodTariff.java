/*
 * Immutable GraphQL value for one tariff time-period group, with a non-null ID and name.
 */
package de.telranix.pasw.graphql.model.deprecated.timeManagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractTimePeriodTariff {

    @GraphQLField
    @GraphQLNonNull
    public abstract @GraphQLID String id();

    /**
     * Auxiliary, so two tariffs with the same id compare equal whatever their names.
     */
    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String name();
}
