/*
 * Declares the GraphQL argument and result shapes for updating a tariff. The input is a required
 * id plus a required patch of optional fields, and the output carries the tariff after the change.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.update;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType()
public class UpdateEnergyContractConditionTariff {
    public UpdateEnergyContractConditionTariff() { }

    @GraphQLField()
    @GraphQLNonNull()
    public Input input;

    @GraphQLType()
    @GraphQLName("UpdateEnergyContractConditionTariffInput")
    public static class Input {
        public Input() { }

        @GraphQLField()
        @GraphQLNonNull()
        public String id;

        @GraphQLField()
        @GraphQLNonNull()
        public Patch patch;

        @GraphQLType()
        @GraphQLName("UpdateEnergyContractConditionTariffInputPatch")
        public static class Patch {
            public Patch() { }

            @GraphQLField()
            public Optional<String> name = Optional.empty();

            @GraphQLField()
            public Optional<Double> price = Optional.empty();

            @GraphQLField()
            public Optional<String> timePeriodId = Optional.empty();
        }
    }

    @GraphQLType()
    @GraphQLName("UpdateEnergyContractConditionTariffOutput")
    public static class Output {
        public Output() { }

        /**
         * Required in the schema, yet the resolver leaves it null when the update fails.
         */
        @GraphQLField()
        @GraphQLNonNull()
        public EnergyContractConditionTariff energyContractConditionTariff;
    }
}
