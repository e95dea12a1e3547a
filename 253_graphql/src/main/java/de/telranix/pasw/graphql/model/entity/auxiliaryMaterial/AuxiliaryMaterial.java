/*
 * Data holder that GraphQL serves as an IMedium. AuxiliaryMaterialHelper.buildFromIvalue sets the
 * public fields, and the annotated accessors return them as non-null schema fields, with id marked
 * as the GraphQL ID.
 */
package de.telranix.pasw.graphql.model.entity.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.medium.IMedium;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class AuxiliaryMaterial implements IMedium {

  public String id;
  public String name;
  public String displayName;
  public String groupName;
  public String unit;

  @Override
  public @GraphQLNonNull @GraphQLID String id() {
    return id;
  }

  @Override
  public @GraphQLNonNull String name() {
    return name;
  }

  @Override
  public @GraphQLNonNull String displayName() {
    return displayName;
  }

  @Override
  public @GraphQLNonNull String groupName() {
    return groupName;
  }

  @Override
  public @GraphQLNonNull String unit() {
    return unit;
  }

  @Override
  @GraphQLDataFetcher(EnergyContractResolver.class)
  @GraphQLNonNull public List<@GraphQLNonNull EnergyContract> energyContracts() {
    return null;
  }

}
