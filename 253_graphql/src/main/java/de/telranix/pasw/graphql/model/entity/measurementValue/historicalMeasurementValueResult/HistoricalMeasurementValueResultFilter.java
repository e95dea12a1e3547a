/*
 * Describes a GraphQL input filter over historical measurement value results. It can bound the
 * number of values with strict size limits and can nest further filters under AND and OR. Unknown
 * JSON properties are ignored when the filter is deserialized.
 * HistoricalMeasurementValueResultReducer turns a filter into a predicate.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoricalMeasurementValueResultFilter
        implements IEntityFilter<HistoricalMeasurementValueResult, HistoricalMeasurementValueResultFilter> {
  /**
   * Exposes the OR list through the entity filter interface, so the reducer can recurse into it.
   */
  @Override
  public final Optional<List<@GraphQLNonNull HistoricalMeasurementValueResultFilter>> getOR() {
    return this.OR;
  }

  /**
   * Exposes the AND list through the entity filter interface in the same way.
   */
  @Override
  public final Optional<List<@GraphQLNonNull HistoricalMeasurementValueResultFilter>> getAND() {
    return this.AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull HistoricalMeasurementValueResultFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull HistoricalMeasurementValueResultFilter>> AND = Optional.empty();

  /**
   * Strict bound: a value of 3 matches results whose valuesInternal holds 4 or more entries.
   */
  @GraphQLField
  public Optional<Integer> valuesLengthIsGreaterThan = Optional.empty();

  /**
   * Strict bound: a value of 3 matches results with at most 2 entries.
   */
  @GraphQLField
  public Optional<Integer> valuesLengthIsLessThan = Optional.empty();
}
