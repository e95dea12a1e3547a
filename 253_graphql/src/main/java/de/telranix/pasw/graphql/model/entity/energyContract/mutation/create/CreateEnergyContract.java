/*
 * Declares the GraphQL shapes of the energy contract creation mutation: a
 * CreateEnergyContractInput with four required strings and a CreateEnergyContractOutput that
 * carries the created contract. CreateEnergyContractResolver reads these fields from the argument
 * named input and fills the output.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.create;

import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class CreateEnergyContract {

  @GraphQLType
  @GraphQLName("CreateEnergyContractInput")
  public static class Input {

    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public String name;
    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public String currency;
    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public String color;
    /**
     * The resolver copies this value unchanged into the service's creation input, next to the
     * other three strings.
     */
    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Will be replaced by valueId in a future version.")
    public String mediumId;

  }

  @GraphQLType
  @GraphQLName("CreateEnergyContractOutput")
  public static class Output {

    @SuppressWarnings("unused")
    @GraphQLField
    @GraphQLNonNull
    public EnergyContract energyContract;

  }

  /**
   * All fields sit inside one required argument, so a mutation call passes them as a single input
   * object.
   */
  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  public Input input;

}
