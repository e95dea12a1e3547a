/*
 * Describes the GraphQL output type for one energy contract. EnergyContractBuilder fills the
 * public fields from a persisted record. Name, currency and color are exposed directly, while id,
 * createdAt and lastUpdatedAt are exposed through the accessor methods of ICreatableEntity. The
 * relation fields medium, deviceAssignments, conditions and createdBy are declared as methods that
 * return null, and graphql-annotations takes their values from the data fetcher class named on
 * each one.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.medium.IMedium;
import de.telranix.pasw.graphql.model.entity.medium.MediumResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class EnergyContract implements ICreatableEntity {

  /**
   * Not exposed as a GraphQL field; it holds the medium's id as the builder copies it from the
   * persisted record.
   */
  public String mediumId;
  @SuppressWarnings("PMD.ImmutableField")
  @GraphQLField
  @GraphQLNonNull
  public String name;
  public String id;
  /**
   * Not exposed in the schema; the creating user is reachable only through createdBy.
   */
  public String createdByUserId;
  public String createdAt;
  public Optional<String> lastUpdatedAt;
  /**
   * The format in the description is not checked in this class; the builder assigns whatever the
   * persisted record holds, and the same goes for color.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("A 3 character string denoting the currency. Example: 'USD'.")
  public String currency;
  @GraphQLField
  @GraphQLDescription("A valid HEX color with 3 or 6 digits (case-insensitive). Example: '#AFFE42'.")
  public String color;

  @Override
  @GraphQLID
  @GraphQLNonNull
  @GraphQLField
  public String id() {
    return this.id;
  }

  /**
   * Static because it reads no instance state; MediumResolver.Single supplies the medium, so the
   * null body is not what the client receives.
   */
  @GraphQLDescription(
      "Medium of the energy contract Example: 'Gas'. This field should not be updatable by a mutation")
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(MediumResolver.Single.class)
  public static IMedium medium() {
    return null;
  }

  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(EnergyContractDeviceAssignmentResolver.class)
  @SuppressWarnings("java:S1168") // returning null is valid, the data fetcher supplies the value
  public static List<@GraphQLNonNull EnergyContractDeviceAssignment> deviceAssignments() {
    return null;
  }

  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(EnergyContractConditionResolver.class)
  @SuppressWarnings("java:S1168") // returning null is valid, the data fetcher supplies the value
  public static List<@GraphQLNonNull EnergyContractCondition> conditions() {
    return null;
  }

  @Override
  @GraphQLField
  @GraphQLDataFetcher(UserResolver.OptionalSingle.class)
  @SuppressWarnings("java:S1168") // returning null is valid, the data fetcher supplies the value
  public Optional<User> createdBy() {
    return null;
  }

  @Override
  @GraphQLNonNull
  @GraphQLField
  public String createdAt() {
    return this.createdAt;
  }

  @Override
  @GraphQLField
  public Optional<String> lastUpdatedAt() {
    return this.lastUpdatedAt;
  }
}
