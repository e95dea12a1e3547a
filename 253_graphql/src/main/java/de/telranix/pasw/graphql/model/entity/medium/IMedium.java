/*
 * Declares the GraphQL-facing contract shared by energy sources and auxiliary materials: five
 * non-null string fields plus a list of energy contracts. The union annotation names the two
 * concrete classes as its possible types and hands the choice between them to
 * AbstractTypeResolver. Implementing classes do not fill the contracts list themselves;
 * EnergyContractResolver does.
 */
package de.telranix.pasw.graphql.model.entity.medium;

import de.telranix.pasw.graphql.model.AbstractTypeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial.AuxiliaryMaterial;
import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySource;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLUnion;

import java.util.List;

@GraphQLUnion(possibleTypes = {EnergySource.class, AuxiliaryMaterial.class}, typeResolver = AbstractTypeResolver.class)
public interface IMedium {

  @GraphQLField @GraphQLNonNull
  @GraphQLID
  String id();

  @GraphQLField @GraphQLNonNull
  String name();

  @GraphQLField @GraphQLNonNull
  String displayName();

  @GraphQLField @GraphQLNonNull
  String groupName();

  @GraphQLField @GraphQLNonNull
  String unit();

  // The list itself may be null at this level, but no element inside it may be null.
  @GraphQLField
  @GraphQLDataFetcher(value = EnergyContractResolver.class)
  List<@GraphQLNonNull EnergyContract> energyContracts();

}
