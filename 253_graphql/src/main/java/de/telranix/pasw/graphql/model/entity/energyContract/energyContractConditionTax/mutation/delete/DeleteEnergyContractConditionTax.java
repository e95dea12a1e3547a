/*
 * Describes the GraphQL schema for deleting a contract condition tax by its id. The output does
 * not echo the deleted record; instead it exposes a list field of taxes that takes limit, offset,
 * ordering and filter arguments, so a client can read a list of taxes in the same response.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.delete;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EEnergyContractConditionTaxOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteEnergyContractConditionTax {

    @GraphQLType
    @GraphQLName("DeleteEnergyContractConditionTaxInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

    }

    @GraphQLType
    @GraphQLName("DeleteEnergyContractConditionTaxOutput")
    public static class Output {

        /**
         * The list is supplied by EnergyContractConditionTaxResolver, named in the data-fetcher
         * annotation; the method parameters only declare the field's GraphQL arguments, and its
         * own body returns null.
         */
        @GraphQLNonNull
        @GraphQLField
        @GraphQLDataFetcher(EnergyContractConditionTaxResolver.class)
        public List<@GraphQLNonNull EnergyContractConditionTax> energyContractConditionTaxes(
            @GraphQLName("limit")
            int limit,

            @GraphQLName("offset")
            int offset,

            @GraphQLName("orderBy")
            List<@GraphQLNonNull EEnergyContractConditionTaxOrderBy> orderBy,

            @GraphQLName("filter")
            EnergyContractConditionTaxFilter filter
        ) {
            return null;
        }

    }

    /**
     * Wraps the id under the argument name input that the delete resolver reads.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

}
