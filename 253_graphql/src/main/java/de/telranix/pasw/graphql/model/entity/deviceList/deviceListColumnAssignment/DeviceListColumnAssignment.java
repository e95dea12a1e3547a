/*
 * GraphQL model of a column's placement in a device list. The id and position are stored directly,
 * while the related list, column, sorting and measurement value filter are resolved on demand by
 * the data fetchers named on each accessor.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment;

import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.DeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.IDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSorting;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSortingResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class DeviceListColumnAssignment {

	@GraphQLField
	@GraphQLID
	@GraphQLNonNull
	public String id;

	public String deviceListId;
	public String deviceListColumnId;

	@GraphQLField
	@GraphQLNonNull
	@GraphQLDescription("The position (index) of the column within the device list.")
	public Integer position;

	/**
	 * The method body never supplies the field's value: the attached data fetcher does, and the
	 * method only declares the field and its type.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(DeviceListResolver.Single.class)
	public DeviceList deviceList() {
		return null;
	}

	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(DeviceListColumnResolver.Single.class)
	public IDeviceListColumn column() {
		return null;
	}

	/**
	 * Not marked non-null, so an assignment may have no sorting; the same holds for the
	 * measurement value filter below.
	 */
	@GraphQLField
	@GraphQLDataFetcher(DeviceListSortingResolver.OptionalSingle.class)
	public Optional<DeviceListSorting> sorting() {
		return null;
	}

	@GraphQLField
	@GraphQLDataFetcher(DeviceListDeviceMeasurementValueFilterResolver.OptionalSingle.class)
	public Optional<DeviceListDeviceMeasurementValueFilter> measurementValueFilter() {
		return null;
	}
}
