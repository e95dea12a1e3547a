/*
 * GraphQL result type with one field, energyContracts, whose list comes from
 * EnergyContractResolver and not from the Java method. The method only gives the schema its
 * signature: the limit, offset, orderBy and filter arguments and a non-null list of non-null
 * contracts.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.delete;

import de.telranix.pasw.graphql.model.entity.energyContract.EEnergyContractOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteEnergyContractOutput {

    /**
     * The body returns null because the annotation hands the field to the data fetcher. The
     * fetcher receives the four named arguments, so renaming a GraphQLName value changes what
     * clients must send.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(value = EnergyContractResolver.class)
    public List<@GraphQLNonNull EnergyContract> energyContracts(
            @GraphQLName("limit")
            int limit,

            @GraphQLName("offset")
            int offset,

            @GraphQLName("orderBy")
            List<@GraphQLNonNull EEnergyContractOrderBy> orderBy,

            @GraphQLName("filter")
            EnergyContractFilter filter) {
        // data fetcher resolves this field
        return null;
    }

}
