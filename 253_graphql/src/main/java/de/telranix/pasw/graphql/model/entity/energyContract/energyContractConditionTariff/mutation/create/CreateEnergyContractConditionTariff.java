/*
 * Declares the GraphQL argument and result shapes for creating a tariff under an energy contract
 * condition. A wrapper holds one required input, which carries the condition id, name, price and
 * an optional time period. The resolver in this package reads Input and fills Output with the
 * created tariff.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.create;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType()
public class CreateEnergyContractConditionTariff {
    public CreateEnergyContractConditionTariff() { }

    @GraphQLField()
    @GraphQLNonNull()
    public Input input;

    @GraphQLType()
    @GraphQLName("CreateEnergyContractConditionTariffInput")
    public static class Input {
        public Input() { }

        @GraphQLField()
        @GraphQLNonNull()
        public String energyContractConditionId;

        @GraphQLField()
        @GraphQLNonNull()
        public String name;

        @GraphQLField()
        @GraphQLNonNull()
        public Double price;

        /**
         * Optional and not marked non-null, so clients may omit it; it starts as Optional.empty()
         * so an unassigned value is never null.
         */
        @GraphQLField()
        public Optional<String> timePeriodId = Optional.empty();
    }

    @GraphQLType()
    @GraphQLName("CreateEnergyContractConditionTariffOutput")
    public static class Output {
        public Output() { }

        @GraphQLField()
        @GraphQLNonNull()
        public EnergyContractConditionTariff energyContractConditionTariff;
    }
}
