/*
 * Resolves DeviceListDeviceFilter values for GraphQL fields, choosing the lookup by the field's
 * source object. The outer get serves list fields at the root query or under delete and upsert
 * results: it reads all rows and hands them to the helper for filtering, ordering and paging.
 * OptionalSingle reads by device list id or by a toggled filter's id and may return nothing.
 * Single returns an object or throws, creating a filter row when a DeviceList has none. Any other
 * source raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteSingleDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.toggle.ToggleDeviceListDeviceFilterIsActive;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert.UpsertDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceFilterResolver implements DataFetcher<List<DeviceListDeviceFilter>>
{

  /**
   * Shared by the outer class and both nested fetchers, so one helper and one service instance
   * serve every call.
   */
  static final DeviceListDeviceFilterHelper HELPER = new DeviceListDeviceFilterHelper();
  static final DeviceListDeviceFilterService SERVICE = new DeviceListDeviceFilterService();
  
  public static class OptionalSingle implements DataFetcher<Optional<DeviceListDeviceFilter>>
  {
    @Override
    public Optional<DeviceListDeviceFilter> get(DataFetchingEnvironment env) throws Exception
    {
      IDeviceListDeviceFilterDao dao = DaoHelper.getDao(IDeviceListDeviceFilterDao.class);
      Object source = env.getSource();

      // At the root the device list comes from the deviceListId input argument; without that
      // argument the result is empty rather than an error.
      if (EnvironmentHelper.isParentTypeRootQuery(env))
      {
        Optional<String> optDeviceListId = ArgumentHelper.getArgumentFromInput(env, "deviceListId", String.class);

        if (optDeviceListId.isPresent())
        {
          String deviceListId = optDeviceListId.get();

          // Only the first matching row is used; no matching row gives an empty result.
          return dao.readEntriesWhereColumnIs("deviceListId", deviceListId).stream().map(entity -> HELPER.buildFromPersisted(entity))
              .findFirst();
        }

        return Optional.empty();
      }
      else if(source instanceof DeviceList)
      {
        String deviceListId = ((DeviceList) source).id();
        return dao.readEntriesWhereColumnIs("deviceListId", deviceListId).stream().map(entity -> HELPER.buildFromPersisted(entity))
            .findFirst();
      }
      else if(source instanceof ToggleDeviceListDeviceFilterIsActive.Output)
      {
        // After a toggle, the output carries the filter's own id, so the row is read by id instead
        // of by device list.
        String deviceListDeviceFilterId = ((ToggleDeviceListDeviceFilterIsActive.Output) source).deviceListDeviceFilterId;
        return Optional.of(HELPER.buildFromPersisted(SERVICE.getById(deviceListDeviceFilterId)));
      }
      else
      {
        throw new UnsupportedSourceException(env);
      }

    }
  }
  
  public static class Single implements DataFetcher<DeviceListDeviceFilter>
  {

    @Override
    public DeviceListDeviceFilter get(DataFetchingEnvironment env) throws Exception
    {
      Object source = env.getSource();
      IDeviceListDeviceFilterDao dao = DaoHelper.getDao(IDeviceListDeviceFilterDao.class);
      
      if (source instanceof ToggleDeviceListDeviceFilterIsActive.Output)
      {
        String deviceListDeviceFilterId = ((ToggleDeviceListDeviceFilterIsActive.Output) source).deviceListDeviceFilterId;
        return HELPER.buildFromPersisted(SERVICE.getById(deviceListDeviceFilterId));
      }
      else if(source instanceof DeleteSingleDeviceListDeviceFilter.Output)
      {
        String deviceListDeviceFilterId = ((DeleteSingleDeviceListDeviceFilter.Output) source).deviceListDeviceFilterId;
        return HELPER.buildFromPersisted(SERVICE.getById(deviceListDeviceFilterId));
      }
      // Branches are checked in order, and each one above returns, so this plain if acts like an
      // else-if.
      if (source instanceof DeviceList)
      {
        String deviceListId = ((DeviceList) source).id();
        // Reading a device list's filter creates one, with its initial isMeasurementDevice filter,
        // if the list has none yet.
        return HELPER.getOrCreateFilterForDeviceListId(deviceListId);
      }
      else if(source instanceof UpsertDeviceListDeviceFilter.Output)
      {
        // Rereads the upserted row by id through the service instead of returning the output's
        // object directly.
        String deviceFilterId = ((UpsertDeviceListDeviceFilter.Output) source).deviceListDeviceFilter.id();
        IPersistedDeviceListDeviceFilter entity = SERVICE.getById(deviceFilterId);
        return HELPER.buildFromPersisted(entity);
      }
      else
      {
        throw new UnsupportedSourceException(env);
      }
    }
    
  }

  /**
   * Parses limit, offset, orderBy and filter from the environment into defaultArgs before the
   * source is checked.
   */
  @Override
  public List<DeviceListDeviceFilter> get(DataFetchingEnvironment env) throws Exception
  {
    IDefaultQueryArgs<EDeviceListDeviceFilterOrderBy, DeviceListDeviceGraphQLFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env,
        DeviceListDeviceGraphQLFilter.class);

    Object source = env.getSource();
    IDeviceListDeviceFilterDao dao = DaoHelper.getDao(IDeviceListDeviceFilterDao.class);

    // Root queries, upserts and deletes all fetch every entity
    if (!EnvironmentHelper.isParentTypeRootQuery(env) && !(source instanceof UpsertDeviceListDeviceFilter.Output)
        && !(source instanceof DeleteDeviceListDeviceFilter.Output))
    {
      throw new UnsupportedSourceException(env);
    }

    // Builds every stored row into an entity, then reduceListByDefaultArgs applies the parsed
    // arguments to the full list.
    return HELPER.reduceListByDefaultArgs(dao.readAllEntries().stream().map(entity -> HELPER.buildFromPersisted(entity))
        .collect(Collectors.toList()), defaultArgs);
  }

}
