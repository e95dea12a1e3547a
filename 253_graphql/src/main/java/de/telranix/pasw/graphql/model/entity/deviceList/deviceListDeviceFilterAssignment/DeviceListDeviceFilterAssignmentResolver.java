/*
 * Resolves lists of device-list/device-filter assignments. It chooses its data source from the
 * parent of the field being resolved. At the root query, or beneath a delete-assignment output,
 * every assignment is loaded. Beneath a DeviceList, only that list's assignments are loaded.
 * Either way, the persisted records are mapped to entities and trimmed by reduceListByDefaultArgs
 * using the parsed default query arguments.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.mutation.delete.DeleteDeviceListDeviceFilterAssignment;
import de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment.DeviceListDeviceFilterAssignmentService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceListDeviceFilterAssignmentResolver implements DataFetcher<List<DeviceListDeviceFilterAssignment>> {
    private static final DeviceListDeviceFilterAssignmentService SERVICE = new DeviceListDeviceFilterAssignmentService();
    private static final DeviceListDeviceFilterAssignmentHelper HELPER = new DeviceListDeviceFilterAssignmentHelper();

    /**
     * Single has no supported source and throws UnsupportedSourceException for every call.
     */
    public static class Single implements DataFetcher<DeviceListDeviceFilterAssignment> {
        @Override
        public DeviceListDeviceFilterAssignment get(DataFetchingEnvironment environment) throws Exception {
            throw new UnsupportedSourceException(environment);
        }
    }

    @Override
    public List<DeviceListDeviceFilterAssignment> get(final DataFetchingEnvironment environment) throws Exception {
        // Parsed before the source is inspected, so argument problems surface even when the source
        // is later unsupported.
        IDefaultQueryArgs<EDeviceListDeviceFilterAssignmentOrderBy, DeviceListDeviceFilterAssignmentGraphQLFilter> defaultArgs =
            ArgumentHelper.getDefaultQueryArguments(environment, DeviceListDeviceFilterAssignmentGraphQLFilter.class);

        Object source = environment.getSource();

        if (EnvironmentHelper.isParentTypeRootQuery(environment) || source instanceof DeleteDeviceListDeviceFilterAssignment.Output) {
            return HELPER.reduceListByDefaultArgs(
                SERVICE.getAll().stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()),
                defaultArgs);
        }
        else if (source instanceof DeviceList) {
            // The parent DeviceList's id selects which assignments to load.
            String deviceListId = ((DeviceList) source).id;

            return HELPER.reduceListByDefaultArgs(
                SERVICE.getAllByDeviceListId(deviceListId).stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()),
                defaultArgs);
        }

        // Reached for any other parent type.
        throw new UnsupportedSourceException(environment);
    }
}
