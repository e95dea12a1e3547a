/*
 * Carries the optional conditions a client may pass to narrow a time period list, and
 * TimePeriodReducer reads its fields to build a predicate. Every field starts empty, so an omitted
 * argument adds no condition, and unknown JSON properties are ignored when the input is
 * deserialized.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriod.ETimePeriodTag;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimePeriodFilter implements IEntityFilter<TimePeriod, TimePeriodFilter> {

  /**
   * Nested filters, whose predicates the reducer joins with or to the result of this filter's
   * other conditions.
   */
  @GraphQLField
  public Optional<List<@GraphQLNonNull TimePeriodFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull TimePeriodFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  /**
   * Matches when the period id is one of the listed strings, compared exactly.
   */
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  @GraphQLField
  public Optional<String> nameContains = Optional.empty();

  /** field name in GraphQL Schema: "tagsContains" */
  @GraphQLField
  public Optional<ETimePeriodTag> tagsContains = Optional.empty();

  @GraphQLField
  public Optional<Boolean> isActiveIs = Optional.empty();

  @Override
  final public Optional<List<@GraphQLNonNull TimePeriodFilter>> getOR() {
    return this.OR;
  }

  @Override
  final public Optional<List<@GraphQLNonNull TimePeriodFilter>> getAND() {
    return this.AND;
  }
}
