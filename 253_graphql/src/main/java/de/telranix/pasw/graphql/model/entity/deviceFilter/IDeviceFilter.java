/*
 * Declares the GraphQL interface shared by every kind of device filter: a non-null id, an optional
 * name, a per-device match check and a paged, ordered and filtered list of matching devices.
 * AbstractTypeResolver is named to choose the concrete GraphQL type for each returned object.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter;

import de.telranix.pasw.graphql.model.AbstractTypeResolver;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.GraphQLTypeResolver;

import java.util.List;
import java.util.Optional;

@GraphQLType
@GraphQLTypeResolver(AbstractTypeResolver.class)
public interface IDeviceFilter {

  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id();

  @GraphQLField
  public Optional<String> name();

  @GraphQLField
  @GraphQLNonNull
  public Boolean isDeviceMatching(@GraphQLNonNull @GraphQLName("deviceId") String deviceId);

  /**
   * limit and offset are primitive ints, so they always carry a value and can never be null.
   */
  @GraphQLField
  @GraphQLNonNull
  public List<@GraphQLNonNull Device> matchingDevices(
          @GraphQLName("limit") int limit,
          @GraphQLName("offset") int offset,
          @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
          @GraphQLName("filter") DeviceFilter filter);
}
