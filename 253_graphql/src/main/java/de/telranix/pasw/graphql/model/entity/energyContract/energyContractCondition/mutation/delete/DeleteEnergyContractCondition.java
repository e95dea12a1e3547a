/*
 * Declares the GraphQL shapes for deleting an energy contract condition, where the input holds
 * only the id to remove. The output exposes a list field of conditions with limit, offset,
 * ordering and filter arguments, so a client can read conditions in the same response as the
 * deletion.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.delete;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EEnergyContractConditionOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteEnergyContractCondition {
    @GraphQLField
    @GraphQLNonNull
    public DeleteEnergyContractCondition.Input input;

    @GraphQLType
    @GraphQLName("DeleteEnergyContractConditionInput")
    public static class Input {
        /**
         * Passed unchanged to the service's deleteById.
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteEnergyContractConditionOutput")
    public static class Output {
        /**
         * The list's value comes from EnergyContractConditionResolver, named in the annotation.
         * This method exists to declare the field's arguments and element type for the schema, and
         * its own return value is not what the client sees.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(EnergyContractConditionResolver.class)
        public List<@GraphQLNonNull EnergyContractCondition>
            energyContractConditions(@GraphQLName("limit") final int limit,
                                                @GraphQLName("offset") final int offset,
                                                @GraphQLName("orderBy") final List<@GraphQLNonNull EEnergyContractConditionOrderBy> orderBy,
                                                @GraphQLName("filter") final EnergyContractConditionFilter filter) {
            return null;
        }
    }
}
