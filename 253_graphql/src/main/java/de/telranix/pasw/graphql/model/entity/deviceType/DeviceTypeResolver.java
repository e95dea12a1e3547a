/*
 * GraphQL data fetchers for device types, sharing one DeviceTypeHelper. The outer fetcher serves
 * list queries: it builds a DeviceType for every entry returned by DeviceTypeService, then narrows
 * the list with the default query arguments read from the environment. The nested Single fetcher
 * resolves the device type of a parent Device object by looking it up through that device's
 * typeUniqueName.
 */
package de.telranix.pasw.graphql.model.entity.deviceType;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceType.DeviceTypeService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceTypeResolver implements DataFetcher<List<DeviceType>> {

    private static final DeviceTypeHelper HELPER = new DeviceTypeHelper();

    public static class Single implements DataFetcher<DeviceType> {

        @Override
        public DeviceType get(DataFetchingEnvironment env) throws Exception {
            Object source = env.getSource();
            DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
            // Only a Device parent is supported; any other source raises
            // UnsupportedSourceException. If no device type matches, the IllegalStateException
            // names the device id.
            if (source instanceof Device device) {
                return HELPER.buildDeviceTypeFromDeviceInformation(
                        (IDeviceInformation) DeviceTypeService.getByTypeUniqueName(device.typeUniqueName)
                                .orElseThrow(() -> new IllegalStateException("Couldn't get device type for device '" + device.id + "'")),
                        Optional.of(selectionSet));
            }
            throw new UnsupportedSourceException(env);

        }
    }


    @Override
    public List<DeviceType> get(DataFetchingEnvironment env) throws Exception {
        IDefaultQueryArgs<EDeviceTypeOrderBy, DeviceTypeFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env,
                DeviceTypeFilter.class);
        DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

        // Every device type is built before any filtering, so selected connection type infos are
        // computed even for entries that are filtered out later.
        final List<DeviceType> all = DeviceTypeService.getAll().stream()
                .map(it -> HELPER.buildDeviceTypeFromDeviceInformation(it, Optional.of(selectionSet)))
                .collect(Collectors.toList());
        return HELPER.reduceListByDefaultArgs(all, defaultArgs);
    }
}
