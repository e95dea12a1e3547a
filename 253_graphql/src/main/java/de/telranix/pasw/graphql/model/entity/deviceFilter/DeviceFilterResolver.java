/*
 * Fetches device filters for GraphQL. The list fetcher loads every persisted filter through
 * DeviceFilterService, converts each with DeviceFilterHelper and hands the list to
 * reduceListByDefaultArgs with the query's default arguments. The nested Single fetcher resolves
 * the one filter referenced by a device list assignment. Both throw UnsupportedSourceException for
 * any parent source they do not check for.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.deviceFilter.mutation.delete.DeleteDeviceFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignment;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceFilterResolver implements DataFetcher<List<IDeviceFilter>> {

  private static final DeviceFilterHelper HELPER = new DeviceFilterHelper();
  private static final DeviceFilterService SERVICE = new DeviceFilterService();

  public static class Single implements DataFetcher<IDeviceFilter> {

    @Override
    public IDeviceFilter get(DataFetchingEnvironment env) throws Exception {
      final Object source = env.getSource();
      if (source instanceof DeviceListDeviceFilterAssignment) {
        final String id = ((DeviceListDeviceFilterAssignment) source).id;
        final String deviceFilterId = ((DeviceListDeviceFilterAssignment) source).deviceFilterId;
        // When the service returns an empty Optional, the message names the assignment's own id
        // rather than the filter id, which points to the assignment holding the dangling
        // reference.
        return SERVICE.getById(deviceFilterId)
            .map(HELPER::buildFromPersisted)
            .orElseThrow(() -> new IllegalStateException("Couldn't get DeviceFilter for DeviceFilterAssignment '"
                + id + "'"));
      }
      throw new UnsupportedSourceException(env);
    }
  };

  @Override
  public List<IDeviceFilter> get(DataFetchingEnvironment env) throws Exception {
    final IDefaultQueryArgs<EDeviceFilterOrderBy, DeviceFilterGraphQLFilter> defaultArgs = ArgumentHelper
        .getDefaultQueryArguments(env, DeviceFilterGraphQLFilter.class);

    final Object source = env.getSource();
    // Only the root query and the delete mutation's output are served, and both receive the full
    // list rather than a subset tied to the parent.
    if (EnvironmentHelper.isParentTypeRootQuery(env)
        || source instanceof DeleteDeviceFilter.Output) {
      return HELPER.reduceListByDefaultArgs(
          SERVICE.getAll()
              .stream()
              .map(HELPER::buildFromPersisted)
              .collect(Collectors.toList()),
          defaultArgs);
    }

    throw new UnsupportedSourceException(env);
  }
}
