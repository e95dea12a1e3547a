/*
 * Serves measurement value device list columns as a GraphQL list field. At the root query it loads
 * all persisted measurement value columns from the service, builds an entity from each through the
 * shared helper, and hands that list with the parsed default arguments to the helper's
 * reduceListByDefaultArgs; under any other parent type it throws UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class MeasurementValueDeviceListColumnResolver implements DataFetcher<List<MeasurementValueDeviceListColumn>> {

	/**
	 * The single-item fetcher resolves no source at all: every call throws
	 * UnsupportedSourceException.
	 */
	public static class Single implements DataFetcher<MeasurementValueDeviceListColumn> {
		@Override
		public MeasurementValueDeviceListColumn get(DataFetchingEnvironment env) throws Exception {
			throw new UnsupportedSourceException(env);
		}

	}

	private static final DeviceListColumnService SERVICE = new DeviceListColumnService();
	private static final MeasurementValueDeviceListColumnHelper HELPER = new MeasurementValueDeviceListColumnHelper();

	@Override
	public List<MeasurementValueDeviceListColumn> get(DataFetchingEnvironment env) throws Exception {

		// get default arguments
		IDefaultQueryArgs<EMeasurementValueDeviceListColumnOrderBy, MeasurementValueDeviceListColumnFilter> defaultArgs = ArgumentHelper
				.getDefaultQueryArguments(env, MeasurementValueDeviceListColumnFilter.class);

		// Default arguments are parsed before this parent check, so they are read even when the
		// call then throws.
		if (EnvironmentHelper.isParentTypeRootQuery(env)) {
			return HELPER.reduceListByDefaultArgs(
					SERVICE.getAllMeasurementValueColumns().stream()
							.map(HELPER::buildFromPersisted).collect(Collectors.toList()),
					defaultArgs);
		} else {
			throw new UnsupportedSourceException(env);
		}
	}

}
