/*
 * Declares the GraphQL input type used to filter energy contracts. Every criterion is an Optional
 * that defaults to empty, so an omitted field adds no condition, and unknown JSON properties are
 * ignored when the input is deserialized. EnergyContractReducer reads these fields and the nested
 * OR and AND lists to build a predicate.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergyContractFilter implements IEntityFilter<EnergyContract, EnergyContractFilter> {

  /**
   * When no field criteria are given, an empty OR list matches no contract.
   */
  @GraphQLField
  public Optional<List<@GraphQLNonNull EnergyContractFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull EnergyContractFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  @GraphQLField
  public Optional<String> nameIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> nameIsIn = Optional.empty();

  @Override
  public final Optional<List<@GraphQLNonNull EnergyContractFilter>> getOR() {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull EnergyContractFilter>> getAND() {
    return AND;
  }
}
