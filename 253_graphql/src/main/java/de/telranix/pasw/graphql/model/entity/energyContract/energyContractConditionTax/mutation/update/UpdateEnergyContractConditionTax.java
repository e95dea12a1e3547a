/*
 * Describes the GraphQL schema for updating a contract condition tax: the input names the record
 * by id and carries a non-null patch of optional name, price and tax reference period, and the
 * output returns the updated tax. The patch has no field for the condition id.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.update;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import static java.util.Optional.empty;

@GraphQLType
public class UpdateEnergyContractConditionTax {

    @GraphQLType
    @GraphQLName("UpdateEnergyContractConditionTaxInput")
    public static class Input {

        /**
         * Each field starts as Optional.empty() instead of null, so a patch that leaves a field
         * out still hands the resolver a non-null Optional.
         */
        @GraphQLType
        @GraphQLName("UpdateEnergyContractConditionTaxInputPatch")
        public static class Patch {

            @GraphQLField
            public Optional<String> name = empty();

            @GraphQLField
            public Optional<Double> price = empty();

            @GraphQLField
            public Optional<ETaxReferenceType> taxReferencePeriod = empty();

        }

        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

    }

    @GraphQLType
    @GraphQLName("UpdateEnergyContractConditionTaxOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public EnergyContractConditionTax energyContractConditionTax;

    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;

}
