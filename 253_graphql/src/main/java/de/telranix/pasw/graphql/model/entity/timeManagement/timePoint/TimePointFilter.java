/*
 * GraphQL input type for filtering time points. Each criterion stays an empty Optional unless the
 * query sets it, and OR and AND hold nested filters of the same type, which TimePointReducer
 * combines recursively. Unknown JSON properties are ignored when the input is deserialized.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimePointFilter implements IEntityFilter<TimePoint, TimePointFilter> {
  @Override
  public final Optional<List<@GraphQLNonNull TimePointFilter>> getOR() {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull TimePointFilter>> getAND() {
    return AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull TimePointFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull TimePointFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  /**
   * Matched by TimePointReducer as a case-sensitive substring of the name.
   */
  @GraphQLField
  public Optional<String> nameContains = Optional.empty();

  @GraphQLField
  public Optional<Boolean> isActiveIs = Optional.empty();

  /**
   * Matches when the time point's tag list contains this tag.
   */
  @GraphQLField
  public Optional<TimePoint.ETag> tagIs = Optional.empty();
}
