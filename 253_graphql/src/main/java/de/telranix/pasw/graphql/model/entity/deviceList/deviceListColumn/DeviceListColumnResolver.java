/*
 * Data fetchers that resolve device list columns for GraphQL. Single loads the one column named by
 * a DeviceListColumnAssignment's deviceListColumnId, and the list fetcher loads all columns for a
 * root query. Both turn persisted columns into GraphQL objects through the shared static helper
 * and service. Any other parent object raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceListColumnResolver implements DataFetcher<List<IDeviceListColumn>>
{
  private static final DeviceListColumnService SERVICE = new DeviceListColumnService();
  private static final DeviceListColumnHelper HELPER = new DeviceListColumnHelper();

  public static class Single implements DataFetcher<IDeviceListColumn>
  {
    @Override
    public IDeviceListColumn get(final DataFetchingEnvironment env) throws Exception
    {
      final Object source = env.getSource();
      if(source instanceof DeviceListColumnAssignment)
      {
        final String columnId = ((DeviceListColumnAssignment)source).deviceListColumnId;
        // An assignment that points at an id the service cannot find fails with
        // IllegalStateException, and the message names that id.
        return HELPER.buildFromPersisted(SERVICE.getById(columnId)
          .orElseThrow(() -> new IllegalStateException("Couldn't find DeviceListColumn '" + columnId + "' for DeviceListColumnAssignment.")));
      }

      throw new UnsupportedSourceException(env);
    }
  }

  @Override
  public List<IDeviceListColumn> get(final DataFetchingEnvironment env) throws Exception
  {
    final IDefaultQueryArgs<EDeviceListColumnOrderBy, DeviceListColumnFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env,
      DeviceListColumnFilter.class);

    // Columns are listed only from the root query. As a nested field of any other type, this
    // fetcher throws.
    if(EnvironmentHelper.isParentTypeRootQuery(env))
    {
      // Every stored column is built first, then the whole list is passed to
      // reduceListByDefaultArgs together with the parsed default arguments.
      return HELPER.reduceListByDefaultArgs(SERVICE.getAll().stream().map(HELPER::buildFromPersisted).collect(Collectors.toList()), defaultArgs);
    }

    throw new UnsupportedSourceException(env);
  }
}
