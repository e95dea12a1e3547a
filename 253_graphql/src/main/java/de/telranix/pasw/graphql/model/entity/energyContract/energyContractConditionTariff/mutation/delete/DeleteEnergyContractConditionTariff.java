/*
 * Declares the GraphQL argument and result shapes for deleting a tariff by id. The output carries
 * no deleted record. Instead it exposes a paged, sortable, filterable tariff list whose values
 * come from EnergyContractConditionTariffResolver rather than from the Java method body.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.delete;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EEnergyContractConditionTariffOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType()
public class DeleteEnergyContractConditionTariff {
    public DeleteEnergyContractConditionTariff() { }

    @GraphQLField()
    @GraphQLNonNull()
    public Input input;

    @GraphQLType()
    @GraphQLName("DeleteEnergyContractConditionTariffInput")
    public static class Input {
        public Input() { }

        @GraphQLField()
        @GraphQLNonNull()
        public String id;
    }

    @GraphQLType()
    @GraphQLName("DeleteEnergyContractConditionTariffOutput")
    public static class Output {
        public Output() { }

        /**
         * graphql-annotations calls the named data fetcher for this field, passing limit, offset,
         * orderBy and filter as arguments, so that fetcher and not this method supplies the
         * field's value.
         */
        @GraphQLDataFetcher(EnergyContractConditionTariffResolver.class)
        @GraphQLField()
        @GraphQLNonNull()
        public List<@GraphQLNonNull EnergyContractConditionTariff> energyContractConditionTariffs(
            @GraphQLName("limit")
            int limit,

            @GraphQLName("offset")
            int offset,

            @GraphQLName("orderBy")
            List<@GraphQLNonNull EEnergyContractConditionTariffOrderBy> orderBy,

            @GraphQLName("filter")
            EnergyContractConditionTariffFilter filter
        ) {
            return null;
        }
    }
}
