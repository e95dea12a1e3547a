/*
 * Describes the GraphQL argument and result shapes of the tariff upsert mutation. The argument
 * holds an Input whose optional id decides between updating an existing tariff and creating one,
 * and whose Payload carries the tariff values; Output wraps the saved tariff as it is returned to
 * the client.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpsertEnergyContractConditionTariff {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName(value = "UpsertEnergyContractConditionTariffInput")
    public static class Input {
        /**
         * When empty, the resolver creates a new tariff; when present, it updates the tariff with
         * this id.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public Payload payload;

        @GraphQLType
        @GraphQLName(value = "UpsertEnergyContractConditionTariffInputPayload")
        public static class Payload {
            /**
             * The schema requires it on every call, although only the create branch of the
             * resolver reads it.
             */
            @GraphQLField
            @GraphQLNonNull
            public String energyContractConditionId;

            @GraphQLField
            public Optional<String> name = Optional.empty();

            @GraphQLField
            public Optional<Double> price = Optional.empty();

            @GraphQLField
            public Optional<String> timePeriodId = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName(value = "UpsertEnergyContractConditionTariffOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public EnergyContractConditionTariff energyContractConditionTariff;
    }
}
