/*
 * Describes the GraphQL schema for the create mutation of a contract condition tax: a non-null
 * input object carrying the condition id, name, price and tax reference period, and an output
 * object that returns the created tax.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.create;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class CreateEnergyContractConditionTax {

    @GraphQLType
    @GraphQLName("CreateEnergyContractConditionTaxInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String energyContractConditionId;

        @GraphQLField
        @GraphQLNonNull
        public String name;

        @GraphQLField
        @GraphQLNonNull
        public Double price;

        @GraphQLField
        @GraphQLNonNull
        public ETaxReferenceType taxReferencePeriod;

    }

    @GraphQLType
    @GraphQLName("CreateEnergyContractConditionTaxOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public EnergyContractConditionTax energyContractConditionTax;

    }

    /**
     * The mutation takes its arguments under the single field name input, which the resolver reads
     * back by that name.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

}
