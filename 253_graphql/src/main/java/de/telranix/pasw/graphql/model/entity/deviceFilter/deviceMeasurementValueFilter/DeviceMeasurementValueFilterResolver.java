/*
 * Serves measurement-value device filters to GraphQL. The list fetcher loads them through
 * DeviceFilterService, converts each with DeviceMeasurementValueFilterHelper and applies the
 * query's default arguments, answering only for the root query and the delete mutation's output.
 * The nested Matches and MatchingDevices fetchers are the ones named on the fields of
 * DeviceMeasurementValueFilter, and Single accepts no parent source.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.deviceFilter.mutation.delete.DeleteDeviceFilter;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.NotImplementedException;

public class DeviceMeasurementValueFilterResolver implements DataFetcher<List<DeviceMeasurementValueFilter>> {

  private static final DeviceFilterService SERVICE = new DeviceFilterService();
  private static final DeviceMeasurementValueFilterHelper HELPER = new DeviceMeasurementValueFilterHelper();

  public static class Matches implements DataFetcher<Boolean> {

    @Override
    public Boolean get(DataFetchingEnvironment env) throws Exception {
      throw new NotImplementedException("TODO GRIDVIS-11655");
    }
  }

  public static class MatchingDevices implements DataFetcher<List<Device>> {

    @Override
    public List<Device> get(DataFetchingEnvironment env) throws Exception {
      throw new NotImplementedException("TODO GRIDVIS-11655");
    }
  }

  public static class Single implements DataFetcher<DeviceMeasurementValueFilter> {

    @Override
    public DeviceMeasurementValueFilter get(DataFetchingEnvironment env) throws Exception {
      // No source type is supported.
      throw new UnsupportedSourceException(env);
    }
  }

  @Override
  public List<DeviceMeasurementValueFilter> get(DataFetchingEnvironment env) throws Exception {
    IDefaultQueryArgs<EDeviceMeasurementValueFilterOrderBy, DeviceMeasurementValueFilterGraphQLFilter> defaultArgs = ArgumentHelper
        .getDefaultQueryArguments(
            env,
            DeviceMeasurementValueFilterGraphQLFilter.class);
    Object source = env.getSource();
    // Both parents get every measurement-value filter, which reduceListByDefaultArgs then narrows
    // and orders using the default arguments.
    if (EnvironmentHelper.isParentTypeRootQuery(env)
        || source instanceof DeleteDeviceFilter.Output) {
      return HELPER.reduceListByDefaultArgs(SERVICE.getAllMeasurementValueFilters()
          .stream()
          .map(entity -> HELPER.buildFromPersisted(entity))
          .collect(Collectors.toList()), defaultArgs);
    }
    // Any other parent, such as a device list assignment, ends in UnsupportedSourceException.
    throw new UnsupportedSourceException(env);
  }
}
