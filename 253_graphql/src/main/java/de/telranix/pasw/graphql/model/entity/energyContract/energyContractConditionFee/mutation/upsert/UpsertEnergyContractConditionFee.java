/*
 * Declares the GraphQL argument and result shapes of the fee upsert mutation: a required input
 * holding an optional id and a required payload, and an output carrying the resulting fee. Each
 * optional field starts as an empty Optional, so an omitted value is seen as absent rather than as
 * null.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.metadata.api.EReferencePeriod;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpsertEnergyContractConditionFee {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpsertEnergyContractConditionFeeInput")
    public static class Input {

        /**
         * A present id makes the resolver update that fee; an empty id makes it create a new one.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public Payload payload;

        @GraphQLType
        @GraphQLName("UpsertEnergyContractConditionFeeInputPayload")
        public static class Payload {

            /**
             * Required by the schema, but the resolver reads it only when creating; on update it
             * is not passed on.
             */
            @GraphQLField
            @GraphQLNonNull
            public String energyContractConditionId;

            /**
             * These three must all be present when creating, or the resolver throws; on update
             * they are passed on still wrapped as Optionals.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();

            @GraphQLField
            public Optional<Double> price = Optional.empty();

            @GraphQLField
            public Optional<EReferencePeriod> referencePeriod = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpsertEnergyContractConditionFeeOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public EnergyContractConditionFee energyContractConditionFee;
    }
}
