/*
 * Supplies device list sortings to the GraphQL schema: as a list, and, through the nested
 * OptionalSingle fetcher, as the one sorting of a column assignment. Both fetchers read persisted
 * records from the sorting service and convert them with the shared helper. The list fetcher then
 * lets the helper apply the limit, offset, order and filter arguments. Which records are loaded
 * depends on the parent object the field hangs on, and any other parent raises
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.delete.DeleteDeviceListSorting;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListSortingResolver implements DataFetcher<List<DeviceListSorting>> {

    /**
     * These static instances are shared by both fetchers and by every request.
     */
    private static final DeviceListSortingHelper HELPER = new DeviceListSortingHelper();
    private static final DeviceListSortingService SERVICE = new DeviceListSortingService();

    /**
     * Resolves the sorting of a column assignment parent; an empty Optional means that assignment
     * has no sorting.
     */
    public static class OptionalSingle implements DataFetcher<Optional<DeviceListSorting>> {

        @Override
        public Optional<DeviceListSorting> get(DataFetchingEnvironment env) throws Exception {
            Object source = env.getSource();
            if (source instanceof DeviceListColumnAssignment) {
                String colAssignmentId = ((DeviceListColumnAssignment) source).id;
                return SERVICE.getByDeviceListColumnAssignmentId(colAssignmentId).map(HELPER::buildFromPersisted);
            }
            throw new UnsupportedSourceException(env);
        }

    }

    @Override
    public List<DeviceListSorting> get(DataFetchingEnvironment env) throws Exception {
        // The arguments are read before the source check so that the same limit, offset, order and
        // filter apply in both branches.
        IDefaultQueryArgs<EDeviceListSortingOrderBy, DeviceListSortingFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, DeviceListSortingFilter.class);

        Object source = env.getSource();
        // At the query root and after a delete mutation, every sorting is loaded. The delete
        // output carries no data, so the list is rebuilt from the service after the deletion.
        if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteDeviceListSorting.Output) {
            return HELPER.reduceListByDefaultArgs(
                    SERVICE.getAll()
                            .stream()
                            .map(HELPER::buildFromPersisted)
                            .collect(Collectors.toList()),
                    defaultArgs);
        } else if (source instanceof DeviceList) {
            // Under a device list, only that list's sortings are loaded before filtering and
            // paging.
            String deviceListId = ((DeviceList) source).id();
            return HELPER.reduceListByDefaultArgs(
                    SERVICE.getAllByDeviceListId(deviceListId)
                            .stream()
                            .map(HELPER::buildFromPersisted)
                            .collect(Collectors.toList()),
                    defaultArgs);
        }
        throw new UnsupportedSourceException(env);
    }

}
