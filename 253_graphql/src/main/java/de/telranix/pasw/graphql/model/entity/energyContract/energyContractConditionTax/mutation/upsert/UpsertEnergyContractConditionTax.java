package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

/**
 * Upsert (create or update) an {@link EnergyContractConditionTax}.
 */
@GraphQLType
public class UpsertEnergyContractConditionTax {
    /**
     * The input for upserting an {@link EnergyContractConditionTax} entity.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    /**
     * The input for upserting an {@link EnergyContractConditionTax} entity.
     */
    @GraphQLType
    @GraphQLName("UpsertEnergyContractConditionTaxInput")
    public static class Input {
        /**
         * The ID of the {@link EnergyContractConditionTax} to update.
         * If not given, a new one will be created.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        /**
         * The payload of the input.
         */
        @GraphQLField
        @GraphQLNonNull
        public Payload payload;

        /**
         * The payload for upserting an {@link EnergyContractConditionTax} entity.
         */
        @GraphQLType
        @GraphQLName("UpsertEnergyContractConditionTaxInputPayload")
        public static class Payload {
            /**
             * The ID of the {@link EnergyContractCondition} this {@link EnergyContractConditionTax} belongs to.
             */
            @GraphQLField
            @GraphQLNonNull
            public String energyContractConditionId;

            /**
             * The name of the {@link EnergyContractConditionTax}.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();

            /**
             * The price for the {@link EnergyContractConditionTax} according to the referenced period.
             */
            @GraphQLField
            public Optional<Double> price = Optional.empty();

            /**
             * The period of time that the price refers to.
             */
            @GraphQLField
            public Optional<ETaxReferenceType> taxReferencePeriod = Optional.empty();
        }
    }

    /**
     * The output of upserting an {@link EnergyContractConditionTax}.
     */
    @GraphQLType
    @GraphQLName("UpsertEnergyContractConditionTaxOutput")
    public static class Output {
        /**
         * The upserted {@link EnergyContractConditionTax}.
         */
        @GraphQLField
        @GraphQLNonNull
        public EnergyContractConditionTax energyContractConditionTax;
    }
}
