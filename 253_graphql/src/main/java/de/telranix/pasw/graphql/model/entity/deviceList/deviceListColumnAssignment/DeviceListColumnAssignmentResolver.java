/*
 * Fetches column assignments for GraphQL. The list fetcher picks the lookup from the parent
 * object. At the root query or under a delete mutation's output it returns all assignments; under
 * a DeviceList it returns those of that list; under a device list column it returns those of that
 * column. It then narrows the list by the default query arguments. The nested Single fetcher loads
 * the one assignment referenced by a sorting or a measurement value filter.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.IDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.delete.DeleteDeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSorting;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceListColumnAssignmentResolver
    implements DataFetcher<List<DeviceListColumnAssignment>> {

	private static final DeviceListColumnAssignmentHelper HELPER =
	    new de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentHelper();
	private static final DeviceListColumnAssignmentService SERVICE =
	    new DeviceListColumnAssignmentService();

	/**
	 * Used where a parent object points to exactly one assignment by id.
	 */
	public static class Single implements DataFetcher<DeviceListColumnAssignment> {

		@Override
		public DeviceListColumnAssignment get(final DataFetchingEnvironment env) throws Exception {
			final Object source = env.getSource();

			// Each supported parent holds the assignment id. A missing record raises
			// IllegalStateException naming the id and the parent type, so the field never resolves
			// to null.
			if (source instanceof DeviceListSorting) {
				final String assignmentId = ((DeviceListSorting) source).deviceListColumnAssignmentId;
				return HELPER.buildFromPersisted(
				    SERVICE
				        .getById(assignmentId)
				        .orElseThrow(() -> new IllegalStateException("Couldn't find DeviceListColumnAssignment '"
				            + assignmentId + "' for DeviceListSorting.")));
			} else if (source instanceof DeviceListDeviceMeasurementValueFilter) {
				final String assignmentId =
				    ((DeviceListDeviceMeasurementValueFilter) source).deviceListColumnAssignmentId();
				return HELPER.buildFromPersisted(
				    SERVICE
				        .getById(assignmentId)
				        .orElseThrow(() -> new IllegalStateException("Couldn't find DeviceListColumnAssignment '"
				            + assignmentId + "' for DeviceListDeviceMeasurementValueFilter.")));
			} else {
				// Any other parent type is rejected rather than guessed.
				throw new UnsupportedSourceException(env);
			}
		}
	}

	@Override
	public List<DeviceListColumnAssignment> get(final DataFetchingEnvironment env) throws Exception {
		// Parsed up front and applied the same way in every branch below.
		final IDefaultQueryArgs<EDeviceListColumnAssignmentOrderBy, DeviceListColumnAssignmentFilter> defaultArgs =
		    ArgumentHelper.getDefaultQueryArguments(
		        env,
		        DeviceListColumnAssignmentFilter.class);

		final Object source = env.getSource();

		// Under a delete mutation's output the full list is returned, the same as at the root
		// query.
		if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteDeviceListColumnAssignment.Output) {
			return HELPER.reduceListByDefaultArgs(
			    SERVICE.getAll().stream().map(HELPER::buildFromPersisted).collect(Collectors.toList()),
			    defaultArgs);
		} else if (source instanceof DeviceList) {
			// The source's id scopes the lookup, so only assignments of that device list are built
			// and then filtered.
			final String deviceListId = ((DeviceList) source).id();
			return HELPER.reduceListByDefaultArgs(
			    SERVICE.getAllByDeviceListId(deviceListId).stream().map(HELPER::buildFromPersisted)
			        .collect(Collectors.toList()),
			    defaultArgs);
		} else if (source instanceof IDeviceListColumn) {
			final String deviceListColumnId = ((IDeviceListColumn) source).id();
			return HELPER.reduceListByDefaultArgs(
			    SERVICE.getAllByDeviceListColumnId(deviceListColumnId).stream().map(HELPER::buildFromPersisted)
			        .collect(Collectors.toList()),
			    defaultArgs);
		} else {
			// A parent of any other type has no defined assignment list and fails with
			// UnsupportedSourceException.
			throw new UnsupportedSourceException(env);
		}
	}
}
