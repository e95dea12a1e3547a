/*
 * Declares the GraphQL shape of the mutation that deletes one energy contract condition fee,
 * identified only by its id. Its output does not return the deleted fee. Instead it exposes a fee
 * list that can be paged, sorted and filtered, whose values come from
 * EnergyContractConditionFeeResolver, so a client can read the list in the same response.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.delete;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EEnergyContractConditionFeeOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteEnergyContractConditionFee {

  @GraphQLField
  @GraphQLNonNull
  public Input input;


  @GraphQLType
  @GraphQLName("DeleteEnergyContractConditionFeeInput")
  public static class Input {

    @GraphQLField
    @GraphQLNonNull
    public String id;

  }


  @GraphQLType
  @GraphQLName("DeleteEnergyContractConditionFeeOutput")
  public static class Output {

    /**
     * The annotated data fetcher supplies this field's value. The method serves to declare the
     * field and its limit, offset, orderBy and filter arguments, and its null body is not what
     * clients receive.
     */
    @GraphQLNonNull
    @GraphQLField
    @GraphQLDataFetcher(EnergyContractConditionFeeResolver.class)
    public List<@GraphQLNonNull EnergyContractConditionFee> energyContractConditionFees(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractConditionFeeOrderBy> orderBy,
            @GraphQLName("filter") EnergyContractConditionFeeFilter filter
    ) {
      return null;
    }

  }

}
