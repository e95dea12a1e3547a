/*
 * GraphQL input type for filtering users. Each criterion stays an empty Optional unless the query
 * sets it, and OR and AND hold nested UserFilters, which UserReducer combines recursively. Unknown
 * JSON properties are ignored when the input is deserialized.
 */
package de.telranix.pasw.graphql.model.entity.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFilter implements IEntityFilter<User, UserFilter> {
  @Override
  public final Optional<List<@GraphQLNonNull UserFilter>> getOR() {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull UserFilter>> getAND() {
    return AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull UserFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull UserFilter>> AND = Optional.empty();

  /**
   * Compared against the derived id, which takes the form realm id, slash, numeric id.
   */
  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  /**
   * nameIs needs an exact, case-sensitive match; nameContains below needs a case-sensitive
   * substring.
   */
  @GraphQLField
  public Optional<String> nameIs = Optional.empty();

  @GraphQLField
  public Optional<String> nameContains = Optional.empty();
}
