/*
 * Holds the filter argument clients pass when querying device filters: id conditions plus nested
 * AND and OR lists of this same type, so conditions can nest to any depth. Each field starts as an
 * empty Optional, which means that condition is not set, and DeviceFilterHelper turns a filled
 * instance into a predicate.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Unknown properties in the incoming argument are ignored during Jackson mapping instead of
 * failing it.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceFilterGraphQLFilter implements IEntityFilter<IDeviceFilter, DeviceFilterGraphQLFilter> {

  @Override
  final public Optional<List<@GraphQLNonNull DeviceFilterGraphQLFilter>> getOR() {
    return this.OR;
  }

  @Override
  final public Optional<List<@GraphQLNonNull DeviceFilterGraphQLFilter>> getAND() {
    return this.AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceFilterGraphQLFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceFilterGraphQLFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
