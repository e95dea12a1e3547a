/*
 * GraphQL input type for filtering auxiliary materials. It holds optional id and name criteria
 * plus nested OR and AND lists of the same type, and Jackson ignores unknown properties when it
 * deserializes it. Every field starts as Optional.empty(), so a criterion that is left out sets
 * nothing.
 */
package de.telranix.pasw.graphql.model.entity.auxiliaryMaterial;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuxiliaryMaterialFilter implements IEntityFilter<AuxiliaryMaterial,
    AuxiliaryMaterialFilter> {

  /**
   * The getters return the OR and AND fields themselves, to meet the IEntityFilter contract.
   */
  @Override
  public final Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> getOR() {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> getAND() {
    return AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> OR = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull AuxiliaryMaterialFilter>> AND = Optional.empty();
  /**
   * idIs and nameIs take one exact value, while the IsIn variants take a list of allowed values.
   */
  @GraphQLField
  public Optional<String> idIs = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
  @GraphQLField
  public Optional<String> nameIs = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> nameIsIn = Optional.empty();

}
