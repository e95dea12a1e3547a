/*
 * Defines the GraphQL input that narrows device list filters by id, with nested OR and AND lists
 * of the same type for combining conditions. Unknown JSON keys are ignored when it is read, and
 * each field defaults to Optional.empty(), so a key that is left out adds no condition.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.device.Device;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListDeviceGraphQLFilter implements IEntityFilter<Device, DeviceListDeviceGraphQLFilter>
{

  /**
   * Returns the same OR and AND fields that getInputFilterPredicate recurses into.
   */
  @Override
  public final Optional<List<@GraphQLNonNull DeviceListDeviceGraphQLFilter>> getOR()
  {
    return OR;
  }
  
  @Override
  public final Optional<List<@GraphQLNonNull DeviceListDeviceGraphQLFilter>> getAND()
  {
    return AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceListDeviceGraphQLFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceListDeviceGraphQLFilter>> AND = Optional.empty();
  
  @GraphQLField
  public Optional<String>               idIs                = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn      = Optional.empty();
}
