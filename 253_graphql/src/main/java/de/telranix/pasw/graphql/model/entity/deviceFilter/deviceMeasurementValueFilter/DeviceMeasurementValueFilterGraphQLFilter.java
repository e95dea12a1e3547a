/*
 * Holds the filter argument for querying measurement-value filters, shaped like the general device
 * filter argument: id conditions plus nested AND and OR lists of this type. Unset conditions are
 * empty Optionals, and DeviceMeasurementValueFilterHelper walks this structure to build a
 * predicate.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceMeasurementValueFilterGraphQLFilter implements IEntityFilter<DeviceMeasurementValueFilter, DeviceMeasurementValueFilterGraphQLFilter> {

  @Override
  final public Optional<List<@GraphQLNonNull DeviceMeasurementValueFilterGraphQLFilter>> getOR() {
    return this.OR;
  }

  @Override
  final public Optional<List<@GraphQLNonNull DeviceMeasurementValueFilterGraphQLFilter>> getAND() {
    return this.AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceMeasurementValueFilterGraphQLFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceMeasurementValueFilterGraphQLFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  /**
   * Ids are compared exactly, so case matters here.
   */
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
