/*
 * Models the filter settings stored for one device list as a GraphQL object type. The id and
 * deviceListId fields are plain public state that DeviceListDeviceFilterHelper.buildFromPersisted
 * fills from the stored row. Every other field names a data fetcher, which the GraphQL layer calls
 * with this object as source, so method bodies returning null or Optional.empty() only declare the
 * field's name, arguments and type. The list fields take limit, offset, orderBy and filter
 * arguments for paging and narrowing, while the single filter fields are nullable Optional
 * results.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.EDeviceListDeviceMeasurementValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.EPrimitiveDeviceListDeviceValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class DeviceListDeviceFilter
{
  /**
   * Exposed as a non-null GraphQL ID, so buildFromPersisted must have copied an id in before this
   * object reaches a query result.
   */
  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id()
  {
    return this.id;
  }

  /**
   * Public so the helper can assign it and the filter tests and order-by comparators can read it
   * directly; the idIs test and the comparators call methods on it, so a null id makes them throw
   * NullPointerException.
   */
  public String id;

  /**
   * Id of the owning device list; the resolver and getOrCreateFilterForDeviceListId look filter
   * rows up by this column.
   */
  public String deviceListId;

  /**
   * Non-null paged list of project value filters; limit and offset page the result, orderBy sets
   * the sort keys and filter narrows entries, all read by
   * PrimitiveDeviceListDeviceValueFilterResolver.
   */
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.class)
  public List<@GraphQLNonNull PrimitiveDeviceListDeviceValueFilter> projectFilters(
      @GraphQLName("limit")
      int limit,

      @GraphQLName("offset")
      int offset,

      @GraphQLName("orderBy")
      List<@GraphQLNonNull EPrimitiveDeviceListDeviceValueFilterOrderBy> orderBy,

      @GraphQLName("filter")
      PrimitiveDeviceListDeviceValueGraphQLFilter filter)
  {
    return null;
  }

  /**
   * Same argument shape and fetcher class as projectFilters, for device type value filters.
   */
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.class)
  public List<@GraphQLNonNull PrimitiveDeviceListDeviceValueFilter> deviceTypeFilters(
      @GraphQLName("limit")
      int limit,

      @GraphQLName("offset")
      int offset,

      @GraphQLName("orderBy")
      List<@GraphQLNonNull EPrimitiveDeviceListDeviceValueFilterOrderBy> orderBy,

      @GraphQLName("filter")
      PrimitiveDeviceListDeviceValueGraphQLFilter filter)
  {
    return null;
  }

  /**
   * Connection type value filters, resolved by the same fetcher class as projectFilters with the
   * same paging arguments.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.class)
  public List<@GraphQLNonNull PrimitiveDeviceListDeviceValueFilter> connectionTypeFilters(
      @GraphQLName("limit")
      int limit,

      @GraphQLName("offset")
      int offset,

      @GraphQLName("orderBy")
      List<@GraphQLNonNull EPrimitiveDeviceListDeviceValueFilterOrderBy> orderBy,

      @GraphQLName("filter")
      PrimitiveDeviceListDeviceValueGraphQLFilter filter)
  {
    return null;
  }

  /**
   * Instance value filters, with the same fetcher class and arguments as the other primitive value
   * lists.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.class)
  public List<@GraphQLNonNull PrimitiveDeviceListDeviceValueFilter> instanceFilters(
      @GraphQLName("limit")
      int limit,

      @GraphQLName("offset")
      int offset,

      @GraphQLName("orderBy")
      List<@GraphQLNonNull EPrimitiveDeviceListDeviceValueFilterOrderBy> orderBy,

      @GraphQLName("filter")
      PrimitiveDeviceListDeviceValueGraphQLFilter filter)
  {
    return null;
  }

  /**
   * A single optional value filter rather than a list, so it takes no paging arguments and is
   * nullable in the schema.
   */
  @GraphQLField
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.OptionalSingle.class)
  public Optional<PrimitiveDeviceListDeviceValueFilter> serialNumberFilter()
  {
    return Optional.empty();
  }

  /**
   * Resolved by PrimitiveDeviceListDeviceFilterResolver.OptionalSingle;
   * getOrCreateFilterForDeviceListId asks the service for an initial filter of this kind when a
   * row is first made for a list.
   */
  @GraphQLField
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceFilterResolver.OptionalSingle.class)
  public Optional<PrimitiveDeviceListDeviceFilter> isMeasurementDeviceFilter()
  {
    return Optional.empty();
  }

  /**
   * Same type and fetcher as isMeasurementDeviceFilter.
   */
  @GraphQLField
  @GraphQLDataFetcher(PrimitiveDeviceListDeviceFilterResolver.OptionalSingle.class)
  public Optional<PrimitiveDeviceListDeviceFilter> isDeviceWithoutHostnameFilter()
  {
    return Optional.empty();
  }

  /**
   * Optional single IP address or hostname filter, nullable in the schema.
   */
  @GraphQLField
  @GraphQLDataFetcher(DeviceListDeviceIpAddressOrHostnameFilterResolver.OptionalSingle.class)
  public Optional<DeviceListDeviceIpAddressOrHostnameFilter> ipAddressOrHostnameFilter()
  {
    return Optional.empty();
  }

  /**
   * Non-null paged list of measurement value filters with its own order-by enum and filter input
   * type, so its sort keys differ from those of the primitive value lists.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceListDeviceMeasurementValueFilterResolver.class)
  public List<@GraphQLNonNull DeviceListDeviceMeasurementValueFilter> measurementValueFilters(
      @GraphQLName("limit")
      int limit,

      @GraphQLName("offset")
      int offset,

      @GraphQLName("orderBy")
      List<@GraphQLNonNull EDeviceListDeviceMeasurementValueFilterOrderBy> orderBy,

      @GraphQLName("filter")
      DeviceListDeviceMeasurementValueGraphQLFilter filter)
  {
    return null;
  }

  /**
   * Nullable in the schema, unlike id, so a row without a device list id still resolves.
   */
  @GraphQLField
  public String deviceListId()
  {
    return this.deviceListId;
  }

  /**
   * Non-null parent device list, fetched by DeviceListResolver.Single with this filter as source.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceListResolver.Single.class)
  public DeviceList deviceList()
  {
    return null;
  }
}
