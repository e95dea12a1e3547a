/*
 * Declares the GraphQL time-management object as an Immutables value. Only the id is exposed as a
 * non-null GraphQL ID. The backing ITimeManagement service rides along as an auxiliary attribute.
 * The tariff list is filled by TimePeriodTariffDataFetcher, which gets this object as its source.
 */
package de.telranix.pasw.graphql.model.deprecated.timeManagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractTimeManagement {
    @GraphQLField
    @GraphQLNonNull
    public abstract @GraphQLID
    String id();

    /**
     * Auxiliary, so it is left out of equals, hashCode and toString; the tariff fetcher reads the
     * time-period provider through it.
     */
    @Value.Auxiliary
    public abstract ITimeManagement timeManagement();

    @Value.Auxiliary
    public abstract List<@GraphQLNonNull TimePeriodTariff> timePeriodsTariff();

    /**
     * The GraphQL field's value comes from the named data fetcher.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(TimePeriodTariffDataFetcher.class)
    public List<@GraphQLNonNull TimePeriodTariff> timePeriodsTariff(@GraphQLName("id") @GraphQLID String id) {
        return null;
    }
}
