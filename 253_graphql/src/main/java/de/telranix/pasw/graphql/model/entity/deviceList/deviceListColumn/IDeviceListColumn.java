/*
 * GraphQL interface implemented by device list column kinds such as
 * MeasurementValueDeviceListColumn, exposing the id, an optional name and the column's assignments
 * to device lists. The AbstractTypeResolver named in the annotation chooses the concrete GraphQL
 * type for each returned object.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn;

import de.telranix.pasw.graphql.model.AbstractTypeResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.EDeviceListColumnAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.GraphQLTypeResolver;

import java.util.List;
import java.util.Optional;

@GraphQLTypeResolver(AbstractTypeResolver.class)
@GraphQLType
public interface IDeviceListColumn
{
  /**
   * A non-null GraphQL ID, and the value that both order-by enums in this package sort on.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLID String id();

  @GraphQLField
  @GraphQLDescription("The optional name of the column.")
  Optional<String> name();

  /**
   * Declared for the schema: the field's value comes from DeviceListColumnAssignmentResolver,
   * which receives limit, offset, orderBy and filter as query arguments.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceListColumnAssignmentResolver.class)
  List<@GraphQLNonNull DeviceListColumnAssignment> deviceListAssignments(
    @GraphQLName("limit") int limit,
    @GraphQLName("offset") int offset,
    @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnAssignmentOrderBy> orderBy,
    @GraphQLName("filter") DeviceListColumnAssignmentFilter filter);
}
