/*
 * Declares the GraphQL shapes of the energy contract update mutation. The input holds the contract
 * id and a patch of optional name, currency and color. The output carries the updated contract.
 * UpdateEnergyContractResolver passes the patch Optionals through to the service.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.update;

import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateEnergyContract {

  @GraphQLType
  @GraphQLName("UpdateEnergyContractInput")
  public static class Input {

    /**
     * Each patch field is optional and starts as Optional.empty, so a patch built without that
     * field holds an empty Optional rather than null.
     */
    @GraphQLType
    @GraphQLName("UpdateEnergyContractInputPatch")
    public static class Patch {

      @SuppressWarnings("unused")
      @GraphQLField
      public Optional<String> name = Optional.empty();
      @SuppressWarnings("unused")
      @GraphQLField
      public Optional<String> currency = Optional.empty();
      @SuppressWarnings("unused")
      @GraphQLField
      public Optional<String> color = Optional.empty();

    }

    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public String id;
    /**
     * The patch is required in the schema, and the resolver reads its fields directly through
     * input.patch.
     */
    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public Patch patch;

  }

  @GraphQLType
  @GraphQLName("UpdateEnergyContractOutput")
  public static class Output {

    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public EnergyContract energyContract;

  }

  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  public Input input;

}
