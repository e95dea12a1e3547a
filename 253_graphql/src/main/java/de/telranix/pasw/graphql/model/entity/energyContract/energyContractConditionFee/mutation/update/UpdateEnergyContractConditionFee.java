/*
 * Declares the GraphQL argument and result shapes of the mutation that changes an existing energy
 * contract condition fee. The input names the fee by id and carries a required patch whose fields
 * are all optional. The output holds the fee as returned after the change.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.update;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.metadata.api.EReferencePeriod;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateEnergyContractConditionFee {

  @GraphQLField
  @GraphQLNonNull
  public Input input;


  @GraphQLType
  @GraphQLName("UpdateEnergyContractConditionFeeInput")
  public static class Input {

    @GraphQLField
    @GraphQLNonNull
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public Patch patch;


    @GraphQLType
    @GraphQLName("UpdateEnergyContractConditionFeeInputPatch")
    public static class Patch {

      /**
       * Each patch field defaults to Optional.empty(), so a field the client leaves out stays
       * empty when it is handed to the service, distinguishing an omitted value from a supplied
       * one.
       */
      @GraphQLField
      public Optional<String> name = Optional.empty();

      @GraphQLField
      public Optional<Double> price = Optional.empty();

      @GraphQLField
      public Optional<EReferencePeriod> referencePeriod = Optional.empty();

    }

  }


  @GraphQLType
  @GraphQLName("UpdateEnergyContractConditionFeeOutput")
  public static class Output {

    @GraphQLField
    @GraphQLNonNull
    public EnergyContractConditionFee energyContractConditionFee;

  }

}
