/*
 * Declares the GraphQL shapes of the energy contract delete mutation. The input carries only the
 * id of the contract to remove. The output holds no stored data; instead it exposes an
 * energyContracts list, fetched by EnergyContractResolver, that takes limit, offset, orderBy and
 * filter arguments.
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
public class DeleteEnergyContract {

  @GraphQLType
  @GraphQLName("DeleteEnergyContractInput")
  public static class Input {

    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public String id;
  }

  @GraphQLType
  @GraphQLName("DeleteEnergyContractOutput")
  public static class Output {

    /**
     * EnergyContractResolver, named in the annotation, serves this list, so the method only
     * declares the field's arguments and type. Its body is not what supplies the value.
     */
    @SuppressWarnings({"EmptyMethod", "unused"})
    @GraphQLNonNull
    @GraphQLField
    @GraphQLDataFetcher(EnergyContractResolver.class)
    public List<@GraphQLNonNull EnergyContract> energyContracts(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractOrderBy> orderBy,
        @GraphQLName("filter") EnergyContractFilter filter
    ) {
      return null;
    }
  }

  /**
   * The single required argument, holding the id of the contract to delete.
   */
  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  public Input input;
}
