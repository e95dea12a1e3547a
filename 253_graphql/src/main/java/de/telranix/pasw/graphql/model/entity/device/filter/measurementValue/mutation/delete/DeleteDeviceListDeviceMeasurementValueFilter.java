/*
 * GraphQL schema types for deleting one measurement-value filter. Input carries the filter id and
 * the column filter type. Output lets the client query a list of measurement-value filters in the
 * same response, with paging, ordering and filtering.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.EDeviceListDeviceMeasurementValueFilterOrderBy;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteDeviceListDeviceMeasurementValueFilter {
	/**
	 * Marked non-null, so the schema rejects a mutation call that has no input.
	 */
	@GraphQLField @GraphQLNonNull public Input input;
	
	@GraphQLType
	@GraphQLName("DeleteDeviceListDeviceMeasurementValueFilterInput")
	public static class Input {
		@GraphQLField @GraphQLNonNull public String id;
		@GraphQLField @GraphQLNonNull public EDeviceListColumnFilterType columnFilterType;
	}
	
	@GraphQLType
	@GraphQLName("DeleteDeviceListDeviceMeasurementValueFilterOutput")
	public static class Output {
		@GraphQLField @GraphQLDataFetcher(DeviceListDeviceMeasurementValueFilterResolver.class) public List<DeviceListDeviceMeasurementValueFilter> deviceListDeviceMeasurementValueFilters(
			@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset,
			@GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceMeasurementValueFilterOrderBy> orderBy,
			@GraphQLName("filter") DeviceListDeviceMeasurementValueGraphQLFilter filter) {
			// The body never supplies the field's value; the data fetcher named above does.
			return null;
		}
	}
}
