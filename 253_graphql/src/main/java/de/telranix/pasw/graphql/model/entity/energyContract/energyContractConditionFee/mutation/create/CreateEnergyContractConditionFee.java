/*
 * Defines the argument and result shapes of the GraphQL mutation that creates a fee on an energy
 * contract condition. The mutation takes one non-null input object and returns an output object
 * holding the created fee. CreateEnergyContractConditionFeeResolver reads Input and fills Output.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.create;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.metadata.api.EReferencePeriod;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class CreateEnergyContractConditionFee {

  @GraphQLField
  @GraphQLNonNull
  public Input input;


  /**
   * Every field here is non-null in the schema, so GraphQL validation rejects a request missing
   * the condition id, name, price or reference period before the resolver runs.
   */
  @GraphQLType
  @GraphQLName("CreateEnergyContractConditionFeeInput")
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
    public EReferencePeriod referencePeriod;

  }


  @GraphQLType
  @GraphQLName("CreateEnergyContractConditionFeeOutput")
  public static class Output {

    @GraphQLField
    @GraphQLNonNull
    public EnergyContractConditionFee energyContractConditionFee;

  }

}
